/*
 * Exposes one fixed Fragment as a function that returns that same instance.
 */
package social.tsu.android.ui.live_stream

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = this.fragment
}
