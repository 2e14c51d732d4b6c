/*
 * Holds the inclusive 200 to 299 status range treated as success, and a seconds time unit.
 */
package app.network2

import java.util.concurrent.TimeUnit

object NetworkConstants {
    val successRange = IntRange(200, 299)
    val timeUnit: TimeUnit = TimeUnit.SECONDS
}
