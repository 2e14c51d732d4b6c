package com.calvofen.sdk.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.android.media.MediaStream;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v2.ParticipantMediaStreamHandler;
import com.calvofen.sdk.models.v2.ParticipantType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A participant of a conference: its id on the conference server, the application's information
 * about its user (external id, name, avatar), its status, its type, the quality of its connection
 * and its media streams.
 */
public class Participant {
    @Nullable
    private final String id;
    @Nullable
    private ParticipantInfo info;
    private ConferenceParticipantStatus status = ConferenceParticipantStatus.UNKNOWN;
    private ParticipantType participantType = ParticipantType.NORMAL;
    @Nullable
    private String quality;
    private final List<MediaStream> streams = new ArrayList<>();
    private final ParticipantMediaStreamHandler streamsHandler = new ParticipantMediaStreamHandler(this);
    private final ParticipantFactory.InteractorImpl interactor;

    Participant(@Nullable String id, @Nullable ParticipantInfo info, @NonNull ParticipantFactory.InteractorImpl interactor) {
        this.id = id;
        this.info = info;
        this.interactor = interactor;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public ParticipantInfo getInfo() {
        return info;
    }

    public void setParticipantInfo(@Nullable ParticipantInfo info) {
        this.info = info;
    }

    public ConferenceParticipantStatus getStatus() {
        return status;
    }

    public void updateStatus(@Nullable ConferenceParticipantStatus status) {
        this.status = status == null ? ConferenceParticipantStatus.UNKNOWN : status;
    }

    public ParticipantType participantType() {
        return participantType;
    }

    public void setParticipantType(@Nullable ParticipantType participantType) {
        this.participantType = participantType == null ? ParticipantType.NORMAL : participantType;
    }

    @Nullable
    public String getQuality() {
        return quality;
    }

    public void setQuality(@Nullable String quality) {
        this.quality = quality;
    }

    /** The participant's streams; the list is changed in place by its streams handler. */
    public List<MediaStream> streams() {
        return streams;
    }

    public ParticipantMediaStreamHandler streamsHandler() {
        return streamsHandler;
    }

    /**
     * Takes the name and avatar given when they differ from the known ones (an absent value keeps
     * the known one); true when something changed.
     */
    public boolean updateIfNeeded(@Nullable String name, @Nullable String avatarUrl) {
        if (info == null) info = new ParticipantInfo();
        boolean changed = false;
        if (name != null && !name.equals(info.getName())) {
            info.setName(name);
            changed = true;
        }
        if (avatarUrl != null && !avatarUrl.equals(info.getAvatarUrl())) {
            info.setAvatarUrl(avatarUrl);
            changed = true;
        }
        return changed;
    }

    /**
     * On air with its audio flowing here: sent, for the local participant, or received, for the
     * others.
     */
    public boolean isLocallyActive() {
        if (status != ConferenceParticipantStatus.ON_AIR) return false;
        return interactor.isLocal(this) ? interactor.isTransmittingAudio(this) : interactor.isReceivingAudio(this);
    }

    /** UserId, ExternalId, DisplayName and AvatarUrl, each when known. */
    public Map<String, String> asMap() {
        Map<String, String> map = new HashMap<>();
        if (id != null) map.put("UserId", id);
        if (info != null) {
            if (info.getExternalId() != null) map.put("ExternalId", info.getExternalId());
            if (info.getName() != null) map.put("DisplayName", info.getName());
            if (info.getAvatarUrl() != null) map.put("AvatarUrl", info.getAvatarUrl());
        }
        return map;
    }

    @NonNull
    @Override
    public String toString() {
        return "Participant{id=" + id + ", info=" + info + ", status=" + status + ", type=" + participantType + "}";
    }
}
