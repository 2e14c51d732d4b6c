package app.di2;

import ik.b_2;

import social.tsu.android.ui.user_profile.about.edit.AboutSocialsEditFragment;

/**
 * Typed to AboutSocialsEditFragment. Neither this interface nor Builder declares any members.
 */
public interface AboutSocialsEditFragmentSubcomponent extends b_2<AboutSocialsEditFragment> {

    interface Builder extends b_2.a_2<AboutSocialsEditFragment> {
    }
}
