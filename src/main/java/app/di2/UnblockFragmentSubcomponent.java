/*
 * Dagger Android injector for UnblockFragment; its Builder creates one per fragment instance.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.block.UnblockFragment;

public interface UnblockFragmentSubcomponent extends AndroidInjector<UnblockFragment> {

    public interface Builder extends AndroidInjector.Factory<UnblockFragment> {

    }

}
