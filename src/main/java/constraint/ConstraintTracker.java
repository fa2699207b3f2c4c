/*
 * Base for a value tracker that keeps the latest value, a listener set and a lock. Subclasses
 * watch their source and push readings through updateValue, which stores changed values and hands
 * them to a listener snapshot on the main-thread executor. Removing the last listener stops
 * tracking.
 */
package constraint;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public abstract class ConstraintTracker<T> {
	public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");
	public final Context appContext;
	public T currentValue;
	public final LinkedHashSet listeners = new LinkedHashSet();
	public final Object lock = new Object();
	public final TaskExecutor taskExecutor;

	public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
		this.appContext = context.getApplicationContext();
		this.taskExecutor = taskExecutor;
	}

	public final void removeListener(ConstraintListener<T> listener) {
		synchronized (this.lock) {
			// Tracking stops only when this call removed a listener and left the set empty;
			// removing an unknown listener changes nothing.
			if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
				this.stopTracking();
			}
		}
	}

	public abstract T readValue();

	public abstract void startTracking();

	public abstract void stopTracking();

	public final void updateValue(T newValue) {
		synchronized (this.lock) {
			T oldValue = this.currentValue;
			if (oldValue != newValue && (oldValue == null || !oldValue.equals(newValue))) {
				this.currentValue = newValue;
				// Copying the listeners under the lock means later add or remove calls don't
				// change who receives this update.
				List snapshot = new ArrayList(this.listeners);
				// Listeners get the value that is current when the task runs
				this.taskExecutor.getMainThreadExecutor().execute(new Runnable() {
					@Override
					public final void run() {
						for (ConstraintListener listener : (List<ConstraintListener>) snapshot) {
							listener.onConstraintChanged(currentValue);
						}
					}
				});
			}
		}
	}
}
