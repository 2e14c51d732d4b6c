/*
 * Stand-in for the conferencing vendor's addition to WebRTC (org.webrtc; not served here): the
 * phone's video codecs (from MediaCodecList) and who is told when the hardware encoder fails.
 */
package org.webrtc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Arrays;

public final class MediaCodecVideoHelperFactory {
    public interface IOnHardwareEncoderFailedInitListener {
        void onHardwareEncoderInitFailed(Throwable throwable);
    }

    public static IOnHardwareEncoderFailedInitListener hardwareEncoderFailedInitListener;

    private MediaCodecVideoHelperFactory() {
    }

    public static ArrayList<MediaCodecInfo> getCodecs() {
        return new ArrayList<>(Arrays.asList(new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()));
    }
}
