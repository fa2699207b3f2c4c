/*
 * A result callback that ignores every ResultInfo it receives.
 */
package fragmentactions

import results.ResultInfo

object ConsumeResultLambda : (ResultInfo) -> Unit {

    override fun invoke(it: ResultInfo) {
    }
}
