// Stand-in for the protobuf-lite message that ProtoBuilder builds for any other type; the code names none of its fields.
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class InterfaceFragment extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final InterfaceFragment DEFAULT_INSTANCE;

    static {
        InterfaceFragment instance = new InterfaceFragment();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(InterfaceFragment.class, instance);
    }

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
            case 0:
                return (byte) 1;
            case 3:
                return new InterfaceFragment();
            case 4:
                return new ProtoBuilder(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static InterfaceFragment getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
