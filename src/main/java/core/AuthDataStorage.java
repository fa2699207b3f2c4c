package core;

/** Keeps the auth data of known devices. */
public interface AuthDataStorage {
}
