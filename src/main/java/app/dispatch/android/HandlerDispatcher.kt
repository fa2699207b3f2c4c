/*
 * Base for main-thread dispatchers that also implement Delay. Subclasses supply dispatching, while
 * timeout scheduling is routed to Delay's default implementation.
 */
package app.dispatch.android

import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
internal abstract class HandlerDispatcher : MainCoroutineDispatcher(), Delay {

  /**
   * Delayed work is delegated to the shared default of Delay.
   */
  override fun invokeOnTimeout(
    timeMillis: Long,
    block: Runnable,
    context: CoroutineContext
  ): DisposableHandle = super.invokeOnTimeout(timeMillis, block, context)
}
