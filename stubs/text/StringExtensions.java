// Stand-in for Kotlin's string extensions as the billing code names them: hands on to kotlin.text.
package text;

import kotlin.text.StringsKt;

public class StringExtensions {
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
