/*
 * Reads device contacts, uploads them as an invite payload and then loads a page of associated
 * users, publishing each stage on associatedUsers as a Result (Loading, then Success or Failure).
 * uploadContacts builds the payload synchronously, sends it on the secondary scheduler and handles
 * the reply on the primary one. Every reply or error from that call leads to fetchAssociatedUsers
 * for the same page, which posts Loading again and then the list or a generic failure message. The
 * remaining helpers work on lists the caller passes in: they group phone contacts under letter
 * headers, filter them by keyword, merge invited flags and build an in-app contact section. Every
 * Rx subscription is added to one CompositeDisposable, which is released in onCleared.
 */
package app.ui

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxkotlin.plusAssign
import androidx.lifecycle.ViewModel
import app.model.Contact
import app.contacts.model.ContactFooter
import app.contacts.model.ContactHeader
import app.contacts.model.ContactListItem
import app.contacts.model.ContactType
import app.contacts.model.InAppContact
import app.displaycase.ErrorMessages
import app.feed.nav.DualFlowProvider
import app.logging.AppLog
import app.network.api.FriendsApi
import app.network.api.ReferralApi
import app.network2.NetworkConstants
import app.resource.Result
import java.util.Locale
import org.json.JSONObject
import retrofit2.Response
import social.tsu.android.R
import social.tsu.android.TsuApplication
import social.tsu.android.network.model.AssociatedUser
import social.tsu.android.network.model.AssociatedUserResponse
import social.tsu.android.network.model.ContactListRequestPayLoad
import social.tsu.android.network.model.DataWrapper
import social.tsu.android.network.model.PostContactRequestPayload
import social.tsu.android.network.model.TsuResponse

/**
 * Every network call here subscribes on schedulers.secondaryFlow and observes on
 * schedulers.primaryFlow, so the result handlers below run on the primary flow.
 */
