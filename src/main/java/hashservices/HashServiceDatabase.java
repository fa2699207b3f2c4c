package hashservices;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The table of service lists that peers advertise by hash: hashservices(hash, services), where
 * services holds a serialized list of descriptions.
 */
public final class HashServiceDatabase extends SQLiteOpenHelper {
    public static final String[] columns = {"hash", "services"};

    public SQLiteDatabase database;

    public HashServiceDatabase(Context context) {
        super(context, "hashservices.db", null, 1);
        database = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS hashservices (hash TEXT PRIMARY KEY, services BLOB)");
    }

    /** Drops every stored list and starts the table again. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS hashservices");
        onCreate(db);
    }

    public void removeHash(String hash) {
        database.delete("hashservices", "hash=?", new String[]{hash});
    }
}
