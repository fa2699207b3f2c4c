/*
 * Bundles small mappers behind shared instances. transform returns FALSE for a capture result in
 * mode 0 and otherwise reads one long from a Cursor. The tab strategy configures nothing, and the
 * JSON reader builds a FileEntry from a filename and Base64 contents.
 */
package app.callbacks;

import android.database.Cursor;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import encoding.JsonType;

import logging.Logger;

import report.FileEntry;

import serialization.JsonCodec;

import storage.DatabaseHelper;

import torch.TorchController;

import transform.Transformer;

import java.io.IOException;
import java.util.Objects;

public final class TypeConverter implements Transformer, TabLayoutMediator.TabConfigurationStrategy, DatabaseHelper.Parser, JsonCodec.Reader {
    public static final TypeConverter FALSE_RESULT = new TypeConverter(0);
    public static final TypeConverter CURSOR_LONG = new TypeConverter(1);
    public static final TypeConverter STREAM_ITEM = new TypeConverter(3);
    /**
     * Only transform reads it: 0 gives false, and every other value takes the Cursor branch.
     */
    public final int mode;

    public TypeConverter(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object transform(Object obj) {
        switch (mode) {
            case 0:
                TotalCaptureResult result = (TotalCaptureResult) obj;
                int flags = TorchController.flags;
                return Boolean.FALSE;
            default:
                Cursor cursor = (Cursor) obj;
                Logger logger = DatabaseHelper.logger;
                // Reads column 0 of the next row. An empty cursor yields 0, so a stored zero and
                // no row look the same. Example: a row holding 42 gives 42L, and no rows gives 0L.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        JsonType jsonType = JsonCodec.DEFAULT;
        FileEntry.Builder builder = new FileEntry.Builder();
        reader.beginObject();
        // Keys may come in any order. Unknown keys are skipped with skipValue so the reader stays
        // aligned for endObject.
        while (reader.hasNext()) {
            String nextName = reader.nextName();
            Objects.requireNonNull(nextName);
            if (!nextName.equals("filename")) {
                if (!nextName.equals("contents")) {
                    reader.skipValue();
                } else {
                    // Flag 2 is Base64.NO_WRAP; the decoded bytes become the file contents.
                    builder.setContents(Base64.decode(reader.nextString(), 2));
                }
            } else {
                builder.setFilename(reader.nextString());
            }
        }
        reader.endObject();
        // A field missing from the object is left unset in the builder.
        return builder.build();
    }
}
