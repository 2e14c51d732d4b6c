package com.calvofen.sdk.docs;

/**
 * The services of the SDK that its documentation annotations name.
 */
public enum AnnotationServiceType {
    AudioService,
    CommandService,
    ConferenceService,
    FilePresentationService,
    MediaDeviceService,
    NotificationService,
    RecordingService,
    ScreenShareService,
    SessionService,
    VideoPresentationService
}
