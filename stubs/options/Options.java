// Stand-in for the options type whose builder AbstractSettings.Builder creates empty; nothing else of it is used.
package options;

public final class Options {
    private Options() {
    }

    public static final class OptionsBuilder {
        public OptionsBuilder() {
        }
    }
}
