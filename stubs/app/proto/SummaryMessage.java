// Stand-in for the protobuf-lite message that ProtoBuilder() builds; the code names none of its fields.
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SummaryMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final SummaryMessage DEFAULT_INSTANCE;

    static {
        SummaryMessage instance = new SummaryMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(SummaryMessage.class, instance);
    }

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 3:
                return new SummaryMessage();
            case 4:
                return new ProtoBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SummaryMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
