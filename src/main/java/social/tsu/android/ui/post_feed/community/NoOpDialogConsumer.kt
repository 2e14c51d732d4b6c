package social.tsu.android.ui.post_feed.community

/**
 * Stateless singleton, so one instance serves every caller needing an empty callback.
 */
internal object NoOpDialogConsumer : Function1<Any?, Unit> {

    // Intentionally ignores its argument
    public override fun invoke(it: Any?) {
    }
}
