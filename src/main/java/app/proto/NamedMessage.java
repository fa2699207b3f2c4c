/*
 * Defines a protobuf lite message holding an OwnerInfo, a name that starts as the empty string,
 * and two longs. Its one default instance is created and registered with GeneratedMessageLite when
 * the class loads, and dynamicMethod answers the runtime's requests for it.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class NamedMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField;
    private OwnerInfo owner;
    private String name = "";
    private long createdAt;
    private long updatedAt;

    private static final NamedMessage DEFAULT_INSTANCE;

    static {
        NamedMessage instance = new NamedMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(NamedMessage.class, instance);
    }

    public NamedMessage() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Ordinal 0 gives byte 1, 2 message info over the default, 3 a new message, 4 a
        // ProtoBuilder and 5 the default; ordinal 1 and ordinals 6 and up return null.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NamedMessage();
            case 4:
                return new ProtoBuilder(6);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static NamedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
