/*
 * Opens and closes the SDK session: open logs the participant in over HTTP and waits for the web
 * socket, while close leaves any live conference, logs out and closes the socket. Each pending
 * open promise parks its solver in a shared list guarded by a reentrant lock. The first open
 * starts the HTTP login and later ones join the list. A CONNECTED socket event resolves every
 * waiter with true, a socket connect error resolves them with false, and a failed login rejects
 * them. Logout clears stored preferences and posts success or error events on the event bus, and
 * token expiry makes the service leave a live conference.
 */
package com.calvofen.sdk.services;

import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.Solver;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.error.SdkLogoutErrorEvent;
import com.calvofen.sdk.events.error.SocketConnectErrorEvent;
import com.calvofen.sdk.events.sdk.SdkLogoutSuccessEvent;
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent;
import com.calvofen.sdk.json.AckMessage;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.log.factory.LogFactory;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.network.websocket.CalvofenWebSocket;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.utils.Opt;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AnnotationService(
        service = AnnotationServiceType.SessionService,

        description = "It is mandatory for the application to open a session before it can interact with the service. During the life cycle, it may open and close sessions multiple times.",

        file = "reference-android-session",
        path = "sessionservice",
        tags = {
                "developers",
                "interactivity-apis",
                "reference",
                "Client SDK",
                "Reference"
        },
        order = 1,
        metaTitle = "Session Service for Android SDK | Dolby.io",
        model_tags = {
                "developers",
                "interactivity-apis",
                "reference",
                "Client SDK",
                "Reference",
                "Model"
        }
)
/***
 * The object allowing to open or close a session
 */
public class SessionService extends AbstractCalvofenService {

    // Log tag used by every debug line in this class.
    private static final String TAG = SessionService.class.getSimpleName();

    // Set only when an open call starts a new login, and reused by the no-argument open.
    private ParticipantInfo _participant_infos;
    private CalvofenWebSocket _calvofen_websocket;
    // Guards every change to mWaitForLogInSocket, which event-bus callbacks on the main thread and
    // promise bodies both touch.
    private ReentrantLock lockConnectAttempt = new ReentrantLock();
    // Solvers of open promises still waiting for the socket; an empty list means no login is
    // running, and a non-empty one means new open calls only join it.
    private CopyOnWriteArrayList<Solver<Boolean>> mWaitForLogInSocket = new CopyOnWriteArrayList<>();

    @NoDocumentation
    public SessionService(SdkEnvironmentHolder holder) {
        // The parent receives the holder that supplies getCalvofenHttp, getEventBus and
        // getSDKService used below.
        super(holder);

        // The socket is built from the holder's SDK and HTTP client, and the event-bus
        // registration lets the onEvent handlers below receive its state changes.
        _calvofen_websocket = new CalvofenWebSocket(holder.calvofenSdk,
                holder.calvofenHttp);
        registerEventBus();
    }

    /***
     * Clean the participant session
     */
    @Deprecated
    @NoDocumentation
    public void cleanParticipantSession(String participantId) {
        // Passes the id straight to the HTTP client, with no change to local session state.
        getCalvofenHttp().cleanParticipantSession(participantId);
    }

    /***
     * Create a new session with the specified stored credentials. This method
     * is useful when bootstrapping an application session at the start of an
     * application and the credentials were stored from a previous run of the application.
     *
     * @return an ack that the opening has been done
     */
    public Promise<Boolean> open() {
        //sanity check
        if (null == _participant_infos) {
            // With no info stored by an earlier open, this returns an already-rejected promise
            // instead of attempting a login.
            return rejectParticipantNull("open");
        }
        // Reuses the stored info, so it follows the same open-socket and join-or-start paths as
        // open(participantInfo).
        return openWithParticipantInfo(_participant_infos);
    }

