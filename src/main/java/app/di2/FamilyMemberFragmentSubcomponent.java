/*
 * Dagger-android injector for FamilyMemberFragment, whose Builder creates one injector per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.user_profile.about.edit.family.FamilyMemberFragment;

public interface FamilyMemberFragmentSubcomponent extends AndroidInjector<FamilyMemberFragment> {
  public interface Builder extends AndroidInjector.Factory<FamilyMemberFragment> {

  }
}
