package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.block.UnblockFragment;

/**
 * Subcomponent typed to UnblockFragment. Its Builder declares nothing of its own.
 */
public interface UnblockFragmentSubcomponent extends InjectorSubcomponent<UnblockFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<UnblockFragment> {

    }

}
