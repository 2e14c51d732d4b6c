/*
 * Describes a network failure by a code and a message. The message comes from a dynamic string or
 * a string resource, and the companion holds predefined instances for common failures.
 */
package app.network2

import android.content.Context
import social.tsu.android.R

data class NetworkError(
        val code: Int = -1,
        private val errorMsgRes: Int = -1,
        private val dynamicErrorMsg: String? = null) {

    /**
     * Must be set before getErrorMessage can resolve errorMsgRes. Because it is declared in the
     * body, equals, hashCode and copy ignore it.
     */
    var context: Context? = null
    private var fallbackMsg: String = ""

    /**
     * Tries dynamicErrorMsg first, then the resource string through context, then fallbackMsg.
     * Nothing in this class assigns fallbackMsg, so it stays empty.
     */
    fun getErrorMessage(): String {
        return dynamicErrorMsg ?: run {
            context?.getString(errorMsgRes) ?: fallbackMsg
        }
    }

    /**
     * These instances are shared, so setting context on one sets it for every user of that
     * instance.
     */
    companion object {

        val rateLimited = NetworkError(
                code = 429, errorMsgRes = R.string.four_twenty_nine_error_message)

        val connectivity = NetworkError(
                code = 408, errorMsgRes = R.string.connectivity_issues_message)

        val generic = NetworkError(
                code = 400, errorMsgRes = R.string.generic_error_message)

        val unauthorized = NetworkError(
                code = 401, errorMsgRes = R.string.unauthorized_message)

        val forbidden = NetworkError(
                code = 403, errorMsgRes = R.string.four_zero_three)

        val unknown = NetworkError(
                code = 1000, errorMsgRes = R.string.generic_error_message)
    }
}
