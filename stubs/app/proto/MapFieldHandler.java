// Stand-in for protobuf's MapFieldSchemaLite: the map-field schema of the lite runtime; the code only makes one.
package app.proto;

public final class MapFieldHandler {
    public MapFieldHandler() {}
}
