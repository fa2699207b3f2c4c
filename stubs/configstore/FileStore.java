// Stand-in for Firebase Remote Config's ConfigStorageClient: the file it keeps configs in.
package configstore;

public class FileStore {
    public final android.content.Context context;
    public final String fileName;

    public FileStore(android.content.Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
