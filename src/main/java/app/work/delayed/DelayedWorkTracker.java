package app.work.delayed;

import java.util.HashMap;
import java.util.Map;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import androidx.work.impl.model.WorkSpec;

/**
 * Keeps at most one pending runnable per work id. The map is an unsynchronized HashMap, so
 * concurrent callers need outside locking.
 */
public class DelayedWorkTracker {
  static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
  final WorkScheduler scheduler;
  private final RunnableScheduler runnableScheduler;
  private final Map<String, Runnable> runnables;

  public DelayedWorkTracker(WorkScheduler scheduler,
                            RunnableScheduler runnableScheduler) {
    this.scheduler = scheduler;
    this.runnableScheduler = runnableScheduler;
    this.runnables = new HashMap<>();
  }

  /**
   * Schedules the work to run at its next run time, replacing any pending runnable for the same id.
   *
   * @param workSpec The workSpec to schedule
   */
  public void schedule(final WorkSpec workSpec) {
    // Removing and cancelling first makes a repeat schedule for the same id replace the pending
    // run instead of adding a second one.
    Runnable runnable = runnables.remove(workSpec.id);
    if (runnable != null) {
      runnableScheduler.cancel(runnable);
    }
    runnable = new Runnable() {
      @Override
      public void run() {
        Logger.get().debug(TAG,
            String.format("Scheduling work %s", workSpec.id));
        scheduler.schedule(workSpec);
      }
    };
    runnables.put(workSpec.id, runnable);
    long now = System.currentTimeMillis();
    // The delay can be zero or negative once the run time has passed. For example, a next run time
    // of 1000 with now at 1500 gives -500.
    long delay = (workSpec.calculateNextRunTime() - now);
    runnableScheduler.scheduleWithDelay(delay, runnable);
  }

  /**
   * Cancels the work (if any) from the tracker.
   *
   * @param workSpecId The workSpecId to be cancelled.
   */
  public void cancel(String workSpecId) {
    // An id with no pending runnable is ignored.
    Runnable runnable = runnables.remove(workSpecId);
    if (runnable != null) {
      runnableScheduler.cancel(runnable);
    }
  }
}
