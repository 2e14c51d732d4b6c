package app.di2

import android.app.Application
import app.displaycase.DefaultDisplayCaseRepository
import app.displaycase.DisplayCaseService
import app.feed.nav.DualFlowProvider
import app.feed3.DisplayCaseDao
import app.network.api.DisplayCaseApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import social.tsu.android.data.local.LocalDatabase

/**
 *
 * Module compile with dagger to inject various dependencies into [app.displaycase.DisplayCaseService] instances.
 *
 */
@Module
class DisplayCaseModule {

    /**
     * Provider for providing single instance of [DisplayCaseDao] Dao implementation
     */
    @Singleton
    @Provides
    fun provideDisplayCaseDao(localDatabase: LocalDatabase): DisplayCaseDao {
        return localDatabase.displayCaseDao()
    }

    /**
     * Provides [DefaultDisplayCaseRepository] as single instance.
     */
    @Singleton
    @Provides
    fun provideDisplayCaseRepository(
        application: Application,
        displayCaseApi: DisplayCaseApi,
        displayCaseDao: DisplayCaseDao,
        schedulers: DualFlowProvider,
    ): DisplayCaseService {
        // Bound to the DisplayCaseService type, so consumers get DefaultDisplayCaseRepository
        // without naming it. The Dao argument is the singleton from provideDisplayCaseDao, so the
        // repository and direct Dao users share one instance.
        return DefaultDisplayCaseRepository(application, displayCaseApi, displayCaseDao, schedulers)
    }
}
