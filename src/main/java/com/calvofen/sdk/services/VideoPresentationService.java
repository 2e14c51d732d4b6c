/*
 * Keeps the list of video presentations shared in a conference and turns playback commands into
 * promises that server events complete. Each command (start, stop, pause, play, seek) sends a REST
 * call and hands its solver to consumeInternalCall, together with one of five per-action lists.
 * When the matching event reaches onInternalServiceEvent, the presentation with that key is
 * updated, the event is reposted on the event bus, and tryUnlock receives the presentation and
 * that same list. So a promise from pause() is paired with VideoPresentationPaused, play() with
 * VideoPresentationPlay, and so on.
 */
package com.calvofen.sdk.services;

import androidx.annotation.Nullable;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.json.VideoPresentationPaused;
import com.calvofen.sdk.json.VideoPresentationPlay;
import com.calvofen.sdk.json.VideoPresentationSeek;
import com.calvofen.sdk.json.VideoPresentationStarted;
import com.calvofen.sdk.json.VideoPresentationStopped;
import com.calvofen.sdk.network.endpoints.IRestApiVideoPresentation;
import com.calvofen.sdk.services.abstracts.AbstractPresentationService;
import com.calvofen.sdk.services.presentation.PresentationState;
import com.calvofen.sdk.services.presentation.video.VideoPresentation;

import java.util.ArrayList;
import java.util.List;

@AnnotationService(
        path = "videopresentationservice",
        file = "reference-android-video-presentation",
        order = 6,

        metaTitle = "Video Presentation Service SDK for Android | Dolby.io",
        description = "The Video Presentation Service allows an application to share a hosted video file with the participants, and synchronously control the playback for all participants.",

        tags={"developers", "interactivity-apis", "reference", "Client SDK", "Reference"},
        model_tags={"developers", "interactivity-apis", "reference", "Client SDK", "Reference", "Model"},

        service = AnnotationServiceType.VideoPresentationService)
public class VideoPresentationService extends AbstractPresentationService<VideoPresentation, IRestApiVideoPresentation> {

    // One list per event type. The command that expects an event and the handler for that event
    // must use the same list, or promises would be paired with the wrong event.
    private List<Solver<VideoPresentation>> mCachePausedSolvers;
    private List<Solver<VideoPresentation>> mCachePlaySolvers;
    private List<Solver<VideoPresentation>> mCacheSeekSolvers;
    private List<Solver<VideoPresentation>> mCacheStartedSolvers;
    private List<Solver<VideoPresentation>> mCacheStoppedSolvers;

    @NoDocumentation
    public VideoPresentationService(@Nullable SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);
        mCachePausedSolvers = new ArrayList<>();
        mCachePlaySolvers = new ArrayList<>();
        mCacheSeekSolvers = new ArrayList<>();
        mCacheStartedSolvers = new ArrayList<>();
        mCacheStoppedSolvers = new ArrayList<>();

