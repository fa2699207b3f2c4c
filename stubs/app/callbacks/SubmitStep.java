// Stand-in for CameraX's submit step: builds and submits the still-capture requests (StillCaptureBuilder).
package app.callbacks;

import concurrent.ResultFuture;
import futures.AsyncTransform;
import java.util.List;

/**
 * Passes the capture result to a new StillCaptureBuilder that builds the requests.
 */
public class SubmitStep implements AsyncTransform {
    private final CapturePipeline.Pipeline pipeline;
    private final List<?> captureConfigs;
    private final int captureFlag;

    public SubmitStep(CapturePipeline.Pipeline pipeline, List<?> captureConfigs, int captureFlag) {
        this.pipeline = pipeline;
        this.captureConfigs = captureConfigs;
        this.captureFlag = captureFlag;
    }

    @Override
    public ResultFuture execute(Object captureResult) {
        return new StillCaptureBuilder(pipeline, captureConfigs, captureFlag).buildCaptures(captureResult);
    }
}
