/*
 * Builds an ExoPlayer HTTP data source factory that sends the given user agent. When a listener is
 * given, it passes the listener on for transfer events.
 */
package app.datasource

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

class DefaultDataSourceFactoryProvider : DataSourceFactoryProvider {
    override fun createFactory(userAgent: String, transferListener: TransferListener?): DataSource.Factory {
        return DefaultHttpDataSource.Factory().apply {
            setUserAgent(userAgent)
            setTransferListener(transferListener)
        }
    }
}
