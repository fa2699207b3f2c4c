package app.home.callbacks

/**
 * Fits any (Boolean) -> Unit parameter whose value needs no handling.
 */
object NoOpBooleanHandler : (Boolean) -> Unit {
    // The reported value is ignored.
    override fun invoke(value: Boolean) {
    }
}
