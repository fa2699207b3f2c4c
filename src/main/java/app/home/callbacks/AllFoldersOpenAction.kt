/*
 * Runs when a folder is opened: it puts every folder and the opened folder's files into the
 * fragment's view model, then navigates to the videos screen with a bundle of arguments.
 */
package app.home.callbacks

import android.os.Bundle
import androidx.navigation.NavController
import app.ui.UiUtils
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.AllFoldersFragment
import model.MediaFolder
import java.io.File

class AllFoldersOpenAction(
    private val fragment: AllFoldersFragment,
    val items: List<MediaFolder>
) : (String, List<File>) -> Unit {
    override fun invoke(folderName: String, list: List<File>) {
        // The files go through the view model, not the bundle, which carries only the view type, a
        // from-folder flag and the folder name.
        fragment.viewModel.folders.value = items
        fragment.viewModel.files.value = list
        val bundle = Bundle()
        bundle.putSerializable("viewType", fragment.viewType)
        bundle.putBoolean("isFromFolder", true)
        bundle.putString("folderName", folderName)
        val findNavController: NavController? =
            UiUtils.findNavControllerOrNull(fragment)
        findNavController?.navigate(R.id.homeVideosFragment, bundle)
    }
}
