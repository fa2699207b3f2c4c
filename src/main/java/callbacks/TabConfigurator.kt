/*
 * Sets each tab's title from a fixed list of string resources, indexed by the tab's position.
 */
package callbacks

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import telrivik.screenmirroring.miracast.R

/** Names the browser-settings tabs in pager order: Interface, Security, Image, Advanced. */
class TabConfigurator(private val fragment: Fragment, private val textSizeSp: Int) : TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Clamps position into the list, so 5 gives the last title and -1 the first, rather than
     * throwing.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(TITLES[position.coerceIn(TITLES.indices)])
    }

    companion object {
        /**
         * This order must match the pager's page order.
         */
        private val TITLES = intArrayOf(R.string.tab_interface, R.string.tab_security, R.string.image, R.string.tab_advanced)
    }
}
