package app.home.callbacks

import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment
import java.io.File

/**
 * Folder strip click in HomeVideosFragment: shows the picked folder's files in the list.
 */
class FolderClickListener(private val fragment: HomeVideosFragment) : (String, List<File>) -> Unit {
    override fun invoke(folderName: String, list: List<File>) {
        fragment.files.clear()
        fragment.files.addAll(list)
        fragment.binding.filesTitle.text = folderName
        fragment.sortAndShowFiles()
    }
}
