package model

import java.io.File

/** A folder of media files, as the media scan groups them. */
data class MediaFolder(val name: String, val files: List<File>)
