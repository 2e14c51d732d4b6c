package com.calvofen.sdk.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import com.calvofen.CalvofenSDK;
import com.calvofen.android.media.utils.VideoCapturerProvider;
import com.calvofen.promise.Promise;
import com.calvofen.sdk.docs.AnnotationService;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.network.endpoints.IRestApiScreenShare;
import com.calvofen.sdk.services.conference.information.ConferenceInformation;
import com.calvofen.sdk.services.conference.promises.StartCustomScreensharePromise;
import com.calvofen.sdk.services.conference.promises.StartScreensharePromise;
import com.calvofen.sdk.services.conference.promises.StopScreenSharePromise;
import com.calvofen.sdk.services.screenshare.RequestScreenSharePermissionEvent;
import com.calvofen.sdk.utils.MediaAPI;
import com.calvofen.sdk.utils.ScreenHelper;

/**
 * Learn more about our Screen Share Service, which allows an application to share a screen during the conference.
 */
@AnnotationService(
        description = "Learn more about our Screen Share Service, which allows an application to share a screen during the conference. Learn more at sdk-docs.example.",
        tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference"},
        model_tags = {"developers", "interactivity-apis", "reference", "Client SDK", "Reference", "Model"},
        file = "reference-android-screen-share",
        path = "screenshareservice",
        metaTitle = "Screen Share Service for Android SDK API | sdk-docs.example",
        order = 7,
        service = AnnotationServiceType.ScreenShareService
)
public class ScreenShareService extends AbstractCalvofenService {
    // Keeps the screen capture grant and the capture size between the permission request,
    // onActivityResult, and the start of sharing.
    private static final String TAG = "ScreenShareService";
    // Request code given to startActivityForResult. onActivityResult only keeps a result carrying
    // this same value, so both uses must stay in step.
    private static final int REQUEST_SCREEN_CAPTURE = 672;

    // mLastResultCode and mLastData hold the granted capture result until
    // consumeRightsToScreenShare uses it. mLastPoint is the capture size. When it is null,
    // startScreenShare uses 640x480.
    private int mLastResultCode;
    private Intent mLastData;
    private Point mLastPoint;

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    @NoDocumentation
    public ScreenShareService(SdkEnvironmentHolder sdkEnvironmentHolder) {
        super(sdkEnvironmentHolder);

        // A failed screen size lookup is only printed. mLastPoint then stays null and sharing
        // falls back to the default size.
        try {
            Point screenSize = ScreenHelper.getScreenSize(sdkEnvironmentHolder.calvofenSdk.getApplicationContext());
            setScreenSizeInformation(screenSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isScreenShareOn() {
        ConferenceInformation information = CalvofenSDK.conference().getCurrentConference();
        return null != information && information.isScreenShareOn();
    }

    /**
     * A new intent has been provided by the partner app after a successful authorization.
     * this will be used to create a MediaProjection
     */
    public void consumeRightsToScreenShare() {
        // Sharing starts only for a granted result that came with an intent.
        if (mLastResultCode == Activity.RESULT_OK && null != mLastData) {
            startScreenShare(mLastData)
                    .then((result, solver) -> {
                        Log.d(TAG, "onCall: starting screen share");
                    })
                    .error(Throwable::printStackTrace);
            // Cleared as soon as the start is issued, not when it resolves. The result code is
            // left as it is, so this null check alone stops the same intent from starting sharing
            // twice.
            mLastData = null;
        }
    }

    /**
     * Returns the size of the screen of the device in pixels.
     *
     * @param context context used to reach the window manager
     * @return Point with x = width, y = height
     */
    public Point getScreenSize(Context context) {
        Point size = new Point();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // With no window service the returned point stays 0x0.
            wm.getDefaultDisplay().getSize(size);
        }

        return size;
    }

    /**
     * Scales the size of a screen to a requested height.
     *
     * @param source        source Point to scale.
     * @param requiredHeight height to scale the point to
     * @return new point with the new scaled value, not storing the value inside the service
     */
    public Point getScreenSizeScaled(Point source, int requiredHeight) {
        // Scale a screensize to a required height, keeping the aspect ratio of the original
        Point size = new Point(source);

        int x = source.x;
        int y = source.y;
        // A zero or negative height leaves the copy unchanged and avoids dividing by zero.
        // Example: 1920x1080 scaled to 720 gives 1280x720. The width is truncated, so 1000x3
        // scaled to 2 gives 666x2.
        if (y > 0) {
            size.y = requiredHeight;
            size.x = (int) ((x * requiredHeight * 1.0f) / y);
        }

        return size;
    }

    // Returns true only for this request code with a granted result, which is stored for
    // consumeRightsToScreenShare. Other request codes return false so the caller can handle them.
    // A refused capture tells the conference it was canceled and also returns false.
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (REQUEST_SCREEN_CAPTURE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                mLastResultCode = resultCode;
                mLastData = intent;
                return true;
            } else {
                // notify canceled screen sharing
                CalvofenSDK.conference().onParticipantCanceledScreenShare();
            }
        }

        return false;
    }

