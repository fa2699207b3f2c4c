/*
 * A shared callback that does nothing, for parameters that need a () -> Unit.
 */
package app.home.callbacks

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
