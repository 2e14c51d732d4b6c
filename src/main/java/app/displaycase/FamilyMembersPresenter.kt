/*
 * Declares the member-management operations, on top of BaseService, that a concrete subclass must
 * implement. Adding and removing both take a FamilyMemberAddRemoveRequest. Editing, admin changes
 * and profile lookup use an Int user id, while enabling an account uses a String id.
 */
package app.displaycase

import social.tsu.android.network.model.AccountInfoUser
import social.tsu.android.network.model.FamilyMemberAddRemoveRequest
import social.tsu.android.network.model.UserProfile

abstract class FamilyMembersPresenter : BaseService() {
    abstract fun addMember(addRemoveRequest: FamilyMemberAddRemoveRequest)
    /**
     * passwordConfirmation and reason are nullable, so callers may omit them, but deletePhrase is
     * required.
     */
    abstract fun editMember(userId: Int, deletePhrase: String, passwordConfirmation: String?, reason: String?)
    abstract fun removeMember(addRemoveRequest: FamilyMemberAddRemoveRequest)
    abstract fun refresh()
    /**
     * Nullable result: callers must handle a profile that is absent.
     */
    abstract fun getUserProfile(userId: Int): UserProfile?
    abstract fun setMemberAdmin(userId: Int, isAdmin: Boolean)
    abstract fun setAccountEnabled(tgprofileId: String, enabled: Boolean)
    abstract fun setCallback(callback: AddMemberCallback)
    abstract fun setListener(listener: UserProfileView)
    abstract fun bindAccountInfo(accountInfo: AccountInfoUser)
}
