/*
 * Shared callback that ignores its Boolean argument and does nothing.
 */
package app.ui.listeners

object NoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(input: Boolean) = Unit
}
