// Stand-in for CameraX's wait-for-3A step: when a task asked for it, waits for the next capture result.
package app.callbacks;

import concurrent.ResultFuture;
import futures.AsyncTransform;
import futures.FutureUtils;
import java.util.List;

public class TaskStep implements AsyncTransform {
    private final CapturePipeline.Pipeline pipeline;

    public TaskStep(CapturePipeline.Pipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public ResultFuture execute(Object taskResults) {
        return ((List<?>) taskResults).contains(Boolean.TRUE)
                ? CapturePipeline.waitForResult(0L, pipeline.cameraControl, null) : FutureUtils.immediate(null);
    }
}
