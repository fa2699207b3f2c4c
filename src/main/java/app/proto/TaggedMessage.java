/*
 * Defines a protobuf lite message with two booleans, three longs and a repeated items list. Its
 * one default instance is created and registered with GeneratedMessageLite when the class loads,
 * and dynamicMethod answers the runtime's requests for it.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TaggedMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private int bitField;
    private boolean enabled;
    private boolean verbose;
    private long timeoutMs;
    private long maxSize;
    private long lastUpdated;
    /**
     * Starts as the shared empty list from emptyProtobufList rather than null.
     */
    private Internal.ProtobufList items = emptyProtobufList();

    private static final TaggedMessage DEFAULT_INSTANCE;

    static {
        TaggedMessage instance = new TaggedMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(TaggedMessage.class, instance);
    }

    public TaggedMessage() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Ordinal 0 gives byte 1, 2 message info whose object table includes EntryMessage.class, 3
        // a new message, 4 a ProtoBuilder and 5 the default; other ordinals return null.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EntryMessage.class, "", "", "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new TaggedMessage();
            case 4:
                return new ProtoBuilder(3);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static TaggedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
