package callback

/** The drawing overlay's tool bar, told when its panels close and when undo/redo become possible. */
interface BrushUiCallback {
    fun hideLayouts()
    fun setUndoTint(canUndo: Boolean?)
    fun setRedoTint(canRedo: Boolean?)
}
