/*
 * Injector for EditInterestsFragment; the nested Builder is its factory, invoked per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.topics.profile.EditInterestsFragment;

public interface EditInterestsFragmentSubcomponent
    extends AndroidInjector<EditInterestsFragment> {
  interface Builder extends AndroidInjector.Factory<EditInterestsFragment> {}
}
