// Stand-in for Android's MediaStore provider (authority "media"), which the system runs and the app
// only queries: the phone's videos, audio files and images are the files under the folder that the
// setting media.dir names, each kind by its extension. The start command registers it.
package mediastore;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class MediaStoreProvider extends ContentProvider {
    public static final String DIR_PROPERTY = "media.dir";

    private static final List<String> VIDEO = Arrays.asList("mp4", "m4v", "mkv", "mov", "webm", "3gp", "avi");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "flac", "opus");
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The media files under the folder, by path; a file's id is its place in this list, from 1. */
    private static List<File> files() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null) return Arrays.asList();
        try (Stream<Path> walk = Files.walk(new File(dir).toPath())) {
            return walk.map(Path::toFile).filter(f -> f.isFile() && kind(f) != null).sorted().collect(Collectors.toList());
        } catch (IOException e) {
            return Arrays.asList();
        }
    }

    /** The collection a file belongs to, as named in its content URI (external/video/media, ...). */
    private static String kind(File file) {
        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return VIDEO.contains(ext) ? "video" : AUDIO.contains(ext) ? "audio" : IMAGES.contains(ext) ? "images" : null;
    }

    /** A collection's rows with the columns asked for; the app selects one row only by "_data = ?". */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<File> files = files();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (!kind(file).equals(uri.getPathSegments().get(1))) continue;
            if (selectionArgs != null && !file.getPath().equals(selectionArgs[0])) continue;
            MatrixCursor.RowBuilder row = cursor.newRow();
            row.add(MediaStore.MediaColumns._ID, i + 1L);
            row.add(MediaStore.MediaColumns.DATA, file.getPath());
            row.add(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        }
        return cursor;
    }

    /**
     * MediaStore.createDeleteRequest: the pending intent of the system's consent screen for the URIs
     * in the request. When the user allows it, the screen answers OK.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Intent consent = new Intent(method);
        consent.setClipData(extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, consent, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
