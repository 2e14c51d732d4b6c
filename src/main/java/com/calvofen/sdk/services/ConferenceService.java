/*
 * Runs the client side of a conference: creating, joining, listening to and leaving conferences,
 * answering the server's media offers, and keeping participants and their streams up to date.
 * Per-conference state lives in ConferenceInformation objects fetched from a holder by id, and
 * mConferenceId selects which one counts as current for nearly every getter and handler. Most
 * public operations wrap a promise class that receives this service, the media device service, a
 * REST endpoint and the current conference information. Joining runs the REST join, then prepares
 * audio and creates the media engine, and finally answers the server's SDP offer through
 * handleAnswer; closeMedia undoes that setup. Media-engine callbacks and server pushes arrive on
 * the EventBus or through the stream listener. They update participants, streams and the
 * conference status, and offers that arrive during a join are held back until the first answer has
 * been sent.
 */
package com.calvofen.sdk.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.MediaEngine;
import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.SdpCandidate;
import com.calvofen.android.media.client.DvcClientDump;
import com.calvofen.android.media.errors.CreateAnswerError;
import com.calvofen.android.media.errors.CreatePeerConnectionError;
import com.calvofen.android.media.errors.DvcError;
import com.calvofen.android.media.errors.IceCandidateError;
import com.calvofen.android.media.errors.MediaEngineException;
import com.calvofen.android.media.errors.MediaStreamError;
import com.calvofen.android.media.errors.RemoteDescriptionError;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.android.media.stream.VideoTrack;
import com.calvofen.android.media.utils.DvcAlarm;
import com.calvofen.android.media.utils.DvcSeverity;
import com.calvofen.promise.Promise;
import com.calvofen.promise.solve.ThenPromise;
import com.calvofen.promise.solve.ThenVoid;
import com.calvofen.sdk.authent.models.DeviceType;
import com.calvofen.sdk.authent.token.AccessToken;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.events.error.ParticipantAddedErrorEvent;
import com.calvofen.sdk.events.error.PermissionRefusedEvent;
import com.calvofen.sdk.events.promises.NotInConferenceException;
import com.calvofen.sdk.events.promises.NotInDolbyVoiceConferenceException;
import com.calvofen.sdk.events.promises.ParticipantAddedErrorEventException;
import com.calvofen.sdk.events.restapi.ConferenceStatusResult;
import com.calvofen.sdk.events.restapi.ResumeConference;
import com.calvofen.sdk.events.sdk.ConferenceHistoryResult;
import com.calvofen.sdk.events.sdk.ConferenceParticipantQualityUpdatedEvent;
import com.calvofen.sdk.events.sdk.ConferenceParticipantsInvitedResult;
import com.calvofen.sdk.events.sdk.ConferenceStatusUpdatedEvent;
import com.calvofen.sdk.events.sdk.IncomingCallEvent;
import com.calvofen.sdk.events.sdk.PermissionsUpdatedEvent;
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent;
import com.calvofen.sdk.events.sdk.StopScreenShareAnswerEvent;
import com.calvofen.sdk.events.sdk.WebSocketExpandedStateChangeEvent;
import com.calvofen.sdk.events.success.ConferenceUpdated;
import com.calvofen.sdk.events.success.SubscribedConferenceUpdatedEvent;
import com.calvofen.sdk.events.v2.ParticipantAddedEvent;
import com.calvofen.sdk.events.v2.ParticipantUpdatedEvent;
import com.calvofen.sdk.events.v2.StreamAddedEvent;
import com.calvofen.sdk.events.v2.StreamRemovedEvent;
import com.calvofen.sdk.events.v2.StreamUpdatedEvent;
import com.calvofen.sdk.events.v3.PeerConnectionStatusChangedEvent;
import com.calvofen.sdk.events.websocket.InternalInvitationReceivedEvent;
import com.calvofen.sdk.events.websocket.RenegociationEndedEvent;
import com.calvofen.sdk.exceptions.CalvofenSDKNotInitiliazedException;
import com.calvofen.sdk.exceptions.WebSocketError;
import com.calvofen.sdk.json.ConferenceDestroyedPush;
import com.calvofen.sdk.json.ConferenceEnded;
import com.calvofen.sdk.json.ConferencePermission;
import com.calvofen.sdk.json.InvitationReceivedEvent;
import com.calvofen.sdk.json.JoinParameters;
import com.calvofen.sdk.json.OfferCreated;
import com.calvofen.sdk.json.OwnConferenceCreated;
import com.calvofen.sdk.json.OwnConferenceParticipantSwitch;
import com.calvofen.sdk.json.ParticipantAdded;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.json.ParticipantInvited;
import com.calvofen.sdk.json.ParticipantKicked;
import com.calvofen.sdk.json.ParticipantUpdated;
import com.calvofen.sdk.json.QualityUpdated;
import com.calvofen.sdk.json.UpdateTokenEvent;
import com.calvofen.sdk.json.internal.MetadataHolder;
import com.calvofen.sdk.json.internal.ParamsHolder;
import com.calvofen.sdk.media.MediaSDK;
import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.media.peer.SdpDescription;
import com.calvofen.sdk.media.peer.SdpMessage;
import com.calvofen.sdk.media.stream.FakeMediaStreamWrapper;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.ParticipantFactory;
import com.calvofen.sdk.models.ParticipantPermissions;
import com.calvofen.sdk.models.v1.CandidatesPush;
import com.calvofen.sdk.models.v1.ConferenceInfos;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.ConferenceType;
import com.calvofen.sdk.models.v1.ConferenceUser;
import com.calvofen.sdk.models.v1.CreateConferenceResult;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.models.v1.RestParticipant;
import com.calvofen.sdk.models.v2.ParticipantType;
import com.calvofen.sdk.models.v2.ServerErrorOrigin;
import com.calvofen.sdk.network.endpoints.IRestApiAudioVideo;
import com.calvofen.sdk.network.endpoints.IRestApiConferenceAccess;
import com.calvofen.sdk.network.endpoints.IRestApiMedia;
import com.calvofen.sdk.network.endpoints.IRestApiOutConference;
import com.calvofen.sdk.network.endpoints.IRestApiSimulcast;
import com.calvofen.sdk.preferences.CalvofenPreferences;
import com.calvofen.sdk.push.center.invitation.InvitationBundle;
import com.calvofen.sdk.push.center.management.PushConferenceDestroyed;
import com.calvofen.sdk.push.center.subscription.event.InvitationReceivedNotificationEvent;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.services.builders.ConferenceCreateOptions;
import com.calvofen.sdk.services.builders.ConferenceJoinOptions;
import com.calvofen.sdk.services.builders.ConferenceListenOptions;
import com.calvofen.sdk.services.conference.AudioProcessing;
import com.calvofen.sdk.services.conference.ConferenceConfigurations;
import com.calvofen.sdk.services.conference.ConferenceWarnVideoIssue;
import com.calvofen.sdk.services.conference.DvcsAudioLevelAggregator;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceInformationHolder;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;
import com.calvofen.sdk.services.conference.information.LocalConferenceType;
import com.calvofen.sdk.services.conference.promises.CreateConferencePromiseable;
import com.calvofen.sdk.services.conference.promises.GetConferenceHistoryPromiseable;
import com.calvofen.sdk.services.conference.promises.GetConferenceStatus;
import com.calvofen.sdk.services.conference.promises.GetConferenceStatusPromiseable;
import com.calvofen.sdk.services.conference.promises.InvitePromise;
import com.calvofen.sdk.services.conference.promises.JoinPromise;
import com.calvofen.sdk.services.conference.promises.KickPromise;
import com.calvofen.sdk.services.conference.promises.LeavePromise;
import com.calvofen.sdk.services.conference.promises.ReplayPromise;
import com.calvofen.sdk.services.conference.promises.ReportMediaEngineExceptionPromise;
import com.calvofen.sdk.services.conference.promises.SimulcastPromiseable;
import com.calvofen.sdk.services.conference.promises.StartAudioPromise;
import com.calvofen.sdk.services.conference.promises.StartRemoteAudioPromise;
import com.calvofen.sdk.services.conference.promises.StartRemoteVideoPromise;
import com.calvofen.sdk.services.conference.promises.StartVideoPromise;
import com.calvofen.sdk.services.conference.promises.StopAudioPromise;
import com.calvofen.sdk.services.conference.promises.StopRemoteAudioPromise;
import com.calvofen.sdk.services.conference.promises.StopRemoteVideoPromise;
import com.calvofen.sdk.services.conference.promises.StopVideoPromise;
import com.calvofen.sdk.services.conference.promises.SubscribeConferenceEventPromiseable;
import com.calvofen.sdk.services.conference.promises.SubscribeForCallStartPromiseable;
import com.calvofen.sdk.services.conference.promises.UnsubscribeConferenceEventPromiseable;
import com.calvofen.sdk.services.conference.promises.UnsubscribeForCallStartPromiseable;
import com.calvofen.sdk.services.conference.promises.UpdatePermissionsPromise;
import com.calvofen.sdk.services.conference.promises.VideoForwardingPromiseable;
import com.calvofen.sdk.services.media.MediaState;
import com.calvofen.sdk.services.simulcast.ParticipantQuality;
import com.calvofen.sdk.services.telemetry.TelemetryAnswer;
import com.calvofen.sdk.utils.AndroidManifest;
import com.calvofen.sdk.utils.ConferenceUtils;
import com.calvofen.sdk.utils.HttpHelper;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.MediaAPI;
import com.calvofen.sdk.utils.Opt;
import com.calvofen.sdk.utils.ParticipantUtils;
import com.calvofen.sdk.utils.PeerInformation;
import com.calvofen.sdk.utils.PromiseQueueManager;
import com.calvofen.sdk.utils.Validate;
import com.calvofen.stats.LocalStats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.webrtc.PeerConnection;

import retrofit2.Call;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This service lets you manage the entire conference lifecycle. It can create a conference, join
 * and leave it, and much more.
 */
@AnnotationService(
        description = "The ConferenceService allows the application to manage the conference life cycle and interact with the conference.",
        metaTitle = "Conference Service for Android | Video SDK | Example Cloud",
        path = "conferenceservice",
        file = "reference-android-conference",
        service = AnnotationServiceType.ConferenceService,
        model_tags = {
                "developers",
                "interactivity-apis",
                "reference",
                "Client SDK",
                "Reference",
                "Model"
        },
        tags = {
                "developers",
                "interactivity-apis",
                "reference",
                "Client SDK",
                "Reference"
        },
        order = 2
)
public class ConferenceService extends AbstractCalvofenService {
    // Static switch read by both log helpers of the stream listener; when false they return before
    // building any string, so per-stream logging costs nothing unless it is turned on.
    public static boolean STREAM_LISTENER_LOG;
    private static final String TAG = "ConferenceService";
    // Levels strictly above this value count as speech in isSpeaking and
    // currentParticipantSpeaker; since audioLevel clamps to 0..1, a level of 0.0005 is silence and
    // 0.002 is speech.
    public final static double AUDIO_LEVEL_TRESHOLD = 0.001;

    // Separate subscriber object, registered on the bus in the constructor, that turns the
    // internal invitation event into the public InvitationReceivedEvent;
    // onEvent(InvitationReceivedEvent) in the outer class then handles that public event.
    public class InternalEvents {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(InternalInvitationReceivedEvent internalEvent) {
            // A null inviter id yields a null inviter, which the public event carries as is; the
            // outer handler copes with a null inviter through Opt chains.
            String inviterId = internalEvent.getInviterId();
            Participant inviter;
            if (null != inviterId) {
                // Built through the shared factory so the inviter gets the same local-participant
                // and audio interactor as conference members.
                inviter = ConferenceService.this.getParticipantFactory().createParticipant(
                        inviterId,
                        internalEvent.getInviterParticipantInfo());
            } else {
                inviter = null;
            }
            InvitationReceivedEvent event = new InvitationReceivedEvent(internalEvent, inviter);
            ConferenceService.this.getEventBus().post(event);
        }
    }

    // The session service supplies the local participant id, which is compared against peer ids
    // throughout to tell the local participant from remote ones.
    private final SessionService sessionService;
    private final MediaDeviceService mediaDeviceService;
    private final AudioService audioService;
    private final TelemetryService telemetryService;

    // Set true at the start of a join and again once the server's resume is applied; cleared by
    // closeMedia and by the join error path. It is independent of mConferenceId, which can be set
    // while this flag is false.
    private boolean mInConference = false;
    private Context mContext;

    // Only used through joinLock() and joinUnlock(); being reentrant, the owning thread may lock
    // it more than once and must unlock as many times.
    private ReentrantLock joinLock = new ReentrantLock();
    // Key of the current conference in the information holder; getCurrentConference,
    // getConference, isLive and the stream handlers all go through it, so null means no current
    // conference for every one of them.
    private String mConferenceId = null;

    private final InternalEvents internalEvents;

    /**
     * Parameters for the current conference
     */
    public final ConferenceConfigurations ConferenceConfigurations = new ConferenceConfigurations();

    // Cached pool on which createAnswerForPeerThreaded runs the engine's answer creation, so the
    // bus handler that received the offer is not blocked; threads are created on demand and
    // reused.
    private ExecutorService executorService = Executors.newCachedThreadPool();
    // Latest runnable scheduled by sendTimeoutCallbacks; kept so removeTimeoutCallbacks can cancel
    // it and onParticipantAddedOrUpdated can check whether it already fired.
    private TimeoutRunnable timeoutRunnable = null;
    // Creates every Participant object of this service, so all of them share the interactor
    // defined in the constructor.
    private final ParticipantFactory participantFactory;

