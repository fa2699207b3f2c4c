// Stand-in for the protobuf-lite message type of TaggedMessage's item list; the code names none of its fields.
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EntryMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final EntryMessage DEFAULT_INSTANCE;

    static {
        EntryMessage instance = new EntryMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(EntryMessage.class, instance);
    }

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 3:
                return new EntryMessage();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
