package app.feed3;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.i0_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import e2.h_2;
import e2.l_2;
import e2.m_2;
import h2.b_2;
import h2.c_2;
import j2.f_2;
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
 * DAO for feed posts over a Room database. Every write here follows one order: d(), bind the
 * arguments, e(), execute inside try with D(), then j() in finally.
 */
public final class PostDaoImpl implements PostFeedDao {
    private final i0_2 database;
    /**
     * One Converters instance serves every query and insert in this DAO.
     */
    private final Converters converters = new Converters();
    private final h_2<Post> postInsertionAdapter;
    private final h_2<FeedSourcePostJoin> feedSourcePostJoinInsertionAdapter;
    private final m_2 clearPostsStatement;
    private final m_2 addSharePostStatement;
    private final m_2 updatePostStatement;
    private final m_2 clearFeedSourcePostsStatement;
    private final m_2 clearJoinsStatement;
    private final m_2 deleteFeedSourceJoinsByUserStatement;
    private final m_2 resetStatement;
    private final m_2 deleteSourcePostsStatement;
    private final m_2 deleteBySourceTypeStatement;
    private final m_2 clearJoinStatement;

    @Override
    public LiveData<List<Post>> observeFeedByUser(Integer userId, FeedSource.Type sourceType) {
        // Rows come from post joined with feedsource_posts_join. The newest new_post_timestamp
        // comes first, and rows with the same timestamp fall back to `order` ascending. For
        // example, two rows at one timestamp with order 3 and 1 come out as 1, then 3. The
        // backquotes are needed because ORDER is an SQL keyword.
        final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND groupId=?  ORDER BY new_post_timestamp DESC, `order` ASC";
        final l_2 _statement = l_2.a(_sql, 2);
        // Placeholder 1 is compared with source_type as text. The column must therefore hold
        // exactly the string converters.toJson produces for the same type, or no row matches.
        String _tmp = converters.toJson(sourceType);
        if (_tmp == null) {
            _statement.C2(1);
        } else {
            _statement.E1(1, _tmp);
        }
        if (userId == null) {
            _statement.C2(2);
        } else {
            // The userId argument fills the groupId placeholder. Rows are filtered by groupId
            // equal to this value, not by user_id.
            _statement.Y1(2, userId);
        }
        // Keep this table list in step with the tables the SQL reads; the query uses both post and
        // feedsource_posts_join.
        return database.m().e(new String[]{"post", "feedsource_posts_join"}, false, new Callable<List<Post>>() {
            @Override
            public List<Post> call() throws Exception {
                // _statement is built and bound once in observeFeedByUser, and every run of call()
                // reuses it. Each run therefore sees the same sourceType and userId; a different
                // filter needs a new call to observeFeedByUser.
                final Cursor _cursor = c_2.c(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, before the loop, and
                    // reused for every row. SELECT * over the join returns the columns of both
                    // tables.
                    final int _cursorIndexOfIsShare = b_2.e(_cursor, "is_share");
                    final int _cursorIndexOfHasLiked = b_2.e(_cursor, "has_liked");
                    final int _cursorIndexOfHasShared = b_2.e(_cursor, "has_shared");
                    final int _cursorIndexOfPopular = b_2.e(_cursor, "popular");
                    final int _cursorIndexOfRecipientId = b_2.e(_cursor, "recipient_id");
                    final int _cursorIndexOfComments = b_2.e(_cursor, "comments");
                    final int _cursorIndexOfId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfContent = b_2.e(_cursor, "content");
                    final int _cursorIndexOfTitle = b_2.e(_cursor, "title");
                    final int _cursorIndexOfUserId = b_2.e(_cursor, "user_id");
                    final int _cursorIndexOfPrivacy = b_2.e(_cursor, "privacy");
                    final int _cursorIndexOfYoutubeId = b_2.e(_cursor, "youtube_id");
                    final int _cursorIndexOfPictureWidth = b_2.e(_cursor, "picture_width");
                    final int _cursorIndexOfPictureHeight = b_2.e(_cursor, "picture_height");
                    final int _cursorIndexOfAdId = b_2.e(_cursor, "ad_id");
                    final int _cursorIndexOfGroupId = b_2.e(_cursor, "groupId");
                    final int _cursorIndexOfGroupFriendlyId = b_2.e(_cursor, "groupFriendlyId");
                    final int _cursorIndexOfGroupName = b_2.e(_cursor, "groupName");
                    final int _cursorIndexOfGroupVisibility = b_2.e(_cursor, "groupVisibility");
                    final int _cursorIndexOfAction = b_2.e(_cursor, "action");
                    final int _cursorIndexOfHasLink = b_2.e(_cursor, "has_link");
                    final int _cursorIndexOfHasStream = b_2.e(_cursor, "has_stream");
                    final int _cursorIndexOfHasVideo = b_2.e(_cursor, "has_video");
                    final int _cursorIndexOfHasGif = b_2.e(_cursor, "has_gif");
                    final int _cursorIndexOfHasPicture = b_2.e(_cursor, "has_picture");
                    final int _cursorIndexOfCreatedAt = b_2.e(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = b_2.e(_cursor, "updated_at");
                    final int _cursorIndexOfPictureUrl = b_2.e(_cursor, "picture_url");
                    final int _cursorIndexOfTimestamp = b_2.e(_cursor, "timestamp");
                    final int _cursorIndexOfOAuthProvider = b_2.e(_cursor, "provider");
                    final int _cursorIndexOfLocation = b_2.e(_cursor, "location");
                    final int _cursorIndexOfUser = b_2.e(_cursor, "user");
                    final int _cursorIndexOfMentions = b_2.e(_cursor, "mentions");
                    final int _cursorIndexOfLikeList = b_2.e(_cursor, "like_list");
                    final int _cursorIndexOfShareList = b_2.e(_cursor, "share_list");
                    final int _cursorIndexOfCurated = b_2.e(_cursor, "curated");
                    final int _cursorIndexOfSupportCount = b_2.e(_cursor, "support_count");
                    final int _cursorIndexOfSupportersCount = b_2.e(_cursor, "supporters_count");
                    final int _cursorIndexOfLikeCount = b_2.e(_cursor, "like_count");
                    final int _cursorIndexOfShareCount = b_2.e(_cursor, "share_count");
                    final int _cursorIndexOfViewCount = b_2.e(_cursor, "view_count");
                    final int _cursorIndexOfCommentCount = b_2.e(_cursor, "comment_count");
                    final int _cursorIndexOfPcurated = b_2.e(_cursor, "pcurated");
                    final int _cursorIndexOfStream = b_2.e(_cursor, "stream");
                    final int _cursorIndexOfIsExclusive = b_2.e(_cursor, "isExclusive");
                    final int _cursorIndexOfSharedId = b_2.e(_cursor, "sharedId");
                    final int _cursorIndexOfOriginalUserId = b_2.e(_cursor, "original_user_id");
                    final int _cursorIndexOfOriginalUser = b_2.e(_cursor, "original_user");
                    final int _cursorIndexOfOriginalTimestamp = b_2.e(_cursor, "original_timestamp");
                    final int _cursorIndexOfOriginalPost = b_2.e(_cursor, "original_post");
                    final int _cursorIndexOfShareableType = b_2.e(_cursor, "shareableType");
                    final int _cursorIndexOfShareableId = b_2.e(_cursor, "shareableId");
                    final int _cursorIndexOfCommerce = b_2.e(_cursor, "commerce");
                    final int _cursorIndexOfIsFollowedByCurrentUser = b_2.e(_cursor, "is_followed_by_current_user");
                    final int _cursorIndexOfIsFriendsWithCurrentUser = b_2.e(_cursor, "is_friends_with_current_user");
                    final int _cursorIndexOfIsFollowingOrFriendWithOriginalUser = b_2.e(_cursor, "is_following_or_friend_with_original_user");
                    final int _cursorIndexOfPostSlug = b_2.e(_cursor, "postSlug");
                    final int _cursorIndexOfPreview = b_2.e(_cursor, "preview");
                    final int _cursorIndexOfLinks = b_2.e(_cursor, "links");
                    // The list is sized to the row count up front. A query with no rows yields an
                    // empty list, never null.
                    final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Post _item;
                        // is_share, like the other primitive boolean columns below, is read
                        // without an isNull check, so it is treated as never NULL. Any non-zero
                        // value reads as true.
                        final boolean _tmpIsShare;
                        _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare) != 0;
                        // has_liked has three states: NULL stays null, 0 becomes false and any
                        // other integer becomes true, so 2 reads as true. The isNull check keeps a
                        // stored NULL apart from 0.
                        final Boolean _tmpHasLiked;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfHasLiked)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfHasLiked);
                        }
                        if (_tmp == null) {
                            _tmpHasLiked = null;
                        } else {
                            _tmpHasLiked = _tmp != 0;
                        }
                        final Boolean _tmpHasShared;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfHasShared)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfHasShared);
                        }
                        if (_tmp_1 == null) {
                            _tmpHasShared = null;
                        } else {
                            _tmpHasShared = _tmp_1 != 0;
                        }
                        final boolean _tmpPopular;
                        _tmpPopular = _cursor.getInt(_cursorIndexOfPopular) != 0;
                        final String _tmpRecipientId;
                        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                            _tmpRecipientId = null;
                        } else {
                            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                        }
                        // For a NULL column the JSON-style fields pass null to the converter, so
                        // each converter method used here must accept a null argument.
                        final List<Comment> _tmpComments;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfComments)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfComments);
                        }
                        _tmpComments = converters.toComments(_tmp_2);
                        final long _tmpId;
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
                        // user_id, privacy and the count columns are read as primitive ints with
                        // no isNull check, so the Post always gets a number for them.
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
                        _tmpHasLink = _cursor.getInt(_cursorIndexOfHasLink) != 0;
                        final boolean _tmpHasStream;
                        _tmpHasStream = _cursor.getInt(_cursorIndexOfHasStream) != 0;
                        final boolean _tmpHasVideo;
                        _tmpHasVideo = _cursor.getInt(_cursorIndexOfHasVideo) != 0;
                        final boolean _tmpHasGif;
                        _tmpHasGif = _cursor.getInt(_cursorIndexOfHasGif) != 0;
                        final boolean _tmpHasPicture;
                        _tmpHasPicture = _cursor.getInt(_cursorIndexOfHasPicture) != 0;
                        // created_at is stored as a long and turned into a Date by
                        // converters.fromTimestamp, while updated_at below stays a raw string.
                        final Date _tmpCreatedAt;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        _tmpCreatedAt = converters.fromTimestamp(_tmp_3);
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
                        // timestamp is read as a primitive long, unlike original_timestamp further
                        // down, which keeps NULL as null.
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfOAuthProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfOAuthProvider);
                        }
                        final Location _tmpLocation;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfLocation)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfLocation);
                        }
                        _tmpLocation = converters.toLocation(_tmp_4);
                        final User _tmpUser;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfUser);
                        }
                        _tmpUser = converters.toUser(_tmp_5);
                        final List<String> _tmpMentions;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfMentions)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfMentions);
                        }
                        _tmpMentions = converters.toStringList(_tmp_6);
                        final List<UserBaseInfo> _tmpLikeList;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfLikeList)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfLikeList);
                        }
                        _tmpLikeList = converters.toUserBaseInfoList(_tmp_7);
                        final List<UserBaseInfo> _tmpShareList;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfShareList)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfShareList);
                        }
                        _tmpShareList = converters.toUserBaseInfoList(_tmp_8);
                        final boolean _tmpCurated;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfCurated);
                        _tmpCurated = _tmp_9 != 0;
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
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfStream)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfStream);
                        }
                        _tmpStream = converters.toStream(_tmp_10);
                        final boolean _tmpIsExclusive;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsExclusive);
                        _tmpIsExclusive = _tmp_11 != 0;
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
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfOriginalUser)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfOriginalUser);
                        }
                        _tmpOriginalUser = converters.toUser(_tmp_12);
                        final Long _tmpOriginalTimestamp;
                        if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                            _tmpOriginalTimestamp = null;
                        } else {
                            _tmpOriginalTimestamp = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
                        }
                        final OriginalPost _tmpOriginalPost;
                        final String _tmp_13;
                        if (_cursor.isNull(_cursorIndexOfOriginalPost)) {
                            _tmp_13 = null;
                        } else {
                            _tmp_13 = _cursor.getString(_cursorIndexOfOriginalPost);
                        }
                        _tmpOriginalPost = converters.toOriginalPost(_tmp_13);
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
                        final String _tmp_14;
                        if (_cursor.isNull(_cursorIndexOfCommerce)) {
                            _tmp_14 = null;
                        } else {
                            _tmp_14 = _cursor.getString(_cursorIndexOfCommerce);
                        }
                        _tmpCommerce = converters.toPostCommerce(_tmp_14);
                        final boolean _tmpIsFollowedByCurrentUser;
                        final int _tmp_15;
                        _tmp_15 = _cursor.getInt(_cursorIndexOfIsFollowedByCurrentUser);
                        _tmpIsFollowedByCurrentUser = _tmp_15 != 0;
                        final boolean _tmpIsFriendsWithCurrentUser;
                        final int _tmp_16;
                        _tmp_16 = _cursor.getInt(_cursorIndexOfIsFriendsWithCurrentUser);
                        _tmpIsFriendsWithCurrentUser = _tmp_16 != 0;
                        final boolean _tmpIsFollowingOrFriendWithOriginalUser;
                        final int _tmp_17;
                        _tmp_17 = _cursor.getInt(_cursorIndexOfIsFollowingOrFriendWithOriginalUser);
                        _tmpIsFollowingOrFriendWithOriginalUser = _tmp_17 != 0;
                        final String _tmpPostSlug;
                        if (_cursor.isNull(_cursorIndexOfPostSlug)) {
                            _tmpPostSlug = null;
                        } else {
                            _tmpPostSlug = _cursor.getString(_cursorIndexOfPostSlug);
                        }
                        // Arguments are passed by position, and many neighbours share a type
                        // (booleans, ints, nullable Integers). A reordering in Post's constructor
                        // would still compile and silently shift values, so keep this list aligned
                        // with it.
                        _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
                        // preview and links are not constructor parameters, so they are applied
                        // through setters after the Post is built.
                        final String _tmpPreview;
                        if (_cursor.isNull(_cursorIndexOfPreview)) {
                            _tmpPreview = null;
                        } else {
                            _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
                        }
                        _item.setPreview(converters.toPostPreview(_tmpPreview));
                        final List<String> _tmpLinks;
                        final String _tmp_18;
                        if (_cursor.isNull(_cursorIndexOfLinks)) {
                            _tmp_18 = null;
                        } else {
                            _tmp_18 = _cursor.getString(_cursorIndexOfLinks);
                        }
                        _tmpLinks = converters.toStringList(_tmp_18);
                        _item.setLinks(_tmpLinks);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor even when a converter or the
                    // constructor throws partway through the rows.
                    _cursor.close();
                }
            }

            // finalize runs only when the Callable is garbage collected. _statement thus outlives
            // every run of call(), and the timing is left to the collector.
            @Override
            protected void finalize() {
                _statement.o();
            }
        });
    }

    @Override
    public void updateCommentCount(long postId, int commentCount, String comments) {
        database.d();
        final f_2 _stmt = deleteSourcePostsStatement.a();
        int _argIndex = 1;
        _stmt.Y1(_argIndex, commentCount);
        _argIndex = 2;
        // A null comments string takes the C2 branch; any other value goes through E1.
        if (comments == null) {
            _stmt.C2(_argIndex);
        } else {
            _stmt.E1(_argIndex, comments);
        }
        _argIndex = 3;
        _stmt.Y1(_argIndex, postId);
        // Binding happens before e(). D() is reached only when n0() returns without throwing, and
        // j() runs either way.
        database.e();
        try {
            _stmt.n0();
            database.D();
        } finally {
            database.j();
            // The statement taken from deleteSourcePostsStatement is handed back in finally, so it
            // returns on both success and failure.
            deleteSourcePostsStatement.f(_stmt);
        }
    }

    @Override
    public void deleteByFeedType(int type) {
        database.d();
        // The feed type fills the only placeholder. The statement is handed back in finally, as in
        // the other writes.
        final f_2 _stmt = deleteBySourceTypeStatement.a();
        int _argIndex = 1;
        _stmt.Y1(_argIndex, type);
        database.e();
        try {
            _stmt.n0();
            database.D();
        } finally {
            database.j();
            deleteBySourceTypeStatement.f(_stmt);
        }
    }

    @Override
    public long insertPost(Post post) {
        database.d();
        database.e();
        try {
            // The adapter result is returned only after D() completes. If k() or D() throws, j()
            // still runs and nothing is returned.
            long _result = postInsertionAdapter.k(post);
            database.D();
            return _result;
        } finally {
            database.j();
        }
    }

    @Override
    public void insertShare(long id, Long sharedId, int userId, Integer sharedStreamId) {
        database.e();
        try {
            // The default implementation runs between e() and D(). If it throws, D() is skipped
            // and j() still runs.
            PostFeedDao.DefaultImpls.insertShare(this, id, sharedId, userId, sharedStreamId);
            database.D();
        } finally {
            database.j();
        }
    }

    @Override
    public void addShareUser(long id, int feedId, UserBaseInfo userBaseInfo) {
        database.e();
        try {
            // As in insertShare, the delegated work sits between e() and D(), with j() always run
            // in finally.
            PostFeedDao.DefaultImpls.addShareUser(this, id, feedId, userBaseInfo);
            database.D();
        } finally {
            database.j();
        }
    }

    @Override
    public void saveShareList(long id, int userId, String shareDetails) {
        database.d();
        // Placeholders are filled in order: 1 userId, 2 shareDetails, 3 id. A null shareDetails
        // takes the C2 branch.
        final f_2 _stmt = addSharePostStatement.a();
        int _argIndex = 1;
        _stmt.Y1(_argIndex, userId);
        _argIndex = 2;
        if (shareDetails == null) {
            _stmt.C2(_argIndex);
        } else {
            _stmt.E1(_argIndex, shareDetails);
        }
        _argIndex = 3;
        _stmt.Y1(_argIndex, id);
        database.e();
        try {
            _stmt.n0();
            database.D();
        } finally {
            database.j();
            // The statement goes back to addSharePostStatement in finally, whether or not n0()
            // throws.
            addSharePostStatement.f(_stmt);
        }
    }

    @Override
    public void deleteAllFeeds() {
        // Unlike insertShare and addShareUser, this delegation is not wrapped in e(), D() and j()
        // calls here.
        PostFeedDao.DefaultImpls.deleteAllFeeds(this);
    }

}
