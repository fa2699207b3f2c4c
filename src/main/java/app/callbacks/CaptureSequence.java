/*
 * Builds and runs a one-shot still-capture pipeline for a list of capture requests. execute copies
 * the camera control's pipeline settings into a new Pipeline and picks its tasks from mode, the
 * torch quirk, the template and extraFlag. It then chains, on the pipeline executor, an optional
 * wait, the pre-capture and task steps, and finally the submission of the requests. A post-capture
 * runnable is attached to the end of that chain.
 */
package app.callbacks;

import concurrent.ResultFuture;

import futures.AsyncTransform;
import futures.ChainedFuture;
import futures.FutureUtils;

import quirks.QuirkSet;

import java.util.List;

public final class CaptureSequence implements AsyncTransform {
    public final int extraFlag;
    public final int mode;
    public final CameraControl owner;
    public final List requests;
    public final int sessionId;

    public CaptureSequence(CameraControl owner, List requests, int mode, int sessionId, int extraFlag) {
        this.owner = owner;
        this.requests = requests;
        this.mode = mode;
        this.sessionId = sessionId;
        this.extraFlag = extraFlag;
    }

    @Override
    public final ResultFuture execute(Object obj) {
        CameraControl control = this.owner;
        List captureRequests = this.requests;
        int mode = this.mode;
        int sessionId = this.sessionId;
        int extraFlag = this.extraFlag;
        CapturePipeline capturePipeline = control.capturePipeline;
        // Each call builds a fresh QuirkSet from the camera quirks, which the pipeline and any
        // PreCaptureTask then share.
        QuirkSet quirks = new QuirkSet(capturePipeline.cameraQuirks);
        CapturePipeline.Pipeline pipeline = new CapturePipeline.Pipeline(capturePipeline.template, capturePipeline.executor,
                capturePipeline.cameraControl, capturePipeline.flashSupported, quirks);
        if (mode == 0) {
            pipeline.addTask(new CapturePipeline.FocusTask(capturePipeline.cameraControl));
        }
        // Any one of the three conditions selects the torch path; PreCaptureTask is added only
        // when all three fail.
        if (capturePipeline.torchQuirk.enabled || capturePipeline.template == 3 || extraFlag == 1) {
            pipeline.addTask(new CapturePipeline.TorchTask(capturePipeline.cameraControl, sessionId, capturePipeline.executor));
        } else {
            pipeline.addTask(new CapturePipeline.PreCaptureTask(capturePipeline.cameraControl, sessionId, quirks));
        }
        ResultFuture preparation = !pipeline.tasks.isEmpty() ? ChainedFuture.from(pipeline.postCapture.isWaitRequired() ? CapturePipeline.waitForResult(0L, pipeline.cameraControl, null) : FutureUtils.immediate(null)).then(new PreCaptureStep(pipeline, sessionId), pipeline.executor).then(new TaskStep(pipeline), pipeline.executor) : FutureUtils.immediate(null);
        ChainedFuture chain = ChainedFuture.from(preparation).then(new SubmitStep(pipeline, captureRequests, sessionId), pipeline.executor);
        CapturePipeline.PostCapture postCapture = pipeline.postCapture;
        // Runs once the chain completes, whether it succeeded or failed.
        chain.addListener(new PipelineRunnable(postCapture, 1), pipeline.executor);
        return FutureUtils.nonCancellable(chain);
    }
}
