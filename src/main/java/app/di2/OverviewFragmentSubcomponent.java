/*
 * Dagger Android injector contract for OverviewFragment; its Builder creates one per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.insights.overview.OverviewFragment;

public interface OverviewFragmentSubcomponent extends AndroidInjector<OverviewFragment> {

    public interface Builder extends AndroidInjector.Factory<OverviewFragment> {

    }

}
