/*
 * Dagger Android injector contract for PeopleSearchResultFragment, with a Builder that creates one
 * per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.search.searchresults.PeopleSearchResultFragment;

public interface PeopleSearchResultFragmentSubcomponent extends AndroidInjector<PeopleSearchResultFragment> {

    public interface Builder extends AndroidInjector.Factory<PeopleSearchResultFragment> {

    }

}
