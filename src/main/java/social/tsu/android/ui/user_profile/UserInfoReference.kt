package social.tsu.android.ui.user_profile

import kotlin.jvm.internal.AdaptedFunctionReference
import social.tsu.android.network.model.UserProfileParams

/** Bound reference to [UserProfileFragment.bindProfile]. */
internal class UserInfoReference(receiver: Any?) :
    AdaptedFunctionReference(
        1,
        receiver,
        UserProfileFragment::class.java,
        "bindProfile",
        "bindProfile(Lsocial/tsu/android/network/model/UserProfileParams;)Lkotlin/Unit;",
        8
    ),
    (Any?) -> Any? {
    /**
     * The cast is nullable, so a null argument reaches bindProfile. Only a non-null object of
     * another type throws.
     */
    override fun invoke(p1: Any?): Any? {
        (receiver as UserProfileFragment).bindProfile(p1 as UserProfileParams?)
        return Unit
    }
}
