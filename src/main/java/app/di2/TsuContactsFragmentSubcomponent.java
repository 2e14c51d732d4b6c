package app.di2;

import ik.b_2;

import social.tsu.android.ui.messaging.tsu_contacts.TsuContactsFragment;

/**
 * Typed to TsuContactsFragment. Neither this interface nor Builder declares any members.
 */
public interface TsuContactsFragmentSubcomponent extends b_2<TsuContactsFragment> {

    interface Builder extends b_2.a_2<TsuContactsFragment> {
    }
}
