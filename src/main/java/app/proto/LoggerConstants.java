/*
 * Holds a tag level constant that the static initializer sets to zero.
 */
package app.proto;

import java.util.logging.Logger;

public final class LoggerConstants {
    public static final int TAG_LEVEL;

    static {
        TAG_LEVEL = 0;
        Logger.getLogger(LoggerConstants.class.getName());
    }
}
