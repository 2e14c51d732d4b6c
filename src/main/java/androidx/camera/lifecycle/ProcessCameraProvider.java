/*
 * Hands out one shared provider that marks use cases bound, so ImageCapture and VideoCapture will
 * capture. bindToLifecycle registers, per use case, an observer that unbinds it when its owner is
 * destroyed. unbindAll unbinds every use case and removes every observer at once. The bound list
 * and the observer removals are shared state, kept until unbindAll.
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in of CameraX's ProcessCameraProvider (androidx.camera, not served here; see
 * androidx.camera.core.UseCase): binds use cases to the phone's one camera while their lifecycle
 * owner lives, and unbinds them when it is destroyed or on unbindAll.
 */
public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();
    private final List<Runnable> observerRemovals = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** The provider, at once (the phone's camera is always there). */
    @NonNull
    public static ListenableFuture<ProcessCameraProvider> getInstance(@NonNull Context context) {
        // Already complete: addListener runs the listener at once on the given executor, cancel
        // always fails, and get returns the shared instance without waiting.
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override public void addListener(Runnable listener, Executor executor) { executor.execute(listener); }
            @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
            @Override public boolean isCancelled() { return false; }
            @Override public boolean isDone() { return true; }
            @Override public ProcessCameraProvider get() { return INSTANCE; }
            @Override public ProcessCameraProvider get(long timeout, TimeUnit unit) { return INSTANCE; }
        };
    }

    @NonNull
    public Camera bindToLifecycle(@NonNull LifecycleOwner owner, @NonNull CameraSelector selector, @NonNull UseCase... useCases) {
        // Binding the same use case twice adds it and an observer twice; on destroy, each observer
        // removes one entry.
        for (UseCase useCase : useCases) {
            useCase.setBound(true);
            bound.add(useCase);
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    useCase.setBound(false);
                    bound.remove(useCase);
                }
            };
            owner.getLifecycle().addObserver(observer);
            // The removal is kept even after ON_DESTROY has unbound the use case, so unbindAll
            // still detaches that observer.
            observerRemovals.add(() -> owner.getLifecycle().removeObserver(observer));
        }
        // Each call returns a new, empty Camera.
        return new Camera() { };
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.setBound(false);
        bound.clear();
        for (Runnable removal : observerRemovals) removal.run();
        observerRemovals.clear();
    }
}
