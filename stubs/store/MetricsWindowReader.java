// Stand-in for datatransport's metrics-window reader: from the last upload time to now.
package store;

import android.database.Cursor;
import metrics.MetricsWindow;
import storage.DatabaseHelper;

public class MetricsWindowReader implements DatabaseHelper.Parser {
    private final long now;

    public MetricsWindowReader(long now) {
        this.now = now;
    }

    @Override
    public Object transform(Object cursor) {
        Cursor rows = (Cursor) cursor;
        rows.moveToNext();
        return new MetricsWindow(rows.getLong(0), now);
    }
}
