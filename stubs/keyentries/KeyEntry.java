// Stand-in for the key-entry helper's entry: a salt and a payload, with their Base64 salt and encrypted payload.
package keyentries;

public final class KeyEntry {
    public byte[] salt;
    public byte[] payload;
    public String encodedSalt;
    public String encryptedPayload;
}
