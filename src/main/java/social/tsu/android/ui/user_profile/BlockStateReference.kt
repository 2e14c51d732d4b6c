/*
 * Wraps a fragment as a one-argument function value that forwards each value it receives to the
 * fragment's bindBlockState.
 */
package social.tsu.android.ui.user_profile

import kotlin.jvm.internal.AdaptedFunctionReference
import userprofile.UserProfileViewModel

/** Bound reference to [UserProfileFragment.bindBlockState]. */
internal class BlockStateReference(receiver: Any?) :
    AdaptedFunctionReference(
        1,
        receiver,
        UserProfileFragment::class.java,
        "bindBlockState",
        "bindBlockState(Lsocial/tsu/android/ui/user_profile/UserProfileViewModel\$BlockStatus;)Lkotlin/Unit;",
        8
    ),
    (Any?) -> Any? {
    /**
     * Both casts are unchecked, so a receiver other than UserProfileFragment, or a null or
     * non-BlockStatus argument, throws.
     */
    override fun invoke(p1: Any?): Any? {
        (receiver as UserProfileFragment).bindBlockState(p1 as UserProfileViewModel.BlockStatus)
        // Whatever bindBlockState returns is dropped and Unit is returned instead.
        return Unit
    }
}
