/*
 * Dagger Android injector for BlockFragment; its Builder creates one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.block.BlockFragment;

public interface BlockFragmentSubcomponent extends AndroidInjector<BlockFragment> {

    public interface Builder extends AndroidInjector.Factory<BlockFragment> {

    }

}
