// Stand-in for CameraX's Camera2CapturePipeline: the camera's quirks, template, executor and control, and its
// Pipeline of pre-capture tasks (focus, torch, pre-capture). There is no camera here: no task has 3A to
// trigger, and no capture result comes to wait for.
package app.callbacks;

import concurrent.ResultFuture;
import futures.FutureUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import quirks.QuirkSet;
import stillcapture.StillCapturePipeline;

public class CapturePipeline {
    public List<Object> cameraQuirks = new ArrayList<>();
    public int template;
    public Executor executor;
    public CameraControl cameraControl;
    public boolean flashSupported;
    public final TorchQuirk torchQuirk = new TorchQuirk();

    /** CameraX's UseTorchAsFlash quirk: whether the torch stands in for the flash. */
    public static class TorchQuirk {
        public boolean enabled;
    }

    /** The next capture result that the checker accepts; no camera sends one here, so none is waited for. */
    public static ResultFuture waitForResult(long timeoutMillis, CameraControl control, Object checker) {
        return FutureUtils.immediate(null);
    }

    public static class Task {
        /** Triggers what the task needs before the capture; the future tells whether a 3A result must be awaited. */
        public ResultFuture preCapture(Object captureResult) {
            return FutureUtils.immediate(false);
        }

        public boolean isCaptureResultNeeded() {
            return false;
        }

        public void postCapture() {
        }
    }

    public static class FocusTask extends Task {
        public FocusTask(CameraControl control) {
        }
    }

    public static class TorchTask extends Task {
        public TorchTask(CameraControl control, int flashMode, Executor executor) {
        }
    }

    public static class PreCaptureTask extends Task {
        public PreCaptureTask(CameraControl control, int flashMode, QuirkSet quirks) {
        }
    }

    /** What runs after the capture: each task's postCapture. */
    public static class PostCapture {
        private final List<Task> tasks;

        PostCapture(List<Task> tasks) {
            this.tasks = tasks;
        }

        public boolean isWaitRequired() {
            for (Task task : tasks) {
                if (task.isCaptureResultNeeded()) {
                    return true;
                }
            }
            return false;
        }

        public void run() {
            for (Task task : tasks) {
                task.postCapture();
            }
        }
    }

    public static class Pipeline extends StillCapturePipeline {
        public final Executor executor;
        public final boolean flashSupported;
        public final QuirkSet quirks;
        public final List<Task> tasks = new ArrayList<>();
        public final PostCapture postCapture = new PostCapture(tasks);

        public Pipeline(int template, Executor executor, CameraControl cameraControl, boolean flashSupported, QuirkSet quirks) {
            this.template = template;
            this.executor = executor;
            this.cameraControl = cameraControl;
            this.flashSupported = flashSupported;
            this.quirks = quirks;
        }

        public void addTask(Task task) {
            tasks.add(task);
        }
    }
}
