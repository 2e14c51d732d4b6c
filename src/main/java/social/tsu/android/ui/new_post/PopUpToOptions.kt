package social.tsu.android.ui.new_post

import androidx.navigation.PopUpToBuilder

/** Configures the pop-up-to step of the recent contacts navigation. */
internal class PopUpToOptions : (PopUpToBuilder) -> Unit {
    override fun invoke(options: PopUpToBuilder) {
        configurePopUp(options)
    }
    private fun configurePopUp(popUpToBuilder: PopUpToBuilder) {
        // This flag is the only setting applied; the rest keep their builder defaults.
        popUpToBuilder.inclusive = false
    }
}
