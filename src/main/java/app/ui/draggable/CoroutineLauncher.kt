package app.ui.draggable

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Screen bounds for the draggable overlays, and the lifecycle scopes the screens launch their jobs in.
object CoroutineLauncher {

    @JvmField
    var screenWidth: Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmField
    var screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels

    // The owner's lifecycleScope, with launch as a member so Java can call it.
    class Launcher(private val scope: LifecycleCoroutineScope) : CoroutineScope by scope {
        fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

        @Suppress("DEPRECATION")
        fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit): Job = scope.launchWhenStarted(block)
    }

    @JvmStatic
    fun scope(owner: LifecycleOwner) = Launcher(owner.lifecycleScope)

    @JvmStatic
    fun scopeOf(owner: LifecycleOwner) = scope(owner)

    @JvmStatic
    fun lifecycleScope(owner: LifecycleOwner) = scope(owner)

    @JvmStatic
    fun findNavController(view: View): NavController = Navigation.findNavController(view)
}
