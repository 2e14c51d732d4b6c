/*
 * Declares a dagger.android injector for TagsSearchResultFragment; its nested Builder is the
 * factory that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.search.searchresults.TagsSearchResultFragment;

public interface TagsSearchResultFragmentSubcomponent extends AndroidInjector<TagsSearchResultFragment> {

    interface Builder extends AndroidInjector.Factory<TagsSearchResultFragment> {
    }
}
