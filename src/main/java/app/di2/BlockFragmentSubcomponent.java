package app.di2;

import injector.InjectorSubcomponent;

import social.tsu.android.ui.block.BlockFragment;

/**
 * Subcomponent typed to BlockFragment. Its Builder declares nothing of its own.
 */
public interface BlockFragmentSubcomponent extends InjectorSubcomponent<BlockFragment> {

    public interface Builder extends InjectorSubcomponent.Builder<BlockFragment> {

    }

}
