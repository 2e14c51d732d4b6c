/*
 * Moshi adapter that reads JSON numbers as Double, truncates them to Long, and writes Longs back
 * as Double.
 */
package social.tsu.android.utils

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class ForceLongAdapter {
    @FromJson
    fun fromJson(value: Double): Long {
        return value.toLong()
    }

    @ToJson
    fun toJson(value: Long): Double = value.toDouble()
}
