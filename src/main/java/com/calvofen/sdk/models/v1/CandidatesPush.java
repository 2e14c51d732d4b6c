/*
 * Turns the engine's ICE candidates into OfferCandidate entries, one per candidate and in the same
 * order, for a request body sent to the server.
 */
package com.calvofen.sdk.models.v1;

import com.calvofen.android.media.SdpCandidate;

import java.util.ArrayList;
import java.util.List;

/**
 * The ICE candidates of a peer sent to the server.
 */
public class CandidatesPush {
    /**
     * Starts empty, so a null array yields an empty push rather than a null list.
     */
    public List<OfferCandidate> candidates = new ArrayList<>();

    public CandidatesPush() {
    }

    public CandidatesPush(SdpCandidate[] sdpCandidates) {
        if (null == sdpCandidates) return;
        for (SdpCandidate candidate : sdpCandidates) {
            OfferCandidate offer = new OfferCandidate();
            offer.setMid(candidate.sdpMid);
            // The m-line index is sent as text, e.g. 0 becomes "0".
            offer.setmLine(String.valueOf(candidate.sdpMLineIndex));
            offer.setSdp(candidate.sdp);
            candidates.add(offer);
        }
    }
}
