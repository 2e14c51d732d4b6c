package app.di2;

import ik.b_2;

import social.tsu.android.ui.user_profile.adpreference.AdPreferenceFragment;

/**
 * Typed to AdPreferenceFragment. Neither this interface nor Builder declares any members.
 */
public interface AdPreferenceFragmentSubcomponent extends b_2<AdPreferenceFragment> {

    interface Builder extends b_2.a_2<AdPreferenceFragment> {
    }
}
