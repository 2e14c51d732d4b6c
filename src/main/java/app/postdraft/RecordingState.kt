package app.postdraft

/** Where a video capture stands: idle, recording, or stopped by leaving the screen (its file dropped). */
enum class RecordingState {
    Idle,
    Recording,
    Canceled
}
