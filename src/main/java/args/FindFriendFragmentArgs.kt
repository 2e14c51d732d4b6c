package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of findFriendFragment: popTo, the destination the onboarding screens after it pop
 * back to (0: none, back goes up one level).
 */
data class FindFriendFragmentArgs(val popTo: Int = 0) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putInt("popTo", popTo) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FindFriendFragmentArgs {
            bundle.classLoader = FindFriendFragmentArgs::class.java.classLoader
            return FindFriendFragmentArgs(bundle.getInt("popTo", 0))
        }
    }
}
