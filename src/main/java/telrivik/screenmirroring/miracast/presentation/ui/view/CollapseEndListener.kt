package telrivik.screenmirroring.miracast.presentation.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Ends ExpansionLayout's collapse animation the way its expand listener ends an expansion. */
class CollapseEndListener(private val layout: ExpansionLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        layout.currentAnimator = null
        layout.notifyEndListeners()
    }
}
