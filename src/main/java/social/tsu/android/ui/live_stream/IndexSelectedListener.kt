package social.tsu.android.ui.live_stream

internal class IndexSelectedListener(val that: LivestreamFragment) : (Int) -> Unit {
    /**
     * The index is passed on unchecked; selectIndex decides which values are valid.
     */
    override fun invoke(index: Int) {
        that.controllerOf.selectIndex(index)
    }
}
