// Stand-in for the protobuf-lite message that ProtoBuilder(2) builds; the code names none of its fields.
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AliasesMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final AliasesMessage DEFAULT_INSTANCE;

    static {
        AliasesMessage instance = new AliasesMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(AliasesMessage.class, instance);
    }

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 3:
                return new AliasesMessage();
            case 4:
                return new ProtoBuilder(2);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static AliasesMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
