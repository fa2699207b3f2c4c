/*
 * Returns a CharSequence's character at a Number index truncated by toInt; the companion holds one
 * shared instance.
 */
package text.chars

class CharAtFunction : (Any?, Any?) -> Any? {
    override fun invoke(value: Any?, index: Any?): Any? = (value as CharSequence)[(index as Number).toInt()]

    companion object {
        val instance = CharAtFunction()
    }
}
