package app.feed3;

import android.database.Cursor;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roomdb.EntityInsertionAdapter;
import roomdb.SharedSQLiteStatement;
import roomdb.SqlQuery;
import roompaging.LimitOffsetDataSource;
import roomcursor.ColumnIndexes;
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
 * Room DAO for posts in a feed. Posts are linked to a feed source through feedsource_posts_join
 * rows that carry the source type, its extras and the ordering columns. The statement and adapter
 * fields hold the reusable writes.
 */
public final class PostDaoImpl implements PostFeedDao {
    /**
     * Converts between stored text or long columns and the model objects, and turns
     * FeedSource.Type into the text stored in source_type.
     */
    private final Converters __converters = new Converters();

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

    private final EntityInsertionAdapter<FeedSourcePostJoin> __insertionAdapterOfFeedSourcePostJoin;

    private final SharedSQLiteStatement __preparedStmtOfAddSharePost;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePost;

    private final SharedSQLiteStatement __preparedStmtOfClearFeedSourcePostsInternal;

    private final SharedSQLiteStatement __preparedStmtOfClearPosts;

    private final SharedSQLiteStatement __preparedStmtOfReset;

    private final SharedSQLiteStatement __preparedStmtOfClearJoin;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFeedSourceJoinsByUserId;

    private final SharedSQLiteStatement __preparedStmtOfClearJoins;

