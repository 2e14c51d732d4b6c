/*
 * Dagger Android injector contract for BankAccountDetailFragment; its Builder creates one per
 * fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.BankAccountDetailFragment;

public interface BankAccountDetailFragmentSubcomponent extends AndroidInjector<BankAccountDetailFragment> {

    public interface Builder extends AndroidInjector.Factory<BankAccountDetailFragment> {

    }

}
