// Stand-in for the Play-services key/value content query (not served): the resolver, the table's uri and its columns.
package content;

import android.content.ContentResolver;
import android.net.Uri;

public class CursorQuery {
    public static final String[] PROJECTION = {"key", "value"};

    public ContentResolver database;
    public Uri table;
}
