/*
 * Moshi adapter that reads dates from JSON as MM-dd-yyyy strings, ISO 8601 strings or epoch-second
 * numbers, and writes them back as ISO 8601 strings. Any failure while reading is logged and
 * yields null instead of propagating.
 */
package app.network2

import app.logging.AppLog
import com.google.gson.internal.bind.util.ISO8601Utils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateAdapter : JsonAdapter<Date>() {

    companion object {
        private val TAG = DateAdapter::class.java.simpleName
    }

    private val dateFormat = SimpleDateFormat("MM-dd-yyyy", Locale.US)
    private val pattern by lazy { "\\d{1,2}-\\d{1,2}-\\d{4}".toRegex() }

    @Synchronized
    override fun fromJson(reader: JsonReader): Date? {
        return try {
            when (reader.peek()) {
                JsonReader.Token.STRING -> {
                    val dateString = reader.nextString()

                    // A string like 3-7-2021 matches and goes to dateFormat. Anything else, such
                    // as 2021-03-07T10:00:00Z, goes to the ISO parser.
                    if (pattern.matches(dateString)) {
                        dateFormat.parse(dateString)
                    } else {
                        ISO8601Utils.parse(
                            dateString,
                            ParsePosition(0)
                        )
                    }
                }
                // Numbers are taken as seconds, so 1600000000 becomes 1600000000000 milliseconds.
                JsonReader.Token.NUMBER -> Date(reader.nextLong() * 1000)
                else -> reader.readJsonValue() as Date
            }
        } catch (e: Exception) {
            // Any other token, including JSON null, makes the cast to Date fail and lands here, as
            // do parse errors, so such input reads as null.
            AppLog.error(
                TAG,
                    "Can't parse from json", e
            )
            null
        }
    }

    @Synchronized
    override fun toJson(writer: JsonWriter, value: Date?) {
        writer.value(ISO8601Utils.format(value))
    }
}
