/*
 * The only state is bufferingDialog, a single shared slot that showBufferingDialog fills and the
 * screens clear. Every other helper wraps one platform call for views, the keyboard, navigation,
 * toasts, settings or bundles. @JvmStatic lets Java callers reach each of them as a plain static
 * method.
 */
package app.ui

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.io.Serializable

// View, dialog and navigation helpers shared by the screens and their listeners.
object UiUtils {

    // The loading dialog shown while media is prepared for a cast; the screens dismiss it.
    @JvmStatic
    var bufferingDialog: Dialog? = null

    @JvmStatic
    fun showBufferingDialog(activity: Activity) {
        // Dismissing the previous dialog first stops a second call from leaving an earlier dialog
        // on screen that no longer has a reference to close it.
        bufferingDialog?.dismiss()
        // Because it is not cancelable, back presses and outside taps leave it open; only a
        // dismiss through bufferingDialog closes it.
        bufferingDialog = AlertDialog.Builder(activity)
            .setView(ProgressBar(activity))
            .setCancelable(false)
            .show()
    }

    // The NavController of the fragment's host, or null when the fragment is not in a NavHost.
    @JvmStatic
    fun findNavControllerOrNull(fragment: Fragment): NavController? =
        try {
            // This throws IllegalStateException when no NavController is found for the fragment,
            // and that case becomes null.
            NavHostFragment.findNavController(fragment)
        } catch (e: IllegalStateException) {
            null
        }

    /**
     * Gives the same result as findNavControllerOrNull, so callers must still handle null.
     */
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController? = findNavControllerOrNull(fragment)

    // Enables or disables the view and every view inside it.
    @JvmStatic
    fun setEnabledRecursive(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            // The recursion goes depth-first, so groups nested at any depth get the same state.
            for (i in 0 until view.childCount) setEnabledRecursive(view.getChildAt(i), enabled)
        }
    }

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hideView(view: View) {
        // GONE, unlike INVISIBLE, also gives up the view's space in the layout.
        view.visibility = View.GONE
    }

    // Tints the image of a tool button with a colour resource.
    @JvmStatic
    fun setImageTint(context: Context, colorRes: Int, imageView: ImageView) {
        // The resource is resolved to a colour int first, and the tint then applies to every state
        // of the image.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)))
    }

    // Fills the window behind a dialog's own layout with one colour (0 leaves it see-through).
    @JvmStatic
    fun setBackgroundColor(color: Int, window: Window) {
        window.setBackgroundDrawable(ColorDrawable(color))
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showKeyboard(editText: EditText) {
        // Focus comes first because showSoftInput acts on the focused view; SHOW_IMPLICIT marks
        // the request as implicit.
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The view's window token picks the window, and flags 0 hide the keyboard however it was
        // shown.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun openWifiSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    // Asks before the cast device is dropped; onDisconnect runs on "Disconnect".
    @JvmStatic
    fun showDisconnectDialog(context: Context, deviceName: String, onDisconnect: () -> Unit) {
        // The cancel button has a null listener, so it only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle(deviceName)
            .setMessage("Disconnect from $deviceName?")
            .setPositiveButton("Disconnect") { _, _ -> onDisconnect() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    @JvmStatic
    fun formatFileSize(bytes: Long): String {
        // Sizes below 1024 stay whole bytes, so 1023 gives "1023 B".
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        // 5,000,000 bytes is 4882.8 KB, which is at least 1024, so it is divided once more to 4.77
        // and prints "4.8 MB". The loop stops at TB, so larger sizes print as thousands of TB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // The format uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f %s", value, units[unit])
    }

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isServiceRunning(context: Context, service: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Services are matched by class name; from API 26 getRunningServices lists only the
        // caller's own services.
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == service.name }
    }

    /**
     * On API 33 and above the typed getSerializable checks the class. Older versions cast
     * unchecked, so a value of the wrong type is not caught here.
     */
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    @JvmStatic
    fun <T : Serializable> getSerializableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) bundle.getSerializable(key, clazz)
        else bundle.getSerializable(key) as T?
}
