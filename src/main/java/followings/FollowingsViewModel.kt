package followings

import app.di.module.ContactsViewModel
import followers.ContactListViewModel
import social.tsu.android.data.local.models.TsuContact

/** The signed-in user's followings for the contact picker. */
class FollowingsViewModel(repository: ContactsViewModel) : ContactListViewModel(repository, TsuContact.Type.FOLLOWING) {

    val myFollowings get() = contacts
}
