/*
 * Forwards each index passed to this (Int) callback to the fragment's captions controller for
 * selection.
 */
package social.tsu.android.ui.live_stream

internal class IndexSelectedListener(val fragment: LivestreamFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        fragment.captionsController.selectIndex(index)
    }
}
