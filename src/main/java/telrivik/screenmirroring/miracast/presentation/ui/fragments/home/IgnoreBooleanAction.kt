package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

/**
 * Shared instance for when a Boolean callback is required but no action is taken.
 */
object IgnoreBooleanAction : (Boolean) -> Unit {
    // The result is not used.
    override fun invoke(result: Boolean) {
    }
}
