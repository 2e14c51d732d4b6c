/*
 * Presents the fragment's handleFollowLimit as a one-argument function value, forwarding a
 * LimitType on each call.
 */
package social.tsu.android.ui.user_profile

import kotlin.jvm.internal.AdaptedFunctionReference
import app.displaycase.LimitType

/** Bound reference to [UserProfileFragment.handleFollowLimit]. */
internal class ReachLimitReference(receiver: Any?) :
    AdaptedFunctionReference(
        1,
        receiver,
        UserProfileFragment::class.java,
        "handleFollowLimit",
        "handleFollowLimit(Lapp/displaycase/LimitType;)Lsocial/tsu/android/databinding/UserProfileBinding;",
        8
    ),
    (Any?) -> Any? {
    /**
     * The casts are unchecked, so a null argument, an argument that is not a LimitType, or a wrong
     * receiver throws.
     */
    override fun invoke(p1: Any?): Any? {
        (receiver as UserProfileFragment).handleFollowLimit(p1 as LimitType)
        // The result of handleFollowLimit is discarded; callers always get Unit.
        return Unit
    }
}
