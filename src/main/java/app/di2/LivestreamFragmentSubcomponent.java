package app.di2;

import ik.b_2;

import social.tsu.android.ui.live_stream.LivestreamFragment;

/**
 * Typed to LivestreamFragment. Neither this interface nor Builder declares members of its own.
 */
public interface LivestreamFragmentSubcomponent extends b_2<LivestreamFragment> {

    interface Builder extends b_2.a_2<LivestreamFragment> {
    }
}
