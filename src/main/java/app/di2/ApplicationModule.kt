package app.di2

import android.app.Application
import app.di.module.MediaLibraryRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Module compile with dagger to inject various dependencies into application instances.
 *
 * Application - within whole app
 * ui - within single activity/fragment
 * single instance - within whole app
 */
@Module
class ApplicationModule {

    /**
     * Provider for providing [MediaLibraryRepository] object
     */
    @Singleton
    @Provides
    fun provideApplicationStore(application: Application): MediaLibraryRepository {
        // Built from the Application context, not an Activity, so this app-wide singleton never
        // holds a reference to a screen.
        return MediaLibraryRepository(application)
    }
}
