// Stand-in for a library's SQLite helper: its logger and row parser.
package storage;

public class DatabaseHelper {
    public static final logging.Logger logger = new logging.Logger("SQLiteEventStore");

    public interface Parser {
        Object transform(Object cursor);
    }
}
