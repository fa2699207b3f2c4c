/*
 * Defines a lite message type whose one default instance is created and registered with
 * LiteMessageBase when the class loads. The runtime reaches everything else through dynamicMethod.
 * The schema info it builds pairs that default with a table of converter and class references,
 * among them LiteMessage.class.
 */
package app.proto;

import androidx.lifecycle.g0_2;
import bindings.ViewBindings;
import checks.EnumConverter;
import codes.CompositeCodes;

public final class CompositeMessage extends LiteMessageBase implements LiteMessageOrBuilder {
    private static final ValueConverter descriptor = new EnumConverter();
    private int bits;
    private int count;
    private int level;
    private int flags;
    private long deadline;
    private IntValueList children = IntArrayValueList.EMPTY;
    private MessageList entries = ArrayMessageList.EMPTY;

    private static final CompositeMessage DEFAULT_INSTANCE;

    static {
        CompositeMessage instance = new CompositeMessage();
        DEFAULT_INSTANCE = instance;
        LiteMessageBase.registerDefault(CompositeMessage.class, instance);
    }

    public CompositeMessage() {}

    // Dispatches on the operation code passed in by the message runtime.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg1) {
        // The code is lowered by one first: 1 returns byte 1, 3 schema info, 4 a new message, 5 a
        // CompositeMessageBuilder and 6 the default; 2 and any other code return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EnumConverter.SHARED_CHECK, "", CompositeCodes.CHECK, "", g0_2.t, "", ViewBindings.CHECK, "", LiteMessage.class, ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new CompositeMessage();
            case 4:
                return new CompositeMessageBuilder(5);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static CompositeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
