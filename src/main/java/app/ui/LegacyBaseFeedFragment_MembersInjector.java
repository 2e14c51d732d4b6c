/*
 * Assigns a SharedPrefManager to the sharedPrefManager field of a LegacyBaseFeedFragment, for any
 * listener type T bounded by PostActionListener, with no null check.
 */
package app.ui;

import app.displaycase.SharedPrefManager;

import social.tsu.android.ui.LegacyBaseFeedFragment;

public abstract class LegacyBaseFeedFragment_MembersInjector<T extends PostActionListener> implements dagger.MembersInjector<LegacyBaseFeedFragment<T>> {

  public static <T extends PostActionListener> void injectViewModelFactory(
      LegacyBaseFeedFragment<T> instance, SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }
}
