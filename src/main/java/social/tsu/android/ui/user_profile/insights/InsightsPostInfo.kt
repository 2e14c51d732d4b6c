/*
 * Carries one post's insights data, mapped from snake_case JSON through Moshi's @Json names and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in exactly the same order. Each nullable value is preceded by an int
 * flag. The preview URL is worked out on first read and cached in a private field that is never
 * parcelled, so an object rebuilt from a parcel computes it again.
 */
package social.tsu.android.ui.user_profile.insights

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import social.tsu.android.network.model.Stream
import app.json.UrlUtils
import java.util.Date

data class InsightsPostInfo(
      val id: Long,
      val content: String,
      val title: String,
      val privacy: Int,
      @Json(name = "picture_width")
      val pictureWidth: Long? = null,
      @Json(name = "picture_height")
      val pictureHeight: Long? = null,
      @Json(name = "has_stream")
      val hasStream: Boolean,
      @Json(name = "has_video")
      val hasVideo: Boolean,
      @Json(name = "has_gif")
      val hasGif: Boolean,
      @Json(name = "has_picture")
      val hasPicture: Boolean,
      @Json(name = "has_commerce")
      val hasCommerce: Boolean,
      @Json(name = "created_at")
      val createdAt: String,
      @Json(name = "updated_at")
      val updatedAt: String,
      @Json(name = "picture_url")
      val pictureUrl: String,
      val timestamp: Date,
      val count: Int,
      val stream: Stream? = null

) : Parcelable {

      /**
       * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
       * parcel. Null means not computed yet, so a null result is tried again on the next read.
       */
      private var _formattedPreviewImage: String? = null

      // Cached preview: the stream thumbnail when the post has a stream, otherwise the picture
      val formattedPreviewImage: String?
            get() {
                  if (_formattedPreviewImage == null) {
                        // hasStream alone does not pick the stream: with hasStream true but stream
                        // null, the normalized pictureUrl is used instead.
                        _formattedPreviewImage = if (hasStream && stream != null) {
                              UrlUtils.toStreamUrl(stream.thumbnail)
                        } else {
                              UrlUtils.normalizeUrl(pictureUrl)
                        }
                  }
                  return _formattedPreviewImage
            }

      override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(content)
            parcel.writeString(title)
            parcel.writeInt(privacy)
            // Nullable longs are written as a presence flag: 0 alone for null, or 1 followed by
            // the value. For example, a width of 1080 writes 1 and then 1080.
            if (pictureWidth == null) {
                  parcel.writeInt(0)
            } else {
                  parcel.writeInt(1)
                  parcel.writeLong(pictureWidth)
            }
            if (pictureHeight == null) {
                  parcel.writeInt(0)
            } else {
                  parcel.writeInt(1)
                  parcel.writeLong(pictureHeight)
            }
            // Booleans are stored as ints; the reader treats any nonzero value as true.
            parcel.writeInt(if (hasStream) 1 else 0)
            parcel.writeInt(if (hasVideo) 1 else 0)
            parcel.writeInt(if (hasGif) 1 else 0)
            parcel.writeInt(if (hasPicture) 1 else 0)
            parcel.writeInt(if (hasCommerce) 1 else 0)
            parcel.writeString(createdAt)
            parcel.writeString(updatedAt)
            parcel.writeString(pictureUrl)
            // The Date goes through Java serialization and is read back with readSerializable cast
            // to Date.
            parcel.writeSerializable(timestamp)
            parcel.writeInt(count)
            // The flag comes before the stream's own fields, which Stream.CREATOR reads back only
            // when the flag is nonzero.
            if (stream == null) {
                  parcel.writeInt(0)
            } else {
                  parcel.writeInt(1)
                  stream.writeToParcel(parcel, flags)
            }
      }

      override fun describeContents(): Int {
            return 0
      }

      companion object CREATOR : Parcelable.Creator<InsightsPostInfo> {
            override fun createFromParcel(parcel: Parcel): InsightsPostInfo {
                  // Arguments are read in the same order as writeToParcel wrote them. The !! on
                  // each string depends on the writer having stored non-null strings, which the
                  // non-null properties ensure.
                  return InsightsPostInfo(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readSerializable() as Date,
                        parcel.readInt(),
                        if (parcel.readInt() != 0) Stream.CREATOR.createFromParcel(parcel) else null
                  )
            }

            override fun newArray(size: Int): Array<InsightsPostInfo?> {
                  return arrayOfNulls(size)
            }
      }
}
