/*
 * Gathers the device's video media codecs for telemetry. list reads the codec infos from the
 * WebRTC helper. Each becomes a Codec with its name, whether it is an encoder, and its first
 * supported MIME type. Below Jelly Bean, or on any exception, list returns null rather than an
 * empty list.
 */
package com.calvofen.sdk.services.telemetry.codec;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.os.Build;

import com.calvofen.sdk.utils.Map;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.MediaCodecVideoHelperFactory;

public class Codec {
    public String name;
    public boolean encoder;

    //only on api >= 21
    public String mime;

    public Codec(String name, boolean encoder, List<String> mimeTypes) {
        this.name = name;
        this.encoder = encoder;
        // mime is the first entry of mimeTypes, or null when the list is empty. Below API 21 the caller
        // passes a null list.
        this.mime = Opt.of(mimeTypes).then((result) -> result.size() > 0 ? result.get(0) : null).orNull();
    }

    @SuppressLint("NewApi")
    public static List<Codec> list() {
        try {
            ArrayList<MediaCodecInfo> codecs = MediaCodecVideoHelperFactory.getCodecs();
            // Below API 16 this block is skipped and the method falls through to return null.
            if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT) {

                return Map.map(codecs, (codecInfo) -> {

                    // Maps each supported type name to its capabilities; the next step drops any
                    // null results.
                    List<MediaCodecInfo.CodecCapabilities> formats = Map.map(codecInfo.getSupportedTypes(),
                            (type) -> {
                                return codecInfo.getCapabilitiesForType(type);
                            });

                    List<MediaCodecInfo.CodecCapabilities> filtered = Map.filter(formats, (capabilities) -> null != capabilities);

                    if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
                        // On API 21 and up the MIME types come from the capabilities, and the
                        // constructor keeps only the first one.
                        return new Codec(codecInfo.getName(), codecInfo.isEncoder(),
                                Map.map(filtered,
                                        (MediaCodecInfo.CodecCapabilities::getMimeType)));
                    } else {
                        return new Codec(codecInfo.getName(), codecInfo.isEncoder(), null);
                    }
                });
            }
        } catch (Exception e) {
        }
        // Reached below API 16 and after any exception, because the catch is empty; callers get
        // null.
        return null;
    }
}
