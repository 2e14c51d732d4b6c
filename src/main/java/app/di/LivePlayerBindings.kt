package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.livestream.LiveStreamViewModel
import app.network.api.DacastApi
import javax.inject.Provider

/*
 * The graph's objects of the Tsu Live player (LivestreamFragment): the Dacast API it is given and
 * its view model's factory.
 */

fun ApplicationGraph.dacastApi(): DacastApi = single("DacastApi") { ProvideChatApiFactory.provide(serviceModule(), retrofit(), moshi()) }

/** The Tsu Live player's view model, made on request. */
fun ApplicationGraph.liveViewModelFactory(): ViewModelProvider.Factory = single("LiveViewModelFactory") {
    DaggerViewModelFactory(
        mapOf<Class<out ViewModel>, Provider<ViewModel>>(
            LiveStreamViewModel::class.java to Provider { liveStreamViewModel() }
        )
    )
}
