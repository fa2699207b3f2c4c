package app.ui

import android.content.Context
import java.io.File

// The media scans' lists (audios, images, videos) and the context whose content resolver they query.
class AdapterData(val context: Context) {
    val pendingItems = mutableListOf<File>()
    val items = mutableListOf<File>()
    val selectedItems = mutableListOf<File>()
}
