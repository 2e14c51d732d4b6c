/*
 * Returns userId from user extra data as an Int, accepting any Number, otherwise 0.
 */
package social.tsu.android.ui.live_stream

internal class UserIdProvider(private val view: MessageInputView) : () -> Int {
    override fun invoke(): Int {
        return (view.userExtraData?.get("userId") as? Number)?.toInt() ?: 0
    }
}
