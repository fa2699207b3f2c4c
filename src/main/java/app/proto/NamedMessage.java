package app.proto;

public final class NamedMessage extends LiteMessageBase implements LiteMessageOrBuilder {
    private int bitField;
    private OwnerInfo owner;
    private String name = "";
    private long createdAt;
    private long updatedAt;

    private static final NamedMessage DEFAULT_INSTANCE;

    static {
        NamedMessage instance = new NamedMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessageBase.registerDefault(NamedMessage.class, instance);
    }

    public NamedMessage() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new NamedMessage();
            case 4:
                return new SharedMessageBuilder(6);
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
