package app.di2;

import ik.b_2;

import social.tsu.android.ui.messaging.chats.ChatFragment;

/**
 * Typed to ChatFragment. Neither this interface nor Builder declares members of its own.
 */
public interface ChatFragmentSubcomponent extends b_2<ChatFragment> {

    interface Builder extends b_2.a_2<ChatFragment> {
    }
}
