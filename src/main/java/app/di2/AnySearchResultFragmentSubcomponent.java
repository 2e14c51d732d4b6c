package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.search.searchresults.AnySearchResultFragment;

/**
 * Subcomponent typed to AnySearchResultFragment. Its Builder declares nothing of its own.
 */
public interface AnySearchResultFragmentSubcomponent extends InjectorSubcomponent<AnySearchResultFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<AnySearchResultFragment> {

    }

}
