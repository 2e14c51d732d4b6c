/*
 * Keeps the millisecond TimeUnit under one shared name for time conversions.
 */
package recentcontacts

import java.util.concurrent.TimeUnit

val millisUnit = TimeUnit.MILLISECONDS
