package social.tsu.android.ui.new_post

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.logging.AppLog
import social.tsu.android.ui.CacheFiles
import social.tsu.android.utils.extensions.startActivityForTypeResult

/**
 * The photo capture screen (photoCaptureFragment2): takes a picture into a timestamped cache file
 * and hands it, or a picture picked from the gallery, to the create-content host.
 */
class PhotoCaptureFragment : BaseCameraFragment<ImageCapture>() {

    override fun buildVideoCapture(targetResolution: Int, targetRotation: Int): ImageCapture =
        ImageCapture.Builder()
            .setTargetRotation(targetRotation)
            .setTargetAspectRatio(targetResolution)
            .build()

    override fun onRecordButtonClick(button: ImageButton) {
        val capture = videoCapture() ?: return
        button.isEnabled = false
        val file = CacheFiles.createFile(
            directory = outputDirectory(),
            format = "yyyy-MM-dd-HH-mm-ss-SSS",
            extension = ".jpg"
        )
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            mainExecutor(),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    button.isEnabled = true
                    outputFileResults.savedUri?.let(::handOver)
                }

                override fun onError(exception: ImageCaptureException) {
                    button.isEnabled = true
                    AppLog.error(logTag(), "Error on take picture", exception)
                }
            }
        )
    }

    /** The host goes on with the picture: to the draft, or back to the screen that asked for one. */
    private fun handOver(uri: Uri) {
        when (val parent = parentFragment?.parentFragment) {
            is PostTypesFragment -> parent.returnSelectedUri(uri)
            is CreateContentFragment -> parent.navigateForMode(null, uri)
        }
    }

    override fun updateRotation(view: View) {
        view.display?.let { videoCapture()?.setTargetRotation(it.rotation) }
    }

    override fun openVideoPicker() {
        startActivityForTypeResult(requestCode = PICK_REQUEST, type = "image/*")
    }

    override fun handlePickedResult(data: Intent?) {
        data?.data?.let(::handOver)
    }

    /** A picture is taken at once: never recording. */
    override fun isNotRecording(): Boolean = true
}
