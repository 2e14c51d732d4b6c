/*
 * Moves a running piece of work into the foreground. setForegroundAsync returns an unresolved
 * future at once and does the work on the task executor's background thread: it reads the work's
 * stored state through the DAO, rejects work that is unknown or already finished, records the
 * request with the foreground processor, then sends a start intent to the foreground service. The
 * future completes with null when this succeeds, or with whatever was thrown. The processor,
 * executor and DAO are fixed at construction and shared by every call.
 */
package app.work.foreground;

import android.content.Context;
import android.content.Intent;

import androidx.work.ForegroundInfo;
import androidx.work.ForegroundUpdater;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.ForegroundProcessor;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

/**
 * Default implementation of {@link ForegroundUpdater}.
 **/
@SuppressWarnings("WeakerAccess")
public class WorkForegroundUpdater implements ForegroundUpdater {

    static {
        Logger.tagWithPrefix("WMFgUpdater");
    }

    // Synthetic access
    final ForegroundProcessor foregroundProcessor;

    /**
     * Used only to move the state check and the foreground start off the caller's thread.
     */
    private final androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor;

    // Synthetic access
    final WorkSpecDao workSpecDao;

    public WorkForegroundUpdater(
            WorkDatabase workDatabase,
            ForegroundProcessor foregroundProcessor,
            androidx.work.impl.utils.taskexecutor.TaskExecutor taskExecutor) {

        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is taken from the database once, and every later call reads work state through
        // it.
        this.workSpecDao = workDatabase.workSpecDao();
    }


    @Override
    public ListenableFuture<Void> setForegroundAsync(
            final Context context,
            final UUID id,
            final ForegroundInfo foregroundInfo) {

        // Returned unresolved. The caller learns the outcome only through this future, which the
        // background task settles.
        final SettableFuture<Void> future = SettableFuture.create();
        taskExecutor.executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the caller cancelled before the task ran, nothing is started. The later
                    // set(null) cannot change a future that is already cancelled.
                    if (!future.isCancelled()) {
                        String workSpecId = id.toString();
                        WorkInfo.State state = workSpecDao.getState(workSpecId);
                        // A null state means no stored work has this id. A finished state means
                        // the work has already ended. Both cases reach the catch below and fail
                        // the future.
                        if (state == null || state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must"
                                    + " complete before a ListenableWorker signals completion of work"
                                    + " by returning an instance of Result.");
                        }

                        foregroundProcessor.startForeground(workSpecId, foregroundInfo);
                        // Hand the foreground info over to the foreground service.
                        Intent intent = androidx.work.impl.foreground.SystemForegroundDispatcher.createStartForegroundIntent(context,
                                workSpecId, foregroundInfo);
                        // The intent built from the same id and ForegroundInfo is sent as a
                        // service start through the caller's context.
                        context.startService(intent);
                    }
                    future.set(null);
                } catch (Throwable throwable) {
                    // Catching Throwable means a failed state check or a failed service start
                    // settles the future exceptionally instead of being lost on the background
                    // thread.
                    future.setException(throwable);
                }
            }
        });
        return future;
    }
}
