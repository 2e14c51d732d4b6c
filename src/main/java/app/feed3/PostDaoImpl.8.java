package app.feed3;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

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
 * Room-style DAO for posts and the feed links that point at them; every read and write goes
 * through the one RoomDatabase passed in.
 */
public final class PostDaoImpl implements PostFeedDao {
    private final RoomDatabase database;
    private final e2.h_2<Post> postInsertionAdapter;
    /**
     * One Converters instance serves every JSON and date mapping in this class, so all rows are
     * decoded by the same rules.
     */
    private final Converters converters = new Converters();
    private final e2.m_2 clearPostsStatement;
    private final e2.h_2<FeedSourcePostJoin> feedSourcePostJoinInsertionAdapter;
    private final e2.m_2 clearFeedSourcePostsStatement;
    private final e2.m_2 resetStatement;
    private final e2.m_2 addSharePostStatement;
    private final e2.m_2 updatePostStatement;
    private final e2.m_2 clearJoinStatement;
    private final e2.m_2 clearFeedStatement;

    /**
     * Runs one prepared write for postId, wrapped so the database calls before and after it happen
     * in a fixed order whether or not it succeeds.
     */
    @Override
    public void deletePostFromFeeds(long postId) {
        database.d();
        // The statement comes from updatePostStatement and must be passed back to it through f()
        // below, which the finally block makes happen on every path.
        final j2.f_2 _stmt = updatePostStatement.a();
        int _argIndex = 1;
        // SQLite parameter indexes start at 1, so this binds the statement's first placeholder.
        _stmt.Y1(_argIndex, postId);
        database.e();
        try {
            // If n0() throws, D() is skipped but the finally block still runs j() and f(), so a
            // failed write leaves nothing half-open.
            _stmt.n0();
            database.D();
        } finally {
            // j() comes before f(_stmt) so the statement is only passed back after the surrounding
            // database call has ended.
            database.j();
            updatePostStatement.f(_stmt);
        }
    }

