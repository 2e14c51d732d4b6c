/*
 * Returns the name entry of user extra data if it is a String, otherwise an empty string.
 */
package social.tsu.android.ui.live_stream

internal class UserNameProvider(private val view: MessageInputView) : () -> String {
    override fun invoke(): String {
        return view.userExtraData?.get("name") as? String ?: ""
    }
}
