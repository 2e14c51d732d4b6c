package social.tsu.android.ui.user_profile

import kotlin.jvm.internal.AdaptedFunctionReference
import userprofile.UserProfileViewModel

/** Bound reference to [UserProfileFragment.updateBlockState]. */
internal class BlockStateReference(receiver: Any?) :
    AdaptedFunctionReference(
        1,
        receiver,
        UserProfileFragment::class.java,
        "updateBlockState",
        "updateBlockState(Lsocial/tsu/android/ui/user_profile/UserProfileViewModel\$BlockStatus;)Lkotlin/Unit;",
        8
    ),
    (Any?) -> Any? {
    /**
     * A null or mismatched argument fails at the cast. The handler's own result is discarded and
     * callers always get Unit.
     */
    override fun invoke(p1: Any?): Any? {
        (receiver as UserProfileFragment).updateBlockState(p1 as UserProfileViewModel.BlockStatus)
        return Unit
    }
}
