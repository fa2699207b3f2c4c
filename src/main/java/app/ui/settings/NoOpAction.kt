/*
 * A single shared callback that does nothing when invoked, for places that need a no-argument
 * action.
 */
package app.ui.settings

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
