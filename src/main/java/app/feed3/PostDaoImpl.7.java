package app.feed3;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import social.tsu.android.data.local.Converters;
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
 * Reads rows of the post table into Post objects. Text columns holding structured values are
 * turned into objects through one shared Converters instance.
 */
public final class PostDaoImpl implements PostFeedDao {
    /**
     * Used both to run queries and to reach the invalidation tracker that drives the LiveData.
     */
    private final RoomDatabase __db;

    /**
     * One Converters instance serves every row and column read in this class.
     */
    private final Converters __converters = new Converters();

    private final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

    private final EntityInsertionAdapter<FeedSourcePostJoin> __insertionAdapterOfFeedSourcePostJoin;

    private final SharedSQLiteStatement __preparedStmtOfClearFeedSourcePosts;

    private final SharedSQLiteStatement __preparedStmtOfClearJoins;

    private final SharedSQLiteStatement __preparedStmtOfReset;

    private final SharedSQLiteStatement __preparedStmtOfClearJoin;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePost;

    private final SharedSQLiteStatement __preparedStmtOfDeletePost;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    @Override
    public LiveData<List<Post>> observeByQuery(final String query) {
        // LIMIT 1 caps the result, so the list holds zero or one Post. It is empty when no row has
        // this slug.
        final String _sql = "SELECT * FROM post WHERE postSlug=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null slug binds SQL NULL. In SQL, postSlug=NULL is never true, so a null argument
        // always yields an empty list, even for rows whose postSlug is null.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }
        // The callable runs again each time the post table is invalidated. The statement is bound
        // once above, so every rerun looks up the same slug for the life of this LiveData. The
        // false flag means the query does not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"post"}, false, new Callable<List<Post>>() {
            @Override
            public List<Post> call() throws Exception {
                // The cursor is not copied into memory first, and no cancellation signal is
                // passed, so the read runs to completion once started.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Every column must exist in the result of SELECT *, or getColumnIndexOrThrow
                    // throws and no Post is returned. Renaming or dropping a column in the post
                    // schema needs a matching change here.
                    final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(_cursor, "is_share");
                    final int _cursorIndexOfHasLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "has_liked");
                    final int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shared");
                    final int _cursorIndexOfPopular = CursorUtil.getColumnIndexOrThrow(_cursor, "popular");
                    final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_id");
                    final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy");
                    final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "youtube_id");
                    final int _cursorIndexOfPictureWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_width");
                    final int _cursorIndexOfPictureHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_height");
                    final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_id");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfGroupFriendlyId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupFriendlyId");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfGroupVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "groupVisibility");
                    final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    final int _cursorIndexOfHasLink = CursorUtil.getColumnIndexOrThrow(_cursor, "has_link");
                    final int _cursorIndexOfHasStream = CursorUtil.getColumnIndexOrThrow(_cursor, "has_stream");
                    final int _cursorIndexOfHasVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "has_video");
                    final int _cursorIndexOfHasGif = CursorUtil.getColumnIndexOrThrow(_cursor, "has_gif");
                    final int _cursorIndexOfHasPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "has_picture");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
                    final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(_cursor, "mentions");
                    final int _cursorIndexOfLikeList = CursorUtil.getColumnIndexOrThrow(_cursor, "like_list");
                    final int _cursorIndexOfShareList = CursorUtil.getColumnIndexOrThrow(_cursor, "share_list");
                    final int _cursorIndexOfCurated = CursorUtil.getColumnIndexOrThrow(_cursor, "curated");
                    final int _cursorIndexOfSupportCount = CursorUtil.getColumnIndexOrThrow(_cursor, "support_count");
                    final int _cursorIndexOfSupportersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "supporters_count");
                    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "like_count");
                    final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(_cursor, "share_count");
                    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
                    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "comment_count");
                    final int _cursorIndexOfPcurated = CursorUtil.getColumnIndexOrThrow(_cursor, "pcurated");
                    final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(_cursor, "stream");
                    final int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(_cursor, "isExclusive");
                    final int _cursorIndexOfSharedId = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedId");
                    final int _cursorIndexOfOriginalUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "original_user_id");
                    final int _cursorIndexOfOriginalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "original_user");
                    final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "original_timestamp");
                    final int _cursorIndexOfOriginalPost = CursorUtil.getColumnIndexOrThrow(_cursor, "original_post");
                    final int _cursorIndexOfShareableType = CursorUtil.getColumnIndexOrThrow(_cursor, "shareableType");
                    final int _cursorIndexOfShareableId = CursorUtil.getColumnIndexOrThrow(_cursor, "shareableId");
                    final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(_cursor, "commerce");
                    final int _cursorIndexOfIsFollowedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_current_user");
                    final int _cursorIndexOfIsFriendsWithCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friends_with_current_user");
                    final int _cursorIndexOfIsFollowingOrFriendWithOriginalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_following_or_friend_with_original_user");
                    final int _cursorIndexOfPostSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "postSlug");
                    final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
                    final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
                    // The cursor count sizes the list up front. Because of LIMIT 1 this is 0 or 1.
                    final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Post _item;
                        final boolean _tmpIsShare;
                        final int _tmp;
                        // Non-null boolean columns are stored as integers. Any nonzero value reads
                        // as true, so 2 and 1 both give true and only 0 gives false.
                        _tmp = _cursor.getInt(_cursorIndexOfIsShare);
                        _tmpIsShare = _tmp != 0;
                        final Boolean _tmpHasLiked;
                        final Integer _tmp_1;
                        // has_liked is three-state. SQL NULL stays null and is kept apart from 0
                        // (false), so "unknown" is not reported as "not liked".
                        if (_cursor.isNull(_cursorIndexOfHasLiked)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLiked);
                        }
                        if (_tmp_1 == null) {
                            _tmpHasLiked = null;
                        } else {
                            _tmpHasLiked = _tmp_1 != 0;
                        }
                        final Boolean _tmpHasShared;
                        final Integer _tmp_2;
                        // has_shared uses the same three-state rule as has_liked: NULL gives null,
                        // 0 gives false, anything else gives true.
                        if (_cursor.isNull(_cursorIndexOfHasShared)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfHasShared);
                        }
                        if (_tmp_2 == null) {
                            _tmpHasShared = null;
                        } else {
                            _tmpHasShared = _tmp_2 != 0;
                        }
                        final boolean _tmpPopular;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfPopular);
                        _tmpPopular = _tmp_3 != 0;
                        final String _tmpRecipientId;
                        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                            _tmpRecipientId = null;
                        } else {
                            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                        }
                        final List<Comment> _tmpComments;
                        // The JSON-like text is passed to the converter even when the column is
                        // NULL. What a missing comment list becomes, null or empty, is decided by
                        // Converters, not here.
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfComments)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfComments);
                        }
                        _tmpComments = __converters.toCommentList(_tmp_4);
                        final long _tmpId;
                        // id is read as a non-null long, unlike sharedId below, which stays a
                        // nullable Long.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpContent;
                        if (_cursor.isNull(_cursorIndexOfContent)) {
                            _tmpContent = null;
                        } else {
                            _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        // user_id and privacy are read without a null check, so these columns are
                        // expected to always hold a value.
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final int _tmpPrivacy;
                        _tmpPrivacy = _cursor.getInt(_cursorIndexOfPrivacy);
                        final String _tmpYoutubeId;
                        if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
                            _tmpYoutubeId = null;
                        } else {
                            _tmpYoutubeId = _cursor.getString(_cursorIndexOfYoutubeId);
                        }
                        // Picture size is kept as a nullable Integer, so a missing width or height
                        // stays null instead of becoming 0.
                        final Integer _tmpPictureWidth;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfPictureWidth)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfPictureWidth);
                        }
                        _tmpPictureWidth = _tmp_5;
                        final Integer _tmpPictureHeight;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfPictureHeight)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfPictureHeight);
                        }
                        _tmpPictureHeight = _tmp_6;
                        final String _tmpAdId;
                        if (_cursor.isNull(_cursorIndexOfAdId)) {
                            _tmpAdId = null;
                        } else {
                            _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                        }
                        // groupId is nullable, so a post outside any group keeps null here rather
                        // than 0.
                        final Integer _tmpGroupId;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfGroupId);
                        }
                        _tmpGroupId = _tmp_7;
                        final String _tmpGroupFriendlyId;
                        if (_cursor.isNull(_cursorIndexOfGroupFriendlyId)) {
                            _tmpGroupFriendlyId = null;
                        } else {
                            _tmpGroupFriendlyId = _cursor.getString(_cursorIndexOfGroupFriendlyId);
                        }
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final String _tmpGroupVisibility;
                        if (_cursor.isNull(_cursorIndexOfGroupVisibility)) {
                            _tmpGroupVisibility = null;
                        } else {
                            _tmpGroupVisibility = _cursor.getString(_cursorIndexOfGroupVisibility);
                        }
                        // action is a nullable Integer and is passed through unchanged. No mapping
                        // to named values happens here.
                        final Integer _tmpAction;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfAction)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfAction);
                        }
                        _tmpAction = _tmp_8;
                        final boolean _tmpHasLink;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfHasLink);
                        _tmpHasLink = _tmp_9 != 0;
                        final boolean _tmpHasStream;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfHasStream);
                        _tmpHasStream = _tmp_10 != 0;
                        final boolean _tmpHasVideo;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfHasVideo);
                        _tmpHasVideo = _tmp_11 != 0;
                        final boolean _tmpHasGif;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfHasGif);
                        _tmpHasGif = _tmp_12 != 0;
                        final boolean _tmpHasPicture;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfHasPicture);
                        _tmpHasPicture = _tmp_13 != 0;
                        final Date _tmpCreatedAt;
                        // created_at is stored as an integer and turned into a Date by the
                        // converter. A NULL column reaches the converter as null.
                        final Long _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = __converters.toDate(_tmp_14);
                        // updated_at is read as plain text, unlike created_at, so no Date
                        // conversion applies to it.
                        final String _tmpUpdatedAt;
                        if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpUpdatedAt = null;
                        } else {
                            _tmpUpdatedAt = _cursor.getString(_cursorIndexOfUpdatedAt);
                        }
                        final String _tmpPictureUrl;
                        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
                            _tmpPictureUrl = null;
                        } else {
                            _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
                        }
                        // timestamp is a non-null long, while original_timestamp below is a
                        // nullable Long. A post that is not a share may leave the original fields
                        // empty.
                        final long _tmpTimestamp;
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        // location, user, stream, original_post, commerce and preview are each
                        // stored as one text column and rebuilt by their own converter.
                        final Location _tmpLocation;
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfLocation)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfLocation);
                        }
                        _tmpLocation = __converters.toLocation(_tmp_15);
                        final User _tmpUser;
                        final String _tmp_16;
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmp_16 = null;
                        } else {
                            _tmp_16 = _cursor.getString(_cursorIndexOfUser);
                        }
                        _tmpUser = __converters.toUser(_tmp_16);
                        final List<String> _tmpMentions;
                        final String _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfMentions)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getString(_cursorIndexOfMentions);
                        }
                        _tmpMentions = __converters.toStringList(_tmp_17);
                        // like_list and share_list use the same converter. Both hold lists of
                        // UserBaseInfo.
                        final List<UserBaseInfo> _tmpLikeList;
                        final String _tmp_18;
                        if (_cursor.isNull(_cursorIndexOfLikeList)) {
                            _tmp_18 = null;
                        } else {
                            _tmp_18 = _cursor.getString(_cursorIndexOfLikeList);
                        }
                        _tmpLikeList = __converters.toUserBaseInfoList(_tmp_18);
                        final List<UserBaseInfo> _tmpShareList;
                        final String _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfShareList)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getString(_cursorIndexOfShareList);
                        }
                        _tmpShareList = __converters.toUserBaseInfoList(_tmp_19);
                        final boolean _tmpCurated;
                        final int _tmp_20;
                        _tmp_20 = _cursor.getInt(_cursorIndexOfCurated);
                        _tmpCurated = _tmp_20 != 0;
                        // The count columns are read as non-null ints, so each of these columns
                        // must always hold a value.
                        final int _tmpSupportCount;
                        _tmpSupportCount = _cursor.getInt(_cursorIndexOfSupportCount);
                        final int _tmpSupportersCount;
                        _tmpSupportersCount = _cursor.getInt(_cursorIndexOfSupportersCount);
                        final int _tmpLikeCount;
                        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
                        final int _tmpShareCount;
                        _tmpShareCount = _cursor.getInt(_cursorIndexOfShareCount);
                        final int _tmpViewCount;
                        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
                        final int _tmpCommentCount;
                        _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
                        final int _tmpPcurated;
                        _tmpPcurated = _cursor.getInt(_cursorIndexOfPcurated);
                        final Stream _tmpStream;
                        final String _tmp_21;
                        if (_cursor.isNull(_cursorIndexOfStream)) {
                            _tmp_21 = null;
                        } else {
                            _tmp_21 = _cursor.getString(_cursorIndexOfStream);
                        }
                        _tmpStream = __converters.toStream(_tmp_21);
                        final boolean _tmpIsExclusive;
                        final int _tmp_22;
                        _tmp_22 = _cursor.getInt(_cursorIndexOfIsExclusive);
                        _tmpIsExclusive = _tmp_22 != 0;
                        // sharedId, original_user_id and original_timestamp keep null when absent,
                        // so a missing original is not confused with id 0.
                        final Long _tmpSharedId;
                        if (_cursor.isNull(_cursorIndexOfSharedId)) {
                            _tmpSharedId = null;
                        } else {
                            _tmpSharedId = _cursor.getLong(_cursorIndexOfSharedId);
                        }
                        final Integer _tmpOriginalUserId;
                        if (_cursor.isNull(_cursorIndexOfOriginalUserId)) {
                            _tmpOriginalUserId = null;
                        } else {
                            _tmpOriginalUserId = _cursor.getInt(_cursorIndexOfOriginalUserId);
                        }
                        final User _tmpOriginalUser;
                        final String _tmp_23;
                        if (_cursor.isNull(_cursorIndexOfOriginalUser)) {
                            _tmp_23 = null;
                        } else {
                            _tmp_23 = _cursor.getString(_cursorIndexOfOriginalUser);
                        }
                        _tmpOriginalUser = __converters.toUser(_tmp_23);
                        final Long _tmpOriginalTimestamp;
                        if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                            _tmpOriginalTimestamp = null;
                        } else {
                            _tmpOriginalTimestamp = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
                        }
                        final OriginalPost _tmpOriginalPost;
                        final String _tmp_24;
                        if (_cursor.isNull(_cursorIndexOfOriginalPost)) {
                            _tmp_24 = null;
                        } else {
                            _tmp_24 = _cursor.getString(_cursorIndexOfOriginalPost);
                        }
                        _tmpOriginalPost = __converters.toOriginalPost(_tmp_24);
                        final String _tmpShareableType;
                        if (_cursor.isNull(_cursorIndexOfShareableType)) {
                            _tmpShareableType = null;
                        } else {
                            _tmpShareableType = _cursor.getString(_cursorIndexOfShareableType);
                        }
                        // shareableId goes through a temporary, like the other nullable Integer
                        // columns, and is passed through unchanged.
                        final Integer _tmpShareableId;
                        final Integer _tmp_25;
                        if (_cursor.isNull(_cursorIndexOfShareableId)) {
                            _tmp_25 = null;
                        } else {
                            _tmp_25 = _cursor.getInt(_cursorIndexOfShareableId);
                        }
                        _tmpShareableId = _tmp_25;
                        final PostCommerce _tmpCommerce;
                        final String _tmp_26;
                        if (_cursor.isNull(_cursorIndexOfCommerce)) {
                            _tmp_26 = null;
                        } else {
                            _tmp_26 = _cursor.getString(_cursorIndexOfCommerce);
                        }
                        _tmpCommerce = __converters.toPostCommerce(_tmp_26);
                        // These relationship flags are stored as non-null integers and follow the
                        // nonzero-is-true rule.
                        final boolean _tmpIsFollowedByCurrentUser;
                        final int _tmp_27;
                        _tmp_27 = _cursor.getInt(_cursorIndexOfIsFollowedByCurrentUser);
                        _tmpIsFollowedByCurrentUser = _tmp_27 != 0;
                        final boolean _tmpIsFriendsWithCurrentUser;
                        final int _tmp_28;
                        _tmp_28 = _cursor.getInt(_cursorIndexOfIsFriendsWithCurrentUser);
                        _tmpIsFriendsWithCurrentUser = _tmp_28 != 0;
                        final boolean _tmpIsFollowingOrFriendWithOriginalUser;
                        final int _tmp_29;
                        _tmp_29 = _cursor.getInt(_cursorIndexOfIsFollowingOrFriendWithOriginalUser);
                        _tmpIsFollowingOrFriendWithOriginalUser = _tmp_29 != 0;
                        final String _tmpPostSlug;
                        if (_cursor.isNull(_cursorIndexOfPostSlug)) {
                            _tmpPostSlug = null;
                        } else {
                            _tmpPostSlug = _cursor.getString(_cursorIndexOfPostSlug);
                        }
                        // Arguments are positional and must follow the order of Post's constructor
                        // parameters. Several neighbours share a type (boolean, int, String,
                        // Long), so a swap would still compile and silently mix up fields.
                        _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
                        // preview and links are not constructor parameters, so they are set on the
                        // built object. They must stay after construction.
                        final String _tmp_30;
                        if (_cursor.isNull(_cursorIndexOfPreview)) {
                            _tmp_30 = null;
                        } else {
                            _tmp_30 = _cursor.getString(_cursorIndexOfPreview);
                        }
                        _item.setPreview(__converters.toPreview(_tmp_30));
                        final List<String> _tmpLinks;
                        final String _tmp_31;
                        if (_cursor.isNull(_cursorIndexOfLinks)) {
                            _tmp_31 = null;
                        } else {
                            _tmp_31 = _cursor.getString(_cursorIndexOfLinks);
                        }
                        // links uses the same string-list converter as mentions.
                        _tmpLinks = __converters.toStringList(_tmp_31);
                        _item.setLinks(_tmpLinks);
                        _result.add(_item);
                    }
                    // The list is complete only after every row is read. A converter that throws
                    // ends the call before this return.
                    return _result;
                } finally {
                    // The cursor is closed in finally, so it is freed even when a column lookup or
                    // converter throws.
                    _cursor.close();
                }
            }

            // The statement is released when the callable is collected, not after each call. It
            // has to stay bound because every invalidation reuses it. Releasing it inside call()
            // would break later reruns.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

}