    // Wraps the engine stream listener defined here and resolves peers through
    // findParticipantById; it is handed to createMedia in initMedia and to the remote audio
    // promises, and gets participant join, leave and update notifications from
    // onParticipantAddedOrUpdated.
    private FakeMediaStreamWrapper mediaStreamListener = new FakeMediaStreamWrapper(this, this::findParticipantById, new MediaEngine.StreamListener() {
        // Only the local participant's own stream matters here: when it arrives with at least one
        // video track and the recorded video state is not STARTED, the state is set to STARTED so
        // it follows the tracks the engine actually delivered.
        private void checkForStartVideoOnJoin(String peerId, MediaStream stream) {
            ConferenceInformation information = getCurrentConference();
            if (null == information) return;

            // A null peer id, or any remote peer, leaves the local video state untouched.
            if (peerId == null || !peerId.equals(sessionService.getParticipantId())) {
                return;
            }

            if (stream.videoTracks().size() > 0 && !MediaState.STARTED.equals(information.getVideoState())) {
                getConferenceInformationHolder().setVideoState(information, MediaState.STARTED, getEventBus());
            }
        }

        // Dumps the peer index, id and type and, when a stream is given, its label, peer, track
        // counts and video track ids; removal callbacks pass a null stream, so only the header
        // lines appear for them.
        private void log(String prefix, PeerInformation information, MediaStream stream) {
            if (!STREAM_LISTENER_LOG) return;

            Log.d("StreamListener", prefix + ": >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            Log.d("StreamListener", prefix + ": " + information.index + " " + information.peerId + " " + information.type);

            if (stream != null) {
                Log.d("StreamListener", prefix + ": label:=" + stream.label());
                Log.d("StreamListener", prefix + ": peerId:=" + stream.peerId());
                Log.d("StreamListener", prefix + ": videoTracks:=" + stream.videoTracks().size());
                Log.d("StreamListener", prefix + ": audioTracks:=" + stream.audioTracks().size());
                for (VideoTrack v : stream.videoTracks()) {
                    Log.d("StreamListener", "videoTrack " + v.id());
                }
            }
            Log.d("StreamListener", prefix + ": <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
        }

        // Called on the engine's callback thread; the participant lookup happens inside the posted
        // runnable so it reads the conference as it is when the runnable runs.
        private void onStreamUpdatedFromInformation(PeerInformation information, MediaStream stream) {
            String peerId = information.peerId;
            log("onStreamUpdated: screen for peer " + peerId);

            // Moved to the main thread, the thread the MAIN-mode bus handlers of this service run
            // on, since those handlers also change participants and streams.
            postOnMainThread(() -> {
                ConferenceInformation conferenceInformation = getCurrentConference();
                Participant participant = findParticipantById(peerId);
                // A stream for an unknown peer creates a placeholder participant without info and
                // adds it to the conference, so the stream is not lost.
                if (null != conferenceInformation && null == participant) {
                    log("run: WARNING obtained stream for participant which did not existed " + peerId);
                    participant = participantFactory.createParticipant(peerId, null);
                    conferenceInformation.getConference().updateParticipant(participant);
                }

                log("Updated stream for participant " + participant);
                if (null != conferenceInformation) {
                    // The stream is stored before updateConferenceFromParticipants runs, because
                    // that status step reads hasParticipants from the updated conference.
                    participant.streamsHandler().insertOrUpdate(stream);
                    updateConferenceFromParticipants();
                    mEventBus.post(new StreamUpdatedEvent(conferenceInformation.getConference(), participant, stream));
                } else {
                    Log.d(TAG, "run: unknown participant in stream updated");
                }
            });
        }

        // Same flow as the update path, plus cancelling the waiting-for-participant timeout when a
        // remote stream arrives, then posting StreamAddedEvent.
        private void onStreamAddedFromInformation(PeerInformation information, MediaStream stream) {
            String peerId = information.peerId;
            log("onStreamAdded: stream for peer " + peerId + " " + stream.getType());

            postOnMainThread(() -> {
                ConferenceInformation conferenceInformation = getCurrentConference();

                Participant participant = findParticipantById(peerId);
                log("New stream for participant " + peerId + " participant := " + participant);
                if (null != conferenceInformation && null == participant) {
                    log("run: WARNING obtained stream for participant which did not existed " + peerId);
                    participant = participantFactory.createParticipant(peerId, null);
                    conferenceInformation.getConference().updateParticipant(participant);
                }

                if (null != conferenceInformation) {
                    // Only a remote stream counts as the conversation being set up; if the local
                    // participant id is null, equalsIgnoreCase returns false and the stream is
                    // treated as remote.
                    if (!peerId.equalsIgnoreCase(sessionService.getParticipantId())) {
                        // A configured timeout of -1 means sendTimeoutCallbacks never scheduled
                        // one, so there is nothing to cancel.
                        if (ConferenceConfigurations.TelecomWaitingForParticipantTimeout != -1) {
                            removeTimeoutCallbacks();
                        }
                    }

                    participant.streamsHandler().insertOrUpdate(stream);
                    updateConferenceFromParticipants();
                    mEventBus.post(new StreamAddedEvent(conferenceInformation.getConference(), participant, stream));
                } else {
                    log("run: unknown participant in stream added");
                }
            });
        }

        // Only the peer id and the computed stream type are kept; the removal itself runs later on
        // the main thread in removeStreamForParticipant.
        void onStreamRemovedFromInformation(PeerInformation information) {
            String peerId = information.peerId;

            log("onStreamRemoved: OnStreamRemoved");
            postOnMainThread(() -> {
                removeStreamForParticipant(peerId, information.calculatedMediaStreamType);
            });
        }

        // The error goes to the server as a DvcError, one of the reportable types, and the
        // conference is then left; execute() starts leave without waiting for or using its result.
        @Override
        public void onDvcError(String title, String message) {
            Log.e(TAG, message);
            tryReportMediaException(new DvcError(message));
            leave().execute();
        }

        // Camera and screen-share removals differ only in the stream type that PeerInformation
        // carries, which picks the stream removed from the participant.
        @Override
        public void onStreamRemoved(String peerId) {
            PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);
            onStreamRemovedFromInformation(information);
            log("onStreamRemoved", information, null);
        }

        @Override
        public void onScreenStreamRemoved(String peerId) {
            PeerInformation information = new PeerInformation(peerId, MediaStreamType.ScreenShare);
            onStreamRemovedFromInformation(information);
            log("onScreenStreamRemoved", information, null);
        }

        @Override
        public void onShutdown() {

        }

        // Pushes locally found ICE candidates for the given peer to the REST API of the current
        // conference; with no API or no current conference id they are dropped, and send failures
        // are only printed.
        @Override
        public void onIceCandidateDiscovered(String peerId, SdpCandidate[] candidates) {
            IRestApiMedia api = getWebService(IRestApiMedia.class);
            if (api == null) return;

            if (getConferenceId() == null) return;

            HttpHelper.enqueue(api.candidates(getConferenceId(), peerId,
                    new CandidatesPush(candidates)),
                    (response, body, t) -> {
                        if (t != null) {
                            t.printStackTrace();
                        } else {
                            Log.d(TAG, "onResponse: Candidates sent ");
                        }
                    });

        }

        // Only exception types accepted by isReportableMediaException reach the server; others are
        // just logged inside tryReportMediaException.
        @Override
        public void onPeerConnectionError(String peerId, Throwable throwable) {
            tryReportMediaException(throwable);
        }

        // Forwarded as an event only; no conference or participant state changes here.
        @Override
        public void onPeerConnectionStatusChanged(String peerId, PeerConnection.PeerConnectionState newState) {
            getEventBus().post(new PeerConnectionStatusChangedEvent(peerId, newState));
        }

        // Camera streams can carry the local participant's video, so after the normal add flow
        // they go through checkForStartVideoOnJoin, which runs directly on the callback thread
        // rather than being posted.
        @Override
        public void onStreamAdded(String peerId, MediaStream stream) {
            PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);
            onStreamAddedFromInformation(information, stream);
            log("onStreamAdded", information, stream);

            checkForStartVideoOnJoin(peerId, stream);
        }

        // Screen-share streams are added like camera streams but never touch the local video
        // state.
        @Override
        public void onScreenStreamAdded(String peerId, MediaStream stream) {
            PeerInformation information = new PeerInformation(peerId, MediaStreamType.ScreenShare);
            onStreamAddedFromInformation(information, stream);
            log("onScreenStreamAdded", information, stream);
        }

        // Updates to the camera stream may add video tracks, so the local video state is checked
        // again here.
        @Override
        public void onStreamUpdated(String peerId, MediaStream stream) {
            PeerInformation information = new PeerInformation(peerId, MediaStreamType.Camera);
            onStreamUpdatedFromInformation(information, stream);
            log("onStreamUpdated " + peerId, information, stream);

            checkForStartVideoOnJoin(peerId, stream);
        }

        // Message-only variant of the logger, under the same STREAM_LISTENER_LOG switch.
        private void log(String message) {
            if (!STREAM_LISTENER_LOG) return;

            Log.d("StreamListener", "log: " + message);
        }
    });

    // Three-way state: null means OfferCreated events are answered at once; a list (set just
    // before the REST join) means they are buffered; flushAwaitingOfferCreated and closeMedia set
    // it back to null, the latter dropping anything buffered.
    private CopyOnWriteArrayList<OfferCreated> offersFromWebSocketInInvalidState = null;
    // Serialises local startVideo and stopVideo and the remote start/stop audio and video calls;
    // each queued action calls action.run() once its promise settles, on success and on failure,
    // which lets the next queued call start.
    private final PromiseQueueManager mediaQueueManager = new PromiseQueueManager();
    // Queue that createAnswerForPeerThreaded uses so answers to offers are created one at a time.
    private final PromiseQueueManager offerCreatedQueueManager = new PromiseQueueManager();
    private EventBus mEventBus;

    // Stores the waiting timeout (-1 turns it off), registers the stream wrapper on the default
    // bus, reads the telecom alias prefix from manifest metadata, then registers this service and
    // InternalEvents as subscribers before building the participant factory.
    @NoDocumentation
    public ConferenceService(SdkEnvironmentHolder holder, long timeout, SessionService sessionService, MediaDeviceService mediaDeviceService, AudioService audioService, TelemetryService telemetryService) {
        super(holder);

        this.ConferenceConfigurations.TelecomWaitingForParticipantTimeout = timeout;
        this.mEventBus = EventBus.getDefault();

        this.mContext = holder.getApplicationContext();
        this.sessionService = sessionService;
        this.mediaDeviceService = mediaDeviceService;
        this.audioService = audioService;
        this.telemetryService = telemetryService;

        this.internalEvents = new InternalEvents();

        this.mediaStreamListener.register(mEventBus);

        // Null when the manifest has no such entry; joinConferenceInternalPackage then never
        // switches a conference to telecom mode on its own.
        ConferenceConfigurations.automaticTelecomModePrefix = AndroidManifest.readMetadata(
                mContext,
                "calvofen_automatic_telecom_conference_alias_prefix",
                null
        );

        registerEventBus();
        getEventBus().register(this.internalEvents);

        // Hooks the audio-level aggregator onto the same bus; audioLevel and isSpeaking later read
        // its values per conference and participant.
        DvcsAudioLevelAggregator.instance.register(getEventBus());
        ConferenceWarnVideoIssue.instance.register();
        this.participantFactory = new ParticipantFactory(new ParticipantFactory.InteractorImpl() {
            @Override
            public boolean isLocal(Participant participant) {
                // Ids are compared ignoring case; with no session participant id, no participant
                // counts as local.
                return Opt.of(sessionService.getParticipantId())
                        .then(id -> id.equalsIgnoreCase(participant.getId()))
                        .or(false);
            }

            @Override
            public boolean isReceivingAudio(Participant participant) {
                // Receiving and transmitting answers come from the stream wrapper, which tracks
                // the join, leave and audio updates that onParticipantAddedOrUpdated passes it.
                return mediaStreamListener.isReceiving(participant);
            }

            @Override
            public boolean isTransmittingAudio(Participant participant) {
                return mediaStreamListener.isTransmitting(participant);
            }
        });
    }

    /**
     * cancel the previously configured timeout for conference. This is used when the
     * telecom alias is used to join a conference and remove the timeout when the conversation is established.
     *
     * @return a ConferenceService instance for method continuation
     */
    public ConferenceService cancelTimeout() {
        // Does nothing when no timeout was scheduled; returns this so calls can be chained.
        removeTimeoutCallbacks();
        return this;
    }

    @NoDocumentation
    void clearConferencesInformation() {
        getConferenceInformationHolder().clearConferencesInformation();
    }

    @NoDocumentation
    protected Promise<Boolean> closeMedia() {
        // Tears down media only when an engine exists, then in every case clears the in-conference
        // flag and the current id. The returned promise resolves with releaseMedia's promise, or
        // with false when there was no engine.
        return new Promise<>(solver -> {
            MediaSDK mediaSDK = mediaDeviceService.getMedia();
            Promise<Boolean> promise;

            // Buffered offers are dropped first, so nothing queued during a failed or ended join
            // is answered later.
            if (null != mediaSDK) {
                offersFromWebSocketInInvalidState = null;
                ConferenceInformation information = getCurrentConference();
                if (null != information) {
                    ConferenceInformationHolder holder = getConferenceInformationHolder();
                    holder.setVideoState(information, MediaState.STOPPED, getEventBus());
                    holder.setAudioState(information, MediaState.STOPPED, getEventBus());
                    information.setRequestedOwnVideo(false);
                    information.setScreenShareOn(false);
                    information.setConferenceState(ConferenceStatus.LEFT);
                }

                // Audio focus, routing and audio handling are reset before the engine stops
                // calling the listener and is released.
                audioService.abandonAudioFocusRequest().setMediaRoute().disable();
                mediaSDK.unsetStreamListener();
                mediaStreamListener.unregister(mEventBus);
                mediaStreamListener.onShutdown();
                promise = mediaDeviceService.releaseMedia();
            } else {
                promise = Promise.resolve(false);
            }

            // The id is cleared only after the state updates above, because they find the
            // conference through getCurrentConference, which returns null once the id is gone.
            setIsInConference(false);
            mConferenceId = null;
            // The wrapper is registered again whether or not media existed, so it is on the bus
            // for the next join.
            mediaStreamListener.register(mEventBus);

            solver.resolve(promise);
        });
    }

    /**
     * Get the history information for a conference
     *
     * @param conferenceId The conference identifier
     * @return A Promise which holds a ConferenceHistoryResult object when resolved
     */
    @NoDocumentation
    public Promise<ConferenceHistoryResult> conferenceHistory(final String conferenceId) {
        // Like the other REST wrappers here, the endpoint comes from getWebService and may be null
        // before initialisation; dealing with that is up to the promise class.
        return new GetConferenceHistoryPromiseable(this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus()
        ).createPromise();
    }

    /**
     * Create a conference on the servers.
     *
     * @param conferenceAlias An optional conference alias.
     * @return A Promise which holds a Conference object when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<Conference> create(final String conferenceAlias) {
        // The deprecated overloads only fill a ConferenceCreateOptions builder and delegate to
        // create(options).
        return create(new ConferenceCreateOptions.Builder()
                .setConferenceAlias(conferenceAlias)
                .build()
        );
    }

    /**
     * Create a conference on the servers with parameters.
     *
     * @param conferenceAlias   An optional conference alias
     * @param metadataHolder    Metadata for the conference
     * @param paramHolder       Parameters for the conference
     * @return                  A Promise which holds a Conference object when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<Conference> create(final String conferenceAlias,
                                      MetadataHolder metadataHolder,
                                      ParamsHolder paramHolder) {
        return create(new ConferenceCreateOptions.Builder()
                .setConferenceAlias(conferenceAlias)
                .setMetadataHolder(metadataHolder)
                .setParamsHolder(paramHolder)
                .build());
    }

    /**
     * Create a conference on the servers.
     *
     * @param options   Options for the creation of the conference
     * @return          A Promise which holds a Conference object when resolved.
     */
    public Promise<Conference> create(ConferenceCreateOptions options) {
        // The current conference information, which is null when not in a conference, is what gets
        // passed, not information for the alias being created.
        return new CreateConferencePromiseable(this,
                mediaDeviceService,
                sessionService,
                getWebService(IRestApiConferenceAccess.class),
                getCurrentConference(),
                getEventBus(),
                options.getConferenceAlias(),
                options.getMetadataHolder(),
                options.getParamsHolder()
        ).createConferencePromise();
    }

    /**
     * Join a conference
     *
     * @param conferenceId Conference identifier or the conference alias
     * @return A Promise which holds a Conference object when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<Conference> join(final String conferenceId) {
        // Joins as a NORMAL participant.
        return join(new ConferenceJoinOptions.Builder(conferenceId)
                .setConferenceParticipantType(ConferenceParticipantType.NORMAL)
                .build());
    }

    /**
     * Setup audio for the conference
     */
    @NoDocumentation
    protected void preInitMedia() {
        // Echo cancellation and noise suppression are turned on and audio focus is requested
        // before any engine exists; joinConferenceInternalPackage calls this before the REST join.
        audioService.enableAec(true);
        audioService.enableNoiseSuppressor(true);
        audioService.requestAudioFocus();

        // Output device choice follows isDefaultOnSpeaker from the public configuration.
        this.audioService.checkDevicesToConnectOnConference(ConferenceConfigurations.isDefaultOnSpeaker);
    }

