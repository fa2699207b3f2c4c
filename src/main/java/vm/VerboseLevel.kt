package vm

import cb.ParameterChecks

/**
 * Fixed at level 5, so isEnabled passes only lvl 5 or higher.
 */
class VerboseLevel : LogLevel(5) {
    fun log(level: Int, msg: String) {
        ParameterChecks.checkNotNullParameter(level, "level")
    }
}
