// Stand-in for protobuf's UnknownFieldSchema as MessageSetSchema (FieldSchema) names it: the tree's FieldHandler under
// that name.
package app.proto;

public abstract class FieldAccessor extends FieldHandler {
}
