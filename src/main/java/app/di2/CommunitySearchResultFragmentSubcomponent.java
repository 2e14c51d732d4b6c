package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.search.searchresults.CommunitySearchResultFragment;

/**
 * Subcomponent typed to CommunitySearchResultFragment. Its Builder declares nothing of its own.
 */
public interface CommunitySearchResultFragmentSubcomponent extends InjectorSubcomponent<CommunitySearchResultFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<CommunitySearchResultFragment> {

    }

}
