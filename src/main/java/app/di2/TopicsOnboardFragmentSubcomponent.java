/*
 * Dagger-android injector for TopicsOnboardFragment; its Builder creates one injector for each
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.topics.onboarding.TopicsOnboardFragment;

public interface TopicsOnboardFragmentSubcomponent
    extends AndroidInjector<TopicsOnboardFragment> {
  public interface Builder extends AndroidInjector.Factory<TopicsOnboardFragment> {

  }
}
