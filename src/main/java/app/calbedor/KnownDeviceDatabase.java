/*
 * Owns a SQLite file of device auth records, with one row per uuid holding a blob. The open
 * connection and a ready flag live in static fields that every instance shares. Construction
 * resets the flag. open() must then be called: it releases any earlier connection, fetches a
 * writable one and sets databaseReady only if that succeeded. Failures are logged, not thrown.
 */
package app.calbedor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import core.AuthDataStorage;

import java.io.ByteArrayOutputStream;

import support.IntPair;

import platform.Logger2;

public final class KnownDeviceDatabase extends SQLiteOpenHelper implements AuthDataStorage {
    public static boolean databaseReady;
    public static SQLiteDatabase database;

    static {
        new ByteArrayOutputStream();
        new IntPair(15, 3);
    }

    public KnownDeviceDatabase(Context context) {
        super(context, "knownDeviceData.db", null, 1);
        databaseReady = false;
    }

    public final synchronized void open() {
        try {
            if (database != null) {
                // This is the helper's own close(), which releases the connection it opened before
                // a new one is fetched.
                close();
            }
            database = getWritableDatabase();
            // Caps the file at 10 MiB (10485760 = 10 × 1024 × 1024 bytes).
            database.setMaximumSize(10485760L);
            databaseReady = true;
        } catch (Exception e) {
            Logger2.error("AuthDataStorageProviderImpl", "Error occured attempting to open databse", e);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Any version change drops the table and recreates it empty, so stored records are
        // discarded rather than migrated.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS deviceAuthRecords");
        sQLiteDatabase.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE deviceAuthRecords( uuid TEXT PRIMARY KEY,authdata BLOB )");
    }
}
