package social.tsu.android.ui.user_profile

import kotlin.jvm.internal.AdaptedFunctionReference
import service.FriendReachLimitType

/** Bound reference to [UserProfileFragment.onReachLimitEvent]. */
internal class ReachLimitReference(receiver: Any?) :
    AdaptedFunctionReference(
        1,
        receiver,
        UserProfileFragment::class.java,
        "onReachLimitEvent",
        "onReachLimitEvent(Lsocial/tsu/android/service/FriendReachLimitType;)Lsocial/tsu/android/databinding/UserProfileBinding;",
        8
    ),
    (Any?) -> Any? {
    /**
     * A null or mismatched argument fails at the cast. The handler's own result is discarded and
     * callers always get Unit.
     */
    override fun invoke(p1: Any?): Any? {
        (receiver as UserProfileFragment).onReachLimitEvent(p1 as FriendReachLimitType)
        return Unit
    }
}
