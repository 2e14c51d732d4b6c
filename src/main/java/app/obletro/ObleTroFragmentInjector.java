/*
 * Assigns the view-model factory straight into ObleTroFragment's field, as a Dagger members
 * injector does.
 */
package app.obletro;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.about.edit.top_friend.ObleTroFragment;

/**
 * Abstract with only a static helper, so callers use injectDependency rather than an instance.
 */
public abstract class ObleTroFragmentInjector implements MembersInjector<ObleTroFragment> {

    public static void injectDependency(ObleTroFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
