/*
 * Returns the avatarURL user extra-data entry if it is a String, otherwise null.
 */
package social.tsu.android.ui.live_stream

internal class AvatarUrlProvider(private val view: MessageInputView) : () -> String? {
    override fun invoke(): String? {
        return view.userExtraData?.get("avatarURL") as? String
    }
}
