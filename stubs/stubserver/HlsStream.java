/*
 * Stand-in for the video CDN's streams: the app plays every video as HLS (VideoPlayerManager), so a
 * video's URL answers an HLS playlist of one short placeholder segment, served at /media/placeholder.ts
 * (FeedEndpoints). The segment is MPEG-TS: the program tables, then one H.264 access unit of a 16x16
 * picture (its parameter sets and a slice without picture data), then padding packets. The player
 * reads the playlist and the segment and finds the video track; decoding it needs a decoder (README).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import stubserver.StubServer.Response;

final class HlsStream {

    static final String SEGMENT = "placeholder.ts";

    private HlsStream() {}

    /** The playlist of a video: the placeholder segment, one second long. */
    static Response playlist() {
        String m3u8 = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:1.0,\n/media/" + SEGMENT + "\n#EXT-X-ENDLIST\n";
        return new Response(200, "application/vnd.apple.mpegurl", m3u8.getBytes(StandardCharsets.UTF_8));
    }

    /** The placeholder segment: five 188-byte transport packets. */
    static Response segment() {
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        // PAT: program 1 has its map at PID 0x1000; PMT: one H.264 stream (type 0x1B) at PID 0x100.
        section(ts, 0, bytes(0x00, 0xB0, 0x0D, 0x00, 0x01, 0xC1, 0x00, 0x00, 0x00, 0x01, 0xF0, 0x00));
        section(ts, 0x1000, bytes(0x02, 0xB0, 0x12, 0x00, 0x01, 0xC1, 0x00, 0x00, 0xE1, 0x00, 0xF0, 0x00,
                0x1B, 0xE1, 0x00, 0xF0, 0x00));
        // PES of the video stream, PTS 0: access unit delimiter, SPS (baseline, 16x16), PPS, IDR slice.
        byte[] pes = bytes(0x00, 0x00, 0x01, 0xE0, 0x00, 0x00, 0x80, 0x80, 0x05, 0x21, 0x00, 0x01, 0x00, 0x01,
                0, 0, 0, 1, 0x09, 0xF0, 0, 0, 0, 1, 0x67, 0x42, 0x00, 0x0A, 0xFB, 0xC8,
                0, 0, 0, 1, 0x68, 0xCE, 0x3C, 0x80, 0, 0, 0, 1, 0x65, 0x88, 0x84, 0x00, 0x33, 0xFF);
        packet(ts, 0x100, 0x30, 183 - pes.length);
        ts.write(0x00);
        for (int i = 1; i < 183 - pes.length; i++) ts.write(0xFF);
        ts.write(pes, 0, pes.length);
        for (int n = 0; n < 2; n++) {
            packet(ts, 0x1FFF, 0x10, -1);
            for (int i = 0; i < 184; i++) ts.write(0xFF);
        }
        return new Response(200, "video/mp2t", ts.toByteArray());
    }

    /** A packet holding one table section (pointer field 0, then the section and its CRC, then stuffing). */
    private static void section(ByteArrayOutputStream ts, int pid, byte[] section) {
        packet(ts, pid, 0x10, -1);
        ts.write(0x00);
        ts.write(section, 0, section.length);
        int crc = crc32(section);
        for (int shift = 24; shift >= 0; shift -= 8) ts.write(crc >>> shift);
        for (int i = 5 + section.length + 4; i < 188; i++) ts.write(0xFF);
    }

    /** A packet's header (with the start flag, except for padding) and its adaptation field's length byte. */
    private static void packet(ByteArrayOutputStream ts, int pid, int control, int adaptationLength) {
        ts.write(0x47);
        ts.write((pid == 0x1FFF ? 0 : 0x40) | pid >> 8);
        ts.write(pid & 0xFF);
        ts.write(control);
        if (adaptationLength >= 0) ts.write(adaptationLength);
    }

    /** The CRC of MPEG-2 sections (polynomial 0x04C11DB7, not reflected, starting at all ones). */
    private static int crc32(byte[] data) {
        int crc = 0xFFFFFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        return crc;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }
}
