/*
 * Marker type for user-list clicks; it adds nothing to UserBaseClickListener.
 */
package user.list

import app.userlist.UserBaseClickListener

interface UserItemCallback : UserBaseClickListener {

}
