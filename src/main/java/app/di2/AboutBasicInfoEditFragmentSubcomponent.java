package app.di2;

import ik.b_2;

import social.tsu.android.ui.user_profile.about.edit.AboutBasicInfoEditFragment;

/**
 * Typed to AboutBasicInfoEditFragment. Neither this interface nor Builder declares any members.
 */
public interface AboutBasicInfoEditFragmentSubcomponent extends b_2<AboutBasicInfoEditFragment> {

    interface Builder extends b_2.a_2<AboutBasicInfoEditFragment> {
    }
}
