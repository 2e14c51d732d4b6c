/*
 * Injector for LearningCenterFragment; its Builder acts as the per-instance
 * AndroidInjector.Factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.learningcenter.LearningCenterFragment;

public interface LearningCenterFragmentSubcomponent extends AndroidInjector<LearningCenterFragment> {
  public interface Builder extends AndroidInjector.Factory<LearningCenterFragment> {

  }
}
