/*
 * Supplies the four settings pages to a ViewPager2 whose adapter is owned by the settings
 * fragment.
 */
package app.ui.settings

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import telrivik.screenmirroring.miracast.presentation.ui.fragments.setting.SettingsFragment

class SettingsPagerAdapter(fragment: SettingsFragment) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 4

    /**
     * Positions 0 to 2 give the interface, security and image pages; any other position, including
     * 3, gives the advanced page.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> InterfaceFragment()
        1 -> SecurityFragment()
        2 -> ImageFragment()
        else -> AdvancedFragment()
    }
}
