/*
 * Enumerates four friend request actions as plain lowercase constants.
 */
package app.network.api

enum class FriendRequestAction {
    accept, decline, cancel, request
}
