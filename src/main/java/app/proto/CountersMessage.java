/*
 * Message type holding three int counters and a bit field, with one registered default instance.
 * dynamicMethod picks its result from the ordinal of the requested operation.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class CountersMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final CountersMessage DEFAULT_INSTANCE;
    private int bitField;
    private int processedCount;
    private int totalCount;
    private int errorCount;

    static {
        CountersMessage countersMessage = new CountersMessage();
        DEFAULT_INSTANCE = countersMessage;
        GeneratedMessageLite.registerDefaultInstance(CountersMessage.class, countersMessage);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // Ordinal 0 yields the byte 1, ordinal 2 message info, 3 a new message, 4 a builder and 5
        // the default instance. Ordinal 1 and any ordinal above 5 return null.
        int i = methodToInvoke.ordinal();
        if (i == 0) {
            return (byte) 1;
        }
        if (i == 2) {
            Object[] objArr = {"", "", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objArr);
        } else if (i == 3) {
            return new CountersMessage();
        } else {
            if (i == 4) {
                // Type 4 makes ProtoBuilder start from CountersMessage's own default instance.
                return new ProtoBuilder(4);
            }
            if (i != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
    }

    public static CountersMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
