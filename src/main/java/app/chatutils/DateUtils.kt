/*
 * True when the date falls after the moment sixty seconds before now, which includes future dates.
 */
package app.chatutils

import java.util.Date

fun Date.isWithinLastMinute(): Boolean = (Date().time - 60 * 1000) < this.time
