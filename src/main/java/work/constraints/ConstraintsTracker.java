/*
 * Combines seven constraint controllers that watch shared device-state trackers, and tells one
 * callback when tracked work becomes runnable or blocked. replace hands the same work list to
 * every controller and registers this tracker as each controller's callback; only replace does
 * this registration, so call it before expecting reports. When a controller reports a constraint
 * met, onConstraintMet rechecks each item against all controllers and passes on only the items
 * that none of them still blocks. Not-met reports go straight through to the callback. Every entry
 * point holds one lock, and it is reentrant, so onConstraintMet can call areAllConstraintsMet
 * while holding it.
 */
package work.constraints;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsCallback;
import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import constraint.ConstraintTrackers;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks {@link WorkSpec}s with constraints.
 */

@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
public final class ConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    public final ConstraintController<?>[] controllers;
    public final Object lock;

    // This can be null, because both notify paths check for it. With a null callback the work is
    // still tracked, but nothing is reported.
    public final WorkConstraintsCallback callback;

    public ConstraintsTracker(Context context,
                              TaskExecutor taskExecutor,
                              WorkConstraintsCallback callback) {

        Context appContext = context.getApplicationContext();

        this.callback = callback;
        // The controllers watch the shared trackers: battery charging, battery not low, network
        // state and storage not low.
        ConstraintTrackers trackers = ConstraintTrackers.getInstance(appContext, taskExecutor);
        // The four network controllers share one tracker. The array order decides which controller
        // areAllConstraintsMet names in its log, because the first blocking controller is the one
        // logged.
        this.controllers = new ConstraintController[]{
                new BatteryChargingController((ConstraintTracker) trackers.contextProvider),
                new BatteryNotLowController((BatteryNotLowTracker) trackers.trackerProvider),
                new StorageNotLowController((ConstraintTracker) trackers.schedulerProvider),
                new NetworkConnectedController((ConstraintTracker) trackers.controllerProvider),
                new NetworkUnmeteredController((ConstraintTracker) trackers.controllerProvider),
                new NetworkNotRoamingController((ConstraintTracker) trackers.controllerProvider),
                new NetworkMeteredController((ConstraintTracker) trackers.controllerProvider)};
        this.lock = new Object();

    }

    /**
     * Checks if work with {@code workSpecId} is unconstrained.
     *
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController controller : controllers) {
                // The loop stops at the first controller that blocks the id. For example, work
                // that needs charging and an unmetered network, checked while the device is
                // unplugged, logs only BatteryChargingController.
                if (controller.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(
                            TAG,
                            String.format("Work %s constrained by %s", workSpecId,
                                    controller.getClass().getSimpleName()));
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
            // Every callback is detached before any controller replaces its work and reattached
            // only after all have done so. This keeps onConstraintMet from checking an item
            // against controllers that still hold the old list.
            for (ConstraintController controller : controllers) {
                if (controller.getCallback() != null) {
                    controller.setCallback(null);
                }
            }
            for (ConstraintController<?> controller : controllers) {
                controller.replace(workSpecs);
            }
            for (ConstraintController controller : controllers) {
                if (controller.getCallback() != this) {
                    controller.setCallback(this);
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
            // Callbacks set by replace are not cleared here, and each controller drops its own
            // tracked work.
            for (ConstraintController<?> controller : controllers) {
                controller.reset();
            }
        }
    }

    /**
     * Of the work whose constraint was just met, hands on only the work that no other controller
     * still blocks.
     */
    @Override
    public void onConstraintMet(List<WorkSpec> workSpecs) {
        synchronized (lock) {
            // If two items are reported met but one still lacks a network, only the other is
            // passed on. When every item is still blocked, the callback receives an empty list.
            List<WorkSpec> unconstrained = new ArrayList<>();
            for (WorkSpec workSpec : workSpecs) {
                if (areAllConstraintsMet(workSpec.id)) {
                    unconstrained.add(workSpec);
                }
            }
            if (callback != null) {
                callback.onAllConstraintsMet(unconstrained);
            }
        }
    }

    @Override
    public void onConstraintNotMet(List<WorkSpec> workSpecs) {
        synchronized (lock) {
            if (callback != null) {
                // Not-met reports are not filtered, because one unmet constraint is enough to
                // block the work.
                callback.onAllConstraintsNotMet(workSpecs);
            }
        }
    }
}
