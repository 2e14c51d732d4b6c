package app.di2;

import ik.b_2;

import social.tsu.android.ui.search.searchresults.TagsSearchResultFragment;

/**
 * Typed to TagsSearchResultFragment. Neither this interface nor Builder declares any members.
 */
public interface TagsSearchResultFragmentSubcomponent extends b_2<TagsSearchResultFragment> {

    interface Builder extends b_2.a_2<TagsSearchResultFragment> {
    }
}
