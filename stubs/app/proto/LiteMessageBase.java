// Stand-in for protobuf-lite's GeneratedMessageLite as the app/proto messages name it: the runtime's operations by code
// (dynamicMethod) and a message class's default instance, got from its static getDefaultInstance().
package app.proto;

public abstract class LiteMessageBase {
    public abstract Object dynamicMethod(int methodToInvoke, Object arg);

    public static LiteMessageBase defaultFor(Class clazz) {
        try {
            return (LiteMessageBase) clazz.getMethod("getDefaultInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No default instance of ".concat(clazz.getName()), e);
        }
    }
}
