/*
 * Injector contract for CreateContentHomeFragment; its Builder creates an injector for each
 * fragment instance given.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.new_post.CreateContentHomeFragment;

public interface CreateContentHomeFragmentSubcomponent extends AndroidInjector<CreateContentHomeFragment> {
  public interface Builder extends AndroidInjector.Factory<CreateContentHomeFragment> {

  }
}
