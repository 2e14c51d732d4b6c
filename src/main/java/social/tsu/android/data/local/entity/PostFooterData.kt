/*
 * Carries a post's footer data (likes, comments and shares) across Android Parcels. The layout is
 * the post id, then for each of the three sections a total count, a list size and that many
 * elements. Elements are written by their own writeToParcel and read back through their type's
 * CREATOR. The totals are stored apart from the list sizes, so a count can be larger than the list
 * it travels with.
 */
package social.tsu.android.data.local.entity

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.network.model.Comment

data class PostFooterData(
        val originalPostId: Long,
        // LIKES
        val like_count: Int,
        val like_list: List<UserBaseInfo>,
        // COMMENTS
        val comment_count: Int,
        val comments: List<Comment>,
        // SHARES_LIST
        val share_count: Int,
        val share_list: List<UserBaseInfo>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PostFooterData> {
        override fun createFromParcel(parcel: Parcel): PostFooterData {
            val originalPostId = parcel.readLong()
            val likeCount = parcel.readInt()

            // likeSize is the number of serialized entries, not the like total read just before
            // it. For example, 10 likes with 2 listed users are read as 10, then 2, then two
            // UserBaseInfo records.
            val likeSize = parcel.readInt()
            val likeList = ArrayList<UserBaseInfo>(likeSize)
            for (i in 0 until likeSize) {
                likeList.add(UserBaseInfo.CREATOR.createFromParcel(parcel))
            }

            val commentCount = parcel.readInt()

            val commentSize = parcel.readInt()
            val commentList = ArrayList<Comment>(commentSize)
            for (i in 0 until commentSize) {
                commentList.add(Comment.CREATOR.createFromParcel(parcel))
            }

            val shareCount = parcel.readInt()

            val shareSize = parcel.readInt()
            val shareList = ArrayList<UserBaseInfo>(shareSize)
            for (i in 0 until shareSize) {
                shareList.add(UserBaseInfo.CREATOR.createFromParcel(parcel))
            }

            return PostFooterData(originalPostId, likeCount, likeList, commentCount, commentList, shareCount, shareList)
        }

        override fun newArray(size: Int) = arrayOfNulls<PostFooterData>(size)
    }

    override fun describeContents() = 0

    /**
     * The flags argument is passed unchanged to every element. createFromParcel reads the count,
     * size and elements of each section in this exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(originalPostId)

        out.writeInt(like_count)
        out.writeInt(like_list.size)
        like_list.forEach { user ->
            user.writeToParcel(out, flags)
        }

        out.writeInt(comment_count)
        out.writeInt(comments.size)
        comments.forEach { comment ->
            comment.writeToParcel(out, flags)
        }

        out.writeInt(share_count)
        out.writeInt(share_list.size)
        share_list.forEach { user ->
            user.writeToParcel(out, flags)
        }
    }
}
