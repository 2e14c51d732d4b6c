/*
 * Builds the account service from the application alone, taking no other dependency.
 */
package app.di2

import app.displaycase.DefaultUserInfoService
import app.displaycase.FamilyMembersPresenter
import social.tsu.android.TsuApplication

/** The signed-in user's account service (ChatServiceFactory). */
class ChatModule {

    /**
     * Each call constructs a new DefaultUserInfoService.
     */
    fun chatService(application: TsuApplication): FamilyMembersPresenter = DefaultUserInfoService(application)
}
