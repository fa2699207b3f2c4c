/*
 * Wraps a file callback so that the bottom sheet is dismissed first and the chosen file is then
 * passed on.
 */
package app.cast.ui

import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File

 class FileSelectedHandler(
    private val dialog: BottomSheetDialog,
    private val onFileSelected: (File) -> Unit
) : (File) -> Unit {
    override fun invoke(file: File) {
        dialog.dismiss()
        onFileSelected(file)
    }
}
