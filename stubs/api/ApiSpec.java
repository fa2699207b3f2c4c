// Stand-in for Play services' API description: Execution is the connected client that a Cast call runs on.
package api;

public final class ApiSpec {
    private ApiSpec() {
    }

    public interface Execution {
    }
}
