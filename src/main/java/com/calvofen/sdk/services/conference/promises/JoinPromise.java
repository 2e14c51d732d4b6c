/*
 * Joins a conference by id and resolves with its Conference once the network join finishes.
 * createPromise builds a join chain that works under the join lock. It prepares the
 * ConferenceInformation, checks the video forwarding limit, and short-circuits a repeat join of a
 * conference already JOINING or JOINED. Otherwise it marks the state JOINING and calls
 * joinConference. If the session socket is closed when createPromise runs, that chain is reached
 * only after sessionService.open() succeeds, and a failure of either the open or the join rejects
 * the promise returned to the caller.
 */
package com.calvofen.sdk.services.conference.promises;

import android.util.Log;

import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.promise.solve.ThenVoid;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.services.AbstractPromiseable;
import com.calvofen.sdk.services.AudioService;
import com.calvofen.sdk.services.ConferenceService;
import com.calvofen.sdk.services.MediaDeviceService;
import com.calvofen.sdk.services.SessionService;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.conference.information.LocalConferenceType;

import org.greenrobot.eventbus.EventBus;

public class JoinPromise extends AbstractPromiseable<Conference, IRestApiConferenceAccess> {

    private static final String TAG = JoinPromise.class.getSimpleName();

    /**
     * Target conference id, compared with the parent's current conference id to detect a repeat
     * join.
     */
    private final String conferenceId;

    /**
     * Supplies the access token, participant type and max video forwarding, and is passed whole to
     * joinConference.
     */
    private final ConferenceJoinOptions options;

    private AudioService audioService;

    private SessionService sessionService;

    public JoinPromise(ConferenceService parent,
                       AudioService audioService,
                       SessionService sessionService,
                       MediaDeviceService mediaDeviceService,
                       IRestApiConferenceAccess api,
                       ConferenceInformation information,
                       EventBus callbacks,
                       final String conferenceId,
                       final ConferenceJoinOptions options) {
        super(parent, mediaDeviceService, api, information, callbacks);
        this.audioService = audioService;
        this.sessionService = sessionService;
        this.conferenceId = conferenceId;
        this.options = options;
    }

    @Override
    protected Promise<Conference> createPromise(IRestApiConferenceAccess api) {
        final Promise<Conference> scopePromise = new Promise<>(solver -> {
            // Held while the conference state is checked and moved to JOINING. It is released on
            // the rejection and repeat-call paths and just before the network join starts.
            joinLock();
            // This runs before any check, so the access token and participant type are applied to
            // the information even when the call is later rejected or treated as a repeat.
            final ConferenceInformation information = createOrSetConferenceWithParams(conferenceId, null, options.getAccessToken());
            information.setConferenceParticipantType(options.getConferenceParticipantType());

            // Read before any state change and used only in the repeat-call check below.
            final String currentConference = getParent().getConferenceId();

            //videoforwarding
            try {
                Integer maxForward = options.getMaxVideoForwarding();
                // A null value skips the range check and is stored as null; 0 to 4 pass, so 4 is
                // stored while 5 or -1 throws and the catch rejects.
                if (null != maxForward && (maxForward < 0 || maxForward > 4))
                    throw new IllegalStateException("Impossible to make max video forwarding to " + maxForward);
                information.getVideoForwarding().maxVideoForwarding = maxForward;
            } catch (Exception e) {
                solver.reject(e);
                // Released here because this path returns before reaching the normal unlock
                // further down.
                joinUnlock();
                return;
            }

            //fact that it's in progress (or joined) with different data
            boolean inProgress = ConferenceStatus.JOINING.equals(information.getConferenceState()) ||
                    ConferenceStatus.JOINED.equals(information.getConferenceState());

            //if they try to call the same conference while the state machine is still on, skip that
            if (null != currentConference && currentConference.equals(conferenceId) && inProgress) {
                Log.d(TAG, "onCall: join the conference " + conferenceId + " // invalid call ! already calling it");
                Log.d(TAG, "onCall: btw, the current " + conferenceId + " state is := " + information.getConferenceState());
                // Resolves with the existing Conference without touching audio or state, so a
                // duplicate call neither restarts the join nor fails.
                solver.resolve(information.getConference());
                joinUnlock();
                return;
            }

            setIsInConference(true);

            final Conference conference = information.getConference();
            Log.d(TAG, "Attempting to join conference alias:=" + conference.getAlias() + " conferenceId:=" + conferenceId);
            Log.d(TAG, "onNext: having conference");
            audioService.enable();
            // A later call for the same id that reads this state takes the repeat path above
            // instead of starting a second join.
            information.setConferenceState(ConferenceStatus.JOINING);
            information.setConferenceType(LocalConferenceType.CONFERENCE);
            information.setTelecomMode(getParent().ConferenceConfigurations.telecomMode);
            Log.d(TAG, "onNext: join with := " + conference.getId() + " " + conference.getAlias());
            joinUnlock();
            // Runs after the lock is released, just before the network join starts.
            setCurrentConferenceIfNotInPreviousConference(information);

            joinConference(options, information).then((res, res2) -> {
                Log.d(TAG, "onCall: joinConference done " + res);
                solver.resolve(res);
            }).error(e -> {
                // On failure the state becomes ERROR and an event carrying the error is posted
                // before rejecting, so bus subscribers learn of it as well as the caller.
                information.setConferenceState(ConferenceStatus.ERROR);
                final ConferenceStatusUpdatedEvent event = new ConferenceStatusUpdatedEvent(conference, conference.getState(), e);
                getEventBus().post(event);
                e.printStackTrace();
                solver.reject(e);
            });
        });

        // Sampled once when createPromise runs, not when the returned promise settles.
        boolean isSocketOpen = sessionService.isSocketOpen();

        // we have a socket here, just try joining the conference
        if (isSocketOpen) {
            return scopePromise;
        } else {
            // Socket is closed.
            return new Promise<>((Solver<Conference> scopeSolver) -> {
                Log.d(TAG, "onCall: joining but the socket is disconnected");
                // Returning scopePromise from the first then step chains the join behind the open;
                // its Conference then resolves scopeSolver, and an error from either step rejects
                // it.
                sessionService
                        .open()
                        .then((ThenPromise<Boolean, Conference>) opened -> scopePromise)
                        .then((ThenVoid<Conference>) scopeSolver::resolve)
                        .error(e -> scopeSolver.reject(e));
            });
        }
    }
}
