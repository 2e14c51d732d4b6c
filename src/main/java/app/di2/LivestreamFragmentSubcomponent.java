/*
 * Declares a dagger.android injector for LivestreamFragment; its nested Builder is the factory
 * that creates it.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.live_stream.LivestreamFragment;

public interface LivestreamFragmentSubcomponent extends AndroidInjector<LivestreamFragment> {

    interface Builder extends AndroidInjector.Factory<LivestreamFragment> {
    }
}
