/*
 * Guides the user through two crops of one source image: first a rectangular crop saved to a
 * "_large" cache file and set as the cover picture, then a circle-dimmed crop saved to a "_small"
 * file and set as the profile picture. The step field drives renderStep, which reloads the source
 * with that step's output file and relabels the controls. The layout calls back through the
 * VideoPlaybackListener methods to confirm or go back. After the second crop saveProfile is
 * called, and the next paramsLiveData emission deletes the temp files, posts a Result under
 * "RESULT_CROPPED_IMAGES" and pops the screen.
 */
package social.tsu.android.ui.user_profile.cropper

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.yalantis.ucrop.callback.BitmapCropCallback
import dagger.android.support.DaggerFragment
import app.databinding.ProfilePhotoCropBinding
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.AppLog
import app.video.listener.CropViewModel
import app.video.listener.VideoPlaybackListener
import app.profile.edit2.ProfileEditViewModel
import social.tsu.android.R
import social.tsu.android.network.model.UserProfileParams
import social.tsu.android.ui.CacheFiles
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.setNavigationResult
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.showMessageRes
import java.io.File

class ProfilePhotoCropFragment : DaggerFragment(), VideoPlaybackListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Built from the fragment arguments on first access and throws IllegalStateException if they
     * are null; its imageUri is the source image for both steps.
     */
    private val cropViewModel: CropViewModel by NavArgsLazy(CropViewModel::class) {
        arguments ?: error("Fragment $this has null arguments")
    }

    private val profileViewModel by viewModels<ProfileEditViewModel> { viewModelFactory }

    /**
     * Created lazily on first access, which needs an attached context; the suffix is what keeps it
     * apart from smallFile.
     */
    private val largeFile by lazy {
        CacheFiles.createTimestampedFile(requireContext().cacheDir, "yyyy-MM-dd-HH-mm-ss-SSS", ".jpg", "_large")
    }

    private val smallFile by lazy {
        CacheFiles.createTimestampedFile(requireContext().cacheDir, "yyyy-MM-dd-HH-mm-ss-SSS", ".jpg", "_small")
    }

    private var binding: ProfilePhotoCropBinding? = null
    /**
     * 0 is the cover crop and 1 the profile crop; any other value renders nothing and ignores
     * confirmations.
     */
    private var step = 0

    /**
     * Both steps reload the original imageUri, so going back re-crops the source rather than the
     * previous result; resetLoading starts the poll that re-enables the controls once this step's
     * image is in place.
     */
    private fun renderStep() {
        withBinding {
            resetLoading()
            when (step) {
                0 -> {
                    cropView.cropImageView.setImageUri(cropViewModel.imageUri, Uri.fromFile(largeFile))

                    stepTitleView.setText(R.string.next)
                    stepTextView.setText(R.string.cancel)
                    stepDescriptionView.setText(R.string.edit_avatar_photo_step_1)
                    stepButtonView.setText(R.string.edit_profile_photo)
                    stepCounterView.setText(R.string.about_profile_picture_label)

                    // Step 0 dims a rectangle and step 1 a circle; invalidate redraws the overlay
                    // with the new shape.
                    cropView.overlayView.setCircleDimmedLayer(false)
                    cropView.overlayView.invalidate()
                }
                1 -> {
                    cropView.cropImageView.setImageUri(cropViewModel.imageUri, Uri.fromFile(smallFile))

                    stepTitleView.setText(R.string.done)
                    stepTextView.setText(R.string.previous)
                    stepDescriptionView.setText(R.string.edit_avatar_photo_step_2)
                    stepButtonView.setText(R.string.edit_avatar_photo)
                    stepCounterView.setText(R.string.about_profile_username_label)

                    cropView.overlayView.setCircleDimmedLayer(true)
                    cropView.overlayView.invalidate()
                }
            }
        }
    }

    private fun deleteTempFiles() {
        if (largeFile.exists()) {
            largeFile.delete()
        }
        if (smallFile.exists()) {
            smallFile.delete()
        }
    }

    /**
     * Bound to viewLifecycleOwner, so the observer is removed with the view and registered again
     * on each view creation.
     */
    private fun observeProfile() {
        profileViewModel.paramsLiveData.observe(viewLifecycleOwner) { profileParams ->
            onProfileLoaded(profileParams)
        }
    }

    /**
     * The Result carries the URLs from the loaded params, not the temp file paths, so the local
     * files can be deleted before it is published.
     */
    private fun onProfileLoaded(params: UserProfileParams) {
        deleteTempFiles()
        setNavigationResult(
                Result(
                        largePhoto = params.coverPictureUrl,
                        smallPhoto = params.profilePictureUrl
                ),
                "RESULT_CROPPED_IMAGES"
        )
        findNavController().popBackStack()
    }

    /**
     * The output path is the one set by the last setImageUri, that is, the current step's file. On
     * failure the source is reloaded with the same file, so the view loads again and the controls
     * come back once isCropped holds.
     */
    private fun cropImage(file: File, onCropped: (Uri) -> Unit) {
        withBinding {
            disableControls()
            cropView.cropImageView.cropAndSaveImage(
                    Bitmap.CompressFormat.JPEG,
                    90,
                    object : BitmapCropCallback {
                        override fun onBitmapCropped(resultUri: Uri, imageWidth: Int, imageHeight: Int) {
                            AppLog.info(TAG, "image cropped to ${imageWidth}x${imageHeight}. Result Uri: $resultUri")
                            onCropped.invoke(resultUri)
                        }

                        override fun onCropFailure(t: Throwable) {
                            AppLog.error(TAG, "Can't crop photo", t)
                            showMessageRes(R.string.generic_error_message)
                            resetLoading()
                            cropView.cropImageView.setImageUri(cropViewModel.imageUri, Uri.fromFile(file))
                        }
                    }
            )
        }
    }

    /**
     * Advancing to step 1 reloads the source with smallFile as output.
     */
    private fun confirmLargePhoto() {
        cropImage(largeFile) { resultUri ->
            profileViewModel.setCoverPicture(resultUri)
            setStep(step + 1)
        }
    }

    /**
     * No step change here; the flow ends when paramsLiveData emits after saveProfile.
     */
    private fun confirmSmallPhoto() {
        cropImage(smallFile) { resultUri ->
            profileViewModel.setProfilePicture(resultUri)
            profileViewModel.saveProfile()
        }
    }

    /**
     * True once the crop view reports the current step's file as its output path. Right after
     * moving from step 0 to 1 it still reports largeFile, so this is false until the new load
     * completes. Also false while no view is bound.
     */
    private fun isCropped(): Boolean {
        return binding?.cropView?.cropImageView?.let { cropImageView ->
            when (step) {
                0 -> cropImageView.imageOutputPath == largeFile.path
                1 -> cropImageView.imageOutputPath == smallFile.path
                else -> false
            }
        } ?: false
    }

    /**
     * From step 1 returns to step 0, from step 0 leaves the screen; both temp files are deleted
     * either way.
     */
    private fun goBack() {
        disableControls()
        deleteTempFiles()
        if (step > 0) setStep(step - 1)
        else findNavController().popBackStack()
    }

    // Waits until the crop view has loaded the image for the current step, then re-enables the controls.
    private fun resetLoading() {
        withBinding {
            lifecycleScope.launch {
                // Waits 500 ms first, then polls every 200 ms with no limit. The loop runs in the
                // fragment's lifecycleScope, so only fragment destruction cancels it.
                delay(500)
                while (!isCropped()) {
                    delay(200)
                }
                cropView.cropImageView.setScaleEnabled(true)
                stepTitleView.isEnabled = true
                stepTextView.isEnabled = true
                progressBar.hide()
            }
        }
    }

    /**
     * The step is stored before rendering because renderStep and isCropped both read it.
     */
    private fun setStep(newStep: Int) {
        step = newStep
        AppLog.debug(TAG, "Go to step $newStep")
        renderStep()
    }

    private fun configureCropView() {
        withBinding {
            cropView.overlayView.setDimmedColor(ContextCompat.getColor(cropView.overlayView.context, R.color.overlay_color))
            cropView.overlayView.setShowCropFrame(false)
            cropView.overlayView.setShowCropGrid(false)
            cropView.overlayView.setPadding(-10, -10, -10, -10)
            cropView.cropImageView.setRotateEnabled(false)
            // Width to height of 1.2 with a 1500 px cap on each side, so the largest result is
            // about 1500×1250.
            cropView.cropImageView.setTargetAspectRatio(1.2f)
            cropView.cropImageView.setMaxResultImageSizeX(1500)
            cropView.cropImageView.setMaxResultImageSizeY(1500)
        }
        // Controls start locked; the poll launched by renderStep unlocks them once the first image
        // is in place.
        disableControls()
        renderStep()
    }

    private fun disableControls() {
        withBinding {
            cropView.cropImageView.setScaleEnabled(false)
            stepTitleView.isEnabled = false
            stepTextView.isEnabled = false
            progressBar.show()
        }
    }

    /**
     * Does nothing when the view is gone, so late callbacks are harmless.
     */
    private fun withBinding(block: ProfilePhotoCropBinding.() -> Unit) {
        binding?.block()
    }

    /**
     * Acts as confirmation of the current step. It is ignored until that step's image has loaded,
     * so a tap during loading cannot save into the wrong file.
     */
    override fun onVideoReady() {
        if (isCropped()) {
            when (step) {
                0 -> confirmLargePhoto()
                1 -> confirmSmallPhoto()
                else -> {
                    // Do nothing.
                }
            }
        }
    }

    /**
     * Acts as the back/cancel action.
     */
    override fun onVideoReleased() {
        goBack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfilePhotoCropBinding.inflate(inflater, container, false)
        // Wires the layout's actions to onVideoReady and onVideoReleased.
        binding?.setCropCallback(this)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.unbind()
        // Cleared so withBinding and isCropped see no view after destruction.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeProfile()
        configureCropView()
    }

    /**
     * Either URL may be null. The fields are written large then small, and createFromParcel must
     * read them in the same order.
     */
    data class Result(val largePhoto: String?, val smallPhoto: String?) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.largePhoto)
            parcel.writeString(this.smallPhoto)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {

                override fun createFromParcel(parcel: Parcel): Result {
                    return parcel.run {
                        Result(parcel.readString(), parcel.readString())
                    }
                }

                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    companion object {
        private const val TAG = "ProfilePhotoCropFragment"
    }
}
