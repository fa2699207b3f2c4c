/*
 * Returns a CharSequence argument's length; the cast throws for other types.
 */
package text.chars

class LengthFunction : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = (value as CharSequence).length

    companion object {
        val instance = LengthFunction()
    }
}
