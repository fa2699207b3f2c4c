package app.work.progress;

import androidx.work.impl.WorkDatabase;

/**
 * Stores the work database and task executor exactly as passed, without checking either for null.
 */
public final class WorkProgressUpdater implements work.ProgressUpdater {
    public static final String TAG = work.Logger.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final taskexecutor.TaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase, taskexecutor.TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