    /**
     * Add all the relevant timeout callbacks to automatically stop the sdk if the conversation
     * did not start at some point in the future.
     */
    @NoDocumentation
    protected void sendTimeoutCallbacks() {
        // -1 turns off the waiting timeout, so nothing is scheduled.
        if (ConferenceConfigurations.TelecomWaitingForParticipantTimeout == -1) {

            return;
        }

        // The delay handed to postDelayed is in milliseconds, so a configured timeout of 30000
        // fires the runnable after 30 seconds unless removeTimeoutCallbacks runs first.
        timeoutRunnable = new TimeoutRunnable(this,
                mEventBus,
                ConferenceConfigurations.TelecomWaitingForParticipantTimeout);
        handler
                .postDelayed(timeoutRunnable,
                        ConferenceConfigurations.TelecomWaitingForParticipantTimeout);
    }

    /**
     * remove previously set timeout callbacks
     */
    @NoDocumentation
    protected void removeTimeoutCallbacks() {
        // The runnable is flagged as canceled as well as removed, because removeCallbacks only
        // drops a post that has not started running yet.
        if (timeoutRunnable != null) {
            timeoutRunnable.setCanceled(true);
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    @NoDocumentation
    @MediaAPI
    public Participant currentParticipantSpeaker() {
        // Without an engine or a current conference there is no speaker.
        MediaSDK media = mediaDeviceService.getMedia();
        Conference entity = getConference();
        if (null == media || null == entity) {
            return null;
        }

        // Of the remote, locally active participants that are not mixers, the one with the highest
        // level above the threshold wins; the strict comparisons keep the first one found on a
        // tie.
        List<Participant> participants = entity.getParticipants();
        if (participants.size() == 0) return null;

        double amplitude = 0;
        Participant winner = null;

        for (Participant participant : participants) {
            //only locally active remote participants which are not mixers
            boolean check = participant.isLocallyActive()
                    && participant.getId() != null
                    && !participant.getId().equals(sessionService.getParticipantId())
                    && !ParticipantType.isMixer(participant);

            if (check) {
                double amp = audioLevel(participant);
                // Example: levels 0.0005, 0.3 and 0.3 give the second participant; if every level
                // is at or below 0.001 the result is null.
                if (amp > AUDIO_LEVEL_TRESHOLD && amp > amplitude) {
                    amplitude = amp;
                    winner = participant;
                }
            }
        }

        return winner;
    }

    @MediaAPI
    @NoDocumentation

    public String currentSpeaker() {
        // Null when no remote participant is above the threshold.
        Participant participant = currentParticipantSpeaker();
        return null == participant ? null : participant.getId();
    }

    /**
     * Decline an incoming call
     *
     * @param eventId Event identifier for an incoming call
     * @return A Promise which holds a Boolean value when resolved.
     */
    @Deprecated
    public Promise<Boolean> decline(final String eventId) {
        // Only delegates to the notification service; nothing in this service changes.
        return CalvofenSDK.notification().decline(eventId);
    }

    /**
     * Create a demo conference on the servers and listen to it.
     *
     * @return A Promise which holds a Conference object when resolved.
     */
    @NoDocumentation
    public Promise<Conference> demo() {
        // Creates a demo conference over REST and then listens to it through the deprecated
        // listen(String), using an empty id when the response has no body.
        return new Promise<>(solver -> {
            IRestApiConferenceAccess api = getWebService(IRestApiConferenceAccess.class);
            if (null == api) {
                Promise.reject(solver, new CalvofenSDKNotInitiliazedException());
                return;
            }

            HttpHelper.promise(api.demo(), ServerErrorOrigin.UNDEFINED)
                    .then((HttpHelper.HttpAnswer<CreateConferenceResult> object) -> {
                        return ConferenceService.this.listen(Opt.of(object.object).then(content -> content.conferenceId).or(""));
                    })
                    .then((ThenVoid<Conference>) solver::resolve)
                    .error(error -> {
                        // A null error is replaced by an IllegalStateException so the caller
                        // always receives a Throwable.
                        Promise.reject(solver, Opt.of(error).or(new IllegalStateException()));
                    });
        });
    }

    /**
     * Get a conference.
     *
     * @param conferenceId The conference identifier
     * @return A conference object
     */
    public Promise<Conference> fetchConference(final String conferenceId) {
        // No network call: resolves at once with the conference held locally for that id.
        Conference conference = getConferenceInformation(conferenceId).getConference();
        return Promise.resolve(conference);
    }

    /**
     * Find in a conference a participant from its participant identifier
     *
     * @param participantId The participant identifier
     * @return A Participant if found. Otherwise null
     */
    public Participant findParticipantById(final String participantId) {
        // Searches only the current conference; null when there is none or the id is not in it.
        return Opt.of(getConference())
                .then(conference -> conference.findParticipantById(participantId))
                .orNull();
    }

    HashMap<DvcAlarm, DvcSeverity> getAlarmsStatus() {
        // A new empty map is returned when there is no engine.
        return Opt.of(mediaDeviceService.getMedia())
                .then(MediaEngine::getAlarmsStatus)
                .or(new HashMap<>());
    }

    /**
     * Return the current sound processing type
     * @return a AudioProcessing instance
     */
    @MediaAPI
    public AudioProcessing getAudioProcessing() {
        // ENVIRONMENT only while the engine is in transparent mode; VOICE when there is no engine.
        if (Opt.of(mediaDeviceService.getMedia())
                .then(MediaEngine::isTransparentMode)
                .or(false)) return AudioProcessing.ENVIRONMENT;
        else
            return AudioProcessing.VOICE;
    }

    /**
     * Get the current conference the user is attached to
     *
     * @return A conference
     */
    public Conference getConference() {
        // Null when no current conference id is set.
        ConferenceInformation information = getCurrentConference();
        if (null == information) return null;
        return information.getConference();
    }

    /**
     * Get the current conference identifier
     *
     * @return A conference identifier
     */
    @NoDocumentation
    public String getConferenceId() {
        return mConferenceId;
    }

    /**
     * Get the conference instance based on an associated String identifier
     * @param conferenceId A conference utid
     * @return A conference instance
     */
    @NoDocumentation
    public ConferenceInformation getConferenceInformation(String conferenceId) {
        // Every lookup by id goes through the holder, which receives the factory so it can build
        // participants for the information it returns.
        return getConferenceInformationHolder().getInformation(conferenceId, getParticipantFactory());
    }

    /**
     * Get a conference status.
     *
     * @param conferenceId The conference identifier
     * @return A Promise which holds a ConferenceStatus object when resolved.
     */
    public Promise<ConferenceStatusResult> getConferenceStatus(String conferenceId) {
        return new GetConferenceStatusPromiseable(this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus(),
                getParticipantFactory()).createPromise();
    }

    /**
     * Get te current conference type
     *
     * @return a LocalConferenceType instance
     */
    public LocalConferenceType getConferenceType() {
        return Opt.of(getCurrentConference())
                .then(ConferenceInformation::getConferenceType)
                .or(LocalConferenceType.NONE);
    }

    /**
     * Get the current sdk context
     *
     * @return a context
     */
    @NoDocumentation
    public Context getContext() {
        return mContext;
    }

    /**
     * Get the current conference the user is attached to
     * @return An object representing the current conference
     */
    @NoDocumentation
    public ConferenceInformation getCurrentConference() {
        // The field is copied once, so the null check and the lookup use the same value.
        String conferenceId = mConferenceId;
        if (conferenceId == null) return null;

        return getConferenceInformation(conferenceId);
    }

    /**
     * Get the invited participants status to a conference
     *
     * @param conferenceId A conference identifier
     * @return A Promise which holds a ConferenceParticipantsInvitedResult object when resolved.
     */
    public Promise<ConferenceParticipantsInvitedResult> getInvitedParticipants(final String conferenceId) {
        // Uses GetConferenceStatus, a different promise class from the one used by
        // getConferenceStatus.
        return new GetConferenceStatus(this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus()).createPromise();
    }

    @Deprecated
    public double getLevel(Participant participant) {
        // Same result as audioLevel(participant), including its main-thread requirement.
        return audioLevel(participant);
    }

    public Integer getMaxVideoForwarding() {
        // Null when there is no current conference, no forwarding object, or no maximum set.
        return Opt.of(getCurrentConference())
                .then(ConferenceInformation::getVideoForwarding)
                .then(forwarding -> forwarding.maxVideoForwarding)
                .orNull();
    }

    ParticipantFactory getParticipantFactory() {
        return participantFactory;
    }

    /**
     * Get the list of participants in a conference
     *
     * @return a list of Participant objects
     */
    @NoDocumentation
    public List<Participant> getParticipants() {
        // With no conference a new empty list is returned, so changes to it reach no conference.
        return Opt.of(getConference())
                .then(Conference::getParticipants)
                .or(new CopyOnWriteArrayList<>());
    }

    /**
     * Get if participants are found in a conference
     *
     * @return a boolean to specifying if a conference has participants.
     */
    public boolean hasParticipants() {
        // Counts the conference as having participants if it has local streams or any participant
        // ON_AIR; updateConferenceFromParticipants uses this for its status transitions.
        Conference conference = getConference();
        if (conference == null) return false;
        if (conference.hasLocalStreams(false)) return true;
        else
            return conference.hasAny(ConferenceParticipantStatus.ON_AIR, false);
    }

    @NoDocumentation
    protected boolean initMedia(Constraints constraints, boolean isDolbyVoice) {
        // Needs the context, the local participant id and a current conference, all checked with
        // Validate.notNull.
        ConferenceInformation information = getCurrentConference();

        Validate.notNull(mContext, "mContext");
        Validate.notNull(sessionService.getParticipantId(), "participant id");
        Validate.notNull(information, "The conference is not set");

        // The engine is created only once; if one exists, this returns true without touching it or
        // the audio state.
        if (null == mediaDeviceService.getMedia()) {
            try {
                audioService.enable();
                mediaDeviceService.createMedia(
                        context,
                        sessionService.getParticipantId(),
                        mediaStreamListener,
                        isDolbyVoice,
                        constraints.video, constraints.audio);

                ConferenceInformationHolder informationHolder = getConferenceInformationHolder();
                // The audio state is recorded only after createMedia succeeded; on an exception it
                // stays as it was and false is returned.
                informationHolder.setAudioState(information, constraints.audio ? MediaState.STARTED : MediaState.STOPPED, getEventBus());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (MediaEngineException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }

    /**
     * Invite users to a conference.
     *
     * @param conferenceId The conference identifier
     * @param options      An instance of {@link List<ParticipantInfo>} object
     * @return A Promise which holds a {@link List<Participant>} object when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<List<Participant>> invite(final String conferenceId,
                                             final List<ParticipantInfo> options) {
        // Each ParticipantInfo is wrapped as a ParticipantInvited before the permission-aware
        // variant runs.
        List<ParticipantInvited> converted = Map.map(options, ParticipantInvited::new);
        return inviteWithPermissions(conferenceId, converted);
    }

    /**
     * Invite users to a conference with their associated conference permissions.
     *
     * @param conferenceId The conference identifier
     * @param options      An instance of {@link List<ParticipantInfo>} object
     * @return A Promise which holds a {@link List<Participant>} object when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<List<Participant>> inviteWithPermissions(final String conferenceId,
                                                             final List<ParticipantInvited> options) {
        // Before the invitation is sent, existing participants whose external id matches an
        // invitee, ignoring case, get that invitee's name and avatar.
        return new Promise<>(solver -> {
            List<Participant> participants = getParticipants();

            try {
                if (null != options) {
                    for (ParticipantInvited invited : options) {
                        ParticipantInfo pInfo = invited.getParticipant();
                        // Invitees without info or external id are skipped for this refresh but
                        // still passed to InvitePromise.
                        if (pInfo == null || pInfo.getExternalId() == null) continue;
                        String externalId = Opt.of(pInfo)
                                .then(ParticipantInfo::getExternalId)
                                .orNull();
                        for (Participant participant : participants) {
                            String participantExternalId = Opt.of(participant)
                                    .then(Participant::getInfo)
                                    .then(ParticipantInfo::getExternalId)
                                    .orNull();
                            if (participantExternalId != null && participantExternalId.equalsIgnoreCase(externalId)) {
                                participant.updateIfNeeded(pInfo.getName(), pInfo.getAvatarUrl());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure in the refresh is printed and ignored, so the invitation still goes
                // out.
                e.printStackTrace();
            }

            // The outer promise resolves with InvitePromise's promise, so callers receive the
            // invited participants.
            solver.resolve(
                    new InvitePromise(this,
                            mediaDeviceService,
                            getWebService(IRestApiConferenceAccess.class),
                            getCurrentConference(),
                            getEventBus(),
                            conferenceId,
                            options
                    ).createPromise()
            );
        });
    }

    /**
     * Does the user join a conference
     *
     * @return A boolean for specifying if the user in a conference
     */
    public boolean isInConference() {
        // This flag can be true while the join is still running, before any media exists.
        return mInConference;
    }

    /**
     * A boolean to indicate if the conference is live
     *
     * @return A boolean for specifying if a conference is live
     */
    @NoDocumentation
    public boolean isLive() {
        // True whenever the current id resolves to a conference, including while joining;
        // closeMedia clears the id, so it is false afterwards.
        return getConference() != null;
    }

    /**
     * Is the microphone muted
     *
     * @return A boolean to specify if the microphone is muted
     */
    @MediaAPI
    public boolean isMuted() {
        // With no engine the microphone is reported as muted.
        return Opt.of(mediaDeviceService.getMedia())
                .then(MediaEngine::isMuted)
                .or(true);
    }

    /**
     * Is the output (or loud speaker) muted
     *
     * @return A boolean to specify if (or loud speaker) is muted
     */
    @MediaAPI
    public boolean isOutputMuted() {
        // With no engine the output is reported as muted.
        return Opt.of(mediaDeviceService.getMedia())
                .then(MediaEngine::isOutputMuted)
                .or(true);
    }

    /**
     * Is a participant speaking in a conference
     *
     * @param participant An participant
     * @return A boolean to specify if a participant is speaking in a conference
     */
    @Deprecated
    @MediaAPI
    public boolean isParticipantSpeaking(Participant participant) {
        // Same as isSpeaking, including its main-thread requirement through audioLevel.
        return isSpeaking(participant);
    }

    @MediaAPI
    public boolean isSpeaking(Participant participant) {
        // False without an engine or a current conference.
        MediaSDK media = mediaDeviceService.getMedia();
        Conference entity = getConference();

        if (null == media || null == entity) return false;

        // A level above the threshold is enough; otherwise the aggregator's active-speaker check
        // decides.
        if (audioLevel(participant) > AUDIO_LEVEL_TRESHOLD) return true;

        return DvcsAudioLevelAggregator.instance.isActiveSpeaker(entity, participant);
    }

    @NoDocumentation
    public boolean isVideoPossiblyEnabled(Participant participant) {
        // Uses the participant's id.
        return isVideoPossiblyEnabled(participant.getId());
    }

    /**
     * A way to express a participant will eventually send a video stream
     * @param userId a user id specificying the use to check
     * @return if the video stream is possibly coming from this user
     */
    @NoDocumentation
    public boolean isVideoPossiblyEnabled(String userId) {
        // False with no current conference or a null id; otherwise the forwarding model of the
        // conference decides.
        ConferenceInformation information = getCurrentConference();
        if (null == information || null == userId) return false;

        return information.getVideoForwarding().isVideoPossiblyEnabled(userId);
    }

    /**
     * Join a conference
     *
     * @param options An instance of {@link ConferenceJoinOptions} object
     * @return A Promise which holds a Conference object when resolved.
     */
    public Promise<Conference> join(final ConferenceJoinOptions options) {
        // Null options give the empty id, and information for that id is fetched from the holder
        // before JoinPromise runs.
        String conferenceId = Opt.of(options)
                .then(ConferenceJoinOptions::getConferenceId)
                .or("");

        ConferenceInformation information = getConferenceInformation(conferenceId);

        // The REST endpoint is fetched with this service as second argument, unlike most calls
        // here.
        return new JoinPromise(this,
                audioService,
                sessionService,
                mediaDeviceService,
                getWebService(IRestApiConferenceAccess.class, this),
                information,
                getEventBus(),
                conferenceId,
                options
        ).createPromise();
    }

    @NoDocumentation
    Promise<Conference> joinConferenceInternalPackage(final ConferenceJoinOptions options, final ConferenceInformation information) {
        return new Promise<>(solver -> {
            // Join steps in order: mark in conference, set the current id, JOINING, audio setup,
            // REST join, then media creation and the SDP answer; every failure ends in one
            // teardown path.
            IRestApiConferenceAccess api = getWebService(IRestApiConferenceAccess.class, this);
            if (null == api) {
                Promise.reject(solver, new CalvofenSDKNotInitiliazedException());
                return;
            }

            String conferenceId = information.getConference().getId();
            // Any earlier waiting timeout is cancelled before the new join starts.
            removeTimeoutCallbacks();

            Log.d(TAG, "joining " + conferenceId);

            // The current id is set before the REST call so stream callbacks and state setters can
            // find the conference while the join runs.
            setIsInConference(true);
            mConferenceId = conferenceId;
            information.setConferenceState(ConferenceStatus.JOINING);

            // Audio focus and devices are prepared before the REST request goes out.
            preInitMedia();

            Constraints constraints = options.getConstraints();
            // isDefaultVideo overrides a false video constraint; the options' Constraints object
            // is changed in place, so later readers of options see video on.
            if (!constraints.video && ConferenceConfigurations.isDefaultVideo) {
                Log.d(TAG, "joinConferenceInternalPackage: forcing video ! given video constraints were false but isDefaultVideo = on");
                constraints.video = true;
            }

            // Video is marked STARTING here; checkForStartVideoOnJoin sets STARTED once the local
            // stream arrives with a video track.
            if (constraints.video) {
                getConferenceInformationHolder().setVideoState(information, MediaState.STARTING, getEventBus());
            }

            Conference conference = information.getConference();
            // Subscribers get the JOINING status before the network call.
            mEventBus.post(new ConferenceStatusUpdatedEvent(conference, conference.getState()));

            // Null forwarding is passed as is in the join parameters.
            Integer forwarding = options.getMaxVideoForwarding();
            Call<ResumeConference> resumeConference = api.join(conferenceId,
                    new JoinParameters(DeviceType.ANDROID, information.isListener(), forwarding, constraints));

            // Set just before the REST call so offers pushed over the websocket before the first
            // answer is sent are buffered instead of answered against an engine that does not
            // exist yet.
            offersFromWebSocketInInvalidState = new CopyOnWriteArrayList<>();

            // Every exception thrown in the next step is turned into a rejection, so the single
            // error handler below does the teardown.
            HttpHelper.promise(resumeConference, ServerErrorOrigin.JOIN)
                    .then((ThenPromise<HttpHelper.HttpAnswer<ResumeConference>, Object>) object -> {
                        try {
                            // A null answer or body becomes a NullPointerException, which ends up
                            // rejected like any other failure.
                            if (null == object) {
                                throw new NullPointerException("Unable to join the conference");
                            }

                            ResumeConference resume = object.object;
                            if (null == resume) {
                                throw new NullPointerException("Unable to join the conference");
                            }

                            // No owner token here, so any stored conference token stays as it is;
                            // the alias is only replaced when the server sent one or none was set.
                            createOrSetConferenceWithParams(resume.getConferenceId(), resume.getConferenceAlias(), null);

                            String prefix = ConferenceConfigurations.automaticTelecomModePrefix;
                            ConferenceInformation conferenceInformation = getCurrentConference();
                            if (null == conferenceInformation) {
                                throw new NotInConferenceException();
                            }

                            Conference conferenceEntity = conferenceInformation.getConference();
                            // Metadata is set again in onConferenceResumedInternal after the id is
                            // updated there.
                            conferenceEntity.setMetadata(resume.getMetadata());

                            // Telecom mode needs a non-empty prefix; for a prefix of "tel-" an
                            // alias "tel-room" turns it on and "room" does not.
                            boolean isTelecom = null != prefix && !TextUtils.isEmpty(prefix);
                            Log.d(TAG, "onSuccess: trying to join conference, will an attempt to be telecom be made ? " + isTelecom);

                            // Read from the information passed in, not from the current one looked
                            // up above.
                            boolean isDolbyVoice = information.getConference().isDolbyVoice();
                            boolean isListener = information.isListener();

                            // Listeners skip the microphone check; others without the permission
                            // get a PermissionRefusedEvent and a media stream error report, then
                            // the join fails through the thrown MediaEngineException.
                            if (!isListener && !Validate.hasMicrophonePermissions(context)) {
                                Log.d(TAG, "the app does not seem to have mic permission, disabling mic");
                                getEventBus().post(new PermissionRefusedEvent(PermissionRefusedEvent.Permission.MICROPHONE));
                                postMediaStreamError("No microphone permission granted");

                                throw new MediaEngineException("Permission issue, please resolve");
                            }

                            // Constraints are adjusted to the conference permissions and the
                            // listener role before the engine is created with them.
                            ConferenceUtils.checkAndUpdateConstraints(constraints, context, information.getConferencePermissions(), isListener);

                            // A failed engine creation rejects the join through the error handler,
                            // which closes media.
                            boolean isInitializedMedia = initMedia(constraints, isDolbyVoice);
                            if (!isInitializedMedia) {
                                throw new MediaEngineException("onCall: InitMedia failed... new state = left");
                            }

                            // The alias returned by the server is what is checked, not the one the
                            // caller asked for.
                            if (isTelecom && !TextUtils.isEmpty(resume.getConferenceAlias()) && resume.getConferenceAlias().startsWith(prefix)) {
                                Log.d(TAG, "onSuccess: the conference is now in telecom mode");
                                conferenceInformation.setTelecomMode(true);
                            } else {
                                Log.d(TAG, "onSuccess: the prefix does not match - if the telecom mode is required, it must be done programmatically at this point");
                            }

                            // JOINED is set before the resume so the participant updates that
                            // follow can move the status to FIRST_PARTICIPANT.
                            conferenceInformation.setConferenceState(ConferenceStatus.JOINED);
                            return onConferenceResumedInternal(resume);
                        } catch (Throwable throwable) {
                            return Promise.reject(throwable);
                        }
                    })
                    .then((ThenVoid<Object>) result -> solver.resolve((Conference) result))
                    .error(e -> {
                        // Failure path: clear the flag, mark ERROR, close media, then reject and
                        // post an ERROR status event.
                        setIsInConference(false);
                        // Captured before closeMedia, which clears the current id; the information
                        // object itself stays reachable.
                        Conference eventConference = information.getConference();

                        information.setConferenceState(ConferenceStatus.ERROR);

                        // The rejection waits for closeMedia, so the caller only sees the failure
                        // once media is released.
                        closeMedia().then(aBoolean -> {
                            Throwable error = null;
                            // HTTP errors are mapped with the JOIN origin; the status event
                            // carries the mapped error when there is one, otherwise the original.
                            if (e instanceof HttpException) {
                                error = ConferenceUtils.handleConferenceHttpError((HttpException) e, ServerErrorOrigin.JOIN);
                                Promise.reject(solver, error);
                            } else {
                                solver.reject(e);
                            }

                            final Throwable finalThrowable = error != null ? error : e;
                            ConferenceStatusUpdatedEvent event = new ConferenceStatusUpdatedEvent(eventConference, ConferenceStatus.ERROR, finalThrowable);
                            getEventBus().post(event);
                        }).error(solver::reject);
                    });

        });
    }

    private Promise<Conference> onConferenceResumedInternal(ResumeConference resume) {
        // The server's conference id becomes current, which may differ from the id the join
        // started with, and the lookup below uses it.
        mConferenceId = resume.getConferenceId();
        ConferenceInformation information = getCurrentConference();
        if (null == information) {
            return Promise.reject(new NotInConferenceException());
        }

        Conference conference = information.getConference();
        conference.setMetadata(resume.getMetadata());
        conference.setConferenceId(resume.getConferenceId());
        // The alias is first set to the id so it is never left null, then replaced by the server
        // alias when one is given.
        conference.setConferenceAlias(resume.getConferenceId());
        if (null != resume.getConferenceAlias()) {
            conference.setConferenceAlias(resume.getConferenceAlias());
        }

        // Builds the participant list from the REST participants before the per-participant
        // updates below.
        information.participantsToConferenceParticipants(resume.getParticipants(), getParticipantFactory());
        setIsInConference(true);

        mEventBus.post(new ConferenceStatusUpdatedEvent(conference, conference.getState()));

        List<RestParticipant> participants = resume.getParticipants();
        // -1 marks a missing list in the log only.
        int count = null != participants ? participants.size() : -1;
        Log.d(TAG, "onConferenceResumedInternal: resuming with participants ? " + participants + " " + count);

        if (null != participants) {
            for (RestParticipant participant : participants) {
                Log.d(TAG, "onConferenceResumedInternal: call onParticipantAddedOrUpdated " + participant);
                // Each resumed participant goes through the same path as an added push: info
                // applied, no participant type, audio flag false.
                onParticipantAddedOrUpdated(conference.getId(),
                        participant.getParticipantId(),
                        participant.getParticipantInfo(),
                        ConferenceParticipantStatus.fromString(participant.getStatus()),
                        true, null, false);
            }
        }

        // With neither description nor candidates there is nothing to answer, and the conference
        // resolves at once.
        if (null == resume.getCandidates() && null == resume.getDescription()) {
            Log.d(TAG, "onConferenceResumedInternal: candidates + description");
            return Promise.resolve(conference);
        }

        Log.d(TAG, "onConferenceResumedInternal: having candidates and description");

        // The local participant's details fill the answer; missing info gives null fields and a
        // missing id the empty string.
        Opt<ParticipantInfo> info = Opt.of(sessionService.getParticipantInfo());
        String participantId = Opt.of(sessionService).then(SessionService::getParticipantId).or("");
        String name = info.then(ParticipantInfo::getName).orNull();
        String externalId = info.then(ParticipantInfo::getExternalId).orNull();
        String avatarUrl = info.then(ParticipantInfo::getAvatarUrl).orNull();

        // Answers the server's offer for the local participant as master with device "ANDROID".
        return new Promise<>(solver -> {
            handleAnswer(resume.getConferenceId(),
                    participantId,
                    externalId,
                    name,
                    avatarUrl,
                    "ANDROID",
                    true,
                    resume.getDescription(),
                    resume.getCandidates())
                    .then((ThenVoid<Conference>) result -> {
                        // Buffered offers are replayed only after the first answer succeeded.
                        flushAwaitingOfferCreated();
                        solver.resolve(result);
                    })
                    .error(error -> {
                        // Media engine failures also leave the conference; the caller gets the
                        // original error whatever leave returns.
                        if (error instanceof MediaEngineException) {
                            leave().then(left -> {
                                solver.reject(error);
                            }).error(leaveError -> {
                                solver.reject(error);
                            });
                        } else {
                            solver.reject(error);
                        }
                    });
        });
    }

    private void flushAwaitingOfferCreated() {
        // The field is set to null before replaying, so the replayed offers reach handleAnswer
        // instead of going back into the buffer.
        CopyOnWriteArrayList<OfferCreated> offers = offersFromWebSocketInInvalidState;
        offersFromWebSocketInInvalidState = null;

        if (null != offers) {
            // One failing post is logged and the rest are still replayed.
            for (OfferCreated offerCreated : offers) {
                try {
                    getEventBus().post(offerCreated);
                } catch (Exception e) {
                    Log.d(TAG, "onConferenceResumedInternal: posting offers failed " + offerCreated);
                    e.printStackTrace();
                }
            }
        }
    }

    @NoDocumentation
    private Promise<Conference> handleAnswer(final String conferenceId,
                                             final String participantId,
                                             final String externalId,
                                             final String name,
                                             final String avatarUrl,
                                             final String device,
                                             final boolean isMaster,
                                             final OfferDescription offerDescription,
                                             final List<OfferCandidate> offerCandidates) {
        return new Promise<>(solver -> {
            // Rejects with a MediaEngineException when no engine exists; the description and
            // candidates are read without null checks, so callers must pass both.
            MediaSDK media = mediaDeviceService.getMedia();
            if (null == media) {
                Promise.reject(solver, new MediaEngineException("handleAnswer media is null"));
                return;
            }

            getConferenceInformation(conferenceId).getConference();

            // A mismatched conference is only logged; the answer is still created and sent.
            if (!conferenceId.equals(mConferenceId)) {
                Log.d(TAG, "onCall: CONFERENCE IS NOT THE SAME ! ANSWER SHALL BE DISCARDED");
            }

            // The offered SDP is handed to the media device service before the answer is created.
            mediaDeviceService.updateSDP(offerDescription.sdp);
            SdpDescription description = new SdpDescription(offerDescription.type, offerDescription.sdp);

            List<SdpCandidate> candidates = new ArrayList<>();
            // Each candidate's m-line index is parsed from a string with Integer.parseInt.
            for (OfferCandidate candidate : offerCandidates) {
                Log.d(TAG, "onCall: sdpcandidate " + candidate.getMid() + " " + candidate.getmLine());
                candidates.add(new SdpCandidate(candidate.getMid(), Integer.parseInt(candidate.getmLine()), candidate.getSdp()));
            }

            Log.d(TAG, "handleAnswer: offer := " + participantId + " " + externalId);
            Log.d("SDKMEDIA", "handleAnswer: " + participantId + " " + externalId + " " + description.ssrc);

            // Captured before the asynchronous step; the participant fix-up and the resolved value
            // use this object.
            Conference conference = getConference();

            createAnswerForPeerThreaded(media, participantId, description.ssrc, description, candidates, isMaster)
                    .then((ThenPromise<SdpMessage, Integer>) message -> {
                        // If the current id was cleared meanwhile it is restored, because answer()
                        // rejects without one.
                        if (null == mConferenceId) {
                            Log.d(TAG, "onMessage: INVALID CONFERENCE ID WHEN OFFER IS RECEIVED");
                            mConferenceId = conferenceId;
                        }

                        Participant participant = null;
                        // The whole list is scanned, so the last participant with a matching id is
                        // the one kept.
                        for (Participant item : conference.getParticipants()) {
                            if (item.getId() != null && item.getId().equals(participantId)) {
                                participant = item;
                            }
                        }

                        // Known participants get their info replaced by the offer's; unknown ones
                        // are created with it and added.
                        ParticipantInfo info = ParticipantUtils.createParticipantInfo(participantId, name, externalId, avatarUrl);
                        if (null == participant) {
                            conference.updateParticipant(participantFactory.createParticipant(participantId, info));
                        } else {
                            participant.setParticipantInfo(info);
                        }

                        setParticipantPosition(participantId, 0.0, 0.5);

                        // The answer is sent only after the participant entry exists.
                        return answer(participantId, message);
                    })
                    .then((ThenVoid<Integer>) result -> {
                        Log.d(TAG, "onSuccess: " + result);
                        solver.resolve(conference);
                    })
                    .error(error -> {
                        // A ParticipantAddedErrorEventException carries an event, which is posted;
                        // other errors are printed. Both are offered for reporting and then
                        // rejected.
                        if (error instanceof ParticipantAddedErrorEventException) {
                            mEventBus.post(((ParticipantAddedErrorEventException) error).event);
                        } else {
                            error.printStackTrace();
                        }
                        tryReportMediaException(error);
                        solver.reject(error);
                    });
        });
    }

    private Promise<SdpMessage> createAnswerForPeerThreaded(final MediaSDK media,
                                                            final String peerId,
                                                            final long ssrc,
                                                            final SdpDescription description,
                                                            final List<SdpCandidate> candidates,
                                                            final boolean isMaster) {
        // The engine call runs on the executor but inside offerCreatedQueueManager, so answers are
        // produced one at a time.
        return new Promise<>(solver -> {
            // answers are created one at a time, off the calling thread
            offerCreatedQueueManager.enqueue(action -> {
                executorService.submit(() -> {
                    // A null engine still releases the queue after the rejection.
                    if (!Opt.isNonNull(media)) {
                        Promise.reject(solver, new MediaEngineException("MediaEngine is null in createAnswerForPeerThreaded"));
                        action.run();
                        return;
                    }

                    try {
                        // The engine resolves the promise through its callback; action.run()
                        // follows when this call returns, which need not be when that callback
                        // fires.
                        media.createAnswerForPeer(peerId, ssrc, description, candidates, isMaster, solver::resolve);
                    } catch (MediaEngineException e) {
                        solver.reject(e);
                    }
                    action.run();
                });
            });
        });
    }

    // Sends the local answer for one peer. It rejects with CalvofenSDKNotInitiliazedException
    // without the REST API, with NotInConferenceException without a current conference id, and
    // with a ParticipantAddedErrorEventException for a null message.
    @NoDocumentation
    protected Promise<Integer> answer(final String peerId, final SdpMessage message) {
        return new Promise<>(solver -> {
            // Checks run in order: REST API, current conference id, then message.
            IRestApiMedia api = getWebService(IRestApiMedia.class);
            if (null == api) {
                Promise.reject(solver, new CalvofenSDKNotInitiliazedException());
                return;
            }

            if (null == mConferenceId) {
                Promise.reject(solver, new NotInConferenceException());
                return;
            }

            if (null == message) {
                Promise.reject(solver, new ParticipantAddedErrorEventException(new ParticipantAddedErrorEvent("Invalid message")));
                return;
            }

            Log.d("SDKMEDIA", "answer: peer := " + peerId + " message := " + message);

            // Posts the answer's SDP description to the REST endpoint for the current conference
            // and peer.
            HttpHelper.enqueue(api.answerConference(mConferenceId, peerId, message.getDescription()),
                    (response, body, error) -> {
                        // Without a response the code is 0, so with no error it still counts as a
                        // failure.
                        int code = Opt.of(response).then(Response::code).or(0);
                        if (null != error) {
                            HttpException.dumpErrorResponse(response);
                            Promise.reject(solver, new ParticipantAddedErrorEventException(new ParticipantAddedErrorEvent(handleError(error))));
                        } else if (200 != code) {
                            Promise.reject(solver, new ParticipantAddedErrorEventException(new ParticipantAddedErrorEvent("" + code)));
                        } else {
                            solver.resolve(code);
                        }
                    });
        });
    }

    @NoDocumentation
    Promise<Boolean> createMediaAnswer(final String peerId, final OfferDescription offerDescription, final List<OfferCandidate> offerCandidates) {
        // Same answer flow as handleAnswer but tolerant of a missing description or candidates,
        // and it resolves false instead of rejecting once media exists.
        return new Promise<>(solver -> {
            MediaSDK media = mediaDeviceService.getMedia();
            // A null description gives an empty SDP and type.
            String sdp = "";
            String type;
            if (null != offerDescription) {
                sdp = offerDescription.sdp;
                type = offerDescription.type;
            } else {
                type = "";
            }

            if (null == media) {
                Promise.reject(solver, new MediaEngineException("media is null"));
                return;
            }

            mediaDeviceService.updateSDP(sdp);
            SdpDescription description = new SdpDescription(type, sdp);

            List<SdpCandidate> candidates = new ArrayList<>();
            if (null != offerCandidates) {
                for (OfferCandidate candidate : offerCandidates) {
                    candidates.add(new SdpCandidate(candidate.getMid(), Integer.parseInt(candidate.getmLine()), candidate.getSdp()));
                }
            }

            // The peer is master only when it is the local participant.
            createAnswerForPeerThreaded(media, peerId, description.ssrc, description, candidates,
                    peerId.equals(sessionService.getParticipantId()))
                    .then((ThenPromise<SdpMessage, Integer>) message -> answer(peerId, message))
                    .then((ThenVoid<Integer>) result -> {
                        solver.resolve(true);
                    })
                    .error(error -> {
                        if (error instanceof ParticipantAddedErrorEventException) {
                            mEventBus.post(((ParticipantAddedErrorEventException) error).event);
                        } else {
                            error.printStackTrace();
                        }
                        tryReportMediaException(error);
                        // Failures still resolve, with false, after being posted or printed and
                        // offered for reporting.
                        solver.resolve(false);
                    });
        });
    }

    @NoDocumentation
    void joinLock() {
        // Exceptions from locking are printed instead of thrown.
        try {
            joinLock.lock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NoDocumentation
    void joinUnlock() {
        try {
            // isLocked is true when any thread holds the lock; unlocking from a thread that does
            // not own it throws IllegalMonitorStateException, which is caught and printed here.
            if (joinLock.isLocked()) {
                joinLock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kick a participant from the conference
     *
     * @param participant A participant
     * @return A Promise which holds a Boolean value when resolved.
     */
    public Promise<Boolean> kick(final Participant participant) {
        // Checked locally before any REST call: no current conference or an unknown participant
        // rejects with an IllegalStateException.
        return new Promise<>(solver -> {
            Conference conferenceEntity = getConference();
            if (null == conferenceEntity) {
                solver.reject(new IllegalStateException("You're not in a conference"));
                return;
            }

            Participant findParticipant = conferenceEntity.findParticipantById(participant.getId());
            if (null == findParticipant) {
                solver.reject(new IllegalStateException("Participant is not in the conference"));
                return;
            }

            // Resolves with KickPromise's promise for the current conference.
            solver.resolve(new KickPromise(this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class),
                    getCurrentConference(),
                    getEventBus(),
                    conferenceEntity.getId(),
                    participant
            ).createPromise());
        });
    }

    /**
     * Leave a conference
     *
     * @return A Promise which holds a Boolean value when resolved.
     */
    public Promise<Boolean> leave() {
        return new Promise<>(solver -> {
            // The leave promise is built first from the current conference; its outcome only
            // reaches the caller through process.
            Promise<Boolean> promise = new LeavePromise(this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class),
                    getCurrentConference(),
                    getEventBus()).createPromise();

            // The id is captured now so the dump upload below can still name the conference after
            // leaving.
            String id = Opt.of(getConference()).then(Conference::getId).orNull();
            Runnable process = () -> {
                promise.then((ThenVoid<Boolean>) solver::resolve)
                        .error(solver::reject);
            };


            // A dump is taken only when the conference's isDolbyVoice flag, the static debug flag
            // and the telemetry dvc setting are all true.
            Boolean isDolbyVoice = Opt.of(getConference()).then(Conference::isDolbyVoice).or(false);
            Boolean dumpAsked = Opt.of(telemetryService.getConfiguration()).then(configuration -> configuration.dvc).then(dvc -> dvc.enabled).or(false);
            if (isDolbyVoice && TelemetryService.dolbyVoiceDebug && dumpAsked) {
                // The leave goes on once the dump exists; writing the file and uploading it
                // continue afterwards and do not affect the leave result.
                createDvcDump().then((DvcClientDump data) -> {
                    process.run();

                    // With no conference id the dump is released and nothing is uploaded.
                    if (id == null && data != null) {
                        //if the ID is empty here, it means no conference is running
                        data.release();
                        return;
                    }

                    if (data == null) return;

                    // The upload releases the dump in both outcomes; failures are only printed.
                    createFileDump(id, data)
                            .then((ThenPromise<File, Boolean>) file -> uploadClientReport(id, data, file))
                            .then(result -> {
                                Log.d(TAG, "onCall: report sent");
                            })
                            .error(Throwable::printStackTrace);

                }).error(error -> {
                    // A dump failure does not block the leave; the error is offered for reporting.
                    process.run();
                    Log.d(TAG, "onError: issue while creating report but, continue anyway");
                    error.printStackTrace();
                    tryReportMediaException(error);
                });
            } else {
                process.run();
            }

        });
    }

    /**
     * Listen to a conference
     *
     * @param conferenceId A conference identifier
     * @return A Promise which holds a Conference object when resolved
     */
    @Deprecated
    @NoDocumentation
    public Promise<Conference> listen(final String conferenceId) {
        // Joins with the LISTENER participant type.
        return join(new ConferenceJoinOptions.Builder(conferenceId)
                .setConferenceParticipantType(ConferenceParticipantType.LISTENER)
                .build()
        );
    }

    public java.util.Map<String, JSONArray> localStats() {
        // Keyed by user id; if two entries share a user id, the later one wins.
        HashMap<String, JSONArray> result = new HashMap<>();
        // A null list from the stats service gives an empty map.
        List<LocalStats> localStats = Opt.of(CalvofenSDK.localStats().getLocalStats()).or(new ArrayList<>());

        for (LocalStats stats : localStats) {
            result.put(stats.getUserId(), stats.toJson());
        }

        return result;
    }

    /**
     * Mute the local microphone
     *
     * @param mute A boolean to specifying muting the microphone
     * @return A boolean to specifying if the operation is successful
     */
    @MediaAPI
    public boolean mute(boolean mute) {
        // Unmuting happens only when the engine is currently muted and the microphone permission
        // is granted; muting always calls the engine. Without an engine nothing happens and true
        // is returned.
        MediaEngine mediaEngine = Opt.of(mediaDeviceService)
                .then(MediaDeviceService::getMedia)
                .orNull();

        if (mediaEngine != null) {
            try {
                //unmute only when currently muted
                if (!mute && mediaEngine.isMuted()) {

                    // Missing permission posts a PermissionRefusedEvent and returns false with the
                    // engine left muted.
                    if (!Validate.hasMicrophonePermissions(context)) {
                        getEventBus().post(new PermissionRefusedEvent(PermissionRefusedEvent.Permission.MICROPHONE));
                        return false;
                    }

                    mediaEngine.unMute();
                } else if (mute) {
                    // Example: mute(false) while already unmuted changes nothing and returns true.
                    mediaEngine.mute();
                }
            } catch (MediaEngineException e) {
                // Engine failures are offered for reporting and give false.
                tryReportMediaException(e);
                return false;
            }
        }
        return true;
    }

    /**
     * Mute the output (or loud speaker)
     *
     * @param mute A boolean to specifying muting the output
     * @return A boolean to specifying if the operation is successful
     */
    @MediaAPI
    public boolean muteOutput(boolean mute) {
        MediaEngine mediaEngine = Opt.of(mediaDeviceService)
                .then(MediaDeviceService::getMedia)
                .orNull();

        if (mediaEngine != null) {
            // The engine's own result is returned; without an engine this returns true.
            return mediaEngine.muteOutput(mute);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushConferenceDestroyed event) {
        // Re-posts the push-center event as ConferenceDestroyedPush, which
        // onEvent(ConferenceDestroyedPush) handles at priority 999.
        EventBus.getDefault().post(new ConferenceDestroyedPush(event.conferenceId));
    }

    @NoDocumentation
    void onParticipantCanceledScreenShare() {
        // Stops the screen capturer and clears the share flag; unlike the permission path, no
        // StopScreenShareAnswerEvent is posted.
        MediaEngine controller = this.mediaDeviceService.getMedia();
        if (controller != null) {
            controller.stopScreenCapturer();
        }
        ConferenceInformation information = getCurrentConference();
        if (null != information) {
            information.setScreenShareOn(false);
        }
    }

    void postMediaStreamError(String reason) {
        // The reason is wrapped in a MediaStreamError and handed to tryReportMediaException.
        try {
            throw new MediaStreamError(reason);
        } catch (MediaStreamError error) {
            tryReportMediaException(error);
        }
    }

    private boolean isReportableMediaException(Throwable throwable) {
        if (null == throwable) return false;

        // Only these five exception types are reported; null and any other type are not.
        return throwable instanceof CreatePeerConnectionError
                || throwable instanceof RemoteDescriptionError
                || throwable instanceof CreateAnswerError
                || throwable instanceof IceCandidateError
                || throwable instanceof DvcError;
    }

    private void tryReportMediaException(Throwable throwable) {
        // The cast requires every accepted type to be a MediaEngineException.
        if (isReportableMediaException(throwable)) {
            // The report goes through ReportMediaEngineExceptionPromise with the current
            // conference; both outcomes are only logged.
            new ReportMediaEngineExceptionPromise(this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class),
                    getCurrentConference(),
                    getEventBus(),
                    (MediaEngineException) throwable
            ).createPromise()
                    .then(answer -> {
                        Log.d(TAG, "tryReportMediaException: unable to post media engine exception");
                    })
                    .error(error -> {
                        Log.d(TAG, "tryReportMediaException: unable to post media engine exception");
                        error.printStackTrace();
                    });
        } else {
            Log.d(TAG, "tryReportMediaException: exception not reported");
        }
    }

    private void onParticipantAddedOrUpdated(String conferenceId,
                                             String participantId,
                                             ParticipantInfo info,
                                             ConferenceParticipantStatus status,
                                             boolean isAdded,
                                             String participantType,
                                             boolean isAudio) {
        // Without a local session nothing is tracked.
        String localParticipantId = sessionService.getParticipantId();
        if (null == localParticipantId) return;

        MediaSDK media = mediaDeviceService.getMedia();
        // Works on the conference of the pushed id, which need not be the current one.
        Conference conference = getConferenceInformation(conferenceId).getConference();
        Participant participant = conference.findParticipantById(participantId);

        boolean isUpdated;
        if (null != participant) {
            // Updates never overwrite info; adds replace it only when info is given.
            if (isAdded && null != info) {
                participant.setParticipantInfo(info);
            }
            participant.updateStatus(status);
            if (null != participantType) {
                participant.setParticipantType(ParticipantType.from(participantType));
            }
            isUpdated = true;
        } else {
            // A participant seen for the first time is created with the given info, null for
            // updates, and added to the conference.
            participant = participantFactory.createParticipant(participantId, info);
            if (null != participantType) {
                participant.setParticipantType(ParticipantType.from(participantType));
            }
            conference.updateParticipant(participant);
            isUpdated = false;
        }

        // The conference status is recalculated after the participant list changed.
        updateConferenceFromParticipants();

        // LEFT and DECLINE notify the wrapper of a departure; ON_AIR notifies a join and then also
        // runs the audio step below.
        switch (status) {
            case LEFT:
            case DECLINE:
                mediaStreamListener.onParticipantLeft(participant);
                break;
            case ON_AIR:
                mediaStreamListener.onParticipantJoined(participant);
                // falls through
            default:
                // Participant types that cannot carry audio force the audio flag to false.
                if (!participant.participantType().canHaveAudio()) {
                    isAudio = false;
                }

                // Example: a newly added ON_AIR participant with no audio gets only the join
                // notification; an update always reaches onParticipantUpdated.
                if (isAdded && !isAudio) {
                    Log.d(TAG, "onParticipantAddedOrUpdated: not managing audio state for participant added:=" + isAdded + " audio:=" + isAudio);
                } else {
                    Log.d(TAG, "onParticipantAddedOrUpdated: try to manage audio state for participant updated");
                    mediaStreamListener.onParticipantUpdated(participant, isAudio);
                }
                break;
        }

        // Streams are removed on LEFT and DECLINE only while an engine exists.
        switch (status) {
            case LEFT:
            case DECLINE:
                if (null != media) {
                    participant.streamsHandler().removeAllStreams();
                    Log.d(TAG, "In mConference participant with id: " + participant + " status updated to " + status);
                }
                break;
            case CONNECTING:
                // A remote participant connecting cancels the waiting timeout; the local one does
                // not.
                if (!localParticipantId.equals(participant.getId())) {
                    Log.d(TAG, "Cancelling timeout timer from participant connecting");
                    removeTimeoutCallbacks();
                }
                break;
            default:
                Log.d(TAG, "status not managed updated to " + status);
                break;
        }

        // Read once; once the timeout has fired, no telecom check and no participant event follow.
        TimeoutRunnable runnable = this.timeoutRunnable;
        if (null == runnable || !runnable.isTriggered()) {
            switch (status) {
                // A remote decline runs the telecom check, posts an update event and returns; a
                // local decline falls through to the LEFT handling.
                case DECLINE:
                    if (!participantId.equals(sessionService.getParticipantId())) {
                        Log.d(TAG, "Conference participant with id: " + participantId + " declined the call");
                        checkForTelecomEvent(conferenceId, participantId);
                        mEventBus.post(new ParticipantUpdatedEvent(conference, participant));
                        return;
                    }
                    // falls through
                case LEFT:
                    // In telecom mode a remote leave ends the call for this client through
                    // checkForTelecomEvent.
                    checkForTelecomEvent(conference.getId(), participant.getId());
                    break;
                default:
                    break;
            }

            // Recalculated again because the telecom check may have left the conference.
            updateConferenceFromParticipants();

            // Participants that existed before get ParticipantUpdatedEvent, new ones
            // ParticipantAddedEvent.
            if (isUpdated) {
                mEventBus.post(new ParticipantUpdatedEvent(conference, participant));
            } else {
                mEventBus.post(new ParticipantAddedEvent(conference, participant));
            }
        }
    }

    private void updateConferenceFromParticipants() {
        // Status machine: JOINED moves to FIRST_PARTICIPANT once hasParticipants is true,
        // FIRST_PARTICIPANT moves to NO_MORE_PARTICIPANT when it turns false, and
        // NO_MORE_PARTICIPANT moves back to FIRST_PARTICIPANT.
        ConferenceInformation information = getCurrentConference();
        if (null != information) {
            ConferenceStatus status = Opt.of(information)
                    .then(ConferenceInformation::getConferenceState)
                    .or(ConferenceStatus.DEFAULT);

            // Other states such as JOINING or ERROR are left alone, so these transitions only
            // begin after JOINED; no event is posted here.
            switch (status) {
                case JOINED:
                    if (hasParticipants()) {
                        information.setConferenceState(ConferenceStatus.FIRST_PARTICIPANT);
                    }
                    break;
                case FIRST_PARTICIPANT:
                    if (!hasParticipants()) {
                        information.setConferenceState(ConferenceStatus.NO_MORE_PARTICIPANT);
                    }
                    break;
                case NO_MORE_PARTICIPANT:
                    if (hasParticipants()) {
                        information.setConferenceState(ConferenceStatus.FIRST_PARTICIPANT);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @MediaAPI
    public boolean setAudioProcessing(AudioProcessing type) {
        // False without an engine.
        MediaEngine engine = Opt.of(mediaDeviceService).then(MediaDeviceService::getMedia).orNull();
        if (null == engine) return false;

        try {
            // ENVIRONMENT turns transparent mode on; any other value, null included, turns it off.
            engine.setTransparentMode(AudioProcessing.ENVIRONMENT.equals(type));
            return true;
        } catch (Exception e) {
            tryReportMediaException(e);
        }
        return false;
    }

    @NoDocumentation
    protected void setConference(final Conference conference) {
        // The current id switches to the given conference before the holder entry for it is
        // fetched and updated.
        mConferenceId = conference.getId();
        ConferenceInformation information = getCurrentConference();
        if (null != information) information.setConference(conference);
    }

    @NoDocumentation
    protected void setConferenceAlias(String alias) {
        // Does nothing without a current conference.
        Conference conference = getConference();
        if (null == conference) return;
        conference.setConferenceAlias(alias);
    }

    @NoDocumentation
    void setCurrentConferenceIfNotInPreviousConference(ConferenceInformation information) {
        // A conference without id never changes the current id.
        String conferenceUtid = information.getConference().getId();
        boolean invalidConferenceId = conferenceUtid == null;
        if (invalidConferenceId) return;

        boolean isInConference = isInConference();
        // currentConfNotNull is true exactly when mConferenceId is null.
        boolean currentConfNotNull = mConferenceId == null;
        boolean notDifferentConfs = currentConfNotNull || mConferenceId.equals(conferenceUtid);
        boolean differentConferenceIds = !notDifferentConfs;

        // The id is adopted unless this client is in a conference with a different id; example: in
        // conference A, B is ignored, and when not in a conference, B becomes current.
        if (invalidConferenceId || isInConference && differentConferenceIds) return;

        mConferenceId = conferenceUtid;
    }

    @NoDocumentation
    void setIsInConference(boolean isInConference) {
        // Only writes the flag; mConferenceId and media are untouched.
        mInConference = isInConference;
    }

    /**
     * Set the simulcast quality requested for participants.
     *
     * @param quality quality option for the simulcast
     * @return A Promise which holds a Boolean value when resolved.
     */
    public Promise<Boolean> simulcast(final List<ParticipantQuality> quality) {
        // The qualities go through SimulcastPromiseable for the current conference.
        return new SimulcastPromiseable(this,
                mediaDeviceService,
                getWebService(IRestApiSimulcast.class),
                getCurrentConference(),
                getEventBus(),
                quality
        ).createPromise();
    }

    /**
     * Start the local audio stream in a conference
     *
     * @return A Promise which holds a Boolean value when resolved.
     */
    public Promise<Boolean> startAudio() {
        // Local audio start is not queued in mediaQueueManager, unlike local video.
        return new StartAudioPromise(this,
                mediaDeviceService,
                getWebService(IRestApiAudioVideo.class),
                getCurrentConference(),
                getEventBus(),
                getConferenceInformationHolder()
        ).createPromise();
    }

    /**
     * Start the local video stream in a conference
     *
     * @return A Promise which holds a Boolean value when resolved.
     */
    @MediaAPI
    public Promise<Boolean> startVideo() {
        // The camera faces whichever way the camera context sets as default.
        return startVideo(mediaDeviceService.getCameraContext().isDefaultFrontFacing());
    }

    /**
     * Stop the local audio stream in a conference
     *
     * @return A Promise which holds a Boolean value when resolved.
     */
    public Promise<Boolean> stopAudio() {
        // Like startAudio, not queued.
        return new StopAudioPromise(this,
                mediaDeviceService,
                getWebService(IRestApiAudioVideo.class),
                getCurrentConference(),
                getEventBus(),
                getConferenceInformationHolder()
        ).createPromise();
    }

    /**
     * Stop the local video stream in a conference
     *
     * @return A Promise which holds a Boolean value when resolved.
     */
    @MediaAPI
    public Promise<Boolean> stopVideo() {
        return new Promise<>(solver -> {
            // Waits its turn in mediaQueueManager and releases the queue after either outcome.
            mediaQueueManager.enqueue(action -> {
                new StopVideoPromise(this,
                        mediaDeviceService,
                        getWebService(IRestApiAudioVideo.class),
                        getCurrentConference(),
                        getEventBus(),
                        getConferenceInformationHolder()
                ).createPromise()
                        .then(result -> {
                            solver.resolve(result);
                            action.run();
                        })
                        .error(error -> {
                            solver.reject(error);
                            action.run();
                        });
            });
        });
    }

    /**
     * Subscribe to a conference event
     *
     * @param conferenceId A conference identifier
     * @return A Promise which holds a Boolean value when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<Boolean> subscribe(final String conferenceId) {
        // The deprecated subscribe variants take a raw id; the newer ones pass the holder's
        // information for that id.
        return new SubscribeConferenceEventPromiseable(this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                conferenceId,
                getEventBus()
        ).createPromise();
    }

    /**
     * Subscribe to a conference event
     *
     * @param conferenceId A conference identifier
     * @return A Promise which holds a Boolean value when resolved.
     */
    @NoDocumentation
    public Promise<Boolean> subscribeForCall(final String conferenceId) {
        return new SubscribeForCallStartPromiseable(this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus()).createPromise();
    }

    /**
     * Unsubscribe from a conference event start event
     *
     * @param conferenceId A conference identifier
     * @return A Promise which holds a Boolean value when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<Boolean> unSubscribe(final String conferenceId) {
        return new UnsubscribeConferenceEventPromiseable(this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                conferenceId,
                getEventBus()).createPromise();
    }

    /**
     * Unsubscribe from a conference start event
     *
     * @param conferenceId A conference identifier
     * @return A Promise which holds a Boolean value when resolved.
     */
    @NoDocumentation
    public Promise<Boolean> unSubscribeFromCall(final String conferenceId) {
        return new UnsubscribeForCallStartPromiseable(this,
                mediaDeviceService,
                getWebService(IRestApiOutConference.class),
                getConferenceInformation(conferenceId),
                getEventBus()).createPromise();
    }

    @NoDocumentation
    protected Participant updateConferenceParticipants(String participantUtid, ConferenceParticipantStatus status) {
        // Changes the status without posting an event; null when the participant or the current
        // conference is missing.
        Participant participant = findParticipantById(participantUtid);
        Conference entity = getConference();

        if (null != participant && null != entity) {
            participant.updateStatus(status);
            return participant;
        } else {
            return null;
        }
    }

    /**
     * Update permissions for participants in a conference
     *
     * @param permissions a list of participants and their associated permissions
     * @return A Promise which holds a Boolean value when resolved.
     */
    public Promise<Boolean> updatePermissions(List<ParticipantPermissions> permissions) {
        return new Promise<>(solver -> {
            // Resolves with UpdatePermissionsPromise's promise for the current conference.
            solver.resolve(new UpdatePermissionsPromise(this,
                    mediaDeviceService,
                    getWebService(IRestApiConferenceAccess.class),
                    getCurrentConference(),
                    getEventBus(),
                    permissions).createPromise());
        });
    }

    Promise<DvcClientDump> createDvcDump() {
        return new Promise<>(solver -> {
            // Runs on a background thread; needs an engine, a live conference and a conference
            // with the isDolbyVoice flag set.
            postBackground(() -> {
                MediaEngine media = mediaDeviceService.getMedia();
                Conference conference = getConference();

                if (null != media && isLive() && null != conference) {
                    // Any other conference rejects with NotInDolbyVoiceConferenceException.
                    if (!conference.isDolbyVoice()) {
                        Promise.reject(solver, new NotInDolbyVoiceConferenceException());
                    } else {
                        media.createDvcClientDump()
                                .then((ThenVoid<DvcClientDump>) solver::resolve)
                                .error(solver::reject);
                    }
                } else {
                    // Without engine or conference the dump is refused with an
                    // IllegalStateException.
                    Promise.reject(solver, new IllegalStateException("Can't dump outside of conference"));
                }
            });
        });
    }

    Promise<File> createFileDump(final String conferenceId, final DvcClientDump dump) {
        return new Promise<>(solver -> {
            postBackground(() -> {
                // A null buffer rejects before any file is created.
                ByteBuffer buffer = Opt.of(dump.buffer()).orNull();
                String currentConferenceId = Opt.of(getConference()).then(Conference::getId).orNull();

                if (null == buffer) {
                    Promise.reject(solver, new IllegalStateException("Invalid dump file result, discarding upload"));
                    return;
                }

                // The dump goes to a temporary file in the app's cache directory.
                File cacheDir = getContext().getCacheDir();
                File file;
                try {
                    // createTempFile adds a random part between prefix and suffix; the suffix has
                    // no dot, so names end in "dump".
                    file = File.createTempFile("dvc_dump_" + System.currentTimeMillis(), "dump", cacheDir);
                    // try-with-resources closes the channel and the stream even when writing
                    // fails.
                    try (FileOutputStream out = new FileOutputStream(file);
                         FileChannel channel = out.getChannel()) {
                        channel.write(buffer);
                    }
                } catch (IOException e) {
                    solver.reject(e);
                    e.printStackTrace();
                    return;
                }

                // Resolved with the written file, which uploadClientReport then sends.
                solver.resolve(file);
            });
        });
    }

    /**
     * Upload a client dump report to the telemetry service. The dump is released once done.
     *
     * @return A Promise which holds a Boolean value when resolved.
     */
    @NoDocumentation
    public Promise<Boolean> uploadClientReport(final String conferenceId, DvcClientDump context, File dumpFile) {
        return new Promise<>(solver -> {
            MediaSDK engine = mediaDeviceService.getMedia();

            // Sends the file through the telemetry service for the given conference.
            CalvofenSDK.telemetry()
                    .upload(conferenceId, dumpFile)
                    .then((ThenVoid<TelemetryAnswer>) data -> {
                        // The dump is released on both outcomes, as the method's contract says.
                        context.release();
                        // True only when an answer exists and its holder is true.
                        solver.resolve(data != null && (Boolean) data.holder);
                    })
                    .error(error -> {
                        context.release();
                        solver.reject(error);
                    });
        });
    }

    /**
     * Set a maximal number of participants to be received in a conference.
     *
     * @param max          An integer
     * @param participants A list of participants
     * @return A Promise which holds a Boolean value when resolved.
     */
    public Promise<Boolean> videoForwarding(final int max, final List<Participant> participants) {
        // The media device service here comes from the SDK facade, not the field.
        return new VideoForwardingPromiseable(this,
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiConferenceAccess.class),
                getCurrentConference(),
                getEventBus(),
                max,
                participants
        ).createPromise();
    }

    /**
     * Replay a conference
     *
     * @param conferenceId  The conference identifier
     * @param timeToLive    The time the replay stays active
     * @return              A Promise which holds a Conference object when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<Conference> replay(final String conferenceId, long timeToLive) {
        // The conference object is looked up from the holder by id and passed to
        // replay(Conference, long).
        return replay(getConference(conferenceId), timeToLive);
    }

    /**
     * Join a conference as a broadcaster.
     *
     * @param conferenceId The conference identifier
     * @return A Promise which holds a Conference object when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<Conference> broadcast(String conferenceId) {
        // Joins with the BROADCASTER participant type.
        return join(new ConferenceJoinOptions.Builder(conferenceId)
                .setConferenceParticipantType(ConferenceParticipantType.BROADCASTER)
                .build()
        );
    }

    @Deprecated
    @NoDocumentation
    @MediaAPI
    public boolean setParticipantPosition(String id, double x, double y) {
        return false;
    }

    @Deprecated
    @NoDocumentation
    public boolean muteParticipant(String id, boolean mute) {
        return false;
    }

    @MediaAPI
    public boolean mute(Participant participant, boolean mute) {
        // A null participant becomes the empty id.
        String participantId = Opt.of(participant).then(Participant::getId).or("");
        // The local participant is muted through mute(boolean), with its permission checks.
        if (participantId.equals(sessionService.getParticipantId())) {
            return mute(mute);
        }

        ConferenceInformation information = getCurrentConference();
        MediaEngine engine = Opt.of(mediaDeviceService).then(MediaDeviceService::getMedia).orNull();

        // Remote per-participant muting is refused in conferences whose isDolbyVoice flag is set.
        if (null != information &&
                information.getConference().isDolbyVoice()) return false;

        // Without an engine nothing happens, and true is still returned.
        if (engine != null) engine.mute(participantId);
        return true;
    }

    @Deprecated
    @MediaAPI
    public boolean isMuted(Participant participant) {
        // The local participant uses isMuted(); remote ones ask the engine by id, and count as
        // muted without an engine.
        String id = Opt.of(participant).then(Participant::getId).or("");
        if (id.equals(sessionService.getParticipantId())) {
            return isMuted();
        }

        return Opt.of(mediaDeviceService.getMedia())
                .then(engine -> engine.isMuted(id)).or(true);
    }

    /**
     * Get if a user is speaking in a conference
     *
     * @param participant A participant
     * @return a double indicating the sound amplitude
     */
    public double audioLevel(Participant participant) {
        // Null participants or ids give 0.
        if (participant == null || participant.getId() == null) return 0;
        return audioLevel(participant.getId());
    }

    @NoDocumentation
    @MediaAPI
    public double audioLevel(String id) {
        // Must run on the UI thread; the check is done through Validate.runningOnUiThread.
        Validate.runningOnUiThread();

        if (null == id) return 0;

        // The level comes from the aggregator for the current conference.
        double dvcAudioLevel = DvcsAudioLevelAggregator.instance.audioLevel(getConference(), id);
        // NaN becomes 0 and the value is clamped to 0..1: 1.7 gives 1.0, -0.2 gives 0.0 and 0.4
        // stays 0.4.
        if (Double.isNaN(dvcAudioLevel)) return 0.0;

        if (dvcAudioLevel > 1.f) return 1.0f;
        if (dvcAudioLevel <= 0.f) return 0.0f;

        return dvcAudioLevel;
    }

    @MediaAPI
    public Promise<Boolean> startVideo(Participant participant) {
        // A null session id becomes the empty string, so every participant with an id is then
        // treated as remote.
        String currentParticipant = Opt.of(sessionService.getParticipantId()).or("");
        // The local participant goes through startVideo(), which queues itself; remote ones are
        // queued here.
        if (currentParticipant.equals(participant.getId())) {
            return startVideo();
        } else {
            return new Promise<>(solver -> {
                // Remote video start waits in the same queue as local media changes and releases
                // it after either outcome.
                mediaQueueManager.enqueue(action -> {
                    new StartRemoteVideoPromise(this,
                            mediaDeviceService,
                            getWebService(IRestApiAudioVideo.class),
                            getCurrentConference(),
                            getEventBus(),
                            getConferenceInformationHolder(),
                            participant
                    ).createPromise()
                            .then(result -> {
                                solver.resolve(result);
                                action.run();
                            })
                            .error(error -> {
                                solver.reject(error);
                                action.run();
                            });
                });
            });

        }
    }

    @MediaAPI
    public Promise<Boolean> stopVideo(Participant participant) {
        String currentParticipant = Opt.of(sessionService.getParticipantId()).or("");
        if (currentParticipant.equals(participant.getId())) {
            return stopVideo();
        } else {
            return new Promise<>(solver -> {
                // Remote video stop, queued like the start.
                mediaQueueManager.enqueue(action -> {
                    new StopRemoteVideoPromise(this,
                            mediaDeviceService,
                            getWebService(IRestApiAudioVideo.class),
                            getCurrentConference(),
                            getEventBus(),
                            getConferenceInformationHolder(),
                            participant
                    ).createPromise()
                            .then(result -> {
                                solver.resolve(result);
                                action.run();
                            })
                            .error(error -> {
                                solver.reject(error);
                                action.run();
                            });
                });
            });
        }
    }

    @MediaAPI
    public Promise<Boolean> startAudio(Participant participant) {
        String currentParticipant = Opt.of(sessionService.getParticipantId()).or("");
        // The local participant uses startAudio(), which is not queued; remote audio start is
        // queued and also receives the stream wrapper.
        if (currentParticipant.equals(participant.getId())) {
            return startAudio();
        } else {
            return new Promise<>(solver -> {
                // The stream wrapper is passed so the remote audio promise can work with the
                // receive state it tracks.
                mediaQueueManager.enqueue(action -> {
                    new StartRemoteAudioPromise(this,
                            mediaDeviceService,
                            getWebService(IRestApiAudioVideo.class),
                            getCurrentConference(),
                            getEventBus(),
                            getConferenceInformationHolder(),
                            participant,
                            mediaStreamListener
                    ).createPromise()
                            .then(result -> {
                                solver.resolve(result);
                                action.run();
                            })
                            .error(error -> {
                                solver.reject(error);
                                action.run();
                            });
                });
            });
        }
    }

    @MediaAPI
    public Promise<Boolean> stopAudio(Participant participant) {
        String currentParticipant = Opt.of(sessionService.getParticipantId()).or("");
        // Mirrors startAudio(Participant): the local participant goes through stopAudio(), remote
        // ones through the queue.
        if (currentParticipant.equals(participant.getId())) {
            return stopAudio();
        } else {
            return new Promise<>(solver -> {
                mediaQueueManager.enqueue(action -> {
                    new StopRemoteAudioPromise(this,
                            mediaDeviceService,
                            getWebService(IRestApiAudioVideo.class),
                            getCurrentConference(),
                            getEventBus(),
                            getConferenceInformationHolder(),
                            participant,
                            mediaStreamListener
                    ).createPromise()
                            .then(result -> {
                                solver.resolve(result);
                                action.run();
                            })
                            .error(error -> {
                                solver.reject(error);
                                action.run();
                            });
                });
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscribedConferenceUpdatedEvent event) {
        // Re-posts the subscription update as a ConferenceUpdated with the participants converted
        // by asParticipants.
        ConferenceUpdated conferenceUpdated = new ConferenceUpdated(event.conferenceId,
                event.conferenceAlias,
                event.isLive,
                event.startTimestamp,
                event.asParticipants());
        getEventBus().post(conferenceUpdated);
    }



    @NoDocumentation
    protected Participant createParticipant(String participantId, String externalId, ParticipantInfo builder) {
        // Only the id and the info are passed to the factory.
        return this.participantFactory.createParticipant(participantId, builder);
    }

    /**
     * Participant no longer streaming the given type in the current conference
     *
     * @param participantId participant's id that is no longer streaming
     * @param type          the type of the removed stream
     */
    private void removeStreamForParticipant(String participantId, MediaStreamType type) {
        // Called on the main thread from the stream listener's removal callbacks.
        ConferenceInformation conferenceInformation = getCurrentConference();
        Participant participant = findParticipantById(participantId);

        // An unknown peer gets a placeholder participant, as in the add and update paths.
        if (null != conferenceInformation && null == participant) {
            Log.d(TAG, "run: WARNING obtained stream for participant which did not existed " + participantId);
            participant = participantFactory.createParticipant(participantId, null);
            conferenceInformation.getConference().updateParticipant(participant);
        }

        Log.d(TAG, "Remove stream " + type + " for participant " + participant);
        if (null != conferenceInformation) {
            // The stream is read before removal so the event can carry it; it may be null if the
            // participant had none of that type.
            MediaStream stream = participant.streamsHandler().getFirst(type);
            participant.streamsHandler().remove(type);

            // The status is recalculated after removal, so losing the last stream can move
            // FIRST_PARTICIPANT to NO_MORE_PARTICIPANT.
            updateConferenceFromParticipants();

            //Dispatch the removed stream
            mEventBus.post(new StreamRemovedEvent(conferenceInformation.getConference(), participant, stream));
        } else {
            Log.d(TAG, "run: unknown participant in stream updated" + Arrays.toString(getParticipants().toArray()));
        }
    }

    @NoDocumentation
    protected ConferenceInformation createOrSetConferenceWithParams(CreateConferenceResult conferenceResult) {
        // Same as the three-argument form, plus copying the result's isNew flag onto the
        // conference.
        ConferenceInformation information = createOrSetConferenceWithParams(
                conferenceResult.conferenceId,
                conferenceResult.conferenceAlias,
                conferenceResult.ownerToken);
        information.getConference().setNew(conferenceResult.isNew);
        return information;
    }

    @NoDocumentation
    protected ConferenceInformation createOrSetConferenceWithParams(String conferenceId, String conferenceAlias, String ownerToken) {
        Log.d(TAG, "createOrSetConferenceWithParams: set conference id := " + conferenceId);
        // The holder returns information for the id; the token, id and alias are set on it.
        ConferenceInformation information = getConferenceInformation(conferenceId);

        // A null owner token leaves any stored token in place.
        if (null != ownerToken) {
            information.setConferenceAccessToken(new AccessToken(ownerToken));
        }

        Conference conference = information.getConference();
        conference.setConferenceId(conferenceId);
        // A null alias never clears an existing one: with "room" stored and null given, "room"
        // stays.
        if (null != conferenceAlias || null == conference.getAlias()) {
            conference.setConferenceAlias(conferenceAlias);
        }

        return information;
    }




    @NoDocumentation
    protected boolean isSDK() {
        return true;
    }

    private String currentParticipantOrEmpty() {
        // The empty string when there is no session participant id.
        return Opt.of(sessionService)
                .then(SessionService::getParticipantId)
                .or("");
    }

    private void adjustLocalStateAfterConferencePermissionsUpdate() {
        // Applied after a token update for the current conference: each capability missing from
        // the permissions is stopped locally if it is running.
        final ConferenceInformation information = getCurrentConference();
        if (null == information) return;

        Set<ConferencePermission> permissions = information.getConferencePermissions();

        MediaEngine mediaEngine = this.mediaDeviceService.getMedia();

        // Without SEND_AUDIO, audio is stopped and marked STOPPED unless already stopped; engine
        // errors are printed and offered for reporting.
        if (!permissions.contains(ConferencePermission.SEND_AUDIO)) {
            try {
                if (null == mediaEngine) {
                    Log.d(TAG, "stopAudio: media is null");
                } else {
                    //Stop audio only when relevant
                    if (!MediaState.STOPPED.equals(information.getAudioState())) {
                        mediaEngine.stopAudio();
                        ConferenceInformationHolder holder = getConferenceInformationHolder();
                        holder.setAudioState(information, MediaState.STOPPED, getEventBus());
                    }
                }
            } catch (MediaEngineException e) {
                e.printStackTrace();
                tryReportMediaException(e);
            }
        }

        // Without SEND_VIDEO, running video is stopped and the own-video request cleared; without
        // an engine only a log line is written and the state stays.
        if (!MediaState.STOPPED.equals(information.getVideoState()) && !permissions.contains(ConferencePermission.SEND_VIDEO)) {
            Log.d(TAG, "Stopping local video - SEND_VIDEO permission removed");

            if (null == mediaEngine) {
                Log.d(TAG, "stopVideo: media is null");
            } else {
                mediaEngine.stopVideo();
                information.setRequestedOwnVideo(false);
                ConferenceInformationHolder holder = getConferenceInformationHolder();
                holder.setVideoState(information, MediaState.STOPPED, getEventBus());
            }
        }

        // Without SHARE_SCREEN, an active share is stopped and a StopScreenShareAnswerEvent with
        // true is posted.
        if (information.isScreenShareOn() && !(permissions.contains(ConferencePermission.SHARE_SCREEN))) {
            Log.d(TAG, "Stopping screen share - SHARE_SCREEN permission removed");

            if (null == mediaEngine) {
                Log.d(TAG, "stopScreenCapturer: media is null");
            } else {
                mediaEngine.stopScreenCapturer();
                information.setScreenShareOn(false);
                getEventBus().post(new StopScreenShareAnswerEvent(true));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OwnConferenceParticipantSwitch ownConferenceParticipantSwitch) {
        Log.d(TAG, "onEvent: OwnConferenceParticipantSwitch : type ? " + ownConferenceParticipantSwitch.getType());

        // A participant switch leaves the current conference if one is live; the outcome is only
        // logged.
        if (isLive()) {
            leave().then(result -> {
                Log.d(TAG, "onCall: on leave for switch participant");
            }).error(error -> {
                Log.d(TAG, "onError: on leave for switch participant");
            });
        }
    }

    private void checkForTelecomEvent(final String conferenceId, final String participantId) {
        // Acts only in telecom mode, for the current conference and a non-empty remote participant
        // id.
        ConferenceInformation information = getCurrentConference();

        Log.d(TAG, "checkForTelecomEvent: having currentConference ? " + information);
        if (null != information && information.isTelecomMode()) {
            Conference conference = information.getConference();
            if (conferenceId == null || !conferenceId.equals(conference.getId())) {
                return;
            }

            // The local id here comes from the preferences store, not the session service.
            String myId = CalvofenPreferences.id();
            if (TextUtils.isEmpty(participantId) || myId == null || myId.equals(participantId))
                return;

            // Any remote leave or decline ends the call for this client.
            leave().then(result -> {
                Log.d(TAG, "onCall: conference left since declined/left event");
            }).error(error -> {
                Log.e(TAG, "onError: conference left since declined/left event", error);
            });
        } else {
            Log.d(TAG, "checkForTelecomEvent: not a telecom mode");
        }
    }

    /**
     * When receiving a conference status event like destroyed or deleted
     * This method is used to close the media of the current conference
     *
     * @param conferenceId  Latest conferenceId received for the current conference
     * @param event         New status of the conference
     */
    private Promise<ConferenceInformation> closeMediaIfConferenceIsAvailable(String conferenceId, ConferenceStatus event) {
        // The id from the current conference object wins over mConferenceId when it is not empty.
        String currentConferenceId = mConferenceId;

        ConferenceInformation information = getCurrentConference();
        if (null != information && !TextUtils.isEmpty(information.getConference().getId())) {
            currentConferenceId = information.getConference().getId();
        }

        // Only the current conference is closed; any other id resolves with null and changes
        // nothing.
        if (null != information && !TextUtils.isEmpty(currentConferenceId) && currentConferenceId.equals(conferenceId)) {
            information.setConferenceState(event);
            return new Promise<>(solver -> {
                // closeMedia clears the current id, so the captured information is used for the
                // status event, which is posted on success and on failure.
                closeMedia().then(result -> {
                    mEventBus.post(new ConferenceStatusUpdatedEvent(information.getConference(), event));
                    solver.resolve(information);
                }).error(error -> {
                    mEventBus.post(new ConferenceStatusUpdatedEvent(information.getConference(), event));
                    solver.resolve(information);
                });
            });
        } else {
            Log.d(TAG, "onEvent: another conference has ended");
            return Promise.resolve(null);
        }
    }

    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceDestroyedPush event) {
        // Priority 999 lets this handler run before lower-priority subscribers on the same thread
        // mode.
        closeMediaIfConferenceIsAvailable(event.conferenceId, ConferenceStatus.DESTROYED).execute();
    }

    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEvent(ConferenceEnded event) {
        // Ended conferences follow the same path with the ENDED status.
        closeMediaIfConferenceIsAvailable(event.conferenceId, ConferenceStatus.ENDED).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QualityUpdated result) {
        // Only participants found in the current conference are updated, each posting its own
        // quality event.
        for (ConferenceUser user : result.participants) {
            Participant participant = findParticipantById(user.getUserId());

            if (participant != null) {
                participant.setQuality(user.getQuality());
                mEventBus.post(new ConferenceParticipantQualityUpdatedEvent(participant));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParticipantKicked event) {
        // Media is closed for any kick event whose conference id matches the current one, before
        // the named participant is looked up.
        closeMediaIfConferenceIsAvailable(event.conferenceId, ConferenceStatus.LEFT).then(information -> {
            if (null == information) return;
            Conference conference = information.getConference();
            Participant participant = conference.findParticipantById(event.participantId);
            if (null == participant) return;

            // The participant is marked KICKED and one update event is posted; a null result or
            // unknown participant stops here.
            participant.updateStatus(ConferenceParticipantStatus.KICKED);

            mEventBus.post(new ParticipantUpdatedEvent(information.getConference(), participant));
        }).error(ignore -> {
            //ignoring
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParticipantUpdated update) {
        // Enum.valueOf throws IllegalArgumentException for an unknown status string; updates carry
        // no info and count as not added.
        onParticipantAddedOrUpdated(update.conferenceId, update.participantId,
                null, ConferenceParticipantStatus.valueOf(update.status), false, update.participantType, update.isAudio());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParticipantAdded added) {
        // Added pushes build info from name, external id and avatar and count as added.
        onParticipantAddedOrUpdated(added.conferenceId, added.participantId,
                new ParticipantInfo(added.name, added.externalId, added.avatarUrl),
                ConferenceParticipantStatus.fromString(added.status), true, added.participantType,
                added.isAudio());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebSocketExpandedStateChangeEvent event) {
        // Only while a conference is live; CLOSED, which is also used for a null event, and
        // RECONNECTING become WebSocketError reports, and other states do nothing.
        if (isLive()) {
            try {
                WebSocketExpandedState state = Opt.of(event).then(piece -> piece.state).or(WebSocketExpandedState.CLOSED);
                switch (state) {
                    case CLOSED: {
                        throw new WebSocketError("WebSocket closed");
                    }
                    case RECONNECTING: {
                        throw new WebSocketError("WebSocket reconnecting following closed event");
                    }
                }
            } catch (WebSocketError error) {
                tryReportMediaException(error);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketStateChangeEvent event) {
        // Nothing happens without the REST media API.
        IRestApiMedia api = getWebService(IRestApiMedia.class);
        if (null == api) return;

        if (WebSocketState.CONNECTED.equals(event.state)) {
            String conferenceId = getConferenceId();
            ConferenceInformation information = getCurrentConference();

            // Only the JOINED state qualifies; FIRST_PARTICIPANT and NO_MORE_PARTICIPANT do not,
            // so no ICE restart is asked for in them.
            if (null != conferenceId && null != information
                    && ConferenceStatus.JOINED.equals(information.getConferenceState())) {
                // On reconnect the server is asked to restart ICE for the current conference when
                // isICERestartEnabled is set; failures only dump the response.
                if (ConferenceConfigurations.isICERestartEnabled) {
                    Log.d(TAG, "onEvent: SocketConnectEvent Joined <3");
                    HttpHelper.enqueue(api.iceRestart(conferenceId), (response, body, error) -> {
                        if (null != error) {
                            Log.d(TAG, "onEvent: SocketConnectEvent Joined error </3");
                            HttpException.dumpErrorResponse(response);
                        } else {
                            Log.d(TAG, "onEvent: SocketConnectEvent Joined responded <3");
                        }
                    });
                } else {
                    Log.d(TAG, "onEvent: socket state opened while in conference but no isICERestartEnabled() = true. A reconnect may be longer");
                }
            } else {
                ConferenceStatus status = null != information ? information.getConferenceState() : ConferenceStatus.DEFAULT;
                Log.d(TAG, "onEvent: SocketConnectEvent not rejoined </3 " + status + " " + conferenceId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvitationReceivedEvent event) {
        // Later checks overwrite earlier messages; only whether any message is set matters.
        String participantId = sessionService.getParticipantId();
        String conferenceId = Opt.of(event.id()).orNull();

        String error;
        if (null != participantId && !TextUtils.isEmpty(participantId)) {
            error = null;
        } else {
            error = "invalid session";
        }

        // A null or empty conference id drops the invitation.
        if (null == conferenceId || TextUtils.isEmpty(conferenceId)) {
            error = "invalid conference id";
        }

        // An invitation from the local participant itself is dropped.
        if (Opt.of(participantId).or("").equals(event.participantId)) {
            error = "same user";
        }

        String currentConferenceId = mConferenceId;
        // An invitation to the conference already current is dropped.
        if (null != currentConferenceId && currentConferenceId.equals(conferenceId)) {
            error = "already in it";
        }

        if (null != error) {
            Log.d(TAG, "onEvent: InvitationReceivedEvent // error := " + error);
            return;
        }

        // Information for the invited conference is fetched from the holder so its token and
        // inviter cache can be filled.
        ConferenceInformation information = getConferenceInformation(Opt.of(conferenceId).or(""));
        Participant inviter = event.getInviter();

        String conferenceToken = event.conference_token;
        // A non-empty token in the invitation is stored for that conference.
        if (null != conferenceToken && !conferenceToken.isEmpty()) {
            information.setConferenceAccessToken(new AccessToken(event.conference_token));
        }

        String inviterId = Opt.of(inviter).then(Participant::getId).orNull();
        String inviterExternalId = Opt.of(inviter).then(Participant::getInfo).then(ParticipantInfo::getExternalId).orNull();
        // The inviter's id is cached with its external id; failures while caching are printed and
        // ignored.
        if (null != inviterId && null != inviterExternalId) {
            try {
                information.getParticipantIdsCached().put(inviterId, inviterExternalId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The bundle starts from the inviter's map, or an empty one, and gets the notification
        // type and conference id.
        java.util.Map<String, String> bundle = null != inviter ? inviter.asMap() : new HashMap<>();
        bundle.put("NotifType", ConferenceType.SDK_CONF.name());
        bundle.put("ConfId", Opt.of(conferenceId).or(""));

        // The notification subscription gets the bundle before IncomingCallEvent is posted.
        CalvofenSDK.notification().subscription
                .onEvent(new InvitationReceivedNotificationEvent(new InvitationBundle(bundle)));
        mEventBus.post(new IncomingCallEvent(conferenceId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfferCreated offerCreated) {
        // Offers are answered only for the current conference and only while no join is buffering
        // them.
        Conference entity = getConference();
        String conferenceId = Opt.of(entity).then(Conference::getId).orNull();

        // During a join the offer is kept and replayed by flushAwaitingOfferCreated.
        if (null != offersFromWebSocketInInvalidState) {
            Log.d(TAG, "onEvent: discarded received offer, the media engine is not properly handled right now. Pushing the offer in temp list, the stack will be managed later");
            this.offersFromWebSocketInInvalidState.add(offerCreated);
            return;
        }

        if (null != entity && null != conferenceId && conferenceId.equals(offerCreated.getConferenceId())) {
            Participant known = findParticipantById(offerCreated.getParticipantId());
            // An unknown peer is created from the offer's details and announced with
            // ParticipantAddedEvent before the answer.
            if (null == known) {
                ParticipantInfo info = new ParticipantInfo(
                        offerCreated.getName(),
                        offerCreated.getExternalId(),
                        offerCreated.getAvatarUrl());
                Participant participant = participantFactory.createParticipant(offerCreated.getParticipantId(), info);
                Log.d(TAG, "run: WARNING obtained OfferCreated for participant which did not existed " + participant);
                entity.updateParticipant(participant);
                mEventBus.post(new ParticipantAddedEvent(entity, participant));
            }

            // Failures are only printed here; handleAnswer already posts error events and reports.
            handleAnswer(offerCreated.getConferenceId(),
                    offerCreated.getParticipantId(),
                    offerCreated.getExternalId(),
                    offerCreated.getName(),
                    offerCreated.getAvatarUrl(),
                    offerCreated.getDevice(),
                    offerCreated.isMaster(),
                    offerCreated.getDescription(),
                    offerCreated.getCandidates())
                    .then(result -> {
                        Log.d(TAG, "onCall: answer called, result is " + result + " " + offerCreated.getParticipantId() + " " + CalvofenPreferences.id());
                    })
                    .error(Throwable::printStackTrace);
        } else {
            Log.d(TAG, "onEvent: OfferCreated for another conference");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RenegociationEndedEvent event) {
        Log.d(TAG, "onEvent: Renegociation " + event.getConferenceId() + " " + event.getType() + " " + event.getAnswerReceived() + " " + event.getOfferSent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OwnConferenceCreated event) {
        // The current id switches to the created conference when infos exist.
        ConferenceInfos infos = event.conferenceInfos;
        if (null != infos) mConferenceId = infos.getConferenceId();

        Conference entity = getConference();
        // The infos are attached to whichever conference is current after that.
        if (null != entity) entity.setConferenceInfos(event.conferenceInfos);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateTokenEvent event) {
        // Events without content or access token are ignored.
        UpdateTokenEvent.Content content = event.content;
        if (null == content) return;
        if (null == content.access_token) return;

        String conferenceId = event.conferenceId;
        if (conferenceId == null) return;
        // The token is stored for the event's conference even when it is not the current one.
        ConferenceInformation information = getConferenceInformation(conferenceId);
        AccessToken accessToken = new AccessToken(event.content.access_token);
        information.setConferenceAccessToken(accessToken);

        // The token update is acknowledged with the event's amu value.
        sessionService.sendConferenceAccessTokenAck(event.amu);

        String currentConferenceId = Opt.of(getCurrentConference())
                .then(ConferenceInformation::getConference)
                .then(Conference::getId)
                .orNull();

        //implementing the permissions updates
        if (null != currentConferenceId && currentConferenceId.equals(information.getConference().getId()) &&
                null != accessToken.getBody()) {
            // Local media is adjusted before PermissionsUpdatedEvent is posted, so subscribers see
            // the stopped state.
            adjustLocalStateAfterConferencePermissionsUpdate();
            mEventBus.post(new PermissionsUpdatedEvent(accessToken.getBody().getAuthorities()));
        }
    }

    @NoDocumentation
    public Conference getConference(String conferenceId) {
        // Looked up through the holder, like every other per-id access.
        return getConferenceInformation(conferenceId).getConference();
    }

    private boolean isVideoOn() {
        // False without a current conference.
        ConferenceInformation information = getCurrentConference();
        return null != information && information.isOwnVideoStarted();
    }

    @NoDocumentation
    @MediaAPI
    public Promise<Boolean> startVideo(boolean frontFacing) {
        // A stored video issue rejects the call at once and posts the issue, without touching the
        // queue.
        Throwable throwable = ConferenceWarnVideoIssue.instance.exception;
        if (null != throwable) {
            return new Promise<>(solver -> {
                ConferenceWarnVideoIssue.instance.postException();
                Promise.reject(solver, throwable);
            });
        }

        return new Promise<>(solver -> {
            // Queued StartVideoPromise with the requested camera facing, releasing the queue after
            // either outcome.
            mediaQueueManager.enqueue(action -> {
                new StartVideoPromise(this,
                        mediaDeviceService,
                        getWebService(IRestApiAudioVideo.class),
                        getCurrentConference(),
                        getEventBus(),
                        frontFacing,
                        getConferenceInformationHolder()
                ).createPromise()
                        .then(result -> {
                            solver.resolve(result);
                            action.run();
                        })
                        .error(error -> {
                            solver.reject(error);
                            action.run();
                        });
            });
        });
    }

    /**
     * Replay a conference
     *
     * @param conference    The conference object
     * @param timeToLive    The time the replay stays active
     * @return              A Promise which holds a Conference object when resolved.
     */
    public Promise<Conference> replay(Conference conference, long timeToLive) {
        // The endpoint comes from getServiceForConference for this conference's information rather
        // than from getWebService.
        return new ReplayPromise(this,
                mediaDeviceService,
                getServiceForConference(getConferenceInformation(conference.getId()), IRestApiConferenceAccess.class),
                getConferenceInformation(conference.getId()),
                getEventBus(),
                conference.getId(),
                timeToLive
        ).createPromise();
    }

    /**
     * Join a conference as a broadcaster.
     *
     * @param conference a conference
     * @return A Promise which holds a Conference object when resolved.
     */
    public Promise<Conference> broadcast(Conference conference) {
        // Joins the given conference with the BROADCASTER type.
        return join(new ConferenceJoinOptions.Builder(conference)
                .setConferenceParticipantType(ConferenceParticipantType.BROADCASTER)
                .build()
        );
    }

    /**
     * Join a conference
     *
     * @param conference a conference
     * @return A Promise which holds a Conference object when resolved.
     */
    @Deprecated
    @NoDocumentation
    public Promise<Conference> join(Conference conference) {
        // Joins the given conference with the NORMAL type.
        return join(new ConferenceJoinOptions.Builder(conference)
                .setConferenceParticipantType(ConferenceParticipantType.NORMAL)
                .build()
        );
    }

    /**
     * Listen to a conference
     *
     * @param conference a conference
     * @return A Promise which holds a Conference object when resolved
     */
    public Promise<Conference> listen(Conference conference) {
        // Joins the given conference with the LISTENER type.
        return join(new ConferenceJoinOptions.Builder(conference)
                .setConferenceParticipantType(ConferenceParticipantType.LISTENER)
                .build()
        );
    }

    /**
     * Listen to a conference
     *
     * @param options Options for the conference listener
     * @return A Promise which holds a Conference object when resolved
     */
    public Promise<Conference> listen(ConferenceListenOptions options) {
        // Maximum forwarding and access token are copied only when present, and the participant
        // type is set to LISTENER last.
        ConferenceJoinOptions.Builder builder = new ConferenceJoinOptions.Builder(options.getConference());
        if (null != options.getMaxVideoForwarding()) {
            builder = builder.setMaxVideoForwarding(options.getMaxVideoForwarding());
        }

        final ConferenceJoinOptions.Builder finalBuilder;
        if (null != options.getAccessToken()) {
            finalBuilder = builder.setConferenceAccessToken(options.getAccessToken());
        } else {
            finalBuilder = builder;
        }

        ConferenceJoinOptions joinConferenceOptions = finalBuilder
                .setConferenceParticipantType(ConferenceParticipantType.LISTENER)
                .build();

        return join(joinConferenceOptions);
    }
}