    /**
     * Despite the method name, the query selects the post whose own id equals the given id, not
     * posts that share it; the list holds that post or is empty.
     */
    @Override
    public LiveData<List<Post>> observeSharesOf(long id) {
        // LIMIT 1 caps the result at one row, so callers can read element 0 after checking for
        // empty.
        final String _sql = "SELECT * FROM post WHERE id=? LIMIT 1";
        final int _argCount = 1;
        // Built and bound once here, outside call(), so every run of call() reads through the same
        // statement; that is why it is released in finalize() below and not in call()'s finally.
        final e2.l_2 _statement = e2.l_2.a(_sql, _argCount);
        int _argIndex = 1;
        _statement.Y1(_argIndex, id);
        // Lists the one table the SQL reads; keep it in step with the query if it ever reads
        // another table.
        return database.m().e(new String[]{"post"}, false, new Callable<List<Post>>() {

            @Override
            public List<Post> call() throws Exception {
                // The cursor is closed in the finally block below, so an exception from any
                // converter still releases it.
                final Cursor _cursor = h2.c_2.c(database, _statement, false, null);
                try {
                    // Column positions are resolved by name once, before the loop, so the reads
                    // below don't depend on the column order that SELECT * returns.
                    final int _cursorIndexOfIsShare = h2.b_2.e(_cursor, "is_share");
                    final int _cursorIndexOfHasLiked = h2.b_2.e(_cursor, "has_liked");
                    final int _cursorIndexOfHasShared = h2.b_2.e(_cursor, "has_shared");
                    final int _cursorIndexOfPopular = h2.b_2.e(_cursor, "popular");
                    final int _cursorIndexOfRecipientId = h2.b_2.e(_cursor, "recipient_id");
                    final int _cursorIndexOfComments = h2.b_2.e(_cursor, "comments");
                    final int _cursorIndexOfId = h2.b_2.e(_cursor, "id");
                    final int _cursorIndexOfContent = h2.b_2.e(_cursor, "content");
                    final int _cursorIndexOfTitle = h2.b_2.e(_cursor, "title");
                    final int _cursorIndexOfUserId = h2.b_2.e(_cursor, "user_id");
                    final int _cursorIndexOfPrivacy = h2.b_2.e(_cursor, "privacy");
                    final int _cursorIndexOfYoutubeId = h2.b_2.e(_cursor, "youtube_id");
                    final int _cursorIndexOfPictureWidth = h2.b_2.e(_cursor, "picture_width");
                    final int _cursorIndexOfPictureHeight = h2.b_2.e(_cursor, "picture_height");
                    final int _cursorIndexOfAdId = h2.b_2.e(_cursor, "ad_id");
                    final int _cursorIndexOfGroupId = h2.b_2.e(_cursor, "groupId");
                    final int _cursorIndexOfGroupFriendlyId = h2.b_2.e(_cursor, "groupFriendlyId");
                    final int _cursorIndexOfGroupName = h2.b_2.e(_cursor, "groupName");
                    final int _cursorIndexOfGroupVisibility = h2.b_2.e(_cursor, "groupVisibility");
                    final int _cursorIndexOfAction = h2.b_2.e(_cursor, "action");
                    final int _cursorIndexOfHasLink = h2.b_2.e(_cursor, "has_link");
                    final int _cursorIndexOfHasStream = h2.b_2.e(_cursor, "has_stream");
                    final int _cursorIndexOfHasVideo = h2.b_2.e(_cursor, "has_video");
                    final int _cursorIndexOfHasGif = h2.b_2.e(_cursor, "has_gif");
                    final int _cursorIndexOfHasPicture = h2.b_2.e(_cursor, "has_picture");
                    final int _cursorIndexOfCreatedAt = h2.b_2.e(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = h2.b_2.e(_cursor, "updated_at");
                    final int _cursorIndexOfPictureUrl = h2.b_2.e(_cursor, "picture_url");
                    final int _cursorIndexOfTimestamp = h2.b_2.e(_cursor, "timestamp");
                    final int _cursorIndexOfProvider = h2.b_2.e(_cursor, "provider");
                    final int _cursorIndexOfLocation = h2.b_2.e(_cursor, "location");
                    final int _cursorIndexOfUser = h2.b_2.e(_cursor, "user");
                    final int _cursorIndexOfMentions = h2.b_2.e(_cursor, "mentions");
                    final int _cursorIndexOfLikeList = h2.b_2.e(_cursor, "like_list");
                    final int _cursorIndexOfShareList = h2.b_2.e(_cursor, "share_list");
                    final int _cursorIndexOfCurated = h2.b_2.e(_cursor, "curated");
                    final int _cursorIndexOfSupportCount = h2.b_2.e(_cursor, "support_count");
                    final int _cursorIndexOfSupportersCount = h2.b_2.e(_cursor, "supporters_count");
                    final int _cursorIndexOfLikeCount = h2.b_2.e(_cursor, "like_count");
                    final int _cursorIndexOfShareCount = h2.b_2.e(_cursor, "share_count");
                    final int _cursorIndexOfViewCount = h2.b_2.e(_cursor, "view_count");
                    final int _cursorIndexOfCommentCount = h2.b_2.e(_cursor, "comment_count");
                    final int _cursorIndexOfPcurated = h2.b_2.e(_cursor, "pcurated");
                    final int _cursorIndexOfStream = h2.b_2.e(_cursor, "stream");
                    final int _cursorIndexOfExclusive = h2.b_2.e(_cursor, "isExclusive");
                    final int _cursorIndexOfSharedId = h2.b_2.e(_cursor, "sharedId");
                    final int _cursorIndexOfOriginalUserId = h2.b_2.e(_cursor, "original_user_id");
                    final int _cursorIndexOfOriginalUser = h2.b_2.e(_cursor, "original_user");
                    final int _cursorIndexOfOriginalTimestamp = h2.b_2.e(_cursor, "original_timestamp");
                    final int _cursorIndexOfOriginalPost = h2.b_2.e(_cursor, "original_post");
                    final int _cursorIndexOfShareableType = h2.b_2.e(_cursor, "shareableType");
                    final int _cursorIndexOfShareableId = h2.b_2.e(_cursor, "shareableId");
                    final int _cursorIndexOfCommerce = h2.b_2.e(_cursor, "commerce");
                    final int _cursorIndexOfIsFollowedByCurrentUser = h2.b_2.e(_cursor, "is_followed_by_current_user");
                    final int _cursorIndexOfIsFriendsWithCurrentUser = h2.b_2.e(_cursor, "is_friends_with_current_user");
                    final int _cursorIndexOfIsFollowingOrFriendWithOriginalUser = h2.b_2.e(_cursor, "is_following_or_friend_with_original_user");
                    final int _cursorIndexOfPostSlug = h2.b_2.e(_cursor, "postSlug");
                    final int _cursorIndexOfPreview = h2.b_2.e(_cursor, "preview");
                    final int _cursorIndexOfLinks = h2.b_2.e(_cursor, "links");
                    // Sized from the row count, which LIMIT 1 keeps at zero or one.
                    final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Post _item;
                        final boolean _tmpIsShare;
                        final int _tmp;
                        // Cursor.getInt returns 0 for a NULL column, so a NULL in this non-null
                        // flag reads as false; only nonzero values become true.
                        _tmp = _cursor.getInt(_cursorIndexOfIsShare);
                        _tmpIsShare = _tmp != 0;
                        final Boolean _tmpHasLiked;
                        final Integer _tmp_1;
                        // has_liked and has_shared are checked for NULL first so they keep three
                        // states: null when unknown, otherwise true or false.
                        if (_cursor.isNull(_cursorIndexOfHasLiked)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLiked);
                        }
                        _tmpHasLiked = _tmp_1 == null ? null : _tmp_1 != 0;
                        final Boolean _tmpHasShared;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfHasShared)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfHasShared);
                        }
                        _tmpHasShared = _tmp_2 == null ? null : _tmp_2 != 0;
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
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfComments)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfComments);
                        }
                        // The converter is called even when the column is NULL, so its null
                        // handling decides what Post gets for an empty comments column.
                        _tmpComments = converters.toCommentList(_tmp_4);
                        final long _tmpId;
                        // The id is read without a NULL check; a NULL would come back as 0 from
                        // getLong.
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
                        final int _tmpUserId;
                        // user_id and privacy are read as plain ints, so a NULL in either becomes
                        // 0 and can't be told apart from a stored 0.
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final int _tmpPrivacy;
                        _tmpPrivacy = _cursor.getInt(_cursorIndexOfPrivacy);
                        final String _tmpYoutubeId;
                        if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
                            _tmpYoutubeId = null;
                        } else {
                            _tmpYoutubeId = _cursor.getString(_cursorIndexOfYoutubeId);
                        }
                        final Integer _tmpPictureWidth;
                        if (_cursor.isNull(_cursorIndexOfPictureWidth)) {
                            _tmpPictureWidth = null;
                        } else {
                            _tmpPictureWidth = _cursor.getInt(_cursorIndexOfPictureWidth);
                        }
                        final Integer _tmpPictureHeight;
                        if (_cursor.isNull(_cursorIndexOfPictureHeight)) {
                            _tmpPictureHeight = null;
                        } else {
                            _tmpPictureHeight = _cursor.getInt(_cursorIndexOfPictureHeight);
                        }
                        final String _tmpAdId;
                        if (_cursor.isNull(_cursorIndexOfAdId)) {
                            _tmpAdId = null;
                        } else {
                            _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
                        }
                        final Integer _tmpGroupId;
                        if (_cursor.isNull(_cursorIndexOfGroupId)) {
                            _tmpGroupId = null;
                        } else {
                            _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                        }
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
                        final Integer _tmpAction;
                        if (_cursor.isNull(_cursorIndexOfAction)) {
                            _tmpAction = null;
                        } else {
                            _tmpAction = _cursor.getInt(_cursorIndexOfAction);
                        }
                        final boolean _tmpHasLink;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfHasLink);
                        _tmpHasLink = _tmp_5 != 0;
                        final boolean _tmpHasStream;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfHasStream);
                        _tmpHasStream = _tmp_6 != 0;
                        final boolean _tmpHasVideo;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfHasVideo);
                        _tmpHasVideo = _tmp_7 != 0;
                        final boolean _tmpHasGif;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfHasGif);
                        _tmpHasGif = _tmp_8 != 0;
                        final boolean _tmpHasPicture;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfHasPicture);
                        _tmpHasPicture = _tmp_9 != 0;
                        final Date _tmpCreatedAt;
                        final Long _tmp_10;
                        // created_at is stored as a number and turned into a Date by the
                        // converter, for example a stored 1000 passes 1000L to toDate; a NULL
                        // column passes null.
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = converters.toDate(_tmp_10);
                        // updated_at stays the raw stored string and is not converted to a Date
                        // like created_at.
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
                        final long _tmpTimestamp;
                        // timestamp is a primitive long, so a NULL would read as 0;
                        // original_timestamp below keeps NULL as null instead.
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final Location _tmpLocation;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfLocation)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfLocation);
                        }
                        _tmpLocation = converters.toLocation(_tmp_11);
                        final User _tmpUser;
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfUser);
                        }
                        _tmpUser = converters.toUser(_tmp_12);
                        final List<String> _tmpMentions;
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfMentions)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfMentions);
                        }
                        _tmpMentions = converters.toStringList(_tmp_13);
                        final List<UserBaseInfo> _tmpLikeList;
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfLikeList)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfLikeList);
                        }
                        _tmpLikeList = converters.toUserBaseInfoList(_tmp_14);
                        final List<UserBaseInfo> _tmpShareList;
                        final String _tmp_15;
                        if (_cursor.isNull(_cursorIndexOfShareList)) {
                            _tmp_15 = null;
                        } else {
                            _tmp_15 = _cursor.getString(_cursorIndexOfShareList);
                        }
                        _tmpShareList = converters.toUserBaseInfoList(_tmp_15);
                        final boolean _tmpCurated;
                        final int _tmp_16;
                        _tmp_16 = _cursor.getInt(_cursorIndexOfCurated);
                        _tmpCurated = _tmp_16 != 0;
                        // All counters are read as non-null ints, so a NULL count shows up as 0.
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
                        final String _tmp_17;
                        if (_cursor.isNull(_cursorIndexOfStream)) {
                            _tmp_17 = null;
                        } else {
                            _tmp_17 = _cursor.getString(_cursorIndexOfStream);
                        }
                        _tmpStream = converters.toStream(_tmp_17);
                        final boolean _tmpExclusive;
                        final int _tmp_18;
                        _tmp_18 = _cursor.getInt(_cursorIndexOfExclusive);
                        _tmpExclusive = _tmp_18 != 0;
                        // sharedId, original_user_id and shareableId use boxed types so a missing
                        // reference stays null rather than 0.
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
                        final String _tmp_19;
                        if (_cursor.isNull(_cursorIndexOfOriginalUser)) {
                            _tmp_19 = null;
                        } else {
                            _tmp_19 = _cursor.getString(_cursorIndexOfOriginalUser);
                        }
                        _tmpOriginalUser = converters.toUser(_tmp_19);
                        final Long _tmpOriginalTimestamp;
                        if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                            _tmpOriginalTimestamp = null;
                        } else {
                            _tmpOriginalTimestamp = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
                        }
                        final OriginalPost _tmpOriginalPost;
                        final String _tmp_20;
                        if (_cursor.isNull(_cursorIndexOfOriginalPost)) {
                            _tmp_20 = null;
                        } else {
                            _tmp_20 = _cursor.getString(_cursorIndexOfOriginalPost);
                        }
                        _tmpOriginalPost = converters.toOriginalPost(_tmp_20);
                        final String _tmpShareableType;
                        if (_cursor.isNull(_cursorIndexOfShareableType)) {
                            _tmpShareableType = null;
                        } else {
                            _tmpShareableType = _cursor.getString(_cursorIndexOfShareableType);
                        }
                        final Integer _tmpShareableId;
                        if (_cursor.isNull(_cursorIndexOfShareableId)) {
                            _tmpShareableId = null;
                        } else {
                            _tmpShareableId = _cursor.getInt(_cursorIndexOfShareableId);
                        }
                        final PostCommerce _tmpCommerce;
                        final String _tmp_21;
                        if (_cursor.isNull(_cursorIndexOfCommerce)) {
                            _tmp_21 = null;
                        } else {
                            _tmp_21 = _cursor.getString(_cursorIndexOfCommerce);
                        }
                        _tmpCommerce = converters.toPostCommerce(_tmp_21);
                        final boolean _tmpIsFollowedByCurrentUser;
                        final int _tmp_22;
                        _tmp_22 = _cursor.getInt(_cursorIndexOfIsFollowedByCurrentUser);
                        _tmpIsFollowedByCurrentUser = _tmp_22 != 0;
                        final boolean _tmpIsFriendsWithCurrentUser;
                        final int _tmp_23;
                        _tmp_23 = _cursor.getInt(_cursorIndexOfIsFriendsWithCurrentUser);
                        _tmpIsFriendsWithCurrentUser = _tmp_23 != 0;
                        final boolean _tmpIsFollowingOrFriendWithOriginalUser;
                        final int _tmp_24;
                        _tmp_24 = _cursor.getInt(_cursorIndexOfIsFollowingOrFriendWithOriginalUser);
                        _tmpIsFollowingOrFriendWithOriginalUser = _tmp_24 != 0;
                        final String _tmpPostSlug;
                        if (_cursor.isNull(_cursorIndexOfPostSlug)) {
                            _tmpPostSlug = null;
                        } else {
                            _tmpPostSlug = _cursor.getString(_cursorIndexOfPostSlug);
                        }
                        // The arguments are positional and must follow the Post constructor's
                        // parameter order exactly; two neighbouring values of the same type
                        // swapped here would compile and silently mismatch fields.
                        _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
                        // preview and links are not constructor parameters, so they are set on the
                        // built item afterwards; this must stay after the constructor call.
                        final String _tmp_25;
                        if (_cursor.isNull(_cursorIndexOfPreview)) {
                            _tmp_25 = null;
                        } else {
                            _tmp_25 = _cursor.getString(_cursorIndexOfPreview);
                        }
                        // The link preview goes through its converter even when the column is
                        // NULL, like the other JSON columns.
                        _item.setPreview(converters.toLinkPreview(_tmp_25));
                        final List<String> _tmpLinks;
                        final String _tmp_26;
                        if (_cursor.isNull(_cursorIndexOfLinks)) {
                            _tmp_26 = null;
                        } else {
                            _tmp_26 = _cursor.getString(_cursorIndexOfLinks);
                        }
                        // links uses the same string-list converter as mentions, so both columns
                        // must be stored in the same format.
                        _tmpLinks = converters.toStringList(_tmp_26);
                        _item.setLinks(_tmpLinks);
                        _result.add(_item);
                    }
                    // When no row matches, this is an empty list, never null.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Hands the pooled query back once the callable is collected.
            @Override
            protected void finalize() {
                _statement.o();
            }
        });
    }

}
