/*
 * Log level is fixed at 5, and log only checks its argument.
 */
package vm

import kotlin.jvm.internal.Intrinsics

class VerboseLevel : LogLevel(5) {
    fun log(level: Int, msg: String) {
        Intrinsics.checkNotNullParameter(level, "level")
    }
}
