package followers

import app.di.module.ContactsViewModel
import social.tsu.android.data.local.models.TsuContact

/** The signed-in user's followers for the contact picker. */
class FollowersViewModel(repository: ContactsViewModel) : ContactListViewModel(repository, TsuContact.Type.FOLLOWER) {

    val myFollowers get() = contacts
}