        registerEventBus();
    }

    //region InfoProviderService
    @Nullable
    public VideoPresentation getCurrentPresentation() {
        // Returns the first tracked presentation that is not in STOP state, as a clone rather than
        // the tracked instance.
        for (VideoPresentation presentation : presentations) {
            if (false == PresentationState.STOP.equals(presentation.state)) {
                return presentation.clone();
            }
        }
        //no one found, or the current is stopped
        return null;
    }
    //endregion

    @Override
    protected IRestApiVideoPresentation service() {
        return getWebService(IRestApiVideoPresentation.class);
    }


    @NoDocumentation
    void onInternalServiceEvent(VideoPresentationStarted videoPresentationStarted) {
        // The started presentation is looked up by key, or created with an empty URL if unknown.
        // It gets the event's URL and is added to presentations, and the event timestamp becomes
        // its last seek position.
        VideoPresentation videoPresentationInformation = getPresentationInformation(videoPresentationStarted.key);
        videoPresentationInformation.url = videoPresentationStarted.url;

        presentations.add(videoPresentationInformation);

        videoPresentationInformation.state = PresentationState.STARTED;
        videoPresentationInformation.lastSeekTimestamp = videoPresentationStarted.timestamp;

        getEventBus().post(videoPresentationStarted);
        tryUnlock(videoPresentationInformation, mCacheStartedSolvers);
    }

    @NoDocumentation
    void onInternalServiceEvent(VideoPresentationStopped videoPresentationStopped) {
        VideoPresentation videoPresentationInformation = getPresentationInformation(videoPresentationStopped.key);

        // STOP is set before removal, so the solvers receive the presentation in its final state.
        // If no presentation has this key, the removal does nothing and the solvers get a fresh
        // object.
        videoPresentationInformation.state = PresentationState.STOP;

        presentations.remove(videoPresentationInformation);

        getEventBus().post(videoPresentationStopped);
        tryUnlock(videoPresentationInformation, mCacheStoppedSolvers);
    }

    @NoDocumentation
    void onInternalServiceEvent(VideoPresentationPaused videoPresentationPaused) {
        VideoPresentation videoPresentationInformation = getPresentationInformation(videoPresentationPaused.key);

        // For pause, play and seek, an unknown key yields a fresh object that is updated and
        // handed to the solvers but never added to presentations. Each of these handlers stores
        // the event timestamp as lastSeekTimestamp.
        videoPresentationInformation.state = PresentationState.PAUSED;
        videoPresentationInformation.lastSeekTimestamp = videoPresentationPaused.timestamp;

        getEventBus().post(videoPresentationPaused);
        tryUnlock(videoPresentationInformation, mCachePausedSolvers);
    }

    @NoDocumentation
    void onInternalServiceEvent(VideoPresentationPlay videoPresentationPlay) {
        VideoPresentation videoPresentationInformation = getPresentationInformation(videoPresentationPlay.key);

        videoPresentationInformation.state = PresentationState.PLAY;
        videoPresentationInformation.lastSeekTimestamp = videoPresentationPlay.timestamp;

        getEventBus().post(videoPresentationPlay);
        tryUnlock(videoPresentationInformation, mCachePlaySolvers);
    }

    @NoDocumentation
    void onInternalServiceEvent(VideoPresentationSeek videoPresentationSeek) {
        VideoPresentation videoPresentationInformation = getPresentationInformation(videoPresentationSeek.key);

        // SEEK is stored as the state, replacing PLAY or PAUSED until the next event.
        videoPresentationInformation.state = PresentationState.SEEK;
        videoPresentationInformation.lastSeekTimestamp = videoPresentationSeek.timestamp;

        getEventBus().post(videoPresentationSeek);
        tryUnlock(videoPresentationInformation, mCacheSeekSolvers);
    }

    public Promise<VideoPresentation> pause(final long timestampInMillis) {
        return createPromise((videoPresentation, solver) -> {
            // Pause sends the position in milliseconds using the seek body type.
            IRestApiVideoPresentation.VideoPresentationSeek body = new IRestApiVideoPresentation.VideoPresentationSeek(timestampInMillis);
            consumeInternalCall(solver, mCachePausedSolvers, internalCall(videoPresentation.pauseVideoPresentation(getConferenceId(), body)));
        });
    }

    public Promise<VideoPresentation> play() {
        return createPromise((videoPresentation, solver) -> {
            // Play sends no body. The stored position comes from the timestamp of the
            // VideoPresentationPlay event.
            consumeInternalCall(solver, mCachePlaySolvers, internalCall(videoPresentation.playVideoPresentation(getConferenceId())));
        });
    }

    public Promise<VideoPresentation> seek(final long timestampInMillis) {
        return createPromise((videoPresentation, solver) -> {
            IRestApiVideoPresentation.VideoPresentationSeek body = new IRestApiVideoPresentation.VideoPresentationSeek(timestampInMillis);
            consumeInternalCall(solver, mCacheSeekSolvers, internalCall(videoPresentation.seekVideoPresentation(getConferenceId(), body)));
        });
    }

    public Promise<VideoPresentation> start(final String url) {
        return createPromise((videoPresentation, solver) -> {
            // Start sends only the URL. The presentation becomes tracked when
            // VideoPresentationStarted arrives, not when this call returns.
            IRestApiVideoPresentation.VideoPresentationUrl body = new IRestApiVideoPresentation.VideoPresentationUrl(url);
            consumeInternalCall(solver, mCacheStartedSolvers, internalCall(videoPresentation.startVideoPresentation(getConferenceId(), body)));
        });
    }

    public Promise<VideoPresentation> stop() {
        return createPromise((videoPresentation, solver) -> {
            consumeInternalCall(solver, mCacheStoppedSolvers, internalCall(videoPresentation.stopVideoPresentation(getConferenceId())));
        });
    }

    // Linear search of presentations by key. The argument must be non-null, because equals is
    // called on it. An unknown key gives a new VideoPresentation with an empty URL, which this
    // method does not store.
    private VideoPresentation getPresentationInformation(final String participantId) {
        for (VideoPresentation presentation : presentations) {
            if (participantId.equals(presentation.key)) {
                return presentation;
            }
        }
        return new VideoPresentation(participantId, "");
    }
}
