// Stand-in for CameraX's pre-capture step: runs every task's preCapture on the capture result.
package app.callbacks;

import concurrent.ResultFuture;
import futures.AsyncTransform;
import futures.FutureUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each task's preCapture on the result and joins the futures with allAsList.
 */
public class PreCaptureStep implements AsyncTransform {
    private final CapturePipeline.Pipeline pipeline;

    public PreCaptureStep(CapturePipeline.Pipeline pipeline, int flashMode) {
        this.pipeline = pipeline;
    }

    @Override
    public ResultFuture execute(Object captureResult) {
        List<ResultFuture> results = new ArrayList<>();
        for (CapturePipeline.Task task : pipeline.tasks) {
            results.add(task.preCapture(captureResult));
        }
        return FutureUtils.allAsList(results);
    }
}
