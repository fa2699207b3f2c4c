package core;

/** Gives out the auth data of known devices. */
public interface AuthDataSource {
}
