/*
 * A NestedScrollView that shows or hides its single child by animating its own layout height
 * between 0 and the child's height. expanded holds the target state and flips when a change
 * starts, not when its animation ends. State listeners are told at the start of a change; end
 * listeners are told when the expand animation ends or straight after a non-animated expand, while
 * the end of a collapse is left to CollapseEndListener. Each addView overload rejects a second
 * child and then calls waitForChildLayout, which attaches ExpansionLayoutChangeListener to the
 * child on its first pre-draw. When attached while collapsed, the view's height is forced to 0.
 */
package telrivik.screenmirroring.miracast.presentation.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.widget.NestedScrollView
import app.ui.expansion.CollapseEndListener
import app.ui.expansion.ExpansionLayoutChangeListener

/**
 * A vertical expand/collapse helper view.
 * MUST host only ONE direct child widget.
 */
class ExpansionLayout(context: Context, attrs: AttributeSet?) :
    NestedScrollView(context, attrs, 0) {
    /**
     * Is currently expanded or not.
     */
    var expanded: Boolean = false
        /**
         * Only expand and toggle change it.
         */
        private set

    /**
     * Holds the running height animation, or null; it is cancelled before a new one starts so two
     * animators never write the layout height at once.
     */
    var currentAnimator: Animator? = null
    /**
     * Keeps more than one pre-draw listener from being registered while one is still pending.
     */
    private var waitingForChildLayout = false
    /**
     * Entries may be null, but notifyStateListeners dereferences each entry with !!, so a null
     * entry throws.
     */
    private val stateListeners: ArrayList<OnExpansionStateListener?> =
        ArrayList<OnExpansionStateListener?>()
    private val endListeners: java.util.ArrayList<OnExpansionEndListener> =
        java.util.ArrayList<OnExpansionEndListener>()

    init {
        this.requestDisallowInterceptTouchEvent(true)
    }

    /**
     * Listeners are removed before cancel because cancel also reports the animation as ended; this
     * keeps an interrupted animation from notifying end listeners or CollapseEndListener.
     */
    private fun cancelCurrentAnimator() {
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        currentAnimator = null
    }

    private fun onHeightAnimationUpdate(animator: ValueAnimator) {
        val value = animator.getAnimatedValue() as Float
        setHeight(value)
    }

    /**
     * Works like onHeightAnimationUpdate; the collapse animation in toggle uses it.
     */
    fun onHeightAnimationTick(animator: ValueAnimator) {
        val newHeight = animator.getAnimatedValue() as Float
        setHeight(newHeight)
    }

    /**
     * Does nothing while the view has no layout params. The height is truncated, so 120.7f becomes
     * 120, and setLayoutParams triggers a new layout pass.
     */
    fun setHeight(height: Float) {
        val currentLayoutParams = getLayoutParams()
        if (currentLayoutParams != null) {
            currentLayoutParams.height = height.toInt()
            setLayoutParams(currentLayoutParams)
        }
    }


    /**
     * Expands to the height of the inner child.
     *
     * @param shouldAnimate animates height 0 to target height if true. Sets height to target height without animation if false.
     */
    fun expand(shouldAnimate: Boolean) {
        // A disabled or already expanded view returns here without notifying any listener.
        if (!this.isEnabled() || this.expanded) {
            return
        }
        this.notifyStateListeners(true)
        cancelCurrentAnimator()
        if (shouldAnimate) {
            // The target is the child's current height, which is 0 if the child has not been laid
            // out yet.
            val animator = ValueAnimator.ofFloat(0f, getChildAt(0).getHeight().toFloat())
            animator.addUpdateListener(AnimatorUpdateListener { animation: ValueAnimator ->
                this.onHeightAnimationUpdate(animation)
            })
            animator.addListener(object : AnimatorListenerAdapter() {
                public override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)

                    // Clearing the reference means a later cancelCurrentAnimator does not touch a
                    // finished animator.
                    this@ExpansionLayout.currentAnimator = null

                    this@ExpansionLayout.notifyEndListeners()
                }
            })
            // Set before the animation starts, so a toggle during the expand takes the collapse
            // branch.
            expanded = true
            currentAnimator = animator
            animator.start()
        } else {
            // No animation
            this.setHeight(getChildAt(0).getHeight().toFloat())
            expanded = true
            this.notifyEndListeners()
        }
    }

    /**
     * Enqueue expanding after child has measured its size.
     */
    fun waitForChildLayout() {
        // Returns when there is no child or when a pre-draw listener is already pending.
        if (getChildCount() == 0 || waitingForChildLayout) {
            return
        }
        waitingForChildLayout = true
        val innerChild: View = getChildAt(0)
        innerChild
            .getViewTreeObserver()
            .addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Clean up listener
                    innerChild
                        .getViewTreeObserver()
                        .removeOnPreDrawListener(this)
                    this@ExpansionLayout.waitingForChildLayout = false

                    if (this@ExpansionLayout.expanded) {
                        this@ExpansionLayout.expand(false)
                    }
                    innerChild.addOnLayoutChangeListener(
                        ExpansionLayoutChangeListener(this@ExpansionLayout)
                    )

                    // Returning true lets the pending draw go ahead.
                    return true
                }
            })
    }

    /**
     * Notifies state listeners of an expanded state change.
     */
    fun notifyStateListeners(expanded: Boolean) {
        for (l in stateListeners) {
            l!!.onStateChanged(this, expanded)
        }
    }

    /**
     * Calls listeners when expanding/collapsing has ended.
     */
    fun notifyEndListeners() {
        for (l in endListeners) {
            l.onExpansionEnd()
        }
    }

    /**
     * Toggle expand/collapse with animation. Inner views height must have been measured prior to
     * calling method, else collapse will function but expand won't.
     */
    fun toggle() {
        // Collapse
        if (expanded) {
            if (!this.isEnabled() || !expanded) {
                return
            }
            this.notifyStateListeners(false)
            cancelCurrentAnimator()
            // The collapse starts from the view's current height, so collapsing midway through an
            // expand at 60 of 200 animates from 60 down to 0.
            val animator = ValueAnimator.ofFloat(
                getHeight().toFloat(), 0f
            )
            animator.addUpdateListener(AnimatorUpdateListener { animation: ValueAnimator ->
                this.onHeightAnimationTick(animation)
            })
            animator.addListener(CollapseEndListener(this))
            // Cleared before the animation runs, so a toggle during the collapse expands again.
            expanded = false
            currentAnimator = animator
            animator.start()
        } else {
            // Expand with animation
            expand(true)
        }
    }

    /**
     * Every addView overload enforces the single-child rule in the same way and then waits for the
     * child's first layout.
     */
    override fun addView(child: View) {
        if (getChildCount() > 0) {
            throw IllegalStateException("ExpansionLayout can host only one direct child")
        }

        super.addView(child)
        waitForChildLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // By the time the view is attached it has layout params from its parent, so a collapsed
        // view can start at zero height.
        if (!this.expanded) {
            this.setHeight(0f)
        }
    }

    override fun addView(child: View, index: Int) {
        if (getChildCount() > 0) {
            throw IllegalStateException("ExpansionLayout can host only one direct child")
        }
        super.addView(child, index)
        waitForChildLayout()
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        if (getChildCount() > 0) {
            throw IllegalStateException("ExpansionLayout can host only one direct child")
        }

        super.addView(child, params)
        waitForChildLayout()
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (getChildCount() > 0) {
            throw IllegalStateException("ExpansionLayout can host only one direct child")
        }

        super.addView(child, index, params)
        waitForChildLayout()
    }

    /**
     * Listener for expanded state changes.
     */
    interface OnExpansionStateListener {
        /**
         * Called on expanded state change.
         */
        fun onStateChanged(layout: ExpansionLayout, expanded: Boolean)
    }

    /**
     * expand calls this once its height has reached the child's height, with or without animation.
     */
    interface OnExpansionEndListener {
        fun onExpansionEnd()
    }
}
