package app.di2;

import ik.b_2;

import social.tsu.android.ui.community.CommunitySuggestedFragment;

/**
 * Typed to CommunitySuggestedFragment. Neither this interface nor Builder declares any members.
 */
public interface CommunitySuggestedFragmentSubcomponent extends b_2<CommunitySuggestedFragment> {

    interface Builder extends b_2.a_2<CommunitySuggestedFragment> {
    }
}
