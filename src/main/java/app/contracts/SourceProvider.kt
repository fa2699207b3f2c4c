/*
 * Contract for any component that can supply an AdvancedFragment instance.
 */
package app.contracts

import app.ui.settings.AdvancedFragment

interface SourceProvider {
    fun getSource(): AdvancedFragment
}
