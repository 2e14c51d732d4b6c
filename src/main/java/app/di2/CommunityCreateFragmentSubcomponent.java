package app.di2;

import ik.b_2;

import social.tsu.android.ui.community.CommunityCreateFragment;

/**
 * Typed to CommunityCreateFragment. Neither this interface nor Builder declares any members.
 */
public interface CommunityCreateFragmentSubcomponent extends b_2<CommunityCreateFragment> {

    interface Builder extends b_2.a_2<CommunityCreateFragment> {
    }
}
