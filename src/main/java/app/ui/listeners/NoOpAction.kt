/*
 * Shared no-argument callback that does nothing when invoked.
 */
package app.ui.listeners

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
