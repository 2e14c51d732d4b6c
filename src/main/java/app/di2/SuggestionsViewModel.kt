/*
 * Builds the insights service over the account statistics API, then wraps it in the app.di.module
 * InsightsRepository.
 */
package app.di2

import app.displaycase.DefaultInsightsService
import app.displaycase.InsightsRepository
import app.feed.nav.DualFlowProvider
import app.network.api.AccountStatsApi
import social.tsu.android.TsuApplication

/** The insights' statistics (ChatClientFactory, ContactRepositoryFactory). */
class SuggestionsViewModel {

    fun insightsRepository(application: TsuApplication, insightsApi: AccountStatsApi, schedulers: DualFlowProvider): InsightsRepository =
        DefaultInsightsService(application, insightsApi, schedulers)

    /**
     * Fully qualified because two InsightsRepository types share the simple name; this one takes
     * the displaycase one.
     */
    fun contactRepository(insightsService: InsightsRepository): app.di.module.InsightsRepository =
        app.di.module.InsightsRepository(insightsService)
}
