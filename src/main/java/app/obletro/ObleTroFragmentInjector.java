package app.obletro;

import androidx.lifecycle.w0_2;

import hk.a_2;

import social.tsu.android.ui.user_profile.about.edit.top_friend.ObleTroFragment;

public final class ObleTroFragmentInjector implements a_2<ObleTroFragment> {

    /**
     * Sets the factory directly on the fragment and replaces any earlier one.
     */
    public static void injectDependency(ObleTroFragment instance, w0_2.b_2 viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
