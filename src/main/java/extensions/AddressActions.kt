/*
 * Offers four actions on a server address from a fragment: view it in a browser, show it as a QR
 * code in a dialog, share it through a chooser, or copy it to the clipboard.
 */
package extensions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import utils.ContextUtils

/** What the browser-cast screen offers for each server address: open, QR code, share, copy. */
fun Fragment.openInBrowser(address: String) {
    try {
        // FLAG_ACTIVITY_NEW_TASK starts the browser in its own task.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        // When no app can view the address, a toast says so and the launch is skipped.
        ContextUtils.showToast(requireContext(), "No web browser found.")
    }
}

fun Fragment.showQrCode(address: String) {
    val size = 600
    val matrix = QRCodeWriter().encode(address, BarcodeFormat.QR_CODE, size, size)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
    // Each of the 600 × 600 matrix cells becomes one pixel, black when set and white otherwise.
    for (x in 0 until size) for (y in 0 until size) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
    AlertDialog.Builder(requireContext())
        .setTitle(address)
        .setView(ImageView(requireContext()).apply { setImageBitmap(bitmap) })
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

fun Fragment.shareAddress(address: String) {
    val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, address)
    // The address also serves as the chooser's title.
    startActivity(Intent.createChooser(share, address))
}

fun Fragment.copyAddress(address: String) = ContextUtils.copyToClipboard(requireContext(), address)
