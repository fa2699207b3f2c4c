package app.proto;

public final class NestedMessage extends LiteMessageBase implements LiteMessageOrBuilder {
    private int bitField;
    private PayloadInfo payload;
    private int first;
    private int second;

    private static final NestedMessage DEFAULT_INSTANCE;

    static {
        NestedMessage instance = new NestedMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessageBase.registerDefault(NestedMessage.class, instance);
    }

    public NestedMessage() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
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
