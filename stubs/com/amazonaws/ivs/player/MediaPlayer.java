/*
 * STAND-IN for the AWS IVS player's media engine (com.amazonaws:ivs-player 1.16.0, class
 * MediaPlayer, which loads its native engine "playercore" when it is made: an Android library a
 * JVM can't load). On the test class path (the tests and the start program) it takes the library
 * class's place, so the library's PlayerView and Player.Factory run unchanged on it.
 *
 * A video player is a renderer: no picture is decoded. The stream it loads is read as a WebVTT
 * document; while playing, each cue is handed to the listeners at its time on the app's clock:
 * a cue whose text is a JSON object as timed metadata (TextMetadataCue, as an IVS stream's
 * metadata reaches the player), any other as a caption (TextCue). A stream that can't be read
 * ends in onError.
 */
package com.amazonaws.ivs.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaPlayer implements Player {

    private static final Pattern TIMING = Pattern.compile(
            "((?:\\d+:)?\\d{2}:\\d{2}\\.\\d{3})\\s+-->\\s+((?:\\d+:)?\\d{2}:\\d{2}\\.\\d{3})");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Object token = new Object();

    private State state = State.IDLE;
    private List<Cue> cues = Collections.emptyList();
    private long duration;
    private long position;
    private long playStartedAt;
    private boolean playWhenReady;
    private boolean muted;
    private float volume = 1f;
    private float playbackRate = 1f;
    private boolean looping;
    private int loads;

    public MediaPlayer(Context context) {
    }

    // ------------------------------------------------------------------ the stream

    @Override
    public void load(Uri uri) {
        load(uri, null);
    }

    @Override
    public void load(Uri uri, String mediaType) {
        handler.removeCallbacksAndMessages(token);
        final int load = ++loads;
        position = 0;
        playWhenReady = false;
        cues = Collections.emptyList();
        setState(State.BUFFERING);
        Thread reader = new Thread(() -> {
            try {
                // Every failure is reported as ERROR_NETWORK, a rejected WebVTT document included,
                // whereas the IVS player reports distinct error types.
                List<Cue> read = parse(fetch(uri));
                post(() -> {
                    if (load != loads) return;
                    cues = read;
                    duration = read.isEmpty() ? 0 : read.get(read.size() - 1).endTime;
                    for (Listener l : listeners) l.onDurationChanged(duration);
                    setState(State.READY);
                    if (playWhenReady) play();
                });
            } catch (Exception e) {
                post(() -> {
                    if (load != loads) return;
                    setState(State.IDLE);
                    PlayerException error = new PlayerException(ErrorType.ERROR_NETWORK, String.valueOf(e.getMessage()));
                    for (Listener l : listeners) l.onError(error);
                });
            }
        }, "ivs-stand-in-load");
        reader.setDaemon(true);
        reader.start();
    }

    private static String fetch(Uri uri) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The cues of a WebVTT document, by start time. */
    static List<Cue> parse(String document) {
        String[] blocks = document.replace("\r\n", "\n").split("\n\\s*\n");
        if (blocks.length == 0 || !blocks[0].startsWith("WEBVTT")) {
            throw new IllegalArgumentException("Not a WebVTT stream");
        }
        List<Cue> out = new ArrayList<>();
        for (String block : blocks) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                Matcher m = TIMING.matcher(lines[i]);
                if (!m.find()) continue;
                long start = millis(m.group(1));
                long end = millis(m.group(2));
                StringBuilder text = new StringBuilder();
                for (int j = i + 1; j < lines.length; j++) {
                    if (text.length() > 0) text.append('\n');
                    text.append(lines[j]);
                }
                String payload = text.toString();
                if (payload.startsWith("{")) {
                    out.add(new TextMetadataCue(start, end, "text/json", payload, "stand-in"));
                } else {
                    out.add(new TextCue(start, end, -1f, 100f, 50f, 1, payload));
                }
                break;
            }
        }
        out.sort((a, b) -> Long.compare(a.startTime, b.startTime));
        return out;
    }

    private static long millis(String time) {
        String[] parts = time.split(":");
        long ms = 0;
        for (int i = 0; i < parts.length - 1; i++) ms = ms * 60 + Long.parseLong(parts[i]);
        return ms * 60_000 + Math.round(Double.parseDouble(parts[parts.length - 1]) * 1000);
    }

    // ------------------------------------------------------------------ playing

    @Override
    public void play() {
        if (state == State.BUFFERING || state == State.IDLE) {
            playWhenReady = true;
            return;
        }
        if (state == State.PLAYING) return;
        if (state == State.ENDED) position = 0;
        // Cues are timed on the uptime clock at normal speed, so the stored playback rate never
        // changes their schedule. In the IVS player, setPlaybackRate changes the speed.
        playStartedAt = SystemClock.uptimeMillis() - position;
        setState(State.PLAYING);
        for (Cue cue : cues) {
            if (cue.startTime < position) continue;
            handler.postAtTime(() -> deliver(cue), token, playStartedAt + cue.startTime);
        }
        handler.postAtTime(this::onEnded, token, playStartedAt + duration);
    }

    private void deliver(Cue cue) {
        for (Listener l : listeners) l.onCue(cue);
    }

    private void onEnded() {
        position = duration;
        if (looping) {
            setState(State.READY);
            position = 0;
            play();
        } else {
            setState(State.ENDED);
        }
    }

    @Override
    public void pause() {
        playWhenReady = false;
        if (state != State.PLAYING) return;
        position = getPosition();
        handler.removeCallbacksAndMessages(token);
        setState(State.READY);
    }

    @Override
    public void seekTo(long time) {
        boolean playing = state == State.PLAYING;
        if (playing) pause();
        position = Math.max(0, Math.min(time, duration));
        for (Listener l : listeners) l.onSeekCompleted(position);
        if (playing) play();
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(token);
        loads++;
        cues = Collections.emptyList();
        state = State.IDLE;
        listeners.clear();
    }

    private void setState(State next) {
        if (state == next) return;
        state = next;
        for (Listener l : listeners) l.onStateChanged(next);
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    // ------------------------------------------------------------------ the rest of Player

    @Override public State getState() { return state; }
    @Override public long getPosition() {
        return state == State.PLAYING ? Math.min(duration, SystemClock.uptimeMillis() - playStartedAt) : position;
    }
    @Override public long getDuration() { return duration; }
    /**
     * Always the full duration, since the whole document is read before READY; a streamed video
     * buffers ahead only part of the way.
     */
    @Override public long getBufferedPosition() { return duration; }
    @Override public int getAudioSessionId() { return 0; }
    @Override public String getVersion() { return "1.16.0-stand-in"; }
    @Override public void addListener(Listener listener) { listeners.add(listener); }
    @Override public void removeListener(Listener listener) { listeners.remove(listener); }
    @Override public void setLooping(boolean looping) { this.looping = looping; }
    @Override public boolean isMuted() { return muted; }
    /**
     * Mute and volume are only stored: no sound is played.
     */
    @Override public void setMuted(boolean muted) { this.muted = muted; }
    @Override public void setSurface(Surface surface) { }
    @Override public float getPlaybackRate() { return playbackRate; }
    @Override public void setPlaybackRate(float rate) { playbackRate = rate; }
    @Override public void setVolume(float volume) { this.volume = volume; }
    @Override public float getVolume() { return volume; }
    /**
     * Always empty, with no current quality, whereas the IVS player lists the qualities of the
     * loaded stream.
     */
    @Override public Set<Quality> getQualities() { return new HashSet<>(); }
    @Override public Quality getQuality() { return null; }
    @Override public void setQuality(Quality quality) { }
    @Override public void setQuality(Quality quality, boolean adaptive) { }
    @Override public boolean isAutoQualityMode() { return true; }
    @Override public void setAutoQualityMode(boolean auto) { }
    @Override public void setAutoInitialBitrate(int bitrate) { }
    @Override public void setAutoMaxBitrate(int bitrate) { }
    @Override public void setAutoMaxVideoSize(int width, int height) { }
    @Override public void setAutoMaxQuality(Quality quality) { }
    @Override public boolean isLiveLowLatency() { return false; }
    @Override public void setLiveLowLatencyEnabled(boolean enabled) { }
    @Override public void setRebufferToLive(boolean enabled) { }
    @Override public long getAverageBitrate() { return 0; }
    @Override public long getBandwidthEstimate() { return 0; }
    @Override public long getLiveLatency() { return 0; }
    @Override public Statistics getStatistics() { return new Statistics(); }
    @Override public String getSessionId() { return ""; }
    @Override public void setLogLevel(LogLevel level) { }
    @Override public void setInitialBufferDuration(long duration) { }
    @Override public void setOrigin(String origin) { }
}
