/*
 * Holds a response's pagination block, which Moshi reads from the "pagination" key.
 */
package social.tsu.android.network.model

import com.squareup.moshi.Json

data class Meta(
  @Json(name = "pagination")
  var pagination: Pagination
)
