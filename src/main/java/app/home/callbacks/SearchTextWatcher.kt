package app.home.callbacks

import android.text.Editable
import android.text.TextWatcher
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeVideosFragment

/**
 * Search field of HomeVideosFragment: each change filters the file list by name.
 */
class SearchTextWatcher(private val fragment: HomeVideosFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        fragment.filesAdapter?.filter?.filter(s)
    }

    override fun afterTextChanged(s: Editable?) {}
}
