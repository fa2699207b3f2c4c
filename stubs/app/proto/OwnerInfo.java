// Stand-in for the protobuf-lite message type of NamedMessage's owner field; the code names none of its fields.
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class OwnerInfo extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final OwnerInfo DEFAULT_INSTANCE;

    static {
        OwnerInfo instance = new OwnerInfo();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(OwnerInfo.class, instance);
    }

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 3:
                return new OwnerInfo();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
