/*
 * Holds a rectangle's four edges as a value that can be compared and used as a hash key, and
 * equals, hashCode and toString all use the same four edges.
 */
package app.window

import android.graphics.Rect

/**
 * Immutable rectangle holding the edges of a mutable [android.graphics.Rect].
 */
class Bounds (
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    /**
     * Copies the edges once, so later changes to the Rect leave this object unchanged.
     */
    constructor (rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    override fun equals (other : Any?) : Boolean {
        if (this === other) return true // fast, check for common case
        // An exact class match, which also returns false for null.
        if (javaClass != other?.javaClass) return false
        other as Bounds
        if (left != other.left) return false
        if (top != other.top) return false
        if (right != other.right) return false
        if (bottom != other.bottom) return false
        return true
    }

    override fun hashCode (): Int {
        // For example, (1,2,3,4) hashes to ((1·31+2)·31+3)·31+4 = 31810.
        var result = left
        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom
        return result
    }

    override fun toString(): String {
        // For example, "Bounds { [1,2,3,4] }".
        return "${javaClass.simpleName} { [$left,$top,$right,$bottom] }"
    }
}
