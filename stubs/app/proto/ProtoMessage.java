// Stand-in for protobuf-lite's GeneratedMessageLite as MessageSetSchema (FieldSchema) names it: a message that makes a
// new, empty message of its type.
package app.proto;

public abstract class ProtoMessage implements BaseMessage {
    public abstract Object newMessageInstance();
}
