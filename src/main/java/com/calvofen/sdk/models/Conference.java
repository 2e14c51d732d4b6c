/*
 * Keeps one conference's identity, participant lists, metadata and recording state, while its
 * status is read from the ConferenceInformation given at construction. The participant lists are
 * copy-on-write, so each loop here scans a snapshot even if the list changes meanwhile. Updates
 * merge by participant id: updateRestParticipants turns REST entries into participants through the
 * factory and passes each to updateParticipant. updateParticipant adds new participants and copies
 * name, avatar, status and type into known ones. hasLocalStreams and hasAny scan the list for
 * participants that count by status, audio flow and streams.
 */
package com.calvofen.sdk.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.sdk.models.v1.ConferenceInfos;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;
import com.calvofen.sdk.models.v1.RecordingStatus;
import com.calvofen.sdk.models.v1.RestParticipant;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.information.ConferenceStatus;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A conference as the SDK knows it: its id and alias, its participants (each with its streams), its
 * state (kept by its ConferenceInformation), its metadata and its recording.
 */
public class Conference {
    /**
     * The only source of getState; the status is never stored in this class.
     */
    private final ConferenceInformation information;
    /**
     * Copy-on-write: each add copies the backing array, while reads and loops take no lock.
     */
    private final List<Participant> participants = new CopyOnWriteArrayList<>();
    /**
     * Filled by callers through getMixers; nothing in this class adds to it.
     */
    private final List<Participant> mixers = new CopyOnWriteArrayList<>();
    private String id;
    private String alias;
    private boolean isNew;
    private boolean dolbyVoice;
    /**
     * Never null: setMetadata swaps a null for an empty map.
     */
    private HashMap<String, Object> metadata = new HashMap<>();
    private ConferenceInfos conferenceInfos;
    /**
     * Null until set, so callers must check it.
     */
    private RecordingInformation recordingInformation;

    public Conference(@NonNull ConferenceInformation information) {
        this.information = information;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns this so setters chain, e.g. new
     * Conference(info).setConferenceId(id).setConferenceAlias(alias).
     */
    public Conference setConferenceId(String id) {
        this.id = id;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public Conference setConferenceAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public ConferenceStatus getState() {
        // Read on each call, so it follows changes made through the shared ConferenceInformation.
        return information.getConferenceState();
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isDolbyVoice() {
        return dolbyVoice;
    }

    public void setDolbyVoice(boolean dolbyVoice) {
        this.dolbyVoice = dolbyVoice;
    }

    public HashMap<String, Object> getMetadata() {
        // Returns the live map, so changes made by the caller change this conference's metadata.
        return metadata;
    }

    public void setMetadata(HashMap<String, Object> metadata) {
        this.metadata = null == metadata ? new HashMap<>() : metadata;
    }

    public ConferenceInfos getConferenceInfos() {
        return conferenceInfos;
    }

    public void setConferenceInfos(ConferenceInfos conferenceInfos) {
        this.conferenceInfos = conferenceInfos;
    }

    public RecordingInformation getRecordingInformation() {
        return recordingInformation;
    }

    public void setRecordingInformation(RecordingInformation recordingInformation) {
        this.recordingInformation = recordingInformation;
    }

    /**
     * The participants, in the order they became known; the list itself (callers clear it).
     */
    @NonNull
    public List<Participant> getParticipants() {
        return participants;
    }

    @NonNull
    public List<Participant> getMixers() {
        return mixers;
    }

    @Nullable
    public Participant findParticipantById(@Nullable String participantId) {
        // A null id never matches, not even a participant whose own id is null.
        if (null == participantId) return null;
        for (Participant participant : participants) {
            // Linear scan in the order participants were added.
            if (participantId.equals(participant.getId())) return participant;
        }
        return null;
    }

    /**
     * Adds the participant, or takes its name, avatar, status and type into the known one of the
     * same id.
     */
    public void updateParticipant(@Nullable Participant participant) {
        if (null == participant) return;
        // A participant with a null id is never found, so each one like it is added as a new
        // entry.
        Participant known = findParticipantById(participant.getId());
        if (null == known) {
            participants.add(participant);
            return;
        }
        // Same object already stored: there is nothing to copy.
        if (known == participant) return;
        if (null != participant.getInfo()) {
            // A null name or avatar keeps the known value.
            known.updateIfNeeded(participant.getInfo().getName(), participant.getInfo().getAvatarUrl());
        }
        // Participant maps a null status to UNKNOWN and a null type to NORMAL, so these copies
        // always run; a newer object with status UNKNOWN overwrites a known status.
        if (null != participant.getStatus()) known.updateStatus(participant.getStatus());
        if (null != participant.participantType()) known.setParticipantType(participant.participantType());
    }

    /**
     * Takes the participants of a REST answer: each becomes a participant of this conference with
     * its status.
     */
    public void updateRestParticipants(@Nullable List<RestParticipant> restParticipants, @NonNull ParticipantFactory factory) {
        if (null == restParticipants) return;
        for (RestParticipant rest : restParticipants) {
            // Each REST entry becomes a fresh participant; when its id is already known, only its
            // fields are merged and the fresh object is dropped.
            Participant participant = factory.createParticipant(rest.getParticipantId(), rest.getParticipantInfo());
            // Matching ignores case and surrounding spaces, e.g. "on_air" gives ON_AIR;
            // unrecognised text gives UNKNOWN.
            participant.updateStatus(ConferenceParticipantStatus.fromString(rest.getStatus()));
            updateParticipant(participant);
        }
    }

    /**
     * Whether a participant sending from here has a stream (a video one when onlyVideo).
     */
    public boolean hasLocalStreams(boolean onlyVideo) {
        for (Participant participant : participants) {
            // Only on-air participants whose audio flows here count, as
            // Participant.isLocallyActive decides.
            if (!participant.isLocallyActive()) continue;
            // With onlyVideo a camera stream is needed; otherwise any stream at all counts.
            if (onlyVideo ? participant.streamsHandler().has(MediaStreamType.Camera) : !participant.streams().isEmpty()) return true;
        }
        return false;
    }

    /**
     * Whether a participant has the status; with withStreams, only one that has a stream counts.
     */
    public boolean hasAny(ConferenceParticipantStatus status, boolean withStreams) {
        for (Participant participant : participants) {
            if (status != participant.getStatus()) continue;
            // E.g. hasAny(ON_AIR, true) is false when every on-air participant has an empty stream
            // list.
            if (!withStreams || !participant.streams().isEmpty()) return true;
        }
        return false;
    }

    /**
     * Who records the conference, since when, and whether it is recorded.
     */
    public static class RecordingInformation {
        private Date startRecordTimestamp;
        /**
         * A fresh instance reads as not recording, with no timestamp and no participant.
         */
        private RecordingStatus recordingStatus = RecordingStatus.NOT_RECORDING;
        private String recordingParticipant;

        public Date getStartRecordTimestamp() {
            return startRecordTimestamp;
        }

        public void setStartRecordTimestamp(Date startRecordTimestamp) {
            this.startRecordTimestamp = startRecordTimestamp;
        }

        public RecordingStatus getRecordingStatus() {
            return recordingStatus;
        }

        public void setRecordingStatus(RecordingStatus recordingStatus) {
            this.recordingStatus = recordingStatus;
        }

        public String getRecordingParticipant() {
            return recordingParticipant;
        }

        public void setRecordingParticipant(String recordingParticipant) {
            this.recordingParticipant = recordingParticipant;
        }
    }
}
