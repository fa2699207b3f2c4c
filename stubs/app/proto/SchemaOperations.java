// Stand-in for protobuf's Schema: what the runtime does with a message of one type.
package app.proto;

public interface SchemaOperations {
    int computeHashCode(Object message);

    int computeSize(Object message);

    Object newInstance();

    boolean messagesEqual(Object first, Object second);

    void makeImmutable(Object message);

    void mergeFrom(Object whereTo, Object whereFrom);

    boolean isInitialized(Object message);

    void writeTo(Object message, FieldWriter writer);
}
