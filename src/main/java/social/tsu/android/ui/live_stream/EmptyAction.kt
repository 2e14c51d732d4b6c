/*
 * Callback that does nothing when invoked.
 */
package social.tsu.android.ui.live_stream

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
