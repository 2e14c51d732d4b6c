/*
 * Static setters that write a CommunityApi into the contactsAdapter field of a
 * BaseContactsFragment and a DualFlowProvider into its userSession field. The class is abstract
 * and has no state, so the methods are called without an instance.
 */
package app.contacts2;

import app.network.api.CommunityApi;

import dagger.MembersInjector;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.ui.messaging.tsu_contacts.BaseContactsFragment;

public abstract class BaseContactsFragmentMembersInjector implements MembersInjector<BaseContactsFragment> {
  public static void injectContactsAdapter(BaseContactsFragment baseContactsFragment,
      CommunityApi contactsAdapter) {
    baseContactsFragment.contactsAdapter = contactsAdapter;
  }

  public static void injectUserSession(BaseContactsFragment baseContactsFragment,
      DualFlowProvider userSession) {
    baseContactsFragment.userSession = userSession;
  }
}
