package social.tsu.android.ui.user_profile

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Returns a [Fragment] from a given fragment.
 */
class FragmentProviderSecond(
    private val fragment: Fragment
) : Lambda<Fragment>(0), () -> Fragment {

    override fun invoke(): Fragment {
        // Always returns the instance given at construction, never a new one.
        return fragment
    }
}
