// Stand-in for CameraX's PreviewView: where a bound Preview would show the camera, it shows a plain
// placeholder naming the camera, since the device has none here.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final TextView placeholder;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        placeholder = new TextView(context);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setVisibility(GONE);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return request -> post(() -> {
            boolean front = request.getCameraSelector().getLensFacing() == CameraSelector.LENS_FACING_FRONT;
            placeholder.setText(front ? "Front camera" : "Back camera");
            placeholder.setVisibility(VISIBLE);
        });
    }
}
