// Stand-in for Crashlytics' file store: files by name under one root folder.
package filestore;

import java.io.File;

public final class FileStore {
    public final File root;

    public FileStore(File root) {
        this.root = root;
    }

    public File getFile(String name) {
        return new File(root, name);
    }
}
