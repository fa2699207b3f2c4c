/*
 * Builds Handlers for a Looper, preferring ones that post asynchronous messages, and creates the
 * main-thread dispatcher from such a handler when the file loads.
 */
package app.dispatch.android

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

// Main-thread dispatcher, or null when it cannot be created
internal val Handler_Main: HandlerDispatcher? = runCatching {
  // runCatching turns any failure during creation into null.
  HandlerContext(createHandler(Looper.getMainLooper()), null, false)
}.getOrNull()

fun createHandler(looper: Looper): Handler {
  // From API 28, createAsync is called reflectively; a failure here is not caught and propagates.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    val method =
      Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
    return method.invoke(null, looper) as Handler
  }
  // Older levels try the (Looper, Callback, Boolean) constructor with async true; only
  // NoSuchMethodException falls through to the plain constructor.
  try {
    val constructor =
      Handler::class.java.getDeclaredConstructor(
        Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
      )
    return constructor.newInstance(looper, null, true)
  } catch (noSuchMethodException: NoSuchMethodException) {
    // No async constructor; fall back to a plain handler
  }
  return Handler(looper)
}

@Volatile
private var choreographer: Choreographer? = null
