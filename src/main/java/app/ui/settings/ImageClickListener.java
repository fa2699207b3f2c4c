/*
 * Variant 0 launches the VR-mode click continuation, while any other variant logs an event and
 * launches the JPEG quality sheet. Each branch runs on a scope from the fragment's view lifecycle
 * owner.
 */
package app.ui.settings;

import android.view.View;
import androidx.lifecycle.LifecycleOwner;
import app.ui.draggable.CoroutineLauncher;

public final class ImageClickListener implements View.OnClickListener {
    public final int variant;
    public final ImageFragment fragment;

    public ImageClickListener(ImageFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                // Unlike the other branch, this one logs no event before launching.
                LifecycleOwner vrOwner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(vrOwner).launch((scope, c) -> VrModeClickContinuationKt.vrModeClickContinuation(fragment, c));
                break;
            default:
                fragment.logEvent("browser_image_jpeg_click");
                LifecycleOwner jpegOwner = fragment.getViewLifecycleOwner();
                CoroutineLauncher.scope(jpegOwner).launch((scope, c) -> ImageFragmentJpegQualitySheetKt.showJpegQualitySheet(fragment, c));
        }

    }
}
