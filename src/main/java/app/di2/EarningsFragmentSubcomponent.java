package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.user_profile.insights.earnings.EarningsFragment;

/**
 * Subcomponent typed to EarningsFragment. Its Builder declares nothing of its own.
 */
public interface EarningsFragmentSubcomponent extends InjectorSubcomponent<EarningsFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<EarningsFragment> {

    }

}
