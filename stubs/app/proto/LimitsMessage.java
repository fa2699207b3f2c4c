// Stand-in for the protobuf-lite message that ProtoBuilder(5) builds; the code names none of its fields.
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LimitsMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final LimitsMessage DEFAULT_INSTANCE;

    static {
        LimitsMessage instance = new LimitsMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(LimitsMessage.class, instance);
    }

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 3:
                return new LimitsMessage();
            case 4:
                return new ProtoBuilder(5);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static LimitsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
