package app.support.ui

import app.userlist.UserBaseClickListener
import social.tsu.android.data.local.models.UserBaseInfo

interface SupportCallback : UserBaseClickListener {
    /**
     * When user wan to support someone
     */
    fun onUserSelected(userProfile: UserBaseInfo) {

    }

}
