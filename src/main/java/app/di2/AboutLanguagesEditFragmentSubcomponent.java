package app.di2;

import ik.b_2;

import social.tsu.android.ui.user_profile.about.edit.AboutLanguagesEditFragment;

/**
 * Typed to AboutLanguagesEditFragment. Neither this interface nor Builder declares any members.
 */
public interface AboutLanguagesEditFragmentSubcomponent extends b_2<AboutLanguagesEditFragment> {

    interface Builder extends b_2.a_2<AboutLanguagesEditFragment> {
    }
}
