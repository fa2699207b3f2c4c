/*
 * Coroutine exception handler that acts only on API levels 26 and 27. It looks up Thread's static
 * pre-handler getter by reflection on first use, caches the Method or null in a volatile field,
 * and on every call passes the exception to whatever handler that getter returns.
 */
package app.dispatch.android

import android.os.Build
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Forwards unhandled exceptions to the thread's uncaught-exception pre-handler on API 26 and 27.
 */
class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    if (Build.VERSION.SDK_INT in 26..27) {
      // Reading the field once keeps the identity test and the cast on one value, even if another
      // thread stores a lookup result in between.
      val current = preHandler
      val getter: Method?
      if (current !== this) {
        getter = current as Method?
      } else {
        getter = try {
          Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").let {
            // Only a public static method is kept because it is invoked with a null receiver
            // below; any other shape, or any lookup failure, caches null.
            if (Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)) {
              it
            } else {
              null
            }
          }
        } catch (e: Throwable) {
          null
        }
        preHandler = getter
      }
      // With a null getter, or a result that is not an UncaughtExceptionHandler, nothing is
      // called.
      val exceptionPreHandler = getter?.invoke(null) as? Thread.UncaughtExceptionHandler
      exceptionPreHandler?.uncaughtException(Thread.currentThread(), exception)
    }
  }

  // Holds `this` until the getter has been looked up, then the getter or null
  @Volatile
  private var preHandler: Any? = this
}
