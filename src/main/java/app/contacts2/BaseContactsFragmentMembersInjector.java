package app.contacts2;

import app.network.api.CommunityApi;

import hk.a_2;

import app.feed.nav.DualFlowProvider;

import social.tsu.android.ui.messaging.tsu_contacts.BaseContactsFragment;

/**
 * Assigns fields directly with no null check. A second call overwrites the first value, so call
 * order decides which one stays.
 */
public final class BaseContactsFragmentMembersInjector implements a_2<BaseContactsFragment> {
  public static void injectContactsAdapter(BaseContactsFragment baseContactsFragment,
      CommunityApi contactsAdapter) {
    baseContactsFragment.contactsAdapter = contactsAdapter;
  }

  public static void injectUserSession(BaseContactsFragment baseContactsFragment,
      DualFlowProvider userSession) {
    baseContactsFragment.userSession = userSession;
  }
}
