// Stand-in for protobuf's ExtensionSchema: whether a message type has extensions, a message's extensions, and making
// them immutable.
package app.proto;

public abstract class ExtensionSupport {
    public abstract boolean hasExtensions(BaseMessage message);

    public abstract Object getExtensions(Object message);

    public abstract void makeImmutable(Object message);
}
