/*
 * Defines a small lite message type whose one default instance is created and registered with
 * LiteMessageBase when the class loads. The runtime can then reach that default, new instances,
 * builders and schema info through dynamicMethod.
 */
package app.proto;

import checks.EnumConverter;

public final class LiteMessage extends LiteMessageBase implements LiteMessageOrBuilder {
    private int bitField;
    private long startTime;
    private long endTime;
    private int level;

    private static final LiteMessage DEFAULT_INSTANCE;

    static {
        LiteMessage instance = new LiteMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessageBase.registerDefault(LiteMessage.class, instance);
    }

    public LiteMessage() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        // The code is lowered by one first: 3 yields schema info with one converter reference, 4 a
        // new message, 5 a LiteMessageBuilder and 6 the default; 2 and unlisted codes give null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EnumConverter.SHARED_CHECK, "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new LiteMessage();
            case 4:
                return new LiteMessageBuilder(4);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static LiteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
