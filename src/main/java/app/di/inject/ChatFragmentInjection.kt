package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.messagingImageLoader
import app.di.messagingViewModelFactory
import social.tsu.android.ui.messaging.chats.ChatFragment

/** The chat screen: its view model factory and the loader of the recipient's picture. */
object ChatFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as ChatFragment
        fragment.viewModelFactory = graph.messagingViewModelFactory()
        fragment.userProfileImageService = graph.messagingImageLoader()
    }
}
