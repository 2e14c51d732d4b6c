/*
 * Declares the injector for CreateContentFragment, plus the Builder factory that creates one per
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.new_post.CreateContentFragment;

public interface CreateContentFragmentSubcomponent extends AndroidInjector<CreateContentFragment> {
  interface Builder extends AndroidInjector.Factory<CreateContentFragment> { }
}
