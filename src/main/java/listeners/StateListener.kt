package listeners

/** A screen that wants to hear when it is shown or hidden. */
interface StateListener {
    fun onVisibilityChanged(visible: Boolean)
}
