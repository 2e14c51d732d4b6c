package social.tsu.android.ui.new_post

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import dagger.android.support.DaggerFragment
import social.tsu.android.R
import java.io.File
import java.util.concurrent.Executor

/**
 * A capture screen of the create-content graph: the back camera bound to this screen's view with
 * the use case the subclass builds ([buildVideoCapture]: a photo or a video capture), the record
 * button and the button that picks from the phone's gallery instead.
 */
abstract class BaseCameraFragment<T : UseCase> : DaggerFragment() {

    private var useCase: T? = null

    protected fun logTag(): String = javaClass.simpleName

    protected fun recordButton(): ImageButton = requireView().findViewById(R.id.camera_record_button)

    protected fun overlayView(): View = requireView().findViewById(R.id.camera_overlay)

    protected fun mainExecutor(): Executor = ContextCompat.getMainExecutor(requireContext())

    /** Captures go to the app's cache; the draft copies what it posts. */
    protected fun outputDirectory(): File = requireContext().cacheDir

    protected fun videoCapture(): T? = useCase

    protected abstract fun buildVideoCapture(targetResolution: Int, targetRotation: Int): T

    protected abstract fun onRecordButtonClick(button: ImageButton)

    protected abstract fun updateRotation(view: View)

    protected abstract fun handlePickedResult(data: Intent?)

    protected abstract fun isNotRecording(): Boolean

    protected open fun openVideoPicker() = Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_camera_capture, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recordButton().setOnClickListener { onRecordButtonClick(it as ImageButton) }
        view.findViewById<View>(R.id.camera_gallery_button).setOnClickListener {
            if (isNotRecording()) openVideoPicker()
        }
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            if (getView() !== view) return@addListener
            val provider = providerFuture.get()
            provider.unbindAll()
            val capture = buildVideoCapture(AspectRatio.RATIO_16_9, view.display?.rotation ?: 0)
            useCase = capture
            provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, capture)
            updateRotation(view)
        }, mainExecutor())
    }

    override fun onDestroyView() {
        useCase = null
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_REQUEST && resultCode == android.app.Activity.RESULT_OK) handlePickedResult(data)
    }

    companion object {
        /** The request code the capture screens pick from the gallery with. */
        const val PICK_REQUEST = 100
    }
}
