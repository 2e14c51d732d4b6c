package com.calvofen.sdk.services.abstracts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.services.AbstractCalvofenService;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.SdkEnvironmentHolder;
import com.calvofen.sdk.utils.HttpHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * What the presentation services share: the presentations of the current conference, and the
 * calls whose promise settles when the conference's socket confirms them (the waiting solvers are
 * resolved by tryUnlock).
 *
 * @param <PRESENTATION> what a presentation is (a video, a file)
 * @param <SERVICE>      the REST service of the presentation
 */
public abstract class AbstractPresentationService<PRESENTATION, SERVICE> extends AbstractCalvofenService {
    protected final List<PRESENTATION> presentations = new CopyOnWriteArrayList<>();

    /**
     * A call made with the presentation's REST service, settling the solver.
     */
    protected interface PresentationCall<SERVICE, PRESENTATION> {
        void apply(@NonNull SERVICE service, @NonNull Solver<PRESENTATION> solver);
    }

    protected AbstractPresentationService(@Nullable SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
    }

    /**
     * The REST service of the current conference; null when the SDK is not ready.
     */
    protected abstract SERVICE service();

    protected String getConferenceId() {
        ConferenceService service = getSDKService(ConferenceService.class);
        return null == service ? null : service.getConferenceId();
    }

    protected Promise<PRESENTATION> createPromise(@NonNull PresentationCall<SERVICE, PRESENTATION> call) {
        return new Promise<>(solver -> {
            SERVICE service = service();
            if (null == service || null == getConferenceId()) {
                solver.reject(new CalvofenSDKNotInitiliazedException());
                return;
            }
            call.apply(service, solver);
        });
    }

    protected Promise<Boolean> internalCall(@NonNull Call<ResponseBody> call) {
        return new Promise<>(solver -> HttpHelper.promise(call, ServerErrorOrigin.UNDEFINED)
                .then(answer -> {
                    solver.resolve(true);
                })
                .error(solver::reject));
    }

    /**
     * The solver waits for the socket's confirmation; a failed call rejects it at once.
     */
    protected void consumeInternalCall(@NonNull Solver<PRESENTATION> solver, @NonNull List<Solver<PRESENTATION>> waiting, @NonNull Promise<Boolean> call) {
        waiting.add(solver);
        call.error(error -> {
            waiting.remove(solver);
            solver.reject(error);
        });
    }

    protected void tryUnlock(PRESENTATION presentation, @NonNull List<Solver<PRESENTATION>> waiting) {
        for (Solver<PRESENTATION> solver : waiting) {
            solver.resolve(presentation);
        }
        waiting.clear();
    }
}
