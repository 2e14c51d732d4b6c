package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.search.searchresults.PeopleSearchResultFragment;

/**
 * Subcomponent typed to PeopleSearchResultFragment. Its Builder declares nothing of its own.
 */
public interface PeopleSearchResultFragmentSubcomponent extends InjectorSubcomponent<PeopleSearchResultFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<PeopleSearchResultFragment> {

    }

}
