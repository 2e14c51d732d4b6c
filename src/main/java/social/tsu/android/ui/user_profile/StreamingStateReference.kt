/*
 * Exposes the fragment's setUserIsStreaming as an untyped one-argument function, with a typed
 * Boolean overload making the actual call.
 */
package social.tsu.android.ui.user_profile

import kotlin.jvm.internal.AdaptedFunctionReference

/** Bound reference to [UserProfileFragment.setUserIsStreaming]. */
internal class StreamingStateReference(receiver: Any?) :
    AdaptedFunctionReference(
        1,
        receiver,
        UserProfileFragment::class.java,
        "setUserIsStreaming",
        "setUserIsStreaming(Z)Lkotlin/Unit;",
        8
    ),
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The cast unboxes to Boolean, so a null or non-Boolean argument throws.
        invoke(p1 as Boolean)
        return Unit
    }

    /**
     * Calls the fragment directly when the caller already holds a Boolean.
     */
    fun invoke(isStreaming: Boolean) {
        (receiver as UserProfileFragment).setUserIsStreaming(isStreaming)
    }
}
