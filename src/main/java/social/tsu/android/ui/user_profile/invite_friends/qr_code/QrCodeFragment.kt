/*
 * Shows the user's invite QR code with their avatar and handle, lets taps on the screen cycle
 * through background images, and saves a picture of the background with the QR card to device
 * storage. onCreateView wires everything: the back handler, the avatar load, the QR bitmap built
 * from the invite link, and the click streams. A save tap is tracked and storage permission is
 * requested with code 228; saving runs either from that request's callback or from
 * onRequestPermissionsResult once permission is granted. saveQrCode captures the background with
 * children hidden, overlays the QR card, and writes the file off the main thread. backgroundIndex
 * is shared state between the container's click listener and nextBackground.
 */
package social.tsu.android.ui.user_profile.invite_friends.qr_code

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.children
import androidx.core.view.drawToBitmap
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.load
import com.jakewharton.rxbinding3.view.clicks
import dagger.android.support.DaggerFragment
import app.databinding.FragmentQrCodeBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.json.ImageSaver
import net.glxn.qrgen.android.QRCode
import qrcode.QrCodeFragmentArgs
import qrcode.QrCodeViewModel
import social.tsu.android.R
import social.tsu.android.ui.MainActivity
import social.tsu.android.utils.extensions.dpToPx
import social.tsu.android.utils.extensions.overlayCentered
import social.tsu.android.utils.extensions.hide
import social.tsu.android.utils.extensions.show
import social.tsu.android.utils.extensions.requestMissingPermissions
import social.tsu.android.utils.extensions.showSnackbarWithAction
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class QrCodeFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: QrCodeViewModel by viewModels { viewModelFactory }

    private val args: QrCodeFragmentArgs by navArgs()

    private var _binding: FragmentQrCodeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var backCallback: OnBackPressedCallback? = null

    /**
     * Index of the background to apply on the next tap, so the first tap applies
     * qr_code_background_two.
     */
    private var backgroundIndex: Int = 0

    private val backgroundResIds = listOf(
        R.drawable.qr_code_background_two,
        R.drawable.qr_code_background_three,
        R.drawable.qr_code_background_four,
        R.drawable.qr_code_background_one
    )

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrCodeBinding.inflate(inflater, container, false)
        // The callback is bound to viewLifecycleOwner and also removed in onDestroyView, so back
        // presses only reach this fragment while its view exists.
        setupBackCallback()
        (activity as MainActivity).setToolbar(binding.toolbar)
        binding.userProfileImageView.load(args.profileImageUrl) {
            crossfade(false)
            size(200)
            placeholder(R.drawable.user)
        }
        binding.username.text = "@${args.username}"
        // The invite link is encoded as a square bitmap 276 dp wide.
        binding.qrCodeImageView.setImageBitmap(generateQrBitmap(args.inviteLink))

        // throttleFirst lets only the first click in each 5-second window through, so rapid taps
        // do not start several saves.
        binding.saveButton.clicks()
            .throttleFirst(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.trackEvent(
                    "onboarding_promots_invitefriends_QRcode_savetodevice"
                )
                requestMissingPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    requestCode = 228
                ) {
                    saveQrCode()
                }
            }

        binding.qrCodeScreenContainer.setOnClickListener {
            viewModel.trackEvent(
                "onboarding_promots_invitefriends_QRcode_changebackground"
            )
            // The current index is applied first and then advanced, so with index 3 this sets
            // qr_code_background_one and the index wraps to 0.
            it.setBackgroundResource(backgroundResIds[backgroundIndex])
            nextBackground()
        }

        // Setting any listener, even null, makes the wrapper clickable, so taps on the QR card are
        // consumed and do not change the background.
        binding.qrCodeWrapper.setOnClickListener(null)

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        backCallback?.remove()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            228 -> {
                // An empty grantResults also passes this check, because all is true on an empty
                // array.
                if (grantResults.all { it == PERMISSION_GRANTED }) {
                    saveQrCode()
                } else {
                    showMessage(getString(R.string.qr_code_storage_access_denied))
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }

    }

    // Hides the children while drawing so only the container's background is captured
    private fun captureScreen(container: ViewGroup): Bitmap {
        container.children.forEach {
            it.hide()
        }

        // The children are made visible again right after the draw, so the user does not see them
        // disappear.
        return container.drawToBitmap()
            .also { container.children.forEach { it.show() } }
    }

    private fun captureQrCard(): Bitmap {
        val screenshot = captureScreen(binding.qrCodeScreenContainer)

        val qrCodeWrapper = binding.qrCodeWrapper

        // The QR card is drawn separately at its own size and passed to overlayCentered; the
        // screenshot object itself is what gets returned.
        screenshot.overlayCentered(qrCodeWrapper.drawToBitmap())
        return screenshot
    }

    private fun generateQrBitmap(value: String): Bitmap {
        val size = 276.dpToPx(requireContext())

        return QRCode.from(value)
            .withSize(size, size)
            .bitmap()
    }

    private fun onBackClicked() {
        viewModel.trackEvent(
            "onboarding_promots_invitefriends_QRcode_backarrow"
        )
        findNavController().navigateUp()
    }

    private fun saveQrCode() {
        // The views are drawn on the main thread before the coroutine starts; only the file write
        // moves to Dispatchers.IO.
        val screenshot = captureQrCard()
        // The millisecond timestamp keeps file names distinct across saves.
        val fileName = "QR_CODE_${System.currentTimeMillis()}.png"

        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                ImageSaver.saveImage(requireContext().contentResolver, screenshot, fileName)
            }
            // A null result from ImageSaver is reported as a failed download.
            result?.let {
                showMessage(getString(R.string.qr_code_download_success_message))
            } ?: run {
                showMessage(getString(R.string.qr_code_download_fail_message))
            }
        }
    }

    private fun setupBackCallback() {
        backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackClicked()
            }
        }.also {
            // The callback is created enabled, so it takes over back presses as soon as it is
            // added.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                it
            )
        }
    }

    private fun showMessage(message: String) {
        showSnackbarWithAction(message, getString(R.string.close))
    }

    private fun nextBackground() {
        // Wraps to the first entry: with four backgrounds, 3 + 1 = 4 fails takeUnless, which gives
        // null, and the index becomes 0.
        backgroundIndex = (backgroundIndex + 1)
            .takeUnless { it >= backgroundResIds.size }
            ?: 0
    }
}
