package app.proto;

public final class ProtoBuilder extends MessageBuilderBase implements MessageLike {
    public ProtoBuilder() {
        super(SummaryMessage.getDefaultInstance());
    }

    public ProtoBuilder(int type) {
        super(defaultInstance(type));
    }

    private static ProtoMessage defaultInstance(int type) {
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
