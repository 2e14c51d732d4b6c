/*
 * Declares the application-level injection surface. A Factory builds the component from one
 * Context, and two methods hand out the factories for the post-feed and fragment components. The
 * other methods take objects that are created elsewhere, such as the application, an activity,
 * services, an adapter and presenters. They return nothing, so whatever they do happens on the
 * instance passed in.
 */
package app.di

import android.content.Context
import community.admin.PendingPostsPresenter
import app.chat.TokenFetcher
import userprofile.SwitchAccountAdapter
import services.ApiCommunityService
import services.ApiDiscoveryGridService
import services.ApiDisplaycaseService
import services.ApiHashtagGridService
import services.ApiSearchService
import services.ApiUserInfoService
import app.displaycase.AuthenticationService
import app.displaycase.CommunityFavouritePresenter
import app.displaycase.CommunityService
import app.displaycase.DefaultDiscoveryGridService
import app.displaycase.DefaultDisplayCaseService
import app.displaycase.DefaultHashtagGridService
import app.displaycase.DefaultSearchService
import app.displaycase.DefaultUserInfoService
import social.tsu.android.TsuApplication
import social.tsu.android.ui.StartupActivity
import social.tsu.android.ui.new_post.PostTypesFragment

interface AppComponent {

    fun postFeedComponentFactory(): PostFeedComponent.Factory

    fun fragmentComponentFactory(): FragmentComponent.Factory

    /**
     * The Context given to create is the only outside input. AppModule casts it first to
     * Application and then to TsuApplication, so it must be the TsuApplication instance itself.
     */
    interface Factory {
        fun create(context: Context): AppComponent
    }

    fun injectTokenFetcher(fetcher: TokenFetcher)

    fun injectTsuApplication(tsuApplication: TsuApplication)

    fun injectFragment(fragment: PostTypesFragment)

    fun injectAuthenticationService(authenticationService: AuthenticationService)

    fun injectStartupActivity(startupActivity: StartupActivity)

    fun injectDefaultHashtagGridService(defaultHashtagGridService: DefaultHashtagGridService)

    /**
     * These plain inject overloads are chosen by the static parameter type at compile time, so a
     * service has to be passed as its own declared class to reach its overload.
     */
    fun inject(apiDisplaycaseService: ApiDisplaycaseService)

    fun inject(defaultSearchService: DefaultSearchService)

    fun inject(defaultUserInfoService: DefaultUserInfoService)

    fun inject(apiHashtagGridService: ApiHashtagGridService)

    fun inject(apiSearchService: ApiSearchService)

    fun inject(apiUserInfoService: ApiUserInfoService)

    fun inject(apiDiscoveryGridService: ApiDiscoveryGridService)

    fun inject(switchAccountAdapter: SwitchAccountAdapter)

    fun inject(defaultDisplayCaseService: DefaultDisplayCaseService)

    fun inject(defaultDiscoveryGridService: DefaultDiscoveryGridService)

    fun inject(apiCommunityService: ApiCommunityService)

    fun injectCommunityService(communityService: CommunityService)

    fun injectCommunityFavouritePresenter(communityFavouritePresenter: CommunityFavouritePresenter)

    fun injectPendingPostsPresenter(pendingPostsPresenter: PendingPostsPresenter)
}
