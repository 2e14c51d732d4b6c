package app.feed.holders

/**
 * A holder of the global mute state.
 */
object VideoMuteState {

    /**
     * Starts muted. The value is shared by every video holder, so toggling it affects all later
     * playback.
     */
    var isMuted = true
}
