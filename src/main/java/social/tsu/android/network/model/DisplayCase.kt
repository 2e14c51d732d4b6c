/*
 * Holds a display case record whose JSON keys are mapped by Moshi annotations, and lets it pass
 * between Android components as a Parcelable. The private sharing flags are exposed only through
 * getShareSettings, which folds them into a set of ShopShareOptions. writeToParcel and CREATOR
 * must handle the fields in the same order so that a parceled object is rebuilt field for field.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import social.tsu.android.ui.displaycase.share.ShopShareOptions

/**
 * With the constructor defaults, ownerId is -1 and shareDisabled is true, so a case built without
 * sharing flags reports only DISABLED from getShareSettings.
 */
data class DisplayCase(
        val id: Int,
        val name: String,
        @Json(name = "image_url")
        val imageUrl: String? = null,
        val description: String? = null,
        @Json(name = "affiliate_uid")
        val affiliateUid: String? = null,
        @Json(name = "is_deleted")
        val isDeleted: Boolean = false,
        @Json(name = "owner_id")
        val ownerId: Int = -1,
        @Json(name = "owner_username")
        val ownerUsername: String? = null,
        val platform: String? = null,
        @Json(name = "share_everyone")
        private var shareEveryone : Boolean = false,
        @Json(name = "share_friends")
        private var shareFriends : Boolean = false,
        @Json(name = "share_followers")
        private var shareFollowers : Boolean = false,
        @Json(name = "share_followings")
        private var shareFollowed : Boolean = false,
        @Json(name = "share_disabled")
        private var shareDisabled : Boolean = true,
        @Json(name = "can_share_products")
        var isShareable : Boolean = false
): Parcelable {

        // "Everyone" wins over "disabled"; only otherwise are the individual audiences combined
        fun getShareSettings():Set<ShopShareOptions>{
                // A HashSet keeps no order, so callers should test membership rather than rely on
                // iteration order.
                val sharingOptions = HashSet<ShopShareOptions>()
                // For example, with shareEveryone and shareDisabled both true, the result is just
                // {EVERYONE}.
                if(shareEveryone){
                        sharingOptions.add(ShopShareOptions.EVERYONE)
                }else if(shareDisabled){
                        sharingOptions.add(ShopShareOptions.DISABLED)
                }else{
                        // For example, with disabled false, friends true and followers true, the
                        // result is {FRIENDS, FOLLOWERS}; if every flag is false, the set comes
                        // back empty.
                        if(shareFriends){
                                sharingOptions.add(ShopShareOptions.FRIENDS)
                        }
                        if(shareFollowed){
                                sharingOptions.add(ShopShareOptions.FOLLOWED)
                        }
                        if(shareFollowers){
                                sharingOptions.add(ShopShareOptions.FOLLOWERS)
                        }
                }

                return sharingOptions
        }

        override fun describeContents(): Int {
                // Zero means the parceled contents hold no file descriptors.
                return 0
        }

        /**
         * The write order here must match the argument order in createFromParcel, because Parcel
         * values are read back by position only.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(id)
                dest.writeString(name)
                dest.writeString(imageUrl)
                dest.writeString(description)
                dest.writeString(affiliateUid)
                // Booleans are written as 1 or 0 and restored by comparing against 0.
                dest.writeInt(if (isDeleted)1 else 0)
                dest.writeInt(ownerId)
                dest.writeString(ownerUsername)
                dest.writeString(platform)
                dest.writeInt(if (shareEveryone)1 else 0)
                dest.writeInt(if (shareFriends)1 else 0)
                dest.writeInt(if (shareFollowers)1 else 0)
                dest.writeInt(if (shareFollowed)1 else 0)
                dest.writeInt(if (shareDisabled)1 else 0)
                dest.writeInt(if (isShareable)1 else 0)

        }

        companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<DisplayCase> = object : Parcelable.Creator<DisplayCase> {
                        override fun createFromParcel(parcel: Parcel): DisplayCase {


                                // Values are read in the same order they were written; a null name
                                // becomes "" because the name property is non-null.
                                return DisplayCase(
                                        parcel.readInt(),
                                        parcel.readString() ?: "",
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readInt() != 0,
                                        parcel.readInt(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readInt() != 0,
                                        parcel.readInt() != 0,
                                        parcel.readInt() != 0,
                                        parcel.readInt() != 0,
                                        parcel.readInt() != 0,
                                        parcel.readInt() != 0
                                )
                        }

                        // Returns a null-filled array of the requested size for the framework to
                        // fill.
                        override fun newArray(size: Int): Array<DisplayCase?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
