package social.tsu.android.ui.new_post

/** Known draft publishing contexts. */
enum class PostDraftType {
    /**
     * Reordering these entries changes their ordinal values.
     */
    POST,
    MESSAGE,
    COMMUNITY
}
