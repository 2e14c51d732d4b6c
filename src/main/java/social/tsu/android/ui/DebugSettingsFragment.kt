/*
 * Shows two ad toggles tied to the injected AdPreferences. It reads the stored settings once when
 * the view is created and writes each change straight back. Turning the native switch on or off
 * also enables or disables the video switch.
 */
package social.tsu.android.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.android.support.DaggerFragment
import app.databinding.DebugSettingsBinding
import javax.inject.Inject
import app.displaycase.AdPreferences

class DebugSettingsFragment : DaggerFragment() {

    private var binding: DebugSettingsBinding? = null
    /**
     * Non-null accessor for the binding, valid only between onCreateView and onDestroyView;
     * outside that window the !! throws.
     */
    private val getBinding get() = binding!!

    @Inject
    lateinit var sharedPrefManager: AdPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DebugSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adSettings = sharedPrefManager.adSettings

        getBinding.nativeSwitch.isChecked = adSettings.useGoogleNativeAd
        // The video ad switch only applies while native ads are enabled
        getBinding.nativeVideoSwitch.isEnabled = adSettings.useGoogleNativeAd
        // Initial states are set before the listeners are attached, so loading them does not write
        // back to preferences.
        getBinding.nativeVideoSwitch.isChecked = adSettings.useGoogleNativeVideoAd

        getBinding.nativeSwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPrefManager.setUseGoogleNativeAds(isChecked)
            // Only enables or disables the video switch; its checked state and stored value stay
            // as they were.
            getBinding.nativeVideoSwitch.isEnabled = isChecked
        }

        getBinding.nativeVideoSwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPrefManager.setUseGoogleNativeVideoAds(isChecked)
        }
    }
}
