// Stand-in for the streaming library's error base (info.dvkr.screenstream.common.AppError).
package info.dvkr.screenstream.common

/** An error the state machine reports in its public state. */
open class AppError(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
