/*
 * Shared callback that does nothing and returns `Unit`.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

object NoOpAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
