package app.di2;

import ik.b_2;

import social.tsu.android.ui.user_profile.about.edit.AboutContactsEditFragment;

/**
 * Typed to AboutContactsEditFragment. Neither this interface nor Builder declares any members.
 */
public interface AboutContactsEditFragmentSubcomponent extends b_2<AboutContactsEditFragment> {

    interface Builder extends b_2.a_2<AboutContactsEditFragment> {
    }
}
