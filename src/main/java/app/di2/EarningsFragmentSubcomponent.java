/*
 * Dagger Android injector contract for EarningsFragment; its Builder creates one per fragment
 * instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.user_profile.insights.earnings.EarningsFragment;

public interface EarningsFragmentSubcomponent extends AndroidInjector<EarningsFragment> {

    public interface Builder extends AndroidInjector.Factory<EarningsFragment> {

    }

}
