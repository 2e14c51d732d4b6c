package media.metadata

import hx.h_2

/**
 * Bundles a source with its MIME type, which may be null, and its data source.
 */
data class SourceResult(val source: h_2, val mimeType: String?, val dataSource: i3.b_2) : FetchResult()
