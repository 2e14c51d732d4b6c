package app.di2;

import ik.b_2;

import social.tsu.android.ui.community.CommunityFragment;

/**
 * Typed to CommunityFragment. Neither this interface nor Builder declares members of its own.
 */
public interface CommunityFragmentSubcomponent extends b_2<CommunityFragment> {

    interface Builder extends b_2.a_2<CommunityFragment> {
    }
}
