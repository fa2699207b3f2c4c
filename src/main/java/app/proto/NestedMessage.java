/*
 * Defines a protobuf lite message holding a PayloadInfo and two ints. Its one default instance is
 * created and registered with GeneratedMessageLite when the class loads, and dynamicMethod answers
 * the runtime's requests for it.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class NestedMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField;
    private PayloadInfo payload;
    private int first;
    private int second;

    private static final NestedMessage DEFAULT_INSTANCE;

    static {
        NestedMessage instance = new NestedMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(NestedMessage.class, instance);
    }

    public NestedMessage() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Ordinal 0 gives byte 1, 2 message info over the default, 3 a new message, 4 a new
        // SecurityFragment and 5 the default; ordinal 1 and ordinals 6 and up return null.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NestedMessage();
            case 4:
                return new SecurityFragment(2);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static NestedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