    /***
     * Clear the information in memory and remove all the information
     * stored from this game
     * @return an ack that the logout has been done
     */
    public Promise<Boolean> close() {
        // Logout runs inside the promise body, so nothing happens until the promise is executed.
        return new Promise<>((solver) -> {
            LogFactory.instance.disconnect();
            Log.d(TAG, "onCall: logout called");
            //lock the thread
            ConferenceService conferenceService = CalvofenSDK.conference();

            // Taken before the pending list is emptied, so no open can add a solver halfway
            // through the cleanup.
            lockConnectAttempt();

            //missing services
            if (!isInProperServiceState(conferenceService)) {
                // An IllegalStateException from throwInvalidServices rejects every waiting login
                // and the caller's own promise, and close ends early.
                try {
                    throwInvalidServices();
                } catch (IllegalStateException e) {
                    rejectLoginSockets(e);
                    solver.reject(e);
                }
                // The list is cleared and the lock released on the early exit too, so later open
                // calls can start a fresh login.
                clearLoginSockets();
                unlockConnectAttempt();
                return;
            }

            // Throwing and catching here turns pending logins into rejections carrying this
            // message, and close then carries on.
            try {
                //sanity check : verify is those exists and throw an error
                // to inform
                if (mWaitForLogInSocket.size() > 0)
                    throw new IllegalStateException("You have awaiting login, " +
                            "the logout automatically canceled those");
            } catch (Exception e) {
                rejectLoginSockets(e);
            }


            clearLoginSockets();

            // Released before the conference cleanup, so the leave callbacks never run while this
            // lock is held.
            unlockConnectAttempt();

            //clean the state to avoid the error on ack messages
            try {
                conferenceService.clearConferencesInformation();
                //implies a leave and cleanup
                if (conferenceService.isLive()) {
                    // The leave runs asynchronously and its outcome is only logged, so it does not
                    // delay the logout below.
                    conferenceService.leave()
                            .then(((conferenceLeft, solver1) -> {
                                Log.d(TAG, "onCall: leaving while logging out done");
                            }))
                            .error(errorThrown -> {
                                Log.d(TAG, "onError: leaving when logout error -- for information :");
                                errorThrown.printStackTrace();
                            });
                }
            } catch (Exception e) {
                Log.d(TAG, "onCall: WARNING :: please report this error :");
                e.printStackTrace();
            }

            Log.d(TAG, "onCall: clean awaiting sockets done");
            // -- clean up done

            closeInSafeState()
                    .then((result, solver1) -> {
                        //propagate
                        Log.d(TAG, "onCall: logout result := " + result + " ... " +
                                "propagating...");
                        // The caller gets closeInSafeState's result: true on a confirmed or
                        // already-done logout, false when the server reports failure.
                        solver.resolve(result);
                    })
                    .error(e -> solver.reject(e));
        });
    }

    /***
     * Create a new session with the specified stored credentials. This method
     * is useful when bootstrapping an application session at the start of an
     * application and the credentials were stored from a previous run of the application.
     */
    public Promise<Boolean> open(ParticipantInfo participantInfo) {
        // Null is rejected up front, so _participant_infos is never overwritten with null.
        if (null == participantInfo) {
            return rejectParticipantNull("open(participantInfo)");
        }
        return openWithParticipantInfo(participantInfo);
    }

    /***
     * Check if the local participant is from this user, or external
     * @param participant to check
     * @return true if it is the local participant
     */
    public boolean isLocalParticipant(Participant participant) {
        String participant_id = participant.getId();
        // Compared against the id in preferences, so no participant counts as local after logout
        // clears it, and a participant with a null id never does.
        return participant_id != null && participant_id.equals(getParticipantId());
    }

    @NoDocumentation
    public Participant getParticipant() {
        String participantId = getParticipantId();
        ParticipantInfo participantInfo = getParticipantInfo();

        // Each Opt step short-circuits to null: no stored id, no ConferenceService, or no factory
        // all make this method return null instead of a participant.
        return Opt.of(participantId).then((id) ->
                Opt.of(getSDKService(ConferenceService.class))
                        .then(ConferenceService::getParticipantFactory)
                        .then(factory -> factory.createParticipant(id, participantInfo)).orNull()).orNull();
    }

    @NoDocumentation
    public String getParticipantId() {
        // Read from preferences, not from _participant_infos, and cleared by onLogout in
        // closeInSafeState.
        return CalvofenPreferences.id();
    }

    public boolean isSocketOpen() {
        return _calvofen_websocket.isOpen();
    }

    @NoDocumentation
    public WebSocketState socketState() {
        return _calvofen_websocket.socketState();
    }

    @NoDocumentation
    public WebSocketExpandedState expandedSocketState() {
        return _calvofen_websocket.expandedSocketState();
    }

