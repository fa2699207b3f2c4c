/*
 * Provides extension forms of shared screen helpers, most of which pass their receiver straight to
 * UiUtils; showKeyboard instead calls the input method service itself.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.ui.DebouncedClickListener
import app.ui.UiUtils
import java.io.Serializable

/** The screens' helpers in call form: each hands on to UiUtils or DebouncedClickListener. */
fun Fragment.findNavControllerOrNull(): NavController? = UiUtils.findNavControllerOrNull(this)

fun <T : Serializable> Bundle.getSerializableCompat(key: String, clazz: Class<T>): T? =
    UiUtils.getSerializableCompat(this, key, clazz)

fun Activity.showBufferingDialog() = UiUtils.showBufferingDialog(this)

fun Context.showToast(message: String) = UiUtils.showToast(this, message)

/**
 * toggleSoftInput toggles, so calling this while the keyboard is already up hides it.
 */
fun Context.showKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
}

fun Context.hideKeyboard(view: View) = UiUtils.hideKeyboard(view)

/**
 * The action is wrapped in a DebouncedClickListener built with 600L before it becomes the click
 * listener.
 */
fun View.setOnSafeClickListener(action: () -> Unit) = setOnClickListener(DebouncedClickListener(600L, action))
