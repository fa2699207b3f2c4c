// Stand-in for the key-entry helper's source of encrypted entries.
package keysource;

import java.util.ArrayList;

public interface KeyEntrySource {
    ArrayList buildEncryptedEntries(String encodedKey);
}
