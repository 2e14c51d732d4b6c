package app.di2;

import ik.b_2;

import social.tsu.android.ui.search.SearchFragment;

/**
 * Typed to SearchFragment. Neither this interface nor Builder declares members of its own.
 */
public interface SearchFragmentSubcomponent extends b_2<SearchFragment> {

    interface Builder extends b_2.a_2<SearchFragment> {
    }
}
