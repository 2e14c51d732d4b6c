/*
 * Converts values to and from forms that fit in a database column. Dates become epoch milliseconds
 * and byte strings become Base64 text. Every other object or list is written by toJson and read
 * back by a typed reader, all through one shared Gson instance. Each reader therefore expects the
 * JSON shape that Gson itself wrote.
 */
package social.tsu.android.data.local

import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import social.tsu.android.data.local.entity.Extra
import social.tsu.android.data.local.entity.OriginalPost
import social.tsu.android.data.local.entity.PostCommerce
import social.tsu.android.data.local.entity.PostPreview
import social.tsu.android.data.local.entity.TsuNotificationCategory
import social.tsu.android.data.local.entity.TsuNotificationResource
import social.tsu.android.data.local.models.TsuNotificationType
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.Comment
import social.tsu.android.network.model.DisplayCaseItemPicture
import social.tsu.android.network.model.Location
import social.tsu.android.network.model.MessageResource
import social.tsu.android.network.model.Stream
import social.tsu.android.network.model.User

class Converters {
    private val gson = Gson()

    /**
     * Null stays null in both directions, while 0 is a real value and maps to the epoch start, not
     * to null.
     */
    fun fromTimestamp(value: Long?): Date? {
        return if (value == null) null else Date(value)
    }

    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    fun toDisplayCaseItemPictures(string: String): List<DisplayCaseItemPicture>? {
        // The TypeToken keeps the generic element type, so Gson builds DisplayCaseItemPicture
        // objects rather than maps; the text null reads back as null.
        val listType = object : TypeToken<List<DisplayCaseItemPicture?>?>() {}.type
        return gson.fromJson(string, listType)
    }

    fun toComments(string: String): List<Comment>? {
        val listType = object : TypeToken<List<Comment?>?>() {}.type
        return gson.fromJson(string, listType)
    }

    fun toNotificationCategory(string: String): TsuNotificationCategory? {
        return gson.fromJson(string, TsuNotificationCategory::class.java)
    }

    fun toNotificationResource(string: String): TsuNotificationResource? {
        return gson.fromJson(string, TsuNotificationResource::class.java)
    }

    fun toNotificationType(string: String): TsuNotificationType? {
        return gson.fromJson(string, TsuNotificationType::class.java)
    }

    fun toExtra(string: String): Extra? {
        return gson.fromJson(string, Extra::class.java)
    }

    fun toLocation(string: String): Location? {
        return gson.fromJson(string, Location::class.java)
    }

    /**
     * Single writer for every Gson-backed column; a null value is written as the text null, which
     * the readers here turn back into null.
     */
    fun toJson(value: Any?): String? {
        return gson.toJson(value)
    }

    fun toOriginalPost(string: String): OriginalPost? {
        return gson.fromJson(string, OriginalPost::class.java)
    }

    fun toPostPreview(string: String): PostPreview? {
        return gson.fromJson(string, PostPreview::class.java)
    }

    fun toStream(string: String): Stream? {
        return gson.fromJson(string, Stream::class.java)
    }

    fun toPostCommerce(string: String): PostCommerce? {
        val commerceType = object : TypeToken<PostCommerce?>() {}.type
        return gson.fromJson(string, commerceType)
    }

    fun toStringList(string: String): List<String>? {
        val listType = object : TypeToken<List<String?>?>() {}.type
        return gson.fromJson(string, listType)
    }

    /**
     * Blank text maps to null, and decodeBase64 also returns null for text that is not valid
     * Base64, so bad data reads back as null instead of throwing.
     */
    fun toBytes(string: String): ByteString? {
        return if (string.isBlank()) null else string.decodeBase64()
    }

    /**
     * A null value is stored as an empty string, which toBytes reads back as null.
     */
    fun serializeBytes(value: ByteString?): String {
        return if(value != null) value.base64() ?: "" else ""
    }
    fun toUser(string: String): User? {
        return gson.fromJson(string, User::class.java)
    }
    /**
     * Unlike the other list readers, JSON null gives an empty list here instead of null.
     */
    fun toUserBaseInfo(string: String): List<UserBaseInfo>? {
        val itemType = object : TypeToken<List<UserBaseInfo?>?>() {}.type
        return (gson.fromJson(string, itemType) ?: emptyList<UserBaseInfo>())
    }
    fun toMessageResource(string: String): MessageResource?  {
        val type = object: TypeToken<MessageResource>(){}
        return gson.fromJson(string, type.type)
    }
}
