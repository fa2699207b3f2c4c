// Stand-in for Crashlytics' report file entry: a file name and its contents.
package report;

public class FileEntry {
    public final String filename;
    public final byte[] contents;

    private FileEntry(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }

    public static class Builder {
        private String filename;
        private byte[] contents;

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setContents(byte[] contents) {
            this.contents = contents;
            return this;
        }

        /**
         * This stub builds with no check for a missing filename or contents, unlike the
         * Crashlytics AutoValue builder, which throws.
         */
        public FileEntry build() {
            return new FileEntry(filename, contents);
        }
    }
}
