/*
 * Shows a short "Success" toast using the home fragment's context. requireContext throws if the
 * fragment is not attached.
 */
package app.home.callbacks

import android.widget.Toast
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeFragment

class ShowSuccessToast(
    private val fragment: HomeFragment,
) {

    fun show() {
        val context = fragment.requireContext()
        Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show()
    }
}
