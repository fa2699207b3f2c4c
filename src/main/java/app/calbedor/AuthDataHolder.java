/*
 * Holds the AuthDataListener given at construction and exposes it as an AuthDataSource.
 */
package app.calbedor;

import core.AuthDataSource;

public final class AuthDataHolder implements AuthDataSource {
    public final AuthDataListener listener;

    public AuthDataHolder(AuthDataListener authDataListener) {
        this.listener = authDataListener;
    }

    public interface AuthDataListener {
    }
}
