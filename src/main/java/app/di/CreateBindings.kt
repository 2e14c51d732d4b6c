package app.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.factory.UseCaseProviderFactory
import app.di.module.MediaLibraryRepository
import app.di2.ApplicationModule
import app.di2.ConfigFactory
import app.medialibrary.MediaLibraryViewModel
import app.medialibrary.MediaLibraryViewModelFactory_Factory
import app.network.api.PostCreateApi
import app.network.api.PostCreateApi2
import app.network.api.StreamApi
import app.network.api.VideoUploader
import app.upload.UploadWorkManager
import okhttp3.OkHttpClient
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider

/** The create-content part of the graph: the phone's media library and its view models. */
fun ApplicationGraph.mediaLibraryRepository(): MediaLibraryRepository = single("MediaLibraryRepository") {
    ConfigFactory.provide(ApplicationModule(), application)
}

fun ApplicationGraph.createViewModelFactory(): ViewModelProvider.Factory = single("CreateViewModelFactory") {
    val viewModels = HashMap<Class<out ViewModel>, Provider<ViewModel>>()
    val createContent = UseCaseProviderFactory.create { mediaLibraryRepository() }
    viewModels[app.di.factory.CreateContentViewModel::class.java] = Provider { createContent.get() }
    val mediaLibrary = MediaLibraryViewModelFactory_Factory.create { mediaLibraryRepository() }
    viewModels[MediaLibraryViewModel::class.java] = Provider { mediaLibrary.get() }
    DaggerViewModelFactory(viewModels)
}

/**
 * The injector of a screen that hosts other injected screens (its nested graph): each named child
 * class is injected through the graph, as the Dagger subcomponents would.
 */
fun ApplicationGraph.childInjector(vararg childClasses: String): DispatchingAndroidInjector<Any> {
    val factory = Provider<AndroidInjector.Factory<*>> {
        AndroidInjector.Factory<Any> { AndroidInjector { target -> inject(target) } }
    }
    return DispatchingAndroidInjector_Factory.newInstance(emptyMap(), childClasses.associateWith { factory })
}

/** Creating posts: the multipart and streaming APIs, the video uploader and the upload work manager. */
fun ApplicationGraph.postCreateApi(): PostCreateApi = single("PostCreateApi") { retrofit().create(PostCreateApi::class.java) }

fun ApplicationGraph.postCreateApi2(): PostCreateApi2 = single("PostCreateApi2") {
    serviceModule().providePostCreateApi(retrofit(), moshi())
}

fun ApplicationGraph.streamApi(): StreamApi = single("StreamApi") { retrofit().create(StreamApi::class.java) }

fun ApplicationGraph.uploadHttpClient(): OkHttpClient = single("OkHttpClient.upload") { OkHttpClient() }

fun ApplicationGraph.videoUploader(): VideoUploader = single("VideoUploader") { VideoUploader(uploadHttpClient()) }

fun ApplicationGraph.uploadWorkManager(): UploadWorkManager = single("UploadWorkManager") {
    UploadWorkManager(fileCacheManager())
}
