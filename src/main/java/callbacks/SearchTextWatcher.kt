package callbacks

import android.text.Editable
import android.text.TextWatcher
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.AllFoldersFragment

/** Filters the folder list of the all-folders screen by the typed text. */
class SearchTextWatcher(private val fragment: AllFoldersFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.adapter?.filter?.filter(s)
    }

    override fun afterTextChanged(s: Editable?) {}
}