class ContactsViewModel(
    private val application: TsuApplication,
    private val contactsRepository: ContactRepository,
    private val schedulers: DualFlowProvider,
    private val referralApi: ReferralApi,
    private val friendsApi: FriendsApi
) : ViewModel() {

    /**
     * Holds the last contact passed to selectContact; postValue lets that call come from any
     * thread.
     */
    private val selectedContact = MutableLiveData<ContactRepository.ContactItem>()
    /**
     * Collects every subscription made in this class so that clearing the view model also cancels
     * any request still in flight.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * One upload produces two Loading emissions, one from uploadContacts and one from the reload,
     * before the final Success or Failure.
     */
    var associatedUsers = MutableLiveData<Result<List<AssociatedUser>>>()

    fun selectContact(contact: ContactRepository.ContactItem) {
        selectedContact.postValue(contact)
    }

    override fun onCleared() {
        // After dispose, CompositeDisposable disposes anything added to it at once, so a late
        // subscription cannot outlive the view model.
        disposables.dispose()
        super.onCleared()
    }

    /**
     * The upload itself does not use page; page is only passed on to the reload that follows.
     */
    fun uploadContacts(page: Int) {
        associatedUsers.postValue(Result.Loading())
        // Building the payload can fail before any request is sent: a SecurityException, such as
        // when contacts permission is denied, maps to the permission message, and any other
        // throwable maps to the generic message. Both paths return without reloading associated
        // users.
        val payload = try {
            buildContactsPayload()
        } catch (securityException: SecurityException) {
            associatedUsers.postValue(Result.Failure(application.getString(R.string.permission_not_granted)))
            return
        } catch (exception: Throwable) {
            associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
            return
        }
        val observable = friendsApi.inviteContacts(payload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response -> handleInviteResponse(page, response) },
                { error -> handleInviteError(page, error) }
            )
        disposables.plusAssign(observable)
    }

    // Whatever the outcome of the upload, the associated users are reloaded afterwards.
    private fun handleInviteResponse(page: Int, response: Response<*>) {
        // Codes inside NetworkConstants.successRange are handled through the parsed body, and any
        // other code is handled through the raw error body.
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", "${response.body()}")
            // Only a DataWrapper body that has its error flag set is passed to
            // ErrorMessages.handleErrorResponse; every branch then ends in the same reload.
            when(val success = response.body()){
                is DataWrapper<*> -> {
                    if(success.error){
                        ErrorMessages.handleErrorResponse(response, application)
                        fetchAssociatedUsers(page)
                    } else {
                        fetchAssociatedUsers(page)
                    }
                }
                is TsuResponse -> {
                    if(success.error){
                        val error = success.message
                        if(error.isEmpty()){
                            application.getString(R.string.generic_error_message)
                        } else {
                            error
                        }
                        fetchAssociatedUsers(page)
                    } else {
                        fetchAssociatedUsers(page)
                    }
                }
                null -> {
                    application.getString(R.string.generic_error_message)
                    fetchAssociatedUsers(page)
                }
                else -> {
                    fetchAssociatedUsers(page)
                }
            }
        } else {
            // errorBody is read once as a string. ErrorMessages is called only when the JSON has
            // no string "error" and no matching "message" field, or when there is no error body at
            // all. A body that is not valid JSON still reloads.
            response.errorBody()?.string()?.let {
                try {
                    val json = JSONObject(it)
                    if(json.has("error") && json["error"] is String){
                        val error = json["error"].toString()
                    } else if(json.has("error") && json["message"] is String){
                        val error = json["message"].toString()
                    } else {
                        ErrorMessages.handleErrorResponse(response, application)
                    }
                    fetchAssociatedUsers(page)
                } catch (ex: Exception) {
                    fetchAssociatedUsers(page)
                }
            } ?: run {
                ErrorMessages.handleErrorResponse(response, application)
                fetchAssociatedUsers(page)
            }
        }
    }

    private fun handleInviteError(page: Int, error: Throwable) {
        fetchAssociatedUsers(page)
    }

    /**
     * Public, so a caller can load any page directly without uploading first; each call posts
     * Loading before the request starts.
     */
    fun fetchAssociatedUsers(page: Int) {
        associatedUsers.postValue(Result.Loading())
        val disposable = friendsApi.getAssociatedUsers(page)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe(
                { response -> handleAssociatedUsersResponse(response) },
                { error -> handleAssociatedUsersError(error) }
            )
        disposables.plusAssign(disposable)
    }

    private fun handleAssociatedUsersResponse(response: Response<*>) {
        if (response.code() in NetworkConstants.successRange) {
            AppLog.debug("NetworkResponseHandler", "${response.body()}")

            // The success branches cast the body to AssociatedUserResponse and publish its
            // associatedUsers list; every error branch publishes the generic message.
            when (val success = response.body()) {
                is DataWrapper<*> -> {
                    if (success.error) {
                        ErrorMessages.handleErrorResponse(response, application)
                        associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
                    } else {
                        associatedUsers.postValue(Result.Success((success as AssociatedUserResponse).associatedUsers))
                    }
                }
                is TsuResponse -> {
                    if (success.error) {
                        val errorMsg = success.message.ifEmpty {
                            application.getString(R.string.generic_error_message)
                        }
                        associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
                    } else {
                        associatedUsers.postValue(Result.Success((success as AssociatedUserResponse).associatedUsers))
                    }
                }
                null -> {
                    application.getString(R.string.generic_error_message)
                    associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
                }
                else -> {
                    associatedUsers.postValue(Result.Success((success as AssociatedUserResponse).associatedUsers))
                }
            }
        } else {
            // In this non-success path every branch ends in a Failure with the generic message,
            // whatever text the error JSON carries.
            response.errorBody()?.string()?.let {
                try {
                    val json = JSONObject(it)
                    if (json.has("error") && json["error"] is String) {
                        val errorMsg = json["error"].toString()
                        associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
                    } else if (json.has("error") && json["message"] is String) {
                        val errorMsg = json["message"].toString()
                        associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
                    } else {
                        ErrorMessages.handleErrorResponse(response, application)
                        associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
                    }
                } catch (ex: Exception) {
                    associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
                }
            } ?: run {
                ErrorMessages.handleErrorResponse(response, application)
                associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
            }
        }
    }

    /**
     * Network or parsing errors from the request are reported only as the generic failure; the
     * throwable is not inspected.
     */
    private fun handleAssociatedUsersError(throwable: Throwable) {
        associatedUsers.postValue(Result.Failure(application.getString(R.string.generic_error_message)))
    }

    /**
     * Rows sharing the same contactId and displayName collapse into one payload entry, and their
     * contact methods are concatenated. Inside apply, later methods overwrite earlier ones, so the
     * last email and the last phone win. For example, phones A and B with email E give phoneNumber
     * B and email E. A contact with no methods yields an entry with neither field set.
     */
    private fun buildContactsPayload(): PostContactRequestPayload {
        val contacts = contactsRepository.getContacts()

        return contacts
            .groupBy { Pair(it.contactId, it.displayName) }
            .map { entry ->
                val deviceNumbers = arrayListOf<ContactRepository.ContactMethod>()
                entry.value.forEach { deviceNumbers.addAll(it.contactMethods) }

                ContactListRequestPayLoad().apply {
                    deviceNumbers.forEach {
                        if (it is ContactRepository.ContactMethod.Email) {
                            email = it.emailAddress
                        }
                        if (it is ContactRepository.ContactMethod.Phone) {
                            phoneNumber = it.number
                        }
                    }
                }
            }.toMutableList().run {
                PostContactRequestPayload(this)
            }
    }

    /**
     * Starts a new header only when the first letter changes, so the input must already be sorted
     * by name, or the same header repeats. The comparison ignores case: "anna", "Bob", "bea" gives
     * header a, anna, header B, Bob, bea. A first character outside A–Z becomes "#", and so does a
     * name made only of spaces, since trim leaves nothing to take. Empty names are added without a
     * header and leave lastLetter unchanged.
     */
    private fun groupByLetter(list: List<Contact>, selectable: Boolean): MutableList<ContactListItem> {
        val mutableList = mutableListOf<ContactListItem>()
        var lastLetter = ""
        list.forEachIndexed { _, contactVO ->
            if (contactVO.name.isNotEmpty()) {
                var letter = contactVO.name.trim().take(1).toString()
                val pattern = "[a-zA-Z]"
                if (!Regex(pattern).matches(letter)) letter = "#"

                if (letter.equals(lastLetter, true)) mutableList.add(contactVO)
                else {
                    lastLetter = letter
                    mutableList.add(ContactHeader(lastLetter))
                    mutableList.add(contactVO)
                }

            } else mutableList.add(contactVO)
        }
        return mutableList
    }

    /**
     * Reads the phone contacts synchronously and rebuilds the Result, grouping the list only on
     * success.
     */
    fun getContacts(selectable: Boolean): Result<List<ContactListItem>> {
        val result = contactsRepository.getPhoneContacts()
        return when (result) {
            is Result.Success -> Result.Success(groupByLetter(result.data, selectable))
            is Result.Loading -> Result.Loading()
            is Result.Failure -> Result.Failure(result.message)
        }
    }

    fun searchContacts(contactsVO: List<ContactListItem>, searchKeyword: String, selectable: Boolean = false): List<ContactListItem> {
        // Keeping only CONTENT items drops the existing headers before regrouping. The match is a
        // case-insensitive substring test in the default locale, and an empty keyword regroups
        // every contact.
        val contacts = contactsVO.filter { it.getType() == ContactType.CONTENT }.toMutableList() as List<Contact>
        return if (searchKeyword.isEmpty()) groupByLetter(contacts, selectable)
        else groupByLetter(contacts.filter { it.name.lowercase(Locale.getDefault()).contains(searchKeyword.lowercase(Locale.getDefault())) }.toMutableList(), selectable)
    }

    /**
     * Each invited contact becomes an entry with a null first field and its contactInfo.
     */
    fun markContactsAsInvited(invitedContacts: List<Contact>) {
        val contactsRequestPayLoad = arrayListOf<ContactListRequestPayLoad>().apply {
            invitedContacts.forEach {
                add(ContactListRequestPayLoad(null, it.contactInfo))
            }
        }

        val payload = PostContactRequestPayload(contactsRequestPayLoad)

        val disposable = referralApi.markContactsInvited(payload)
            .subscribeOn(schedulers.secondaryFlow)
            .observeOn(schedulers.primaryFlow)
            .subscribe({
                onMarkContactsResponse(it)
            }, {
                onMarkContactsError(it)
            })

        disposables.plusAssign(disposable)
    }

    // The outcome of marking contacts as invited is ignored.
    private fun onMarkContactsResponse(response: Response<*>) {
    }

    private fun onMarkContactsError(error: Throwable) {
    }

    fun mergeInvitedContacts(
            invitedContacts: List<Contact>,
            contactsVO: List<ContactListItem>,
            selectable: Boolean = false
    ): MutableList<ContactListItem> {
        // A contact is marked invited exactly when some invited contact has the same id, because
        // find returns null otherwise and the list cannot contain null. The flag is set on the
        // caller's Contact objects in place, so the passed-in list changes too.
        val mutableList = contactsVO.filter { it.getType() == ContactType.CONTENT }.toMutableList() as List<Contact>
        mutableList.forEach { contactVO ->
            contactVO.invited = invitedContacts.contains(invitedContacts.find { it.id == contactVO.id })
        }
        return groupByLetter(mutableList, selectable)
    }

    private fun buildInAppContactList(contactsVO: List<InAppContact>): List<ContactListItem> {
        val mutableList = arrayListOf<ContactListItem>()
        // The section label is added whenever the input is non-empty, so if every name is empty
        // the result is the label alone.
        if (contactsVO.isNotEmpty()) mutableList.add(ContactFooter(application.getString(R.string.in_app_contacts)))

        contactsVO.forEachIndexed { _, inAppContactDetailsVO ->
            if (inAppContactDetailsVO.name.isNotEmpty())
                mutableList.add(inAppContactDetailsVO)
        }

        return mutableList
    }

    /**
     * Duplicates, judged by InAppContact equality, are removed only when the keyword is empty; a
     * keyword search keeps every match, using the same case-insensitive substring rule as
     * searchContacts.
     */
    fun searchInAppContacts(contactsVO: List<ContactListItem>, searchKeyword: String): List<ContactListItem> {
        val contacts = contactsVO.filter { it.getType() == ContactType.IN_APP_CONTACT_DETAILS }.toMutableList() as List<InAppContact>
        return if (searchKeyword.isEmpty()) buildInAppContactList(contacts.distinct().toMutableList())
        else buildInAppContactList(contacts.filter { it.name.lowercase(Locale.getDefault()).contains(searchKeyword.lowercase(Locale.getDefault())) }.toMutableList())
    }
}
