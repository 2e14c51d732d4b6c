/*
 * Looks up and edits the media streams of one Participant. Every method reads
 * participant.streams() again and acts on the list it returns. Streams are matched either by
 * MediaStreamType equality or by stream equality. Lookups and the by-type removal stop at the
 * first match in list order. insertOrUpdate and removeAllStreams hand back the same participant.
 */
package com.calvofen.sdk.models.v2;

import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.models.Participant;

import java.util.Iterator;
import java.util.List;

@AnnotationModel(
        description = "The Participant Media Stream Handler checks media stream type, gets first streams, inserts or updates them, and removes the specific stream or all streams.",
        metaTitle = "Participant Media Stream Handler | Android | Dolby.io",
        service = AnnotationServiceType.SessionService
)
public class ParticipantMediaStreamHandler {
    private Participant participant;

    @NoDocumentation
    public ParticipantMediaStreamHandler(Participant participant) {
        this.participant = participant;
    }

    /**
     * Scans in list order and returns the first stream whose type equals the argument, or null
     * when none matches; a null type throws NullPointerException.
     */
    public MediaStream getFirst(MediaStreamType type) {
        for (MediaStream stream : participant.streams()) {
            if (type.equals(stream.getType())) return stream;
        }
        return null;
    }

    public boolean has(MediaStreamType type) {
        for (MediaStream stream : participant.streams()) {
            if (type.equals(stream.getType())) return true;
        }
        return false;
    }

    /**
     * When an equal stream exists, remove drops the first equal element and add appends the
     * argument. For example, [A, B] with an argument A' equal to A becomes [B, A']. Otherwise the
     * stream is simply appended.
     */
    public Participant insertOrUpdate(MediaStream _stream) {

        final List<MediaStream> streams = participant.streams();

        boolean found = false;
        for (MediaStream stream : streams) {
            if (stream.equals(_stream)) {
                found = true;
                break;
            }
        }

        if (!found) streams.add(_stream);
        else {
            streams.remove(_stream);
            streams.add(_stream);
        }

        return participant;
    }

    /**
     * Remove the MediaStream
     * @param _stream
     * @return true if the stream was removed, false if it wasn't existing
     */
    public boolean remove(MediaStream _stream) {
        return participant.streams().remove(_stream);
    }

    public Participant removeAllStreams() {
        participant.streams().clear();
        return participant;
    }

    /**
     * Remove the MediaStream of @param type
     * @param type
     * @return true if a stream was removed, false if not
     */
    public boolean remove(MediaStreamType type) {
        // Only the first stream of the given type is removed; any others of that type stay in the
        // list.
        final List<MediaStream> streams = participant.streams();

        MediaStream found = null;
        for (MediaStream stream : streams) {
            if (type.equals(stream.getType())) {
                found = stream;
                break;
            }
        }

        if (null != found) {
            streams.remove(found);
            return true;
        }
        return false;
    }
}
