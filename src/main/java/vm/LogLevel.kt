package vm

import kotlin.jvm.internal.Intrinsics

abstract class LogLevel(level: Int) {
    var level: Int
    init {
        Intrinsics.checkNotNullParameter(level, "level")
        this.level = level
    }

    // True when lvl is at or above the configured level; 0 is not a valid level.
    fun isEnabled(lvl: Int): Boolean {
        Intrinsics.checkNotNullParameter(lvl, "lvl")
        val i = level
        // A zero on either side throws NullPointerException instead of returning false.
        if (i == 0 || lvl == 0) {
            throw NullPointerException()
        }
        // Example: level 3 enables lvl 3 and 5 but not lvl 2.
        return i - lvl <= 0
    }

}
