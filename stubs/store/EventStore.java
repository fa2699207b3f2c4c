// Stand-in for datatransport's SQLiteEventStore as the LG receivers name it: its tables in one database,
// config, clock and namespace, the context rows, the dropped-event counts, and its operation and cursor helpers.
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import encoding.PayloadFormat;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Provider;
import metrics.DroppedLogEvent;
import storage.DatabaseHelper;
import transport.BackendContext;

public class EventStore {
    public static final PayloadFormat defaultEncoding = new PayloadFormat("proto");
    private final SQLiteDatabase database;
    public final StoreConfig config;
    public final Clock clock;
    public final Provider<String> namespaceProvider;

    public EventStore(SQLiteDatabase database, StoreConfig config, Clock clock, Provider<String> namespaceProvider) {
        this.database = database;
        this.config = config;
        this.clock = clock;
        this.namespaceProvider = namespaceProvider;
        database.execSQL("CREATE TABLE IF NOT EXISTS transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL,"
                + " transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL,"
                + " payload_encoding TEXT, code INTEGER, num_attempts INTEGER NOT NULL, inline BOOLEAN NOT NULL, payload BLOB NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL,"
                + " bytes BLOB NOT NULL, PRIMARY KEY (sequence_num, event_id))");
        database.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        database.execSQL("CREATE TABLE IF NOT EXISTS global_log_event_state (last_metrics_upload_ms INTEGER PRIMARY KEY)");
        database.execSQL("INSERT INTO global_log_event_state SELECT ? WHERE NOT EXISTS (SELECT 1 FROM global_log_event_state)",
                new Object[]{clock.getTime()});
    }

    /** An operation on the store's database; its argument is the database or a cursor. */
    public interface Operation {
        Object apply(Object input);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Reads a cursor with the parser, then closes it. */
    public static Object withCursor(Cursor cursor, DatabaseHelper.Parser parser) {
        try {
            return parser.transform(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The row id of the context's transport_contexts row, or null when it has none. */
    public Long getContextId(SQLiteDatabase db, BackendContext context) {
        StringBuilder where = new StringBuilder("backend_name = ? AND priority = ?");
        List<String> args = new ArrayList<>();
        args.add(context.getBackendName());
        args.add(Integer.toString(PriorityMapping.toInt(context.getPriority())));
        if (context.getExtras() != null) {
            where.append(" AND extras = ?");
            args.add(Base64.encodeToString(context.getExtras(), 0));
        } else {
            where.append(" AND extras IS NULL");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, where.toString(), args.toArray(new String[0]), null, null, null);
        return (Long) withCursor(cursor, rows -> ((Cursor) rows).moveToNext() ? ((Cursor) rows).getLong(0) : null);
    }

    /** Adds count to the dropped events of a log source for a reason; the reason is stored as its code. */
    public void recordDroppedEvent(long count, DroppedLogEvent.DropReason reason, String logSource) {
        Object[] key = {logSource, reason.ordinal()};
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)", key);
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                new Object[]{count, logSource, reason.ordinal()});
    }
}
