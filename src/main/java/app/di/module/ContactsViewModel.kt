/*
 * Exposes paged contact lists and their load states for one contact type. On first use,
 * contactType picks which service call and which empty-list message back a single source factory.
 * The paged lists and both state streams all read from that one factory. contactType must be set
 * before any of them is read, and later changes to it are not picked up.
 */
package app.di.module

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.displaycase.TsuContactsService
import paging.sources.GenericSourceFactory
import social.tsu.android.R
import social.tsu.android.data.local.models.TsuContact

class ContactsViewModel constructor(
    private val application: Application,
    private val tsuContactsService: TsuContactsService
) {

    /**
     * This is read only once, when contactsSource is first built; reading any paged or state
     * property before assigning it throws.
     */
    lateinit var contactType : TsuContact.Type
    /**
     * Pages hold 15 items and the first load is also 15, with no placeholders, so the list grows
     * only as pages arrive.
     */
    private var pagingConfig = PagedList.Config.Builder()
        .setPageSize(15)
        .setInitialLoadSizeHint(15)
        .setEnablePlaceholders(false)
        .build()
    private val contactsSource by lazy {
        when(contactType) {
            TsuContact.Type.FRIEND -> {
                GenericSourceFactory<TsuContact>(tsuContactsService::getMyFriends, application.getString(
                    R.string.no_friends_msg))}
            TsuContact.Type.FOLLOWER -> {
                GenericSourceFactory<TsuContact>(tsuContactsService::getMyFollowers, application.getString(
                    R.string.no_followers_msg))}
            TsuContact.Type.FOLLOWING -> {
                GenericSourceFactory<TsuContact>(tsuContactsService::getMyFollowings, application.getString(
                    R.string.no_following_error))}
        }
    }

    /**
     * Each time sourceLiveData emits a new source, this switches to that source's initialLoad, and
     * loadState below does the same for loadState.
     */
    val initialState: LiveData<app.resource.Result<Boolean>> by lazy { Transformations.switchMap(contactsSource.sourceLiveData) { it.initialLoad }}
    val loadState: LiveData<app.resource.Result<Boolean>> by lazy { Transformations.switchMap(contactsSource.sourceLiveData) { it.loadState }}
    /**
     * Each of these three builds its own paged LiveData from the same factory and config, so all
     * of them show the list for contactType.
     */
    val pagedAll by lazy { LivePagedListBuilder<Int, TsuContact>(contactsSource, pagingConfig).build() }
    val pagedFriends by lazy { LivePagedListBuilder<Int, TsuContact>(contactsSource, pagingConfig).build() }
    val pagedFollowers by lazy { LivePagedListBuilder<Int, TsuContact>(contactsSource, pagingConfig).build() }
}
