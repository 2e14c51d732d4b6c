/*
 * Holds a buffered source together with its optional MIME type and origin.
 */
package media.metadata

import okio.BufferedSource

data class SourceResult(val source: BufferedSource, val mimeType: String?, val dataSource: coil.decode.DataSource) : FetchResult()
