package social.tsu.android.ui

import app.chat.ChatController

/** Callback that ignores the boolean result it receives. */
class BooleanResultCallback : ChatController.Listeners.ResultListener {
  /**
   * Empty body: true and false results are both dropped without effect.
   */
  override fun onResult(result: Boolean) {}
}
