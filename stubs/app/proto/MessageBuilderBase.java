// Stand-in for protobuf's MessageLite.Builder: builds its message without checking required fields.
package app.proto;

public abstract class MessageBuilderBase {
    public abstract Object buildPartial();
}
