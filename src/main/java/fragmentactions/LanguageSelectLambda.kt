/*
 * Handles a language row pick by writing the position into the shared IntRef, so the caller reads
 * the choice, and setting the icon to show whether it matches the saved language.
 */
package fragmentactions

import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.fragments.LanguageFragment

import kotlin.jvm.internal.Ref

class LanguageSelectLambda(
    val selection: Ref.IntRef,
    val fragment: LanguageFragment
) : (Int) -> Unit {

    override fun invoke(it: Int) {
        selection.element = it
        when {
            // preferences must already be set, or the !! throws.
            it != fragment.preferences!!.getLanguagePosition() -> {
                fragment.binding.icLangSelected.setImageResource(R.drawable.ic_unselect)
            }
            else -> fragment.binding.icLangSelected.setImageResource(R.drawable.ic_select)
        }
    }
}
