// Stand-in for a merged CameraX runnable: kind 1 runs the pipeline's post-capture.
package app.callbacks;

public class PipelineRunnable implements Runnable {
    private final CapturePipeline.PostCapture postCapture;
    private final int kind;

    public PipelineRunnable(CapturePipeline.PostCapture postCapture, int kind) {
        this.postCapture = postCapture;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            postCapture.run();
        }
    }
}
