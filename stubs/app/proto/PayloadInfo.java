// Stand-in for the protobuf-lite message type of NestedMessage's payload field; the code names none of its fields.
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PayloadInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final PayloadInfo DEFAULT_INSTANCE;

    static {
        PayloadInfo instance = new PayloadInfo();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(PayloadInfo.class, instance);
    }

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 3:
                return new PayloadInfo();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
