/*
 * ProgressUpdater that keeps a WorkManager database and task executor and passes each progress
 * update to WorkManager's own updater built over them.
 */
package app.work.progress;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.ProgressUpdater;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

public final class WorkProgressUpdater implements ProgressUpdater {
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final TaskExecutor taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase, TaskExecutor taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }

    // The progress write itself is WorkManager's, over the same database and executor.
    @Override
    public ListenableFuture<Void> updateProgress(Context context, UUID id, Data data) {
        // A new delegate is created for each call, so this class holds no state beyond the two
        // references.
        return new androidx.work.impl.utils.WorkProgressUpdater(workDatabase, taskExecutor).updateProgress(context, id, data);
    }
}