    /**
     * Request the main application to send a request for screenshare, outside of the normal flow.
     * This is done by sending an action using EventBus on this method.
     */
    public void sendRequestStartScreenShare() {
        // Only posts the event. The application must react by calling sendUserPermissionRequest,
        // and sharing begins later in consumeRightsToScreenShare.
        getEventBus().post(new RequestScreenSharePermissionEvent());
    }

    /**
     * Sends a request for permission for screen share access. Will be coming back to the
     * activity onActivityResult() method with a correct requestCode and resultCode, as well as a
     * correct Intent.
     *
     * @param activity the activity to start the activity for result
     * @return `true` if permission request was allowed, otherwise `false`.
     */
    public boolean sendUserPermissionRequest(Activity activity) {
        return sendUserPermissionRequest(activity, false);
    }

    // Keeps the given Point object itself, and startScreenShare reads it at call time. A null
    // point throws at the log line.
    public ScreenShareService setScreenSizeInformation(Point point) {
        Log.d(TAG, "sendUserPermissionRequest: set the screenshare dimension to " + point.x + "x" + point.y);
        mLastPoint = point;
        return this;
    }

    /**
     * Starts to share your custom video with other conference participants
     *
     * @param provider provides the client capture
     * @return Promise of boolean
     */
    @MediaAPI
    public Promise<Boolean> startCustomScreenShare(VideoCapturerProvider provider) {
        return new StartCustomScreensharePromise(CalvofenSDK.conference(),
                CalvofenSDK.mediaDevice(),
                getWebService(IRestApiScreenShare.class),
                CalvofenSDK.conference().getCurrentConference(),
                getEventBus(),
                provider).createPromise();
    }

    /**
     * Starts to share your screen with other conference participants. The boolean result indicates if the screen share has started.
     *
     * @param intent data retrieved from {@code Activity#onActivityResult(int, int, Intent)}
     * @return Promise of boolean
     */
    @MediaAPI
    public Promise<Boolean> startScreenShare(Intent intent) {
        int width;
        int height;

        // Uses the size from the last setScreenSizeInformation call, from the constructor or the
        // square option.
        if (mLastPoint != null) {
            width = mLastPoint.x;
            height = mLastPoint.y;
        } else {
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }

        return new StartScreensharePromise(CalvofenSDK.conference(), CalvofenSDK.mediaDevice(),
                getWebService(IRestApiScreenShare.class),
                CalvofenSDK.conference().getCurrentConference(), getEventBus(), intent, width, height)
                .createPromise();

    }

    /**
     * Stops the ongoing screen share. The boolean result indicates if the conference has really stopped the screen share.
     *
     * @return Promise of boolean
     */
    @MediaAPI
    public Promise<Boolean> stopScreenShare() {
        return new StopScreenSharePromise(CalvofenSDK.conference(), CalvofenSDK.mediaDevice(),
                getWebService(IRestApiScreenShare.class),
                CalvofenSDK.conference().getCurrentConference(), getEventBus()).createPromise();
    }

    /**
     * Will either stop the currently running screen share, or initiate the next step to activate the screen share.
     */
    @Deprecated
    @NoDocumentation
    public void toggleScreenShare() {
        // Only the stop path acts directly here. The start path goes through the permission event
        // flow.
        if (isScreenShareOn()) {
            stopScreenShare()
                    .then((result, solver) -> {
                        Log.d(TAG, "onSuccess: toggleScreenShare " + result);
                    })
                    .error(ScreenShareService.this.manageError());
        } else {
            sendRequestStartScreenShare();
        }
    }

    /**
     * Sends a request for permission for screen share access. Will be coming back to the
     * activity onActivityResult() method with a correct requestCode and resultCode, as well as a
     * correct Intent.
     *
     * @param activity the activity to start the activity for result
     * @param useSquare if true, the used video dimensions will be reduced to a square,
     *                  using the biggest dimension, not a reduced scaled video by keeping its ratio
     * @return `true` if permission request was allowed, otherwise `false`.
     */
    public boolean sendUserPermissionRequest(Activity activity, boolean useSquare) {
        // Both sides take the larger dimension, so 1080x2340 becomes 2340x2340. Without useSquare
        // the previously stored size is kept unchanged.
        if (useSquare) {
            Point point = ScreenHelper.getScreenSize(activity);
            int max = Math.max(point.x, point.y);
            point.x = max;
            point.y = max;
            setScreenSizeInformation(point);
        }

        // Screen capture through MediaProjection needs Lollipop (API 21). Below that nothing is
        // requested and false is returned. The result arrives in the activity, which has to pass
        // it to onActivityResult here.
        if (Build.VERSION_CODES.LOLLIPOP <= android.os.Build.VERSION.SDK_INT) {
            MediaProjectionManager manager =
                    (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
            return true;
        } else {
            return false;
        }
    }
}
