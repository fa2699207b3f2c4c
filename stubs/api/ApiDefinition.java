// Stand-in for Play services' API definition: ClientKey names a client; ServiceCaller only reads the key.
package api;

public final class ApiDefinition {
    private ApiDefinition() {
    }

    public static final class ClientKey {
    }
}
