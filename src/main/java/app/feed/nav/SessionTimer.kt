/*
 * Singleton holding one mutable saved time, zero until something assigns it.
 */
package app.feed.nav

object SessionTimer {

    var savedTime: Long = 0
}
