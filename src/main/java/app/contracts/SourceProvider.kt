package app.contracts

import app.core.AdvancedFragment

/**
 * Implemented by anything that can hand back its current AdvancedFragment.
 */
interface SourceProvider {
    fun getSource(): AdvancedFragment
}
