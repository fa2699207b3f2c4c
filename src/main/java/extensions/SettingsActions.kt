/*
 * Launches outside apps from the settings screen: the store listing, a mail draft or a web page.
 */
package extensions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.ui.PreferenceStore

/** The app-settings rows that leave the app: store page, privacy page; and the rate dialog's feedback mail. */
fun Fragment.rateApp(preferences: PreferenceStore?) {
    // The rated flag is stored before any launch is tried; a null store skips it.
    preferences?.putBoolean("rated", true)
    val packageName = requireContext().packageName
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}

fun Fragment.feedback(email: String) {
    try {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))
    } catch (e: ActivityNotFoundException) {
        // With no mail app, the address is shown as a toast instead.
        context?.showToast(email)
    }
}

fun Fragment.privacyPolicy(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        context?.showToast(url)
    }
}
