/*
 * A result callback that does nothing with any ResultInfo passed.
 */
package fragmentactions

import results.ResultInfo

object DiscardResultLambda : (ResultInfo) -> Unit {

    override fun invoke(it: ResultInfo) {
    }
}