    @NoDocumentation
    public ParticipantInfo getParticipantInfo() {
        return _participant_infos;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketStateChangeEvent event) {
        // Other socket states are ignored, so waiting open calls stay pending until CONNECTED or a
        // connect error arrives.
        if (WebSocketState.CONNECTED.equals(event.state)) {
            // we lock the thread to avoid concurrency
            lockConnectAttempt();

            // Each waiter gets true and the list is emptied, so the next open starts a new login.
            resolveLoginSockets();

            unlockConnectAttempt();
        }
    }

    @NoDocumentation
    public void closeSocket() {
        // Calls the socket's close with true, the same call closeInSafeState and the open path
        // make.
        _calvofen_websocket.close(true);
    }

    @NoDocumentation
    void connectSocket() {
        _calvofen_websocket.connect();
    }

    boolean sendConferenceAccessTokenAck(String access_token) {
        // Wraps the token in an AckMessage, and the result is whatever the socket's sendAck
        // reports.
        return _calvofen_websocket.sendAck(new AckMessage(access_token));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketConnectErrorEvent event) {
        // we lock the thread
        lockConnectAttempt();

        // A connect error resolves waiters with false instead of rejecting them, so callers must
        // check the boolean.
        for (int i = 0; i < mWaitForLogInSocket.size(); i++) {
            Log.d(TAG, "onEvent: calling resolved false");
            Solver<Boolean> solver = mWaitForLogInSocket.get(i);
            try {
                solver.resolve(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        clearLoginSockets();

        unlockConnectAttempt();
    }

    // Works in three cases: an open socket resolves at once, an empty list starts a login, and a
    // non-empty list only joins the running attempt.
    private Promise<Boolean> openWithParticipantInfo(ParticipantInfo participantInfo) {
        // token expiration listener
        getCalvofenHttp().registerTokenExpirationListener(this::handleTokenExpiration);

        // When the socket is already open, this promise and every queued one resolve with true
        // without contacting the server.
        if (isSocketOpen())
            return new Promise<>((solver) -> {
                Log.d(TAG, "onCall: socket opened");

                lockConnectAttempt();

                resolveLoginSockets();

                unlockConnectAttempt();

                solver.resolve(true);
            });
        else {
            return new Promise<>((solver) -> {
                if (null != _calvofen_websocket)
                    if (isSocketOpen())
                        _calvofen_websocket.close(true);

                Log.d(TAG, "onCall: start login in promise");

                //concurrency fix
                lockConnectAttempt();

                Log.d(TAG, "onCall: having the list with elements := " + mWaitForLogInSocket);
                // This caller is the first waiter, so it owns starting the HTTP login.
                if (mWaitForLogInSocket.size() == 0) {
                    //we need to do the call
                    {
                        //insert the solver to resolve when this one will be done
                        mWaitForLogInSocket.add(solver);

                        // Released before the network call so that other open calls can queue
                        // while identifyChain runs.
                        unlockConnectAttempt();

                        // Stored only by the caller that starts the login; joiners never replace
                        // the info in use.
                        _participant_infos = participantInfo;

                        //login needed
                        getCalvofenHttp()
                                .identifyChain(_participant_infos)
                                .then(first_part_result -> {
                                    Log.d(TAG, "onCall: first login part done success ? " + first_part_result);
                                    // A null or false result counts as failure, and throwing sends
                                    // it to the error handler below; a true result leaves the
                                    // solvers waiting for the socket event.
                                    if (null == first_part_result || !first_part_result) {
                                        throw new IllegalStateException("Unfortunately, the login could not go through");
                                    }
                                })
                                .error(e -> {
                                    // Under the lock, every waiter is rejected with the same error
                                    // and the list is emptied so a later open can retry.
                                    Log.d(TAG, "onError: login error " + e.getMessage());
                                    // catch the errors...
                                    //fix concurrency
                                    lockConnectAttempt();

                                    //reject all
                                    rejectLoginSockets(e);

                                    //reset the list
                                    clearLoginSockets();

                                    //unlock thread
                                    unlockConnectAttempt();
                                    Log.d(TAG, "onError: login error managed");
                                });
                    }
                } else {
                    //already have a solver stored, just wait for it to finish
                    {
                        // This solver is settled by whichever outcome ends the attempt already
                        // running: a socket event or a login error.
                        Log.d(TAG, "onCall: already have a login attempt in progress");
                        mWaitForLogInSocket.add(solver);

                        unlockConnectAttempt();
                    }
                }

                Log.d(TAG, "onCall: start login done... can take a time");
            });
        }
    }

    // Only leaves a live conference; the stored id and the socket are left as they are.
    private void handleTokenExpiration() {
        Log.d(TAG, "onTokenExpiration: access token expired");
        ConferenceService conferenceService = CalvofenSDK.conference();
        try {
            //implies a leave and cleanup
            if (conferenceService.isLive()) {
                // The leave outcome is only logged, and a synchronous exception is caught below so
                // the expiration callback never throws.
                conferenceService.leave()
                        .then(((conferenceLeft, solver1) -> {
                            Log.d(TAG, "onCall: leaving while token expired");
                        }))
                        .error(errorThrown -> {
                            Log.d(TAG, "onError: leaving when token expired error -- for information :");
                            errorThrown.printStackTrace();
                        });
            }
        } catch (Exception e) {
            Log.d(TAG, "onCall: WARNING :: please report this error :");
            e.printStackTrace();
        }
    }

    // Any exception from lock() is swallowed, so callers carry on even if the lock was not taken.
    private void lockConnectAttempt() {
        try {
            lockConnectAttempt.lock();
        } catch (Exception e) {
            //silent fail
        }
    }

    private void unlockConnectAttempt() {
        try {
            // Unlocks only when some thread holds the lock, and any exception from unlock() is
            // swallowed.
            if (lockConnectAttempt.isLocked())
                lockConnectAttempt.unlock();
        } catch (Exception e) {
            //silent fail
        }
    }

    // Callers take the lock first; every waiter gets true, and a solver that throws is logged
    // without stopping the rest.
    private void resolveLoginSockets() {
        try {
            for (int i = 0; i < mWaitForLogInSocket.size(); i++) {
                Log.d(TAG, "onEvent: calling resolved true");
                Solver<Boolean> solver = mWaitForLogInSocket.get(i);
                try {
                    solver.resolve(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing here means callers do not need to clear the list after resolving.
        clearLoginSockets();
    }

    // Unlike resolveLoginSockets this leaves the list intact, so each caller clears it afterwards.
    private void rejectLoginSockets(Throwable error) {
        try {
            for (int i = 0; i < mWaitForLogInSocket.size(); i++) {
                Log.d(TAG, "onError: calling reject");
                Solver<Boolean> solver = mWaitForLogInSocket.get(i);
                try {
                    solver.reject(error);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void clearLoginSockets() {
        try {
            mWaitForLogInSocket.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Promise<Boolean> closeInSafeState() {
        return new Promise<>((solver) -> {
            // A null id means no session is stored, which leads to the already-logged-out branch.
            final String participant_id = getParticipantId();
            if (null != participant_id) {
                Log.d(TAG, "Attempting to logout");
                getCalvofenHttp().logout(participant_id)
                        .then((result, solver1) -> {

                            // The success and error paths both clear preferences and close the
                            // socket, so local state ends logged out whatever the server answered.
                            CalvofenPreferences.onLogout();

                            closeSocket();

                            // A null or false server result posts an error event but resolves
                            // false, so close still resolves rather than rejecting.
                            if (null != result && result) {
                                getEventBus().post(new SdkLogoutSuccessEvent("Logout success"));
                                solver.resolve(true);
                            } else {
                                getEventBus().post(new SdkLogoutErrorEvent("Logout failed"));
                                solver.resolve(false);
                            }
                        })
                        .error((e -> {
                            e.printStackTrace();

                            CalvofenPreferences.onLogout();

                            closeSocket();

                            // The error event carries handleError's text for the failure, and the
                            // promise is rejected with the original exception.
                            getEventBus().post(new SdkLogoutErrorEvent(handleError(e)));
                            solver.reject(e);
                        }));
            } else {
                // With nothing to log out, a success event is still posted and the promise
                // resolves true.
                Log.d(TAG, "Already logged out");
                getEventBus().post(new SdkLogoutSuccessEvent("Already logged out"));

                solver.resolve(true);
            }
        });
    }

    private Promise<Boolean> rejectParticipantNull(String source) {
        // The source label is appended to the message so the error names which open overload was
        // called.
        return Promise.reject(new IllegalStateException("Invalid ! participant not set ! sent from " + source));
    }
}
