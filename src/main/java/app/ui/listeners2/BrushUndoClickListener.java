/*
 * Handles the two brush buttons that move backward through the canvas history: kind 0 clears the
 * drawing and any other kind undoes one stroke. Both read and change the canvas view's
 * currentIndex and its paths list. They then report whether undo and redo are available through
 * the static listener on AmbCanvasView, and each call is skipped when that listener is null.
 */
package app.ui.listeners2;

import android.view.View;

import telrivik.screenmirroring.miracast.core.camBrush.BrushService;
import telrivik.screenmirroring.miracast.core.camBrush.brush.AmbCanvasView;

import callback.BrushUiCallback;

public final class BrushUndoClickListener implements View.OnClickListener {
    /**
     * 0 selects clear, and every other value selects undo.
     */
    public final int kind;
    public final BrushService service;

    public BrushUndoClickListener(BrushService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Clear the whole drawing
                AmbCanvasView canvasView = this.service.getCanvasView();
                if (canvasView != null) {
                    // Resetting currentIndex and emptying both lists leaves no stroke to undo or
                    // redo, which is why both tints below are set to false.
                    canvasView.currentIndex = 0;
                    canvasView.paths.clear();
                    canvasView.paints.clear();
                    BrushUiCallback listener = AmbCanvasView.listener;
                    if (listener != null) {
                        listener.setUndoTint(Boolean.FALSE);
                    }
                    BrushUiCallback listener1 = AmbCanvasView.listener;
                    if (listener1 != null) {
                        listener1.setRedoTint(Boolean.FALSE);
                    }
                    canvasView.invalidate();
                }
                return;
            }
            default: {
                // Undo the last stroke
                AmbCanvasView canvasView = this.service.getCanvasView();
                if (canvasView != null) {
                    int index = canvasView.currentIndex;
                    // Example: with 2 paths and currentIndex 1, undo lowers it to 0. That disables
                    // undo, because no drawn stroke remains, and enables redo, because paths still
                    // holds the stroke.
                    if (index > 0) {
                        index--;
                        canvasView.currentIndex = index;
                        if (index == 0) {
                            BrushUiCallback listener = AmbCanvasView.listener;
                            if (listener != null) {
                                listener.setUndoTint(Boolean.FALSE);
                            }
                        }
                        // Undo does not shorten paths, so undone strokes stay in the list and redo
                        // is enabled whenever the list is not empty.
                        if (canvasView.paths.size() > 0) {
                            BrushUiCallback listener = AmbCanvasView.listener;
                            if (listener != null) {
                                listener.setRedoTint(Boolean.TRUE);
                            }
                        } else {
                            BrushUiCallback listener = AmbCanvasView.listener;
                            if (listener != null) {
                                listener.setRedoTint(Boolean.FALSE);
                            }
                        }
                        canvasView.invalidate();
                    } else {
                        // Already at 0 means no stroke is drawn, so only the tints are set again
                        // and the view is not redrawn.
                        BrushUiCallback listener = AmbCanvasView.listener;
                        if (listener != null) {
                            listener.setUndoTint(Boolean.FALSE);
                        }
                        if (canvasView.paths.size() > 0) {
                            BrushUiCallback listener1 = AmbCanvasView.listener;
                            if (listener1 != null) {
                                listener1.setRedoTint(Boolean.TRUE);
                            }
                        } else {
                            BrushUiCallback listener1 = AmbCanvasView.listener;
                            if (listener1 != null) {
                                listener1.setRedoTint(Boolean.FALSE);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
