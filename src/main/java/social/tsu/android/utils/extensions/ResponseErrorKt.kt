/*
 * Turns a failed Retrofit response into a TsuError, parsed by Moshi from the error body or by Gson
 * from the body or error body; a parse exception yields TsuError built from true and the status
 * code.
 */
package social.tsu.android.utils.extensions

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import retrofit2.Response
import social.tsu.android.network.model.TsuError
import java.io.IOException

@Throws(IOException::class)
fun Moshi.parseErrorBody(response: Response<*>): TsuError? {
    val errorBody = response.errorBody()?.string()
    return try {
        errorBody?.let { adapter(TsuError::class.java).fromJson(it) }
    } catch (exception: Exception) {
        TsuError(true, response.code().toString())
    }
}

fun Response<*>.parseErrorWithGson(): TsuError? {
    val gson = Gson()
    return try {
        val errorBody = body()?.let { gson.toJson(it) } ?: errorBody()?.string()
        return gson.fromJson(errorBody, TsuError::class.java)
    } catch (exception: Exception) {
        TsuError(true, code().toString())
    }
}
