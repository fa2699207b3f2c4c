package app.proto;

public final class TaggedMessage extends LiteMessageBase implements LiteMessageOrBuilder {
    private int bitField;
    private boolean enabled;
    private boolean verbose;
    private long timeoutMs;
    private long maxSize;
    private long lastUpdated;
    private MessageList items = ArrayMessageList.EMPTY;

    private static final TaggedMessage DEFAULT_INSTANCE;

    static {
        TaggedMessage instance = new TaggedMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessageBase.registerDefault(TaggedMessage.class, instance);
    }

    public TaggedMessage() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EntryMessage.class, "", "", "", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new TaggedMessage();
            case 4:
                return new SharedMessageBuilder(3);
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
