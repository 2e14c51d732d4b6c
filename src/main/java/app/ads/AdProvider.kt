/*
 * A shared contract that lets callers check load progress and start a load with an untyped
 * request.
 */
package app.ads

import android.content.Context

interface AdProvider {
    fun isLoading(): Boolean

    fun load(context: Context, state: Any)
}
