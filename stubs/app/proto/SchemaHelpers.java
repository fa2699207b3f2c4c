// Stand-in for protobuf's SchemaUtil: the full runtime's message class, or null when it is not on the classpath.
package app.proto;

public final class SchemaHelpers {
    public static final Class MESSAGE_CLASS = messageClass();

    private static Class messageClass() {
        try {
            return Class.forName("com.google.protobuf.GeneratedMessageV3");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
