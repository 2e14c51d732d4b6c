package app.di2

import app.displaycase.DefaultInsightsService
import app.displaycase.InsightsRepository
import app.feed.nav.DualFlowProvider
import app.network.api.AccountStatsApi
import social.tsu.android.TsuApplication

/** The insights' statistics (ChatClientFactory, ContactRepositoryFactory). */
class SuggestionsViewModel {

    fun insightsRepository(application: TsuApplication, helper: AccountStatsApi, session: DualFlowProvider): InsightsRepository =
        DefaultInsightsService(application, helper, session)

    fun contactRepository(contactDao: InsightsRepository): app.di.module.InsightsRepository =
        app.di.module.InsightsRepository(contactDao)
}
