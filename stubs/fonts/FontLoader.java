// Stand-in for AndroidX's font-request callback.
package fonts;

public class FontLoader {
    public interface TypefaceCallback {
        void onTypefaceResult(android.graphics.Typeface typeface);
    }
}
