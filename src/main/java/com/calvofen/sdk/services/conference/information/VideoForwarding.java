/*
 * Holds the video forwarding settings of one conference: the ids of participants whose video is
 * forwarded and the requested maximum, 4 by default. isVideoPossiblyEnabled reports whether an id
 * is in that list and logs the check.
 */
package com.calvofen.sdk.services.conference.information;

import android.util.Log;

import com.calvofen.sdk.models.Participant;
import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoForwarding {
    private static final String TAG = VideoForwarding.class.getSimpleName();

    public static final int maxDefaultVideoForwarding = 4;

    // List of video participant
    public List<String> videoParticipants = new ArrayList<>();
    // Max number of videos requested by client
    public Integer maxVideoForwarding = maxDefaultVideoForwarding;

    public boolean isVideoPossiblyEnabled(Participant participant) {
        // A null participant id is replaced by the empty string before the lookup.
        return this.isVideoPossiblyEnabled(Opt.of(participant.getId()).or(""));
    }

    /**
     * Used to know if the participant will need a video connection
     */
    public boolean isVideoPossiblyEnabled(String userId) {
        // Null entries in the list are skipped by the predicate before equals is called on them.
        boolean result = null != Map.find(this.videoParticipants, id -> id != null && id.equals(userId));
        Log.d(TAG, "isVideoPossiblyEnabled: " + userId + " " + result + " " + Arrays.toString(this.videoParticipants.toArray()) + " " + this);
        return result;
    }
}
