/*
 * Dagger Android injector contract for TopSupportersFragment, with a Builder that creates one per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.insights.earnings.top_supporters.TopSupportersFragment;

public interface TopSupportersFragmentSubcomponent extends AndroidInjector<TopSupportersFragment> {

    public interface Builder extends AndroidInjector.Factory<TopSupportersFragment> {

    }

}
