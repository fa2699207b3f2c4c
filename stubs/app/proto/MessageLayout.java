// Stand-in for protobuf's MessageInfo: the layout of a message's fields that its schema is built from; the code calls
// none of its members.
package app.proto;

public interface MessageLayout {
}
