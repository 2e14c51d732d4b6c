/*
 * Injector for QrCodeFragment, whose Builder creates one injector per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.user_profile.invite_friends.qr_code.QrCodeFragment;

public interface QrCodeFragmentSubcomponent extends AndroidInjector<QrCodeFragment> {
  public interface Builder extends AndroidInjector.Factory<QrCodeFragment> {

  }
}
