/*
 * Pairs a participant id with the simulcast Quality to receive for that participant. The
 * one-argument constructor applies the quality to everyone by using the wildcard id. Each instance
 * is logged when created.
 */
package com.calvofen.sdk.services.simulcast;

import android.util.Log;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;

@AnnotationModel(
        metaTitle = "Participant Quality | Android | media.example",
        description = "Learn more about the Participant Quality model that enables choosing quality of Simulcast video streams received by conference participants.",
        service = AnnotationServiceType.ConferenceService
)
public class ParticipantQuality {

    /**
     * Wildcard id that the one-argument constructor uses to cover all participants.
     */
    public static final String ALL = "*";

    public final String id;
    public final Quality quality;

    public ParticipantQuality(Quality quality) {
        this(ALL, quality);
    }

    public ParticipantQuality(String id, Quality quality) {
        // Logs every creation with its id and quality, the wildcard "*" included.
        Log.d("ParticipantQuality", "create for " + id + " " + quality);
        this.id = id;
        this.quality = quality;
    }
}
