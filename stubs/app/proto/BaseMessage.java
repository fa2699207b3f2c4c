// Stand-in for protobuf's MessageLite: a message that gives a builder of itself.
package app.proto;

public interface BaseMessage {
    Object toBuilder();
}
