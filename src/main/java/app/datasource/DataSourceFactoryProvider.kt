/*
 * Produces ExoPlayer data source factories from a user agent and an optional transfer listener.
 */
package app.datasource

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener

interface DataSourceFactoryProvider {
    fun createFactory(userAgent: String, transferListener: TransferListener?): DataSource.Factory
}
