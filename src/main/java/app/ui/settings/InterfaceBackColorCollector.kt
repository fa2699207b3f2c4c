/*
 * Keeps the color circle in step with the HTML background color setting. collect() launches a
 * collector in the given scope that runs until that scope is cancelled. On each emitted color it
 * sets the circle's fill to that color and its border to a fixed resource color, reading the
 * fragment's binding anew each time.
 */
package app.ui.settings

import androidx.core.content.ContextCompat
import telrivik.screenmirroring.miracast.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class InterfaceBackColorCollector(
    private val scope: CoroutineScope,
    private val fragment: InterfaceFragment
) {
    fun collect() {
        fragment.settings.htmlBackColorFlow
            .onEach { color ->
                val binding = fragment.binding
                binding.colorCircle.color = color
                binding.colorCircle.border = ContextCompat.getColor(fragment.requireContext(), R.color.label_color_day)
            }
            .launchIn(scope)
    }
}
