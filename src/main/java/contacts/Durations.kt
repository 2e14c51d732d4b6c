/*
 * Shared time unit for durations in this package: milliseconds.
 */
package contacts

import java.util.concurrent.TimeUnit

val timeUnit: TimeUnit = TimeUnit.MILLISECONDS
