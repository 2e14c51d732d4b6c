package app.feed3;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import social.tsu.android.data.local.Converters;
import social.tsu.android.data.local.entity.FeedSource;
import social.tsu.android.data.local.entity.FeedSourcePostJoin;
import social.tsu.android.data.local.entity.OriginalPost;
import social.tsu.android.data.local.entity.Post;
import social.tsu.android.data.local.entity.PostCommerce;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.Comment;
import social.tsu.android.network.model.Location;
import social.tsu.android.network.model.Stream;
import social.tsu.android.network.model.User;

/**
 * This class reads posts for a feed from the Room database. Converters turns JSON text and
 * timestamps stored in post columns into model objects. One instance of Converters is shared by
 * every row read through this DAO.
 */
public final class PostDaoImpl implements PostFeedDao {
    private final RoomDatabase database;

    private final Converters converters = new Converters();

    private final e2.h_2<Post> postInsertionAdapter;

    private final e2.h_2<FeedSource> feedSourceInsertionAdapter;

    private final e2.h_2<FeedSourcePostJoin> feedSourcePostJoinInsertionAdapter;

    private final e2.m_2 clearPostsStatement;

    private final e2.m_2 deletePostStatement;

    private final e2.m_2 updatePostStatement;

    private final e2.m_2 addSharePostStatement;

    private final e2.m_2 clearFeedSourcePostsStatement;

    private final e2.m_2 clearJoinsStatement;

    private final e2.m_2 resetStatement;

    private final e2.m_2 clearJoinStatement;

    private final e2.m_2 deleteFeedSourceJoinsByUserStatement;

