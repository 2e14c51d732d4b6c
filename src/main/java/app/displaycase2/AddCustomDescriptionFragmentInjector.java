package app.displaycase2;

import androidx.lifecycle.w0_2;

import hk.a_2;

import app.displaycase.SharedPrefManager;

import social.tsu.android.ui.displaycase.AddCustomDescriptionFragment;

/**
 * Assigns fields directly. They must stay public because the fragment is in another package.
 */
public final class AddCustomDescriptionFragmentInjector implements a_2<AddCustomDescriptionFragment> {
  public static void injectRouter(AddCustomDescriptionFragment instance, SharedPrefManager router) {
    instance.router = router;
  }

  public static void injectViewModelFactory(AddCustomDescriptionFragment instance,
      w0_2.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
