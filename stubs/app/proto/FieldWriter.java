// Stand-in for protobuf's Writer: where a schema writes a message's fields; the code calls none of its members.
package app.proto;

public interface FieldWriter {
}
