/*
 * Records video with CameraX's VideoCapture use case, with the record button toggling between
 * starting and stopping, and hands the saved or picked video URI to the grandparent fragment. A
 * private RecordingState field links the button handler, the save callback and onPause. Idle or
 * Canceled starts a recording and Recording stops it. When onPause sets Canceled, the save
 * callback does not deliver the result. Gallery picks are routed to the same grandparents as
 * recorded videos.
 */
package social.tsu.android.ui.new_post

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import androidx.camera.core.VideoCapture
import androidx.camera.core.VideoCapture.OnVideoSavedCallback
import androidx.camera.core.VideoCapture.OutputFileOptions
import androidx.camera.core.VideoCapture.OutputFileResults
import app.logging.AppLog
import app.postdraft.RecordingState
import social.tsu.android.ui.CacheFiles
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.startActivityForTypeResult

class VideoCaptureFragment : BaseCameraFragment<VideoCapture>() {

    /**
     * Written by the button handler, onError and onPause, and read inside onVideoSaved, which runs
     * later on the main executor.
     */
    private var state: RecordingState = RecordingState.Idle

    /**
     * Returns the UI to its idle look by undoing the activated button and hidden overlay set when
     * recording starts.
     */
    private fun resetRecordButton() {
        recordButton().isActivated = false
        overlayView().show()
    }

    @SuppressLint("RestrictedApi", "MissingPermission")
    override fun onRecordButtonClick(button: ImageButton) {
        AppLog.debug(logTag(), "state $state")
        when (state) {
            RecordingState.Idle, RecordingState.Canceled -> {
                val file = CacheFiles.createFile(
                    directory = outputDirectory(),
                    format = "yyyy-MM-dd-HH-mm-ss-SSS",
                    extension = ".mp4"
                )

                // Set before startRecording so that a second tap takes the stop branch and onPause
                // knows a recording is live.
                state = RecordingState.Recording
                button.isActivated = true
                overlayView().hide()

                val options = OutputFileOptions.Builder(file).build()

                videoCapture()?.startRecording(
                    options,
                    mainExecutor(),
                    object : OnVideoSavedCallback {

                        override fun onVideoSaved(outputFileResults: OutputFileResults) {
                            val uri = outputFileResults.savedUri
                            // The state is read when saving finishes, not when recording started,
                            // so a Canceled set by onPause in between blocks delivery.
                            if (uri != null && state != RecordingState.Canceled) {
                                // Looks two levels up, past the fragment's direct parent. Only
                                // PostTypesFragment and CreateContentFragment receive the URI, and
                                // any other grandparent falls through to the cancel log.
                                when (val parent = parentFragment?.parentFragment) {
                                    is PostTypesFragment -> {
                                        AppLog.debug(logTag(), "Saved video $uri")
                                        parent.returnSelectedUri(uri)
                                        return
                                    }
                                    is CreateContentFragment -> {
                                        AppLog.debug(logTag(), "Saved video $uri")
                                        // A new post goes on to its draft, as a video.
                                        if (parent.mode == CreateContentFragment.Mode.POST_CREATION) parent.navigateForMode(uri)
                                        else parent.returnSelectedUri(uri)
                                        return
                                    }
                                }
                            }
                            // Reached for a null URI, a Canceled state, or an unrecognised
                            // grandparent.
                            AppLog.debug(logTag(), "Recording video canceled.")
                        }

                        override fun onError(
                            videoCaptureError: Int,
                            message: String,
                            cause: Throwable?
                        ) {
                            // Resets the button and state so the next tap starts a new recording.
                            // The error is logged only when a cause is given.
                            resetRecordButton()
                            state = RecordingState.Idle
                            cause?.let {
                                AppLog.error(logTag(), "Error on save video", it)
                            }
                        }
                    }
                )
            }
            RecordingState.Recording -> {
                // Idle, not Canceled, so the onVideoSaved that follows stopRecording still
                // delivers the file.
                state = RecordingState.Idle
                videoCapture()?.stopRecording()
                resetRecordButton()
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onPause() {
        if (state == RecordingState.Recording) {
            // Canceled tells the pending onVideoSaved to drop the result when the fragment leaves
            // the foreground mid-recording.
            state = RecordingState.Canceled
            videoCapture()?.stopRecording()
            resetRecordButton()

            // The 500 ms sleep holds the main thread before super.onPause runs. Anything thrown by
            // the sleep or by super.onPause is caught and logged.
            try {
                // Blocks briefly after stopping the recording before pausing
                Thread.sleep(500)
                super.onPause()
            } catch (exception: Exception) {
                AppLog.error(
                    logTag(),
                    "stopRecording onPause",
                    exception
                )
            }

        } else {
            super.onPause()
        }
    }

    override fun openVideoPicker() {
        startActivityForTypeResult(requestCode = PICK_REQUEST, type = "video/*")
    }

    @SuppressLint("RestrictedApi")
    override fun updateRotation(view: View) {
        // Uses the host view's current display rotation, so rotation changes affect the
        // orientation of the next recording.
        videoCapture()?.setTargetRotation(view.display.rotation)
    }

    @SuppressLint("RestrictedApi")
    override fun buildVideoCapture(
        targetResolution: Int,
        targetRotation: Int
    ): VideoCapture {
        // The targetResolution argument is passed to setTargetAspectRatio, so callers must supply
        // an aspect-ratio constant.
        return VideoCapture.Builder()
            .setTargetRotation(targetRotation)
            .setTargetAspectRatio(targetResolution)
            .build()
    }

    override fun handlePickedResult(data: Intent?) {
        // A null intent or an intent with no data URI ends here without routing anything.
        val uri = data?.data ?: return

        when (val parent = parentFragment?.parentFragment) {
            is PostTypesFragment -> parent.returnSelectedUri(uri)
            is CreateContentFragment -> if (parent.mode == CreateContentFragment.Mode.POST_CREATION) parent.navigateForMode(uri)
            else parent.returnSelectedUri(uri)
        }
    }

    /**
     * True for both Idle and Canceled.
     */
    override fun isNotRecording(): Boolean {
        return state != RecordingState.Recording
    }
}