    // Posts of the given feed source and user that carry a stream or a video, newest first.
    @Override
    public Object fetchPostsByUser(int userId, FeedSource.Type type, it.d_2<? super List<Post>> continuation) {
        // The query has two placeholders: 1 takes the feed source type as text from Converters, 2
        // takes the user id. The inner join returns a post once for each join row of that source
        // type, so a post linked twice under the same type comes back twice. Rows sort newest
        // first by new_post_timestamp, and `order` ascending breaks ties. For example, timestamps
        // 500 and 300 give 500 first, and two rows at 500 with order 1 and 2 keep 1 first. `order`
        // is quoted because ORDER is an SQL keyword.
        final e2.l_2 query = e2.l_2.a("SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND user_id=? AND  (has_stream=1 or has_video=1)  ORDER BY new_post_timestamp DESC, `order` ASC", 2);
        // The converter may return null for the type, so placeholder 1 gets a separate branch for
        // that case instead of always receiving a string.
        String typeValue = this.converters.toJson(type);
        if (typeValue == null) {
            query.C2(1);
        } else {
            query.E1(1, typeValue);
        }
        // The user id fills placeholder 2, the one matched against user_id in the WHERE clause.
        query.Y1(2, userId);
        final CancellationSignal cancellationSignal = h2.c_2.a();
        return e2.f_2.b(this.database, false, cancellationSignal, new Callable<List<Post>>() {
            @Override
            public List<Post> call() throws Exception {
                // The cursor is opened inside the callable, so the read happens wherever that
                // callable is executed, not on the calling thread.
                Cursor cursor = h2.c_2.c(PostDaoImpl.this.database, query, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, so each row
                    // only reads by index. SELECT * over the join also returns the join table's
                    // columns, and only the names listed here are read.
                    int isShareIndex = h2.b_2.e(cursor, "is_share");
                    int hasLikedIndex = h2.b_2.e(cursor, "has_liked");
                    int hasSharedIndex = h2.b_2.e(cursor, "has_shared");
                    int popularIndex = h2.b_2.e(cursor, "popular");
                    int recipientIdIndex = h2.b_2.e(cursor, "recipient_id");
                    int commentsIndex = h2.b_2.e(cursor, "comments");
                    int idIndex = h2.b_2.e(cursor, "id");
                    int contentIndex = h2.b_2.e(cursor, "content");
                    int titleIndex = h2.b_2.e(cursor, "title");
                    int userIdIndex = h2.b_2.e(cursor, "user_id");
                    int privacyIndex = h2.b_2.e(cursor, "privacy");
                    int youtubeIdIndex = h2.b_2.e(cursor, "youtube_id");
                    int pictureWidthIndex = h2.b_2.e(cursor, "picture_width");
                    int pictureHeightIndex = h2.b_2.e(cursor, "picture_height");
                    int adIdIndex = h2.b_2.e(cursor, "ad_id");
                    int groupIdIndex = h2.b_2.e(cursor, "groupId");
                    int groupFriendlyIdIndex = h2.b_2.e(cursor, "groupFriendlyId");
                    int groupNameIndex = h2.b_2.e(cursor, "groupName");
                    int groupVisibilityIndex = h2.b_2.e(cursor, "groupVisibility");
                    int actionIndex = h2.b_2.e(cursor, "action");
                    int hasLinkIndex = h2.b_2.e(cursor, "has_link");
                    int hasStreamIndex = h2.b_2.e(cursor, "has_stream");
                    int hasVideoIndex = h2.b_2.e(cursor, "has_video");
                    int hasGifIndex = h2.b_2.e(cursor, "has_gif");
                    int hasPictureIndex = h2.b_2.e(cursor, "has_picture");
                    int createdAtIndex = h2.b_2.e(cursor, "created_at");
                    int updatedAtIndex = h2.b_2.e(cursor, "updated_at");
                    int pictureUrlIndex = h2.b_2.e(cursor, "picture_url");
                    int timestampIndex = h2.b_2.e(cursor, "timestamp");
                    int providerIndex = h2.b_2.e(cursor, "provider");
                    int locationIndex = h2.b_2.e(cursor, "location");
                    int userIndex = h2.b_2.e(cursor, "user");
                    int mentionsIndex = h2.b_2.e(cursor, "mentions");
                    int likeListIndex = h2.b_2.e(cursor, "like_list");
                    int shareListIndex = h2.b_2.e(cursor, "share_list");
                    int curatedIndex = h2.b_2.e(cursor, "curated");
                    int supportCountIndex = h2.b_2.e(cursor, "support_count");
                    int supportersCountIndex = h2.b_2.e(cursor, "supporters_count");
                    int likeCountIndex = h2.b_2.e(cursor, "like_count");
                    int shareCountIndex = h2.b_2.e(cursor, "share_count");
                    int viewCountIndex = h2.b_2.e(cursor, "view_count");
                    int commentCountIndex = h2.b_2.e(cursor, "comment_count");
                    int pcuratedIndex = h2.b_2.e(cursor, "pcurated");
                    int streamIndex = h2.b_2.e(cursor, "stream");
                    int isExclusiveIndex = h2.b_2.e(cursor, "isExclusive");
                    int sharedIdIndex = h2.b_2.e(cursor, "sharedId");
                    int originalUserIdIndex = h2.b_2.e(cursor, "original_user_id");
                    int originalUserIndex = h2.b_2.e(cursor, "original_user");
                    int originalTimestampIndex = h2.b_2.e(cursor, "original_timestamp");
                    int originalPostIndex = h2.b_2.e(cursor, "original_post");
                    int shareableTypeIndex = h2.b_2.e(cursor, "shareableType");
                    int shareableIdIndex = h2.b_2.e(cursor, "shareableId");
                    int commerceIndex = h2.b_2.e(cursor, "commerce");
                    int isFollowedByCurrentUserIndex = h2.b_2.e(cursor, "is_followed_by_current_user");
                    int isFriendsWithCurrentUserIndex = h2.b_2.e(cursor, "is_friends_with_current_user");
                    int isFollowingOrFriendWithOriginalUserIndex = h2.b_2.e(cursor, "is_following_or_friend_with_original_user");
                    int postSlugIndex = h2.b_2.e(cursor, "postSlug");
                    int previewIndex = h2.b_2.e(cursor, "preview");
                    int linksIndex = h2.b_2.e(cursor, "links");
                    // The list is sized to the row count up front. An empty result returns an
                    // empty list, not null.
                    ArrayList<Post> posts = new ArrayList<Post>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // SQLite stores booleans as integers. Any nonzero value counts as true, so
                        // 2 also gives true.
                        boolean isShare = cursor.getInt(isShareIndex) != 0;
                        Integer hasLikedValue;
                        // has_liked keeps three states. SQL NULL stays a null Boolean and stays
                        // distinct from false, so 0 gives false, 1 gives true and NULL gives null.
                        if (cursor.isNull(hasLikedIndex)) {
                            hasLikedValue = null;
                        } else {
                            hasLikedValue = cursor.getInt(hasLikedIndex);
                        }
                        Boolean hasLiked = hasLikedValue == null ? null : Boolean.valueOf(hasLikedValue.intValue() != 0);
                        Integer hasSharedValue;
                        if (cursor.isNull(hasSharedIndex)) {
                            hasSharedValue = null;
                        } else {
                            hasSharedValue = cursor.getInt(hasSharedIndex);
                        }
                        Boolean hasShared = hasSharedValue == null ? null : Boolean.valueOf(hasSharedValue.intValue() != 0);
                        boolean popular = cursor.getInt(popularIndex) != 0;
                        // Nullable text columns are checked with isNull first, so SQL NULL arrives
                        // as a Java null.
                        String recipientId = cursor.isNull(recipientIdIndex) ? null : cursor.getString(recipientIdIndex);
                        String commentsJson = cursor.isNull(commentsIndex) ? null : cursor.getString(commentsIndex);
                        // Comment JSON goes to the converter as is, and a NULL column is handed
                        // over as null. How null becomes a list is up to the converter.
                        List<Comment> comments = PostDaoImpl.this.converters.toComments(commentsJson);
                        long id = cursor.getLong(idIndex);
                        String content = cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex);
                        String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                        // This is the post's own user id read from the row. It is separate from
                        // the userId parameter that filtered the query.
                        int postUserId = cursor.getInt(userIdIndex);
                        int privacy = cursor.getInt(privacyIndex);
                        String youtubeId = cursor.isNull(youtubeIdIndex) ? null : cursor.getString(youtubeIdIndex);
                        Integer pictureWidth;
                        if (cursor.isNull(pictureWidthIndex)) {
                            pictureWidth = null;
                        } else {
                            pictureWidth = cursor.getInt(pictureWidthIndex);
                        }
                        Integer pictureHeight;
                        if (cursor.isNull(pictureHeightIndex)) {
                            pictureHeight = null;
                        } else {
                            pictureHeight = cursor.getInt(pictureHeightIndex);
                        }
                        String adId = cursor.isNull(adIdIndex) ? null : cursor.getString(adIdIndex);
                        Integer groupId;
                        if (cursor.isNull(groupIdIndex)) {
                            groupId = null;
                        } else {
                            groupId = cursor.getInt(groupIdIndex);
                        }
                        String groupFriendlyId = cursor.isNull(groupFriendlyIdIndex) ? null : cursor.getString(groupFriendlyIdIndex);
                        String groupName = cursor.isNull(groupNameIndex) ? null : cursor.getString(groupNameIndex);
                        String groupVisibility = cursor.isNull(groupVisibilityIndex) ? null : cursor.getString(groupVisibilityIndex);
                        Integer action;
                        if (cursor.isNull(actionIndex)) {
                            action = null;
                        } else {
                            action = cursor.getInt(actionIndex);
                        }
                        boolean hasLink = cursor.getInt(hasLinkIndex) != 0;
                        boolean hasStream = cursor.getInt(hasStreamIndex) != 0;
                        boolean hasVideo = cursor.getInt(hasVideoIndex) != 0;
                        boolean hasGif = cursor.getInt(hasGifIndex) != 0;
                        boolean hasPicture = cursor.getInt(hasPictureIndex) != 0;
                        Long createdAtValue;
                        if (cursor.isNull(createdAtIndex)) {
                            createdAtValue = null;
                        } else {
                            createdAtValue = cursor.getLong(createdAtIndex);
                        }
                        // created_at is stored as a number and turned into a Date by the
                        // converter. updated_at, by contrast, is read as plain text.
                        Date createdAt = PostDaoImpl.this.converters.fromTimestamp(createdAtValue);
                        String updatedAt = cursor.isNull(updatedAtIndex) ? null : cursor.getString(updatedAtIndex);
                        String pictureUrl = cursor.isNull(pictureUrlIndex) ? null : cursor.getString(pictureUrlIndex);
                        // timestamp, id and the count columns are read without a null check, so
                        // the Post fields for them are primitives.
                        long timestamp = cursor.getLong(timestampIndex);
                        String provider = cursor.isNull(providerIndex) ? null : cursor.getString(providerIndex);
                        String locationJson = cursor.isNull(locationIndex) ? null : cursor.getString(locationIndex);
                        Location location = PostDaoImpl.this.converters.toLocation(locationJson);
                        String userJson = cursor.isNull(userIndex) ? null : cursor.getString(userIndex);
                        User user = PostDaoImpl.this.converters.toUser(userJson);
                        String mentionsJson = cursor.isNull(mentionsIndex) ? null : cursor.getString(mentionsIndex);
                        List<String> mentions = PostDaoImpl.this.converters.toStringList(mentionsJson);
                        String likeListJson = cursor.isNull(likeListIndex) ? null : cursor.getString(likeListIndex);
                        List<UserBaseInfo> likeList = PostDaoImpl.this.converters.toUserBaseInfoList(likeListJson);
                        String shareListJson = cursor.isNull(shareListIndex) ? null : cursor.getString(shareListIndex);
                        List<UserBaseInfo> shareList = PostDaoImpl.this.converters.toUserBaseInfoList(shareListJson);
                        boolean curated = cursor.getInt(curatedIndex) != 0;
                        int supportCount = cursor.getInt(supportCountIndex);
                        int supportersCount = cursor.getInt(supportersCountIndex);
                        int likeCount = cursor.getInt(likeCountIndex);
                        int shareCount = cursor.getInt(shareCountIndex);
                        int viewCount = cursor.getInt(viewCountIndex);
                        int commentCount = cursor.getInt(commentCountIndex);
                        int pcurated = cursor.getInt(pcuratedIndex);
                        String streamJson = cursor.isNull(streamIndex) ? null : cursor.getString(streamIndex);
                        Stream stream = PostDaoImpl.this.converters.toStream(streamJson);
                        boolean isExclusive = cursor.getInt(isExclusiveIndex) != 0;
                        // sharedId and original_timestamp are read as long values.
                        // original_user_id and shareable_id are read as int, so values outside the
                        // int range would not fit those fields.
                        Long sharedId;
                        if (cursor.isNull(sharedIdIndex)) {
                            sharedId = null;
                        } else {
                            sharedId = cursor.getLong(sharedIdIndex);
                        }
                        Integer originalUserId;
                        if (cursor.isNull(originalUserIdIndex)) {
                            originalUserId = null;
                        } else {
                            originalUserId = cursor.getInt(originalUserIdIndex);
                        }
                        String originalUserJson = cursor.isNull(originalUserIndex) ? null : cursor.getString(originalUserIndex);
                        User originalUser = PostDaoImpl.this.converters.toUser(originalUserJson);
                        Long originalTimestamp;
                        if (cursor.isNull(originalTimestampIndex)) {
                            originalTimestamp = null;
                        } else {
                            originalTimestamp = cursor.getLong(originalTimestampIndex);
                        }
                        String originalPostJson = cursor.isNull(originalPostIndex) ? null : cursor.getString(originalPostIndex);
                        // The original post of a share is stored as JSON in a single column and
                        // rebuilt by the converter, not joined from another row.
                        OriginalPost originalPost = PostDaoImpl.this.converters.toOriginalPost(originalPostJson);
                        String shareableType = cursor.isNull(shareableTypeIndex) ? null : cursor.getString(shareableTypeIndex);
                        Integer shareableId;
                        if (cursor.isNull(shareableIdIndex)) {
                            shareableId = null;
                        } else {
                            shareableId = cursor.getInt(shareableIdIndex);
                        }
                        String commerceJson = cursor.isNull(commerceIndex) ? null : cursor.getString(commerceIndex);
                        PostCommerce postCommerce = PostDaoImpl.this.converters.toPostCommerce(commerceJson);
                        boolean isFollowedByCurrentUser = cursor.getInt(isFollowedByCurrentUserIndex) != 0;
                        boolean isFriendsWithCurrentUser = cursor.getInt(isFriendsWithCurrentUserIndex) != 0;
                        boolean isFollowingOrFriendWithOriginalUser = cursor.getInt(isFollowingOrFriendWithOriginalUserIndex) != 0;
                        String postSlug = cursor.isNull(postSlugIndex) ? null : cursor.getString(postSlugIndex);
                        // The arguments are positional and must follow the Post constructor's
                        // parameter order exactly. Many neighbours share a type, such as the
                        // boolean flags and the int counts, so swapping two of them still compiles
                        // and silently puts values in the wrong fields.
                        Post post = new Post(isShare, hasLiked, hasShared, popular, recipientId, comments, id, content, title,
                                postUserId, privacy, youtubeId, pictureWidth, pictureHeight, adId, groupId, groupFriendlyId,
                                groupName, groupVisibility, action, hasLink, hasStream, hasVideo, hasGif, hasPicture, createdAt,
                                updatedAt, pictureUrl, timestamp, provider, location, user, mentions, likeList, shareList,
                                curated, supportCount, supportersCount, likeCount, shareCount, viewCount, commentCount, pcurated,
                                stream, isExclusive, sharedId, originalUserId, originalUser, originalTimestamp, originalPost,
                                shareableType, shareableId, postCommerce, isFollowedByCurrentUser, isFriendsWithCurrentUser,
                                isFollowingOrFriendWithOriginalUser, postSlug);
                        // Preview and links are not constructor parameters. They are set after
                        // construction, so each row is read in two steps.
                        String previewJson = cursor.isNull(previewIndex) ? null : cursor.getString(previewIndex);
                        // A NULL preview column is passed to the converter as null, the same way
                        // the other JSON columns are handled.
                        post.setPreview(PostDaoImpl.this.converters.toPostPreview(previewJson));
                        String linksJson = cursor.isNull(linksIndex) ? null : cursor.getString(linksIndex);
                        post.setLinks(PostDaoImpl.this.converters.toStringList(linksJson));
                        posts.add(post);
                    }
                    return posts;
                } finally {
                    cursor.close();
                    query.o();
                }
            }
        }, continuation);
    }
}
