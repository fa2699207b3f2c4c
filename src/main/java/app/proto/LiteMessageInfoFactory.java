/*
 * Supplies message layouts for any LiteMessageBase subclass by asking that class's registered
 * default instance for its schema info.
 */
package app.proto;

public final class LiteMessageInfoFactory implements MessageInfoSource {
    public static final LiteMessageInfoFactory INSTANCE = new LiteMessageInfoFactory();

    public LiteMessageInfoFactory() {}

    @Override
    public final boolean isSupported(Class clazz) {
        return LiteMessageBase.class.isAssignableFrom(clazz);
    }

    @Override
    public final MessageLayout messageInfoFor(Class clazz) {
        if (!LiteMessageBase.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Unsupported message type: ".concat(clazz.getName()));
        }
        try {
            // In CompositeMessage, LiteMessage and SettingsMessage2, code 3 lands on case 2 and
            // returns a MessageSchemaInfo, which is cast to MessageLayout. Any failure, including
            // a bad cast, is rethrown with the class name.
            return (MessageLayout) LiteMessageBase.defaultFor(clazz.asSubclass(LiteMessageBase.class)).dynamicMethod(3, null);
        } catch (Exception e) {
            throw new RuntimeException("Unable to get message info for ".concat(clazz.getName()), e);
        }
    }
}
