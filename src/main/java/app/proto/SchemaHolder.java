/*
 * Holds two shared map field handlers built once at class load: a lite one, and a full-runtime one
 * loaded by reflection.
 */
package app.proto;

public final class SchemaHolder {
    public static final MapFieldHandler fullSchema = loadSchemaForFullRuntime();
    public static final MapFieldHandler liteSchema = new MapFieldHandler();

    // Null when the full runtime is not on the classpath.
    private static MapFieldHandler loadSchemaForFullRuntime() {
        try {
            return (MapFieldHandler) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }
}
