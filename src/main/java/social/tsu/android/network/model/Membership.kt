package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signed-in user's (or a member's) membership of a group; MembershipJsonAdapter reads and
 * writes it. status and role are the server's strings (see Role).
 */
@JsonClass(generateAdapter = true)
data class Membership(
    val id: Int,
    var status: String,
    var role: String,
    val group: Group?,
    @Json(name = "invited_by_id") val invitedById: Int?,
    @Json(name = "add_content") val addContent: Boolean
) : Parcelable {

    /**
     * The membership states the server writes in status.
     */
    enum class Status(val string: String) {
        ACCEPTED("accepted"),
        PENDING("pending"),
        PENDING_PROMOTION("pending_promotion");

        companion object {
            fun fromString(value: String?): Status? = values().firstOrNull { it.string == value }
        }
    }

    /** The role of the user in the group: owner when they own it, otherwise the role written here. */
    fun getRole(userId: Int): Role =
        if (group?.ownerId == userId) Role.OWNER else Role.values().firstOrNull { it.string == role } ?: Role.NONE

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(status)
        out.writeString(role)
        out.writeParcelable(group, flags)
        out.writeValue(invitedById)
        out.writeInt(if (addContent) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Membership> {
            override fun createFromParcel(parcel: Parcel) = Membership(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(Group::class.java.classLoader),
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Membership?> = arrayOfNulls(size)
        }
    }
}
