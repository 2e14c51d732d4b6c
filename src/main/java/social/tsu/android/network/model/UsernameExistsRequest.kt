/*
 * Wraps exactly one User as the only property of a request object.
 */
package social.tsu.android.network.model

data class UsernameExistsRequest(val user: User)
