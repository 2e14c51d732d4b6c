/*
 * Static setters that assign a SharedPrefManager, passed as router, and a
 * ViewModelProvider.Factory straight into the fields of an AddCustomDescriptionFragment. A null
 * argument is stored as is.
 */
package app.displaycase2;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.ui.displaycase.AddCustomDescriptionFragment;

public abstract class AddCustomDescriptionFragmentInjector implements MembersInjector<AddCustomDescriptionFragment> {
  public static void injectRouter(AddCustomDescriptionFragment instance, SharedPrefManager router) {
    instance.sharedPrefManager = router;
  }

  public static void injectViewModelFactory(AddCustomDescriptionFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
