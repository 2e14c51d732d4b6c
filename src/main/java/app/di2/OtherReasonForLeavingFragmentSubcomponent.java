/*
 * Dagger-android injector for OtherReasonForLeavingFragment; its Builder creates one injector per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.delete.OtherReasonForLeavingFragment;

public interface OtherReasonForLeavingFragmentSubcomponent
    extends AndroidInjector<OtherReasonForLeavingFragment> {
  public interface Builder extends AndroidInjector.Factory<OtherReasonForLeavingFragment> {

  }
}
