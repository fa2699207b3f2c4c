// Stand-in for CameraX's CaptureConfig and its Builder: the template, options, capture callbacks and an attached result.
package cameraimpl;

import camera2.RequestOptions;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CaptureRequestConfig {
    public final int templateType;
    public final Map<Object, Object> options;
    public final List<CaptureCallback> callbacks;
    public final CaptureResultInfo captureResult;

    CaptureRequestConfig(ConfigBuilder builder) {
        this.templateType = builder.templateType;
        this.options = new LinkedHashMap<>(builder.options);
        this.callbacks = new ArrayList<>(builder.callbacks);
        this.captureResult = builder.captureResult;
    }

    /** What a request tells when it ends; with no camera here, a request can only fail. */
    public interface CaptureCallback {
        void onCaptureFailed(String reason);
    }

    public static class ConfigBuilder {
        public int templateType;
        public CaptureResultInfo captureResult;
        final Map<Object, Object> options = new LinkedHashMap<>();
        final List<CaptureCallback> callbacks = new ArrayList<>();

        public ConfigBuilder(CaptureRequestConfig config) {
            templateType = config.templateType;
            captureResult = config.captureResult;
            options.putAll(config.options);
            callbacks.addAll(config.callbacks);
        }

        /**
         * Adds the callback even when it is already listed, whereas CameraX's
         * CaptureConfig.Builder skips a callback it already holds.
         */
        public void addCaptureCallback(CaptureCallback callback) {
            callbacks.add(callback);
        }

        public void addOptions(RequestOptions requestOptions) {
            options.putAll(requestOptions.options.options);
        }

        public CaptureRequestConfig build() {
            return new CaptureRequestConfig(this);
        }
    }
}
