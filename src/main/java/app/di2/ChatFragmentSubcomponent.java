/*
 * Declares a dagger.android injector for ChatFragment, whose nested Builder is its factory.
 */
package app.di2;

import dagger.android.AndroidInjector;

import social.tsu.android.ui.messaging.chats.ChatFragment;

public interface ChatFragmentSubcomponent extends AndroidInjector<ChatFragment> {

    interface Builder extends AndroidInjector.Factory<ChatFragment> {
    }
}
