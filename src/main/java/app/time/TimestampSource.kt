package app.time

/** The current time in seconds since the epoch, as the server's timestamps count it. */
class TimestampSource private constructor() {

    fun timestamp(): Long = System.currentTimeMillis() / 1000

    companion object {
        private val instance = TimestampSource()

        @JvmStatic
        fun getInstance(): TimestampSource = instance
    }
}