    /**
     * Returns a paged factory of posts joined to the given source type whose join row's extras
     * equals the hashtag. Each page is read with limit and offset in the order set by the query.
     */
    @Override
    public DataSource.Factory<Integer, Post> getCacheByHashtag(String hashtag,
            FeedSource.Type feedSourceType) {
        // Both sort columns are written without a table prefix, so each must exist in only one of
        // post and feedsource_posts_join, or SQLite rejects the query as ambiguous. Newest
        // new_post_timestamp comes first, and equal timestamps fall back to `order` ascending.
        // Because pages are cut by limit and offset, rows whose sort keys are fully tied have no
        // fixed order between them and may shift between pages. `order` is back-quoted because it
        // is an SQL keyword.
        final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND feedsource_posts_join.extras=?  ORDER BY new_post_timestamp DESC, `order` ASC";
        // The 2 is the number of ? placeholders in _sql. If a condition is added to the query,
        // this count and the bindings below must change with it.
        final SqlQuery _statement = SqlQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The bound text has to equal what is stored in source_type. For that reason the enum goes
        // through the same JSON converter rather than name() or ordinal(). If toJson changes its
        // output, rows already stored under the old text stop matching.
        String _tmp_1 = __converters.toJson(feedSourceType);
        // Binding NULL here makes the condition source_type = NULL, which is never true in SQL. A
        // null type therefore returns no rows rather than every source type.
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp_1);
        }
        _argIndex = 2;
        // The hashtag is matched against the extras column of the join row, not against post
        // content. A null hashtag binds NULL, and extras = NULL matches nothing, so the feed comes
        // back empty.
        if (hashtag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hashtag);
        }
        // The query is bound once, here, and every DataSource this factory creates reuses the same
        // _statement. A new source built after invalidation therefore still filters on the same
        // hashtag and type.
        return new DataSource.Factory<Integer, Post>() {
            @Override
            public LimitOffsetDataSource<Post> create() {
                // Both tables the query reads are listed, so a write to either one invalidates the
                // source and makes the pager reload. If the query is changed to read another
                // table, that table must be added here as well, or its changes will not refresh
                // the feed.
                return new LimitOffsetDataSource<Post>(__db, _statement, false, true, "post","feedsource_posts_join") {
                    @Override
                    protected List<Post> convertRows(Cursor cursor) {
                        // Columns are looked up by name rather than by position. SELECT * over the
                        // join also returns the join table's columns, and position-based reads
                        // would not line up with Post's fields. The indexes are resolved once per
                        // page, not once per row.
                        final int _cursorIndexOfIsShare = ColumnIndexes.getColumnIndex(cursor, "is_share");
                        final int _cursorIndexOfLiked = ColumnIndexes.getColumnIndex(cursor, "has_liked");
                        final int _cursorIndexOfShared = ColumnIndexes.getColumnIndex(cursor, "has_shared");
                        final int _cursorIndexOfPopular = ColumnIndexes.getColumnIndex(cursor, "popular");
                        final int _cursorIndexOfRecipientId = ColumnIndexes.getColumnIndex(cursor, "recipient_id");
                        final int _cursorIndexOfComments = ColumnIndexes.getColumnIndex(cursor, "comments");
                        final int _cursorIndexOfId = ColumnIndexes.getColumnIndex(cursor, "id");
                        final int _cursorIndexOfContent = ColumnIndexes.getColumnIndex(cursor, "content");
                        final int _cursorIndexOfTitle = ColumnIndexes.getColumnIndex(cursor, "title");
                        final int _cursorIndexOfUserId = ColumnIndexes.getColumnIndex(cursor, "user_id");
                        final int _cursorIndexOfPrivacy = ColumnIndexes.getColumnIndex(cursor, "privacy");
                        final int _cursorIndexOfYoutubeId = ColumnIndexes.getColumnIndex(cursor, "youtube_id");
                        final int _cursorIndexOfPictureWidth = ColumnIndexes.getColumnIndex(cursor, "picture_width");
                        final int _cursorIndexOfPictureHeight = ColumnIndexes.getColumnIndex(cursor, "picture_height");
                        final int _cursorIndexOfAdId = ColumnIndexes.getColumnIndex(cursor, "ad_id");
                        final int _cursorIndexOfGroupId = ColumnIndexes.getColumnIndex(cursor, "groupId");
                        final int _cursorIndexOfGroupFriendlyId = ColumnIndexes.getColumnIndex(cursor, "groupFriendlyId");
                        final int _cursorIndexOfGroupName = ColumnIndexes.getColumnIndex(cursor, "groupName");
                        final int _cursorIndexOfGroupVisibility = ColumnIndexes.getColumnIndex(cursor, "groupVisibility");
                        final int _cursorIndexOfAction = ColumnIndexes.getColumnIndex(cursor, "action");
                        final int _cursorIndexOfHasLink = ColumnIndexes.getColumnIndex(cursor, "has_link");
                        final int _cursorIndexOfHasStream = ColumnIndexes.getColumnIndex(cursor, "has_stream");
                        final int _cursorIndexOfHasVideo = ColumnIndexes.getColumnIndex(cursor, "has_video");
                        final int _cursorIndexOfHasGif = ColumnIndexes.getColumnIndex(cursor, "has_gif");
                        final int _cursorIndexOfHasPicture = ColumnIndexes.getColumnIndex(cursor, "has_picture");
                        final int _cursorIndexOfCreatedAt = ColumnIndexes.getColumnIndex(cursor, "created_at");
                        final int _cursorIndexOfUpdatedAt = ColumnIndexes.getColumnIndex(cursor, "updated_at");
                        final int _cursorIndexOfPictureUrl = ColumnIndexes.getColumnIndex(cursor, "picture_url");
                        final int _cursorIndexOfTimestamp = ColumnIndexes.getColumnIndex(cursor, "timestamp");
                        final int _cursorIndexOfProvider = ColumnIndexes.getColumnIndex(cursor, "provider");
                        final int _cursorIndexOfLocation = ColumnIndexes.getColumnIndex(cursor, "location");
                        final int _cursorIndexOfUser = ColumnIndexes.getColumnIndex(cursor, "user");
                        final int _cursorIndexOfMentions = ColumnIndexes.getColumnIndex(cursor, "mentions");
                        final int _cursorIndexOfLikeList = ColumnIndexes.getColumnIndex(cursor, "like_list");
                        final int _cursorIndexOfShareList = ColumnIndexes.getColumnIndex(cursor, "share_list");
                        final int _cursorIndexOfCurated = ColumnIndexes.getColumnIndex(cursor, "curated");
                        final int _cursorIndexOfSupportCount = ColumnIndexes.getColumnIndex(cursor, "support_count");
                        final int _cursorIndexOfSupportersCount = ColumnIndexes.getColumnIndex(cursor, "supporters_count");
                        final int _cursorIndexOfLikeCount = ColumnIndexes.getColumnIndex(cursor, "like_count");
                        final int _cursorIndexOfShareCount = ColumnIndexes.getColumnIndex(cursor, "share_count");
                        final int _cursorIndexOfViewCount = ColumnIndexes.getColumnIndex(cursor, "view_count");
                        final int _cursorIndexOfCommentCount = ColumnIndexes.getColumnIndex(cursor, "comment_count");
                        final int _cursorIndexOfPcurated = ColumnIndexes.getColumnIndex(cursor, "pcurated");
                        final int _cursorIndexOfStream = ColumnIndexes.getColumnIndex(cursor, "stream");
                        final int _cursorIndexOfExclusive = ColumnIndexes.getColumnIndex(cursor, "isExclusive");
                        final int _cursorIndexOfSharedId = ColumnIndexes.getColumnIndex(cursor, "sharedId");
                        final int _cursorIndexOfOriginalUserId = ColumnIndexes.getColumnIndex(cursor, "original_user_id");
                        final int _cursorIndexOfOriginalUser = ColumnIndexes.getColumnIndex(cursor, "original_user");
                        final int _cursorIndexOfOriginalTimestamp = ColumnIndexes.getColumnIndex(cursor, "original_timestamp");
                        final int _cursorIndexOfOriginalPost = ColumnIndexes.getColumnIndex(cursor, "original_post");
                        final int _cursorIndexOfShareableType = ColumnIndexes.getColumnIndex(cursor, "shareableType");
                        final int _cursorIndexOfShareableId = ColumnIndexes.getColumnIndex(cursor, "shareableId");
                        final int _cursorIndexOfCommerce = ColumnIndexes.getColumnIndex(cursor, "commerce");
                        final int _cursorIndexOfIsFollowedByCurrentUser = ColumnIndexes.getColumnIndex(cursor, "is_followed_by_current_user");
                        final int _cursorIndexOfIsFriendsWithCurrentUser = ColumnIndexes.getColumnIndex(cursor, "is_friends_with_current_user");
                        final int _cursorIndexOfIsFollowingOrFriendWithOriginalUser = ColumnIndexes.getColumnIndex(cursor, "is_following_or_friend_with_original_user");
                        final int _cursorIndexOfPostSlug = ColumnIndexes.getColumnIndex(cursor, "postSlug");
                        final int _cursorIndexOfPreview = ColumnIndexes.getColumnIndex(cursor, "preview");
                        final int _cursorIndexOfLinks = ColumnIndexes.getColumnIndex(cursor, "links");
                        // The list is pre-sized to the cursor's row count, which is the size of
                        // the page being loaded, not of the whole feed.
                        final List<Post> _result = new ArrayList<Post>(cursor.getCount());
                        while(cursor.moveToNext()) {
                            final boolean _tmpIsShare;
                            final int _tmp;
                            _tmp = cursor.getInt(_cursorIndexOfIsShare);
                            // Booleans are stored as integers: any nonzero value reads as true,
                            // and 0 reads as false.
                            _tmpIsShare = _tmp != 0;
                            final Boolean _tmpHasLiked;
                            final Integer _tmp_1;
                            // has_liked keeps three states. A SQL NULL becomes a null Boolean,
                            // which is kept apart from 0, meaning false. The plain boolean columns
                            // have no such case and read NULL as 0, so as false.
                            if (cursor.isNull(_cursorIndexOfLiked)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getInt(_cursorIndexOfLiked);
                            }
                            _tmpHasLiked = _tmp_1 == null ? null : _tmp_1 != 0;
                            final Boolean _tmpHasShared;
                            final Integer _tmp_2;
                            if (cursor.isNull(_cursorIndexOfShared)) {
                                _tmp_2 = null;
                            } else {
                                _tmp_2 = cursor.getInt(_cursorIndexOfShared);
                            }
                            _tmpHasShared = _tmp_2 == null ? null : _tmp_2 != 0;
                            final boolean _tmpPopular;
                            final int _tmp_3;
                            _tmp_3 = cursor.getInt(_cursorIndexOfPopular);
                            _tmpPopular = _tmp_3 != 0;
                            final String _tmpRecipientId;
                            if (cursor.isNull(_cursorIndexOfRecipientId)) {
                                _tmpRecipientId = null;
                            } else {
                                _tmpRecipientId = cursor.getString(_cursorIndexOfRecipientId);
                            }
                            final String _tmp_4;
                            if (cursor.isNull(_cursorIndexOfComments)) {
                                _tmp_4 = null;
                            } else {
                                _tmp_4 = cursor.getString(_cursorIndexOfComments);
                            }
                            // Comments are stored as one text column and parsed by the converter.
                            // A NULL column hands null to toComments, so whatever that converter
                            // returns for null ends up in the Post.
                            final List<Comment> _tmpComments = __converters.toComments(_tmp_4);
                            final long _tmpId;
                            _tmpId = cursor.getLong(_cursorIndexOfId);
                            final String _tmpContent;
                            if (cursor.isNull(_cursorIndexOfContent)) {
                                _tmpContent = null;
                            } else {
                                _tmpContent = cursor.getString(_cursorIndexOfContent);
                            }
                            final String _tmpTitle;
                            if (cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                            }
                            final int _tmpUserId;
                            // user_id is read as a non-null int. original_user_id further down is
                            // nullable and becomes null when the column is NULL.
                            _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
                            final int _tmpPrivacy;
                            _tmpPrivacy = cursor.getInt(_cursorIndexOfPrivacy);
                            final String _tmpYoutubeId;
                            if (cursor.isNull(_cursorIndexOfYoutubeId)) {
                                _tmpYoutubeId = null;
                            } else {
                                _tmpYoutubeId = cursor.getString(_cursorIndexOfYoutubeId);
                            }
                            final Integer _tmpPictureWidth;
                            if (cursor.isNull(_cursorIndexOfPictureWidth)) {
                                _tmpPictureWidth = null;
                            } else {
                                _tmpPictureWidth = cursor.getInt(_cursorIndexOfPictureWidth);
                            }
                            final Integer _tmpPictureHeight;
                            if (cursor.isNull(_cursorIndexOfPictureHeight)) {
                                _tmpPictureHeight = null;
                            } else {
                                _tmpPictureHeight = cursor.getInt(_cursorIndexOfPictureHeight);
                            }
                            final String _tmpAdId;
                            if (cursor.isNull(_cursorIndexOfAdId)) {
                                _tmpAdId = null;
                            } else {
                                _tmpAdId = cursor.getString(_cursorIndexOfAdId);
                            }
                            final Integer _tmpGroupId;
                            if (cursor.isNull(_cursorIndexOfGroupId)) {
                                _tmpGroupId = null;
                            } else {
                                _tmpGroupId = cursor.getInt(_cursorIndexOfGroupId);
                            }
                            final String _tmpGroupFriendlyId;
                            if (cursor.isNull(_cursorIndexOfGroupFriendlyId)) {
                                _tmpGroupFriendlyId = null;
                            } else {
                                _tmpGroupFriendlyId = cursor.getString(_cursorIndexOfGroupFriendlyId);
                            }
                            final String _tmpGroupName;
                            if (cursor.isNull(_cursorIndexOfGroupName)) {
                                _tmpGroupName = null;
                            } else {
                                _tmpGroupName = cursor.getString(_cursorIndexOfGroupName);
                            }
                            final String _tmpGroupVisibility;
                            if (cursor.isNull(_cursorIndexOfGroupVisibility)) {
                                _tmpGroupVisibility = null;
                            } else {
                                _tmpGroupVisibility = cursor.getString(_cursorIndexOfGroupVisibility);
                            }
                            final Integer _tmpAction;
                            if (cursor.isNull(_cursorIndexOfAction)) {
                                _tmpAction = null;
                            } else {
                                _tmpAction = cursor.getInt(_cursorIndexOfAction);
                            }
                            final boolean _tmpHasLink;
                            final int _tmp_5;
                            _tmp_5 = cursor.getInt(_cursorIndexOfHasLink);
                            _tmpHasLink = _tmp_5 != 0;
                            final boolean _tmpHasStream;
                            final int _tmp_6;
                            _tmp_6 = cursor.getInt(_cursorIndexOfHasStream);
                            _tmpHasStream = _tmp_6 != 0;
                            final boolean _tmpHasVideo;
                            final int _tmp_7;
                            _tmp_7 = cursor.getInt(_cursorIndexOfHasVideo);
                            _tmpHasVideo = _tmp_7 != 0;
                            final boolean _tmpHasGif;
                            final int _tmp_8;
                            _tmp_8 = cursor.getInt(_cursorIndexOfHasGif);
                            _tmpHasGif = _tmp_8 != 0;
                            final boolean _tmpHasPicture;
                            final int _tmp_9;
                            _tmp_9 = cursor.getInt(_cursorIndexOfHasPicture);
                            _tmpHasPicture = _tmp_9 != 0;
                            final Long _tmp_10;
                            if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = cursor.getLong(_cursorIndexOfCreatedAt);
                            }
                            // created_at is stored as a long and turned into a Date, while
                            // updated_at below stays a raw String. The two time fields do not
                            // share a representation.
                            final Date _tmpCreatedAt = __converters.fromTimestamp(_tmp_10);
                            final String _tmpUpdatedAt;
                            if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                                _tmpUpdatedAt = null;
                            } else {
                                _tmpUpdatedAt = cursor.getString(_cursorIndexOfUpdatedAt);
                            }
                            final String _tmpPictureUrl;
                            if (cursor.isNull(_cursorIndexOfPictureUrl)) {
                                _tmpPictureUrl = null;
                            } else {
                                _tmpPictureUrl = cursor.getString(_cursorIndexOfPictureUrl);
                            }
                            final long _tmpTimestamp;
                            // timestamp is read with no null check. Because a NULL column reads as
                            // 0, a missing value becomes 0 rather than failing.
                            _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                            final String _tmpProvider;
                            if (cursor.isNull(_cursorIndexOfProvider)) {
                                _tmpProvider = null;
                            } else {
                                _tmpProvider = cursor.getString(_cursorIndexOfProvider);
                            }
                            final String _tmp_11;
                            if (cursor.isNull(_cursorIndexOfLocation)) {
                                _tmp_11 = null;
                            } else {
                                _tmp_11 = cursor.getString(_cursorIndexOfLocation);
                            }
                            // Location, user, mentions, like and share lists, stream, original
                            // user and post, and commerce are each stored as a single text column.
                            // Each is rebuilt through its own converter method.
                            final Location _tmpLocation = __converters.toLocation(_tmp_11);
                            final String _tmp_12;
                            if (cursor.isNull(_cursorIndexOfUser)) {
                                _tmp_12 = null;
                            } else {
                                _tmp_12 = cursor.getString(_cursorIndexOfUser);
                            }
                            final User _tmpUser = __converters.toUser(_tmp_12);
                            final String _tmp_13;
                            if (cursor.isNull(_cursorIndexOfMentions)) {
                                _tmp_13 = null;
                            } else {
                                _tmp_13 = cursor.getString(_cursorIndexOfMentions);
                            }
                            final List<String> _tmpMentions = __converters.toStringList(_tmp_13);
                            final String _tmp_14;
                            if (cursor.isNull(_cursorIndexOfLikeList)) {
                                _tmp_14 = null;
                            } else {
                                _tmp_14 = cursor.getString(_cursorIndexOfLikeList);
                            }
                            final List<UserBaseInfo> _tmpLikeList = __converters.toUserBaseInfoList(_tmp_14);
                            final String _tmp_15;
                            if (cursor.isNull(_cursorIndexOfShareList)) {
                                _tmp_15 = null;
                            } else {
                                _tmp_15 = cursor.getString(_cursorIndexOfShareList);
                            }
                            final List<UserBaseInfo> _tmpShareList = __converters.toUserBaseInfoList(_tmp_15);
                            final boolean _tmpCurated;
                            final int _tmp_16;
                            _tmp_16 = cursor.getInt(_cursorIndexOfCurated);
                            _tmpCurated = _tmp_16 != 0;
                            final int _tmpSupportCount;
                            _tmpSupportCount = cursor.getInt(_cursorIndexOfSupportCount);
                            final int _tmpSupportersCount;
                            _tmpSupportersCount = cursor.getInt(_cursorIndexOfSupportersCount);
                            final int _tmpLikeCount;
                            _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
                            final int _tmpShareCount;
                            _tmpShareCount = cursor.getInt(_cursorIndexOfShareCount);
                            final int _tmpViewCount;
                            _tmpViewCount = cursor.getInt(_cursorIndexOfViewCount);
                            final int _tmpCommentCount;
                            _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
                            final int _tmpPcurated;
                            _tmpPcurated = cursor.getInt(_cursorIndexOfPcurated);
                            final String _tmp_17;
                            if (cursor.isNull(_cursorIndexOfStream)) {
                                _tmp_17 = null;
                            } else {
                                _tmp_17 = cursor.getString(_cursorIndexOfStream);
                            }
                            final Stream _tmpStream = __converters.toStream(_tmp_17);
                            final boolean _tmpIsExclusive;
                            final int _tmp_18;
                            _tmp_18 = cursor.getInt(_cursorIndexOfExclusive);
                            _tmpIsExclusive = _tmp_18 != 0;
                            final Long _tmpSharedId;
                            if (cursor.isNull(_cursorIndexOfSharedId)) {
                                _tmpSharedId = null;
                            } else {
                                // sharedId and original_timestamp are read as Long, so their
                                // values keep 64 bits. A NULL stays null instead of becoming 0.
                                _tmpSharedId = cursor.getLong(_cursorIndexOfSharedId);
                            }
                            final Integer _tmpOriginalUserId;
                            if (cursor.isNull(_cursorIndexOfOriginalUserId)) {
                                _tmpOriginalUserId = null;
                            } else {
                                _tmpOriginalUserId = cursor.getInt(_cursorIndexOfOriginalUserId);
                            }
                            final String _tmp_19;
                            if (cursor.isNull(_cursorIndexOfOriginalUser)) {
                                _tmp_19 = null;
                            } else {
                                _tmp_19 = cursor.getString(_cursorIndexOfOriginalUser);
                            }
                            final User _tmpOriginalUser = __converters.toUser(_tmp_19);
                            final Long _tmpOriginalTimestamp;
                            if (cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                                _tmpOriginalTimestamp = null;
                            } else {
                                _tmpOriginalTimestamp = cursor.getLong(_cursorIndexOfOriginalTimestamp);
                            }
                            final String _tmp_20;
                            if (cursor.isNull(_cursorIndexOfOriginalPost)) {
                                _tmp_20 = null;
                            } else {
                                _tmp_20 = cursor.getString(_cursorIndexOfOriginalPost);
                            }
                            final OriginalPost _tmpOriginalPost = __converters.toOriginalPost(_tmp_20);
                            final String _tmpShareableType;
                            if (cursor.isNull(_cursorIndexOfShareableType)) {
                                _tmpShareableType = null;
                            } else {
                                _tmpShareableType = cursor.getString(_cursorIndexOfShareableType);
                            }
                            final Integer _tmpShareableId;
                            if (cursor.isNull(_cursorIndexOfShareableId)) {
                                _tmpShareableId = null;
                            } else {
                                _tmpShareableId = cursor.getInt(_cursorIndexOfShareableId);
                            }
                            final String _tmp_21;
                            if (cursor.isNull(_cursorIndexOfCommerce)) {
                                _tmp_21 = null;
                            } else {
                                _tmp_21 = cursor.getString(_cursorIndexOfCommerce);
                            }
                            final PostCommerce _tmpCommerce = __converters.toPostCommerce(_tmp_21);
                            final boolean _tmpIsFollowedByCurrentUser;
                            final int _tmp_22;
                            _tmp_22 = cursor.getInt(_cursorIndexOfIsFollowedByCurrentUser);
                            _tmpIsFollowedByCurrentUser = _tmp_22 != 0;
                            final boolean _tmpIsFriendsWithCurrentUser;
                            final int _tmp_23;
                            _tmp_23 = cursor.getInt(_cursorIndexOfIsFriendsWithCurrentUser);
                            _tmpIsFriendsWithCurrentUser = _tmp_23 != 0;
                            final boolean _tmpIsFollowingOrFriendWithOriginalUser;
                            final int _tmp_24;
                            _tmp_24 = cursor.getInt(_cursorIndexOfIsFollowingOrFriendWithOriginalUser);
                            _tmpIsFollowingOrFriendWithOriginalUser = _tmp_24 != 0;
                            final String _tmpPostSlug;
                            if (cursor.isNull(_cursorIndexOfPostSlug)) {
                                _tmpPostSlug = null;
                            } else {
                                _tmpPostSlug = cursor.getString(_cursorIndexOfPostSlug);
                            }
                            final Post _item;
                            // Every argument is passed by position, and many neighbouring
                            // parameters share a type: the boolean flags, the int counts, the
                            // String ids. Swapping two of them still compiles but fills the wrong
                            // fields. This list must follow the Post constructor's parameter order
                            // exactly.
                            _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
                            // preview and links are not constructor parameters, so they are set on
                            // the built Post afterwards. They are still read from the same row,
                            // before the cursor advances.
                            final String _tmp_25;
                            if (cursor.isNull(_cursorIndexOfPreview)) {
                                _tmp_25 = null;
                            } else {
                                _tmp_25 = cursor.getString(_cursorIndexOfPreview);
                            }
                            _item.setPreview(__converters.toPostPreview(_tmp_25));
                            final String _tmp_26;
                            if (cursor.isNull(_cursorIndexOfLinks)) {
                                _tmp_26 = null;
                            } else {
                                _tmp_26 = cursor.getString(_cursorIndexOfLinks);
                            }
                            // links shares toStringList with mentions, so both are stored as a
                            // list of strings in the same text format.
                            _item.setLinks(__converters.toStringList(_tmp_26));
                            _result.add(_item);
                        }
                        return _result;
                    }
                };
            }
        };
    }

}
