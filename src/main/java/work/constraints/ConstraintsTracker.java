package work.constraints;

import android.content.Context;

import controllers.BatteryChargingController;
import controllers.BatteryNotLowController;
import controllers.ConstraintController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import controllers.StorageNotLowController;

import executor.TaskExecutor;

import logging.Logger;

import model.WorkSpec;

/**
 * Tracks {@link WorkSpec}s with constraints.
 */

@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
public final class ConstraintsTracker implements ConstraintController.Callback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final ConstraintController<?>[] controllers;
    // Guards every pass over the controllers, so a check, a replace and a reset never interleave.
    public final Object lock;

    public final ConstraintsCallback callback;

    public ConstraintsTracker(Context context,
                              TaskExecutor taskExecutor,
                              ConstraintsCallback callback) {

        // The controllers get the application context rather than the caller's possibly
        // shorter-lived one.
        Context appContext = context.getApplicationContext();

        this.callback = callback;
        this.controllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor)};
        this.lock = new Object();

    }

    /**
     * Checks if work with {@code workSpecId} is unconstrained.
     *
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // Work counts as blocked only if a controller has a known (non-null) value, that
                // value constrains, and that controller tracks this work id; an unknown value
                // never blocks.
                if (controller.currentValue != null
                        && controller.isConstrained(controller.currentValue)
                        && controller.matchingWorkSpecIds.contains(workSpecId)) {
                    Logger.get().debug(
                            TAG,
                            String.format("Work %s constrained by %s", workSpecId,
                                    controller.getClass().getSimpleName()));
                    // The first blocking controller ends the check, so only that one is logged.
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Replace the set of trackable {@link WorkSpec}s.
     *
     */
    public void replace(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Every controller's callback is cleared before any work set is swapped and is
            // restored only after all are swapped, so this tracker is not called back while the
            // controllers hold a mix of old and new sets.
            for (ConstraintController controller : controllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    controller.updateCallback(null, controller.currentValue);
                }
            }
            for (ConstraintController<?> controller : controllers) {
                controller.replace(workSpecs);
            }
            for (ConstraintController controller : controllers) {
                // Controllers already pointing at this tracker are left as they are, with no
                // repeat updateCallback.
                if (controller.callback != this) {
                    controller.callback = this;
                    controller.updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    /**
     * Resets the tracker: clears the work tracked by each controller and removes
     * the controller as a listener of its tracker.
     */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                // Only controllers that track some work are cleared and unregistered; empty ones
                // are skipped.
                if (!controller.matchingWorkSpecIds.isEmpty()) {
                    controller.matchingWorkSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }

}
