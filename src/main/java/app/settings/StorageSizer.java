/*
 * Holds a Context and computes the total byte size of a file tree by recursing into directories
 * and adding each file's length.
 */
package app.settings;

import android.content.Context;

import java.io.File;

public final class StorageSizer {
    public final Context context;

    // Sums the sizes of all files below the given path.
    public static long calculateSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0L;
        // listFiles returns null for a directory it cannot read, which then counts as 0; a
        // directory with files of 10 and 20 bytes and an empty subfolder gives 30.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += calculateSize(child);
            }
        }
        return size;
    }

    public StorageSizer(Context context) {
        this.context = context;
    }
}
