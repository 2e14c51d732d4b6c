/*
 * Pairs a Group with a mutable joined flag that starts false.
 */
package app.community.membership

import social.tsu.android.network.model.Group

data class GroupViewModel(val group: Group, var joined: Boolean = false)
