package app.dispatch.android

import wk.h0_2
import wk.j1_2
import wk.m0_2
import yh.f_2

internal abstract class HandlerDispatcher : j1_2(), h0_2 {

  /**
   * Delayed work is delegated to the shared default h0_2.a_2.a.
   */
  override fun U(
    timeMillis: Long,
    block: Runnable,
    context: f_2
  ): m0_2 = h0_2.a_2.a(timeMillis, block, context)
}
