/*
 * Declares a dagger.android injector for SearchFragment, whose nested Builder is its factory.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.search.SearchFragment;

public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {

    interface Builder extends AndroidInjector.Factory<SearchFragment> {
    }
}
