/*
 * Holds one payload object whose type is set by the constructor used, and each method casts
 * payload to the type it needs, so a method works only on a holder built with a matching payload;
 * any other pairing throws ClassCastException. The int constructor gives an EntryCounter for
 * buildEncryptedEntries or a list for then, the String and Map constructor gives a shared set for
 * getReadOnlySet and addEntry, and the FileStore constructor gives the settings File for
 * readCachedSettings. Errors inside encryption and settings reading are reported or logged and
 * become empty or null results.
 */
package app.settings;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import app.remote.ErrorReporter;

import bundles.BundleReader;

import castmap.CastStatusMapper;

import counters.EntryCounter;

import filestore.FileStore;

import ioutil.StreamUtils;

import keyentries.KeyEntry;

import keysource.KeyEntrySource;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import settingsource.SettingsSource;

import streams.StreamHelper;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.crypto.Cipher;

import org.json.JSONObject;

/**
 * Holds a single value whose type depends on the constructor used.
 */
public final class CacheHelper implements KeyEntrySource, Continuation, SettingsSource, OnSuccessListener {
    /**
     * Public and mutable; whatever is stored here decides which methods can run.
     */
    public Object payload;

    public CacheHelper(Object value) {
        payload = value;
    }

    /**
     * Builds two KeyEntry records, each with a one-byte salt from the counter, 30 random nonzero
     * bytes, and those bytes RSA-encrypted with the Base64 X.509 key; a null or unparsable key
     * yields an empty list.
     */
    public final ArrayList buildEncryptedEntries(String encodedKey) {
        // Checked before the try, so a null payload throws NullPointerException to the caller
        // instead of giving an empty list.
        EntryCounter counter = (EntryCounter)Objects.requireNonNull(payload);
        try {
            PublicKey publicKey = null;
            if (encodedKey != null) {
                try {
                    byte[] bytes = Base64.decode(encodedKey, 0);
                    PublicKey publicKey2;
                    if (bytes != null)
                        publicKey2 = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes));
                    else
                        publicKey2 = null;
                    // Treats a null decode the same as a bad key: reported, with publicKey left
                    // null.
                    if (publicKey2 == null)
                        throw new Exception();
                    publicKey = publicKey2;
                } catch (Exception exception) {
                    ErrorReporter.report(exception);
                }
            }
            if (publicKey != null) {
                ArrayList entries = new ArrayList();
                entries.clear();
                for (int i = 0; i < 2; i++) {
                    KeyEntry entry = new KeyEntry();
                    // Each salt uses one counter value: with next at 5 the two entries get salts 5
                    // and 6 and next ends at 7. The cast keeps only the low 8 bits, so 200 becomes
                    // -56.
                    entry.salt = new byte[]{(byte) (counter.next++)};

                    byte[] data = new byte[30];
                    try {
                        SecureRandom random = new SecureRandom();
                        random.nextBytes(data);
                    } catch (Exception exception) {
                        ErrorReporter.report(exception);
                        // Fall back to a fixed byte pattern.
                        for (int j = 0; j < 30; j++)
                            data[j] = (byte) j;
                    }

                    // Zero bytes are replaced so the data never contains 0.
                    for (int j = 0; j < 30; j++) {
                        if (data[j] == 0)
                            data[j] = 99;
                    }

                    entry.payload = data;
                    byte[] salt = entry.salt;
                    String encodedSalt;
                    try {
                        if (salt == null)
                            throw new Exception("Invalid data");
                        encodedSalt = Base64.encodeToString(salt, 0);
                    } catch (Exception exception) {
                        ErrorReporter.report(exception);
                        encodedSalt = null;
                    }
                    entry.encodedSalt = encodedSalt;
                    byte[] payloadBytes = entry.payload;
                    String encrypted = null;
                    try {
                        if (payloadBytes == null)
                            throw new Exception("Invalid data");
                        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
                        // Mode 1 is Cipher.ENCRYPT_MODE.
                        cipher.init(1, publicKey);
                        byte[] enc = cipher.doFinal(payloadBytes);
                        encrypted = Base64.encodeToString(enc, 0);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                    // If encryption failed the entry is still added with encryptedPayload null, so
                    // callers must check each entry.
                    entry.encryptedPayload = encrypted;
                    entries.add(entry);
                }
                return entries;
            }
            // Reached for a null key as well as an invalid one; caught below, reported, and turned
            // into an empty list.
            throw new Exception("Invalid public Key");
        } catch (Exception exception) {
            ErrorReporter.report(exception);
            return new ArrayList();
        }
    }

    /**
     * Ignores the incoming task and returns an already completed Task holding a new list with the
     * payload's elements, so later adds or removes on either list don't affect the other.
     */
    @Override
    public final Object then(Task productList) {
        ArrayList products = new ArrayList();
        products.addAll((Collection)this.payload);
        return Tasks.forResult(products);
    }

    /**
     * Returns the JSON parsed from the settings file, or null when the file is missing, unreadable
     * or not a JSON object; levels 3 and 2 are Log.DEBUG and Log.VERBOSE.
     */
    public final JSONObject readCachedSettings() {
        boolean loggable = Log.isLoggable("FirebaseCrashlytics", 3);
        String tag = "FirebaseCrashlytics";
        if (loggable) {
            String msg = "Checking for cached settings...";
            Log.d(tag, msg, null);
        }
        JSONObject result = null;
        FileInputStream fis = null;
        try {
            File file = (File)this.payload;
            if (file.exists()) {
                fis = new FileInputStream(file);
                String jsonString = StreamUtils.readToString(fis);
                result = new JSONObject(jsonString);
            } else {
                boolean isV = Log.isLoggable(tag, 2);
                if (isV) {
                    String msg2 = "Settings file does not exist.";
                    Log.v(tag, msg2, null);
                }
            }
        } catch (Exception e) {
            Log.e(tag, "Failed to fetch cached settings", e);
        } finally {
            // Runs on every path; fis is still null when the file did not exist.
            StreamUtils.closeQuietly(fis, "Error while closing settings cache file.");
        }
        return result;
    }

    // Kind 9 holds an entry counter; every other kind holds a list.
    public CacheHelper(int capacity) {
        // Any capacity other than 9, including 0 or negatives, gives an empty ArrayList.
        if (capacity != 9) {
            payload = new ArrayList();
        } else {
            payload = new EntryCounter();
        }
    }

    /**
     * Gets the set stored under str, or stores a new empty ConcurrentSkipListSet there, so holders
     * built with the same key and map share one set.
     */
    public CacheHelper(String str, Map map) {
        Object set;
        if (map.containsKey(str)) {
            set = map.get(str);
        } else {
            ConcurrentSkipListSet csk = new ConcurrentSkipListSet();
            map.put(str, csk);
            set = csk;
        }
        // A value already in the map must be a Set, or this cast throws.
        payload = (Set)set;
    }

    public CacheHelper(FileStore fileStore) {
        payload = fileStore.getFile("com.crashlytics.settings.json");
    }

    public CacheHelper(StreamHelper streamHelper) {
        payload = streamHelper;
    }

    /**
     * The view is read-only but live: values later passed to addEntry show up in it.
     */
    public final Set getReadOnlySet() {
        Set<String> set = (Set)payload;
        return Collections.unmodifiableSet(set);
    }

    /**
     * Adds to the shared set; a duplicate value leaves it unchanged.
     */
    public final void addEntry(String value) {
        Set<String> set = (Set)payload;
        set.add(value);
    }

    /**
     * Requires a non-null CastStatusMapper payload, then reads the cast status code map from the
     * Bundle result.
     */
    @Override
    public final void onSuccess(Object value) {
        CastStatusMapper callback = (CastStatusMapper)Objects.requireNonNull(payload);
        BundleReader.readMap((Bundle) value, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }
}
