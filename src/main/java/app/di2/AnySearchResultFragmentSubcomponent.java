/*
 * Dagger Android injector contract for AnySearchResultFragment; its Builder creates one per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.search.searchresults.AnySearchResultFragment;

public interface AnySearchResultFragmentSubcomponent extends AndroidInjector<AnySearchResultFragment> {

    public interface Builder extends AndroidInjector.Factory<AnySearchResultFragment> {

    }

}
