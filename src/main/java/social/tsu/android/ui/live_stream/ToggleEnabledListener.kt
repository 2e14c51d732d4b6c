/*
 * Boolean callback that turns on auto captions in the fragment's captions controller when checked;
 * an unchecked value does nothing.
 */
package social.tsu.android.ui.live_stream

internal class ToggleEnabledListener(val fragment: LivestreamFragment) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            fragment.captionsController.enableAutoCaptions()
        }
    }
}
