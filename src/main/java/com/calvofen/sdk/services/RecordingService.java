/*
 * Keeps each conference's recording information in step with server recording events, and starts
 * or stops recording through promise helpers. The constructor registers the service on the event
 * bus. onEvent handles RecordingStatusUpdatedEvent on the main thread and replaces the
 * conference's RecordingInformation and the local isRecording flag. start and stop build the
 * matching promiseable from the conference service, media device service, recording REST API,
 * current conference and event bus.
 */
package com.calvofen.sdk.services;

import androidx.annotation.NonNull;

import com.calvofen.CalvofenSDK;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.json.RecordingStatusUpdatedEvent;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.models.v1.RecordingStatus;
import com.calvofen.sdk.network.endpoints.IRestApiRecording;
import com.calvofen.sdk.services.conference.promises.StartRecordingPromiseable;
import com.calvofen.sdk.services.conference.promises.StopRecordingPromiseable;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AnnotationService(
        description = "The Recording Service allows an application to record conferences by using the start and stop methods that turn the recording on and off.",
        file = "reference-android-recording",
        metaTitle = "Recording Service for Android SDK API | Example Media",
        model_tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference", "Model"},
        order = 3,
        path = "recordingservice",
        service = AnnotationServiceType.RecordingService,
        tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference"}
)
public class RecordingService extends AbstractCalvofenService {

    private static final String TAG = RecordingService.class.getSimpleName();

    // Follows the last status event received, not the outcome of start or stop.
    private boolean isRecording = false;

    private boolean isICERestartEnabled = false;

    @NoDocumentation
    public RecordingService(@NonNull SdkEnvironmentHolder environment) {
        super(environment);

        // Registered in the constructor, so onEvent receives events from the moment the service
        // exists.
        registerEventBus();
    }


    // With greenrobot EventBus, higher priority is delivered first among subscribers on the same
    // posting thread, so lower-priority listeners already see the updated RecordingInformation.
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEvent(@NonNull RecordingStatusUpdatedEvent event) {

        ConferenceService service = CalvofenSDK.conference();

        // The conference is looked up before the participant check, but it is changed only after
        // that check passes.
        Conference conference = service.getConferenceInformation(event.conferenceId).getConference();

        Participant participant = service.findParticipantById(event.participantId);

        // An event from an unknown participant is dropped, so isRecording and the conference stay
        // as they were.
        if (null == participant) return;

        Conference.RecordingInformation recordingInformation = new Conference.RecordingInformation();

        // Enum.valueOf throws on a status name the enum does not define; any defined status other
        // than RECORDING takes the not-recording branch.
        if (RecordingStatus.valueOf(event.recordingStatus) == RecordingStatus.RECORDING) {
            isRecording = true;
            // The event timestamp is passed to Date(long), so it is read as milliseconds since the
            // epoch.
            recordingInformation.setStartRecordTimestamp(new Date(event.timeStamp));
            recordingInformation.setRecordingStatus(RecordingStatus.RECORDING);
            recordingInformation.setRecordingParticipant(event.participantId);
        } else {
            isRecording = false;
            recordingInformation.setStartRecordTimestamp(null);
            recordingInformation.setRecordingStatus(RecordingStatus.NOT_RECORDING);
            recordingInformation.setRecordingParticipant(null);
        }
        // A new object replaces the conference's recording information as a whole, instead of the
        // old one being changed.
        conference.setRecordingInformation(recordingInformation);
    }

    /**
     * Starts the recording process
     *
     * @return a promise that will be triggered upon completion or error, with a boolean for service state.
     */
    public Promise<Boolean> start() {
        ConferenceService service = CalvofenSDK.conference();
        // Targets the conference the service reports as current when start is called; stop does
        // the same.
        return new StartRecordingPromiseable(service, CalvofenSDK.mediaDevice(),
                getWebService(IRestApiRecording.class), service.getCurrentConference(),
                getEventBus()).createPromise();
    }

    /**
     * Stops the recording process
     *
     * @return a promise that will be triggered upon completion or error, with a boolean for service state.
     */
    public Promise<Boolean> stop() {
        ConferenceService service = CalvofenSDK.conference();
        return new StopRecordingPromiseable(service, CalvofenSDK.mediaDevice(),
                getWebService(IRestApiRecording.class), service.getCurrentConference(),
                getEventBus()).createPromise();
    }
}
