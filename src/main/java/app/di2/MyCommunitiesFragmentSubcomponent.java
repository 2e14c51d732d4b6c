/*
 * Injector for MyCommunitiesFragment; its Builder creates one for each fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.community.MyCommunitiesFragment;

public interface MyCommunitiesFragmentSubcomponent extends AndroidInjector<MyCommunitiesFragment> {
  public interface Builder extends AndroidInjector.Factory<MyCommunitiesFragment> {

  }
}
