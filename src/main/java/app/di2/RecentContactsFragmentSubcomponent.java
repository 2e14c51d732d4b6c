/*
 * Injector for RecentContactsFragment; the Builder acts as the factory creating one per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.messaging.recents.RecentContactsFragment;

public interface RecentContactsFragmentSubcomponent
    extends AndroidInjector<RecentContactsFragment> {
  public interface Builder extends AndroidInjector.Factory<RecentContactsFragment> {

  }
}
