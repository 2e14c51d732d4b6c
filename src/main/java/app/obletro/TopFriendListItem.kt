/*
 * Marker interface shared by header, friend and add items, so one list can hold all three.
 */
package app.obletro

interface TopFriendListItem
