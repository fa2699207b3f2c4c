/*
 * Bundles small mappers behind shared instances. There is a capture filter that defers to
 * CaptureResults.matchesCapture with true, a transform that returns null or a Cursor's next-row
 * Boolean depending on mode, and a JSON list reader.
 */
package app.callbacks;

import android.database.Cursor;
import android.hardware.camera2.TotalCaptureResult;
import android.util.JsonReader;

import serialization.JsonCodec;

import storage.DatabaseHelper;

import torch.CaptureMatcher;
import torch.TorchController;

import transform.Transformer;

import java.io.IOException;
import java.util.List;

public final class ResultMapper implements CaptureMatcher.Filter, Transformer, DatabaseHelper.Parser, JsonCodec.Reader {
    public static final ResultMapper LIST_RESULT = new ResultMapper(0);
    public static final ResultMapper BOOLEAN_RESULT = new ResultMapper(1);
    public static final ResultMapper JSON_RESULT = new ResultMapper(2);
    public static final ResultMapper JSON_ARRAY_RESULT = new ResultMapper(4);
    /**
     * Only transform reads it: 1 returns null for a list input, and any other mode maps a Cursor
     * to whether a next row exists.
     */
    public final int mode;

    public ResultMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object transform(Object obj) {
        switch (mode) {
            case 1:
                List list = (List) obj;
                androidx.camera.core.f_2.f_3 options = androidx.camera.core.f_2.J;
                return null;
            default:
                // moveToNext advances the cursor, so the result says whether a further row
                // existed, and the cursor is left on that row.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
        }
    }

    @Override
    public final boolean matches(TotalCaptureResult result) {
        int flags = TorchController.flags;
        // Every mode gives the same answer: matchesCapture called with true.
        return CaptureResults.matchesCapture(result, true);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        return JsonCodec.readList(reader);
    }
}
