package app.work.constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import androidx.work.Logger;

import androidx.work.impl.constraints.controllers.BatteryChargingController;
import androidx.work.impl.constraints.controllers.BatteryNotLowController;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.NetworkConnectedController;
import androidx.work.impl.constraints.controllers.NetworkMeteredController;
import androidx.work.impl.constraints.controllers.NetworkNotRoamingController;
import androidx.work.impl.constraints.controllers.NetworkUnmeteredController;
import androidx.work.impl.constraints.controllers.StorageNotLowController;

import androidx.work.impl.model.WorkSpec;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;
import androidx.work.impl.constraints.WorkConstraintsCallback;

/**
 * Track the Constraints for WorkSpecs.
 */
public class ConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {

    private static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");

    private final WorkConstraintsCallback callback;

    /**
     * The order is fixed here. areConstraintsMet stops at the first controller that constrains the
     * work, so the log names only that controller.
     */
    private final ConstraintController[] constraintControllers;

    private final Object lock;

    public ConstraintsTracker(
            Context context,
            TaskExecutor taskExecutor,
            WorkConstraintsCallback callback) {

        // Using the application context keeps the controllers from holding on to the caller's
        // possibly shorter-lived context.
        Context appContext = context.getApplicationContext();
        this.callback = callback;
        constraintControllers = new ConstraintController[]{
                new BatteryChargingController(appContext, taskExecutor),
                new BatteryNotLowController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor),
        };
        lock = new Object();
    }

    /**
     * Passes on to the callback those of the given {@link WorkSpec} ids whose constraints
     * are all met.
     *
     * @param workSpecIds Candidate {@link WorkSpec} ids
     */
    @Override
    public void onConstraintMet(List<String> workSpecIds) {
        // This uses the same lock as areConstraintsMet. Java monitors are reentrant, so the nested
        // call below does not deadlock.
        synchronized (lock) {
            List<String> eligibleWorkSpecIds = new ArrayList<>();

            for (String workSpecId : workSpecIds) {
                // Every controller is re-checked, because one controller reporting a change says
                // nothing about the others. An empty input still reaches the callback as an empty
                // list.
                if (areConstraintsMet(workSpecId)) {
                    Logger.get().debug(TAG,
                            String.format("Constraints met for %s", workSpecId));
                    eligibleWorkSpecIds.add(workSpecId);
                }
            }

            // The callback may be null; in that case the results are dropped.
            if (callback != null) {
                callback.onAllConstraintsMet(eligibleWorkSpecIds);
            }
        }
    }

    /**
     * Passes on to the callback the {@link WorkSpec} ids whose constraints were broken.
     *
     * @param workSpecIds All the {@link WorkSpec}s whose constraints were broken.
     */
    @Override
    public void onConstraintNotMet(List<String> workSpecIds) {
        synchronized (lock) {
            if (callback != null) {
                callback.onAllConstraintsNotMet(workSpecIds);
            }
        }
    }

    /**
     * Determines if a {@link WorkSpec} has its constraints met.
     *
     * @param workSpecId The id of {@link WorkSpec}.
     * @return {@code true} if no controller constrains the work.
     */
    public boolean areConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController constraintController : constraintControllers) {
                if (constraintController.isWorkSpecConstrained(workSpecId)) {
                    Logger.get().debug(TAG,
                            String.format(
                                    "Work %s constrained by %s",
                                    workSpecId,
                                    constraintController.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Sets a new set of candidate {@link WorkSpec}s for this controller to track.
     *
     * @param workSpecs The new set of candidate {@link WorkSpec}s to track
     */
    public void replaceWorkSpecs(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            // Callbacks are detached first and reattached only after every controller has its new
            // specs. This way no notification arrives while some controllers still track the old
            // set.
            for (ConstraintController controller : constraintControllers) {
                controller.setCallback(null);
            }

            for (ConstraintController controller : constraintControllers) {
                controller.replace(workSpecs);
            }

            for (ConstraintController controller : constraintControllers) {
                controller.setCallback(this);
            }
        }
    }

    /**
     * Resets all {@link ConstraintController} instances.
     */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController controller : constraintControllers) {
                // This holds the lock so a reset cannot interleave with a replace or a constraint
                // check.
                controller.reset();
            }
        }
    }
}
