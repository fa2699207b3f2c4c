package app.media.model

import model.MediaFolder
import java.io.File

/** What one media scan found: every file, and the files grouped by folder. */
data class ScanResult(val files: List<File>, val folders: MutableList<MediaFolder?>)
