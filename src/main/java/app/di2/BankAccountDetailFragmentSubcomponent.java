package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.BankAccountDetailFragment;

/**
 * Subcomponent typed to BankAccountDetailFragment. Its Builder declares nothing of its own.
 */
public interface BankAccountDetailFragmentSubcomponent extends InjectorSubcomponent<BankAccountDetailFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<BankAccountDetailFragment> {

    }

}
