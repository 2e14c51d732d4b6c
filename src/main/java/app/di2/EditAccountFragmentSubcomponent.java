package app.di2;

import ik.b_2;

import social.tsu.android.ui.user_profile.edit.EditAccountFragment;

/**
 * Typed to EditAccountFragment. Neither this interface nor Builder declares members of its own.
 */
public interface EditAccountFragmentSubcomponent extends b_2<EditAccountFragment> {

    interface Builder extends b_2.a_2<EditAccountFragment> {
    }
}
