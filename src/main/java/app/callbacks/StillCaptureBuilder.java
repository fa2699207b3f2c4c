/*
 * Turns a list of capture configs into submitted still-capture requests plus one joined future.
 * For each config it may reuse a buffered zero-shutter-lag image; otherwise it picks a template
 * and may force the flash. It then creates a per-request future through DeferredAction kind 0,
 * tied to that request's builder. All built requests are submitted together and their futures are
 * joined in config order.
 */
package app.callbacks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageWriter;

import camera2.RequestOptions;
import cameracore.CameraLog;
import cameracore.ImageMetadata;
import cameraimpl.CaptureRequestConfig;
import cameraimpl.CaptureResultInfo;
import cameraimpl.FrozenOptionSet;
import cameraimpl.MutableOptionSet;
import completion.CallbackFutures;
import futures.AsyncTransform;
import futures.FutureUtils;
import imaging.CaptureResultImageInfo;
import listenable.ListenableResult;
import stillcapture.StillCapturePipeline;
import support.AeFlashOverride;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class StillCaptureBuilder implements AsyncTransform {
    public final StillCapturePipeline cameraSession;
    /**
     * Read as CaptureRequestConfig elements. An empty list submits an empty request list and joins
     * no futures.
     */
    public final List captureConfigs;
    /**
     * Only the value 0 allows the flash override below.
     */
    public final int captureFlag;

    public StillCaptureBuilder(StillCapturePipeline cameraSession, List captureConfigs, int captureFlag) {
        this.cameraSession = cameraSession;
        this.captureConfigs = captureConfigs;
        this.captureFlag = captureFlag;
    }

    @Override
    public final ListenableResult buildCaptures(Object capturesList) {
        StillCapturePipeline pipeline = this.cameraSession;
        List captureConfigs = this.captureConfigs;
        int captureFlag = this.captureFlag;
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult) capturesList;
        Objects.requireNonNull(pipeline);
        ArrayList captureFutures = new ArrayList();
        ArrayList<CaptureRequestConfig> builtConfigs = new ArrayList();
        for (CaptureRequestConfig captureConfig : (List<CaptureRequestConfig>) captureConfigs) {
            CaptureRequestConfig.ConfigBuilder builder = new CaptureRequestConfig.ConfigBuilder(captureConfig);
            CaptureResultInfo tagBundle = null;
            // Template 5 is zero shutter lag: reuse a buffered image when one can be handed to the writer
            if (captureConfig.templateType == 5) {
                ZslImageControl zslControl = pipeline.cameraControl.zslControl;
                // The buffered-image path is skipped while the control is disabled or suspended.
                if (!zslControl.disabled && !zslControl.suspended) {
                    androidx.camera.core.h_2 imageProxy = null;
                    try {
                        // An empty ring buffer throws NoSuchElementException, which is only
                        // logged. imageProxy stays null and the request falls back to choosing a
                        // template.
                        imageProxy = (androidx.camera.core.h_2) zslControl.imageRingBuffer.dequeue();
                    } catch (NoSuchElementException unused) {
                        CameraLog.error("ZslControlImpl", "dequeueImageFromBuffer no such element");
                    }
                    boolean enqueued = false;
                    if (imageProxy != null) {
                        ZslImageControl writerControl = pipeline.cameraControl.zslControl;
                        Objects.requireNonNull(writerControl);
                        Image image = imageProxy.e0();
                        ImageWriter imageWriter = writerControl.imageWriter;
                        // The enqueue counts as done only when a writer exists, the proxy yields
                        // an image and queueInputImage does not throw IllegalStateException.
                        if (imageWriter == null) {
                            enqueued = false;
                        } else if (image == null) {
                            enqueued = false;
                        } else {
                            try {
                                imageWriter.queueInputImage(image);
                                enqueued = true;
                            } catch (IllegalStateException e) {
                                CameraLog.error("ZslControlImpl",
                                        android.support.v4.media.c_2.d("enqueueImageToImageWriter throws IllegalStateException = ")
                                        .append(e.getMessage()).toString());
                            }
                        }
                    }
                    if (enqueued) {
                        ImageMetadata imageInfo = imageProxy.R();
                        // The reused image's capture result becomes the request's captureResult,
                        // and the template is then left as it was.
                        if (imageInfo instanceof CaptureResultImageInfo) {
                            tagBundle = ((CaptureResultImageInfo) imageInfo).captureResult;
                        }
                    }
                }
            }
            if (tagBundle != null) {
                builder.captureResult = tagBundle;
            } else {
                // Recording template (3) switches to video snapshot (4); default and ZSL requests use still capture (2)
                int templateType = (pipeline.template != 3 || pipeline.isLegacyDevice) ? (captureConfig.templateType == -1 || captureConfig.templateType == 5) ? 2 : -1 : 4;
                if (templateType != -1) {
                    builder.templateType = templateType;
                }
            }
            AeFlashOverride aeFlashOverride = pipeline.aeFlashOverride;
            // All three conditions must hold: the override is enabled, captureFlag is 0 and the
            // override is active.
            if (aeFlashOverride.enabled && captureFlag == 0 && aeFlashOverride.active) {
                // AE mode 3 fires the flash on every capture
                MutableOptionSet options = MutableOptionSet.create();
                options.insert(RequestOptions.keyFor(CaptureRequest.CONTROL_AE_MODE), 3);
                builder.addOptions(new RequestOptions(FrozenOptionSet.from(options)));
            }
            // One future per config, added in the same order as the built requests.
            captureFutures.add(CallbackFutures.create(new DeferredAction(pipeline, builder, 0)));
            builtConfigs.add(builder.build());
        }
        pipeline.cameraControl.submitStillCaptureRequests(builtConfigs);
        // Joins the per-request futures into one result list in config order, returned after all
        // requests are submitted in a single call.
        return FutureUtils.allAsList(captureFutures);
    }
}
