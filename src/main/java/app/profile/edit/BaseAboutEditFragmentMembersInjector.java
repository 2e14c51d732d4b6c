/*
 * Static helper that assigns the view-model factory field on BaseAboutEditFragment directly and
 * does not check it for null.
 */
package app.profile.edit;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.user_profile.about.edit.BaseAboutEditFragment;

public abstract class BaseAboutEditFragmentMembersInjector implements MembersInjector<BaseAboutEditFragment> {
    public static void injectViewModelFactory(BaseAboutEditFragment baseAboutEditFragment, ViewModelProvider.Factory viewModelFactory) {
        baseAboutEditFragment.viewModelFactory = viewModelFactory;
    }
}
