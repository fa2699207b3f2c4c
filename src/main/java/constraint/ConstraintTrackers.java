/*
 * Holds four untyped slots whose contents depend on the constructor: pools with a solver-variable
 * array, four constraint trackers, three injected providers plus an uptime clock factory, or a
 * throwable's details with its cause chain. getInstance lazily builds and then reuses one
 * tracker-filled instance. get() casts every slot to Provider, so it applies to the
 * provider-filled form.
 */
package constraint;

import android.content.Context;

import androidx.constraintlayout.core.SolverVariable;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.NetworkStateTrackerKt;
import androidx.work.impl.constraints.trackers.StorageNotLowTracker;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

import javax.inject.Provider;

import solver.Pool;

import stacktrace.StackTraceTrimmer;

public final class ConstraintTrackers implements Provider {
	public Object contextProvider;
	public Object controllerProvider;
	public static ConstraintTrackers instance;
	public Object schedulerProvider;
	public Object trackerProvider;

	public ConstraintTrackers() {
		this.contextProvider = new Pool(256, 0);
		this.trackerProvider = new Pool(256, 0);
		this.controllerProvider = new Pool(256, 0);
		// Three pools and a 32-slot SolverVariable array fill the slots; the array starts with
		// every entry null.
		this.schedulerProvider = new SolverVariable[32];
	}

	public ConstraintTrackers(Context context, TaskExecutor taskExecutor) {
		Context applicationContext = context.getApplicationContext();
		this.contextProvider = new BatteryChargingTracker(applicationContext, taskExecutor);
		this.trackerProvider = new BatteryNotLowTracker(applicationContext, taskExecutor);
		this.controllerProvider = NetworkStateTrackerKt.NetworkStateTracker(applicationContext, taskExecutor);
		this.schedulerProvider = new StorageNotLowTracker(applicationContext, taskExecutor);
	}

	public ConstraintTrackers(Provider contextProvider, Provider trackerProvider, Provider controllerProvider) {
		TimeModule_UptimeClockFactory clockFactory = TimeModule_UptimeClockFactory.create();
		this.contextProvider = contextProvider;
		this.trackerProvider = trackerProvider;
		this.controllerProvider = controllerProvider;
		// The clock factory sits in the scheduler slot, where get() reads it as the fourth
		// provider.
		this.schedulerProvider = clockFactory;
	}

	// Holds a throwable's message, class name, trimmed stack and cause chain
	public ConstraintTrackers(Throwable throwable, StackTraceTrimmer trimmer) {
		this.contextProvider = throwable.getLocalizedMessage();
		this.trackerProvider = throwable.getClass().getName();
		this.controllerProvider = trimmer.trim(throwable.getStackTrace());
		Throwable cause = throwable.getCause();
		ConstraintTrackers causeData;
		if(cause != null) {
			// Each cause is wrapped recursively, giving one object per level. For an exception
			// caused by an IOException, the outer object's schedulerProvider holds the inner one,
			// whose own slot is null.
			causeData = new ConstraintTrackers(cause, trimmer);
		} else {
			causeData = null;
		}

		this.schedulerProvider = causeData;
	}

	/**
	 * Synchronization lets only the first caller build the instance; later calls return it and
	 * ignore their arguments.
	 */
	public static synchronized ConstraintTrackers getInstance(Context context, TaskExecutor taskExecutor) {
		if(instance == null) {
			instance = new ConstraintTrackers(context, taskExecutor);
		}
		return instance;
	}

	@Override
	public final Object get() {
		// Each call asks every provider again and returns a new JobInfoScheduler built from the
		// context, event store and scheduler config.
		Context context = (Context)((Provider)this.contextProvider).get();
		EventStore eventStore = (EventStore)((Provider)this.trackerProvider).get();
		SchedulerConfig config = (SchedulerConfig)((Provider)this.controllerProvider).get();
		Clock clock = (Clock)((Provider)this.schedulerProvider).get();
		return new JobInfoScheduler(context, eventStore, config);
	}
}
