/*
 * Wires a crash reporter into the app and forwards caught throwables to it. Constructing an
 * instance initializes the reporter through an Android client factory, then either keeps the
 * reporter's uncaught-exception handler or puts back the one installed before, depending on a
 * static flag. onException attaches the device's codec list as extras once per instance, then
 * captures the throwable. Because the flag is read only during construction, enableOverride must
 * be called before the constructor for it to take effect.
 */
package com.calvofen.sentry;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.util.Log;

import io.sentry.Sentry;
import io.sentry.SentryClient;

import io.sentry.android.AndroidSentryClientFactory;

import java.util.ArrayList;

import org.webrtc.MediaCodecVideoHelperFactory;

public class CalvofenSentry {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Read only in internalInit; false, the default, means the handler present before init is
     * restored.
     */
    private static boolean enableOverride;

    private CalvofenSentry() {

    }

    public static void enableOverride(boolean value) {
        enableOverride = value;
    }

    private static final String TAG = CalvofenSentry.class.getSimpleName();

    public CalvofenSentry(Context context) {
        this();

        internalInit(context);
    }

    /**
     * Filled on the first onException call; once non-null it stops the codec extras from being
     * added again.
     */
    private ArrayList<MediaCodecInfo> codecs;

    /**
     * Every failure inside is logged and swallowed, so a constructed instance may have no stored
     * client; onException checks for that case.
     */
    private void internalInit(Context context) {
        try {
            //init the crash reporting tools
            Thread.UncaughtExceptionHandler old_one = Thread.getDefaultUncaughtExceptionHandler();

            //initializing the reporter installs its own uncaught exception handler,
            //the previous one is restored below unless overriding is enabled
            AndroidSentryClientFactory clientFactory = new AndroidSentryClientFactory(context);
            Sentry.init("", clientFactory);

            Log.d(TAG, "internalInit: handler ? " + Thread.getDefaultUncaughtExceptionHandler());
            Log.d(TAG, "internalInit: overriding the default thread uncaught handler ? " + enableOverride);
            Log.d(TAG, "internalInit: if it's not the intended behaviour, please use the method CalvofenSentry.enableOverride(true/false)");
            if (!enableOverride) {
                // Restoring after init rather than before matters, since init replaces whatever
                // handler is current at that moment.
                Thread.setDefaultUncaughtExceptionHandler(old_one);
            }

            SentryClient client = Sentry.getStoredClient();

            if (null != client) {
                client.addTag("sdk", "3.2.3");
            }
        } catch (Exception e) {
            Log.d(TAG, "internalInit: init calvofen sentry ... failed");
            e.printStackTrace();
        }
    }


    private String toString(MediaCodecInfo codec) {

        return codec.getName() + " encoder? " + codec.isEncoder();
    }

    public void onException(Throwable throwable) {
        try {
            SentryClient client = Sentry.getStoredClient();
            if (null != client) {
                if (null == codecs) {
                    codecs = MediaCodecVideoHelperFactory.getCodecs();
                    int i = 0;
                    for (MediaCodecInfo codecInfo : codecs) {
                        // Keys run codec.0, codec.1 and so on, one per codec in list order, with
                        // values built by toString above.
                        client.addExtra("codec." + (i++), toString(codecInfo));
                    }
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "onException: initializising the codecs to dump :: error !");
            e.printStackTrace();
        }

        // Kept in its own try so a failure while listing codecs never prevents the capture.
        try {
            //forward the exception to the crash reporter
            Sentry.capture(throwable);
        } catch (Exception e) {
            Log.d(TAG, "onException: having exception raised while capturing exception...");
            e.printStackTrace();
        }
    }
}
