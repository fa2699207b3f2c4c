/*
 * Holds a size flag constant that the static initializer sets to zero.
 */
package app.proto;

import libcore.io.Memory;

public final class MemoryConstants {
    public static final int SIZE_FLAG;

    static {
        SIZE_FLAG = 0;
        Class<Memory> memoryClass = Memory.class;
    }
}
