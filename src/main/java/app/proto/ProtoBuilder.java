/*
 * Builder for GeneratedMessageLite messages whose starting default instance is chosen by a type
 * code.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ProtoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public ProtoBuilder() {
        super(SummaryMessage.getDefaultInstance());
    }

    public ProtoBuilder(int type) {
        super(defaultInstance(type));
    }

    private static GeneratedMessageLite defaultInstance(int type) {
        // Codes 2 to 6 pick AliasesMessage, TaggedMessage, CountersMessage, LimitsMessage and
        // NamedMessage in that order. Any other code, including 0, 1 or a negative value, falls
        // through to InterfaceFragment. For example, CountersMessage asks for type 4.
        switch (type) {
            case 2:
                return AliasesMessage.getDefaultInstance();
            case 3:
                return TaggedMessage.getDefaultInstance();
            case 4:
                return CountersMessage.getDefaultInstance();
            case 5:
                return LimitsMessage.getDefaultInstance();
            case 6:
                return NamedMessage.getDefaultInstance();
            default:
                return InterfaceFragment.getDefaultInstance();
        }
    }
}
