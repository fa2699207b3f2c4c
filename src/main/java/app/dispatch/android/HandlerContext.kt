/*
 * Runs coroutine work by posting it to a Handler's looper. The immediate form skips the post when
 * the caller is already on that looper.
 */
package app.dispatch.android

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

// Dispatches coroutines to the looper of the given handler.
internal class HandlerContext(
  private val handler: Handler,
  private val name: String?,
  private val invokeImmediately: Boolean
) : HandlerDispatcher() {

  /**
   * The immediate form shares the same handler and name. A context that is already immediate is
   * its own immediate.
   */
  override val immediate: HandlerContext =
    if (invokeImmediately) this else HandlerContext(handler, name, true)

  /**
   * A non-immediate context always dispatches. An immediate one dispatches only when called from a
   * looper other than the handler's.
   */
  override fun isDispatchNeeded(context: CoroutineContext): Boolean =
    !invokeImmediately || Looper.myLooper() != handler.looper

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    handler.post(block)
  }

  override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
    val resume = Runnable { continuation.resume(Unit) }
    handler.postDelayed(resume, timeMillis)
    // Cancelling removes the pending Runnable, so a cancelled delay never resumes the
    // continuation.
    continuation.invokeOnCancellation { handler.removeCallbacks(resume) }
  }

  override fun toString(): String = name ?: handler.toString()
}
