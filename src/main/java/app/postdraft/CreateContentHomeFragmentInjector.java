/*
 * Static helpers that write dependencies straight into a CreateContentHomeFragment's fields:
 * injectViewModelFactory sets viewModelFactory and injectFactory sets prefManager. Each overwrites
 * one field, checks nothing and returns nothing.
 */
package app.postdraft;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.ui.new_post.CreateContentHomeFragment;

public abstract class CreateContentHomeFragmentInjector implements MembersInjector<CreateContentHomeFragment> {
  public static void injectViewModelFactory(CreateContentHomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFactory(CreateContentHomeFragment instance, SharedPrefManager prefManager) {
    instance.prefManager = prefManager;
  }
}
