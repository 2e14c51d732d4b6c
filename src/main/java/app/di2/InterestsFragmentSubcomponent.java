/*
 * Injector for InterestsFragment; the Builder factory creates one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.topics.profile.InterestsFragment;

public interface InterestsFragmentSubcomponent extends AndroidInjector<InterestsFragment> {

  interface Builder extends AndroidInjector.Factory<InterestsFragment> {}
}
