/*
 * Dagger Android injector contract for CommunitySearchResultFragment, with a Builder that creates
 * one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.search.searchresults.CommunitySearchResultFragment;

public interface CommunitySearchResultFragmentSubcomponent extends AndroidInjector<CommunitySearchResultFragment> {

    public interface Builder extends AndroidInjector.Factory<CommunitySearchResultFragment> {

    }

}
