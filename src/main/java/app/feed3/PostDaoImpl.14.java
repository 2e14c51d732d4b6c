package app.feed3;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import room.InsertionAdapter;
import room.SharedStatement;
import room.SqlQuery;
import roomutil.ColumnIndexes;
import roomutil.QueryUtil;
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
import sqlite.SqlStatement;

/**
 * Room-style DAO for posts and their feed-source joins. Prepared statements are held as shared
 * fields and reused across calls, and every column that holds JSON or a timestamp goes through the
 * one converters instance.
 */
public final class PostDaoImpl implements PostFeedDao {
    /**
     * The same converters must be used for reading and writing, since query parameters such as the
     * source type are compared as converted text.
     */
    private final Converters converters = new Converters();
    private final RoomDatabase database;
    private final InsertionAdapter<Post> postInsertionAdapter;
    private final InsertionAdapter<FeedSourcePostJoin> feedSourcePostJoinInsertionAdapter;
    private final SharedStatement updatePostStatement;
    private final SharedStatement clearPostsStatement;
    private final SharedStatement addSharePostStatement;
    private final SharedStatement clearFeedSourcePostsStatement;
    private final SharedStatement clearJoinsStatement;
    private final SharedStatement deleteFeedSourceJoinsByUserStatement;
    private final SharedStatement resetStatement;
    private final SharedStatement clearJoinStatement;

    /**
     * Nothing runs until the LiveData is observed, and the same bound query object is reused on
     * every re-run. For that reason it is never released at the end of a call, only in finalize
     * below.
     */
    @Override
    public LiveData<List<Post>> observeFeedSource(FeedSource.Type type) {
        // The query returns only posts that have a join row for the given source type. Newest
        // new_post_timestamp comes first, and the join table's `order` breaks ties ascending.
        // `order` is backquoted because ORDER is an SQL keyword and would not parse bare.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? ORDER BY new_post_timestamp DESC, `order` ASC", 1);
        int _argIndex = 1;
        // The type is bound as the same JSON text the converter produced when the join rows were
        // written, so both sides must use one encoding. If the converter returns null, the
        // parameter binds SQL NULL, and "source_type = NULL" matches no row, so the feed comes
        // back empty.
        final String _tmp = converters.toJson(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // The LiveData re-runs the callable whenever either the post table or the join table is
        // written. A query over a new table must add that table's name here, or changes to it will
        // not refresh observers. The false flag means the callable does not run inside a
        // transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"post","feedsource_posts_join"}, false,
                new Callable<List<Post>>() {
            @Override
            public List<Post> call() throws Exception {
                // The cursor is closed in the finally block, so a converter that throws on
                // malformed JSON still releases it before the exception reaches the LiveData.
                final Cursor _cursor = QueryUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up once per run, before any row is read.
                    // getColumnIndexOrThrow throws when a name is absent, so renaming a column in
                    // the schema fails the whole query rather than a single row.
                    final int _cursorIndexOfIsShare = ColumnIndexes.getColumnIndexOrThrow(_cursor, "is_share");
                    final int _cursorIndexOfHasLiked = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_liked");
                    final int _cursorIndexOfHasShared = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_shared");
                    final int _cursorIndexOfPopular = ColumnIndexes.getColumnIndexOrThrow(_cursor, "popular");
                    final int _cursorIndexOfRecipientId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "recipient_id");
                    final int _cursorIndexOfComments = ColumnIndexes.getColumnIndexOrThrow(_cursor, "comments");
                    final int _cursorIndexOfId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfContent = ColumnIndexes.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfTitle = ColumnIndexes.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfUserId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfPrivacy = ColumnIndexes.getColumnIndexOrThrow(_cursor, "privacy");
                    final int _cursorIndexOfYoutubeId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "youtube_id");
                    final int _cursorIndexOfPictureWidth = ColumnIndexes.getColumnIndexOrThrow(_cursor, "picture_width");
                    final int _cursorIndexOfPictureHeight = ColumnIndexes.getColumnIndexOrThrow(_cursor, "picture_height");
                    final int _cursorIndexOfAdId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "ad_id");
                    final int _cursorIndexOfGroupId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "groupId");
                    final int _cursorIndexOfGroupFriendlyId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "groupFriendlyId");
                    final int _cursorIndexOfGroupName = ColumnIndexes.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfGroupVisibility = ColumnIndexes.getColumnIndexOrThrow(_cursor, "groupVisibility");
                    final int _cursorIndexOfAction = ColumnIndexes.getColumnIndexOrThrow(_cursor, "action");
                    final int _cursorIndexOfHasLink = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_link");
                    final int _cursorIndexOfHasStream = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_stream");
                    final int _cursorIndexOfHasVideo = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_video");
                    final int _cursorIndexOfHasGif = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_gif");
                    final int _cursorIndexOfHasPicture = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_picture");
                    final int _cursorIndexOfCreatedAt = ColumnIndexes.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = ColumnIndexes.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfPictureUrl = ColumnIndexes.getColumnIndexOrThrow(_cursor, "picture_url");
                    final int _cursorIndexOfTimestamp = ColumnIndexes.getColumnIndexOrThrow(_cursor, "timestamp");
                    final int _cursorIndexOfProvider = ColumnIndexes.getColumnIndexOrThrow(_cursor, "provider");
                    final int _cursorIndexOfLocation = ColumnIndexes.getColumnIndexOrThrow(_cursor, "location");
                    final int _cursorIndexOfUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "user");
                    final int _cursorIndexOfMentions = ColumnIndexes.getColumnIndexOrThrow(_cursor, "mentions");
                    final int _cursorIndexOfLikeList = ColumnIndexes.getColumnIndexOrThrow(_cursor, "like_list");
                    final int _cursorIndexOfShareList = ColumnIndexes.getColumnIndexOrThrow(_cursor, "share_list");
                    final int _cursorIndexOfCurated = ColumnIndexes.getColumnIndexOrThrow(_cursor, "curated");
                    final int _cursorIndexOfSupportCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "support_count");
                    final int _cursorIndexOfSupportersCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "supporters_count");
                    final int _cursorIndexOfLikeCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "like_count");
                    final int _cursorIndexOfShareCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "share_count");
                    final int _cursorIndexOfViewCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "view_count");
                    final int _cursorIndexOfCommentCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "comment_count");
                    final int _cursorIndexOfPcurated = ColumnIndexes.getColumnIndexOrThrow(_cursor, "pcurated");
                    final int _cursorIndexOfStream = ColumnIndexes.getColumnIndexOrThrow(_cursor, "stream");
                    final int _cursorIndexOfIsExclusive = ColumnIndexes.getColumnIndexOrThrow(_cursor, "isExclusive");
                    final int _cursorIndexOfSharedId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "sharedId");
                    final int _cursorIndexOfOriginalUserId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "original_user_id");
                    final int _cursorIndexOfOriginalUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "original_user");
                    final int _cursorIndexOfOriginalTimestamp = ColumnIndexes.getColumnIndexOrThrow(_cursor, "original_timestamp");
                    final int _cursorIndexOfOriginalPost = ColumnIndexes.getColumnIndexOrThrow(_cursor, "original_post");
                    final int _cursorIndexOfShareableType = ColumnIndexes.getColumnIndexOrThrow(_cursor, "shareableType");
                    final int _cursorIndexOfShareableId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "shareableId");
                    final int _cursorIndexOfCommerce = ColumnIndexes.getColumnIndexOrThrow(_cursor, "commerce");
                    final int _cursorIndexOfIsFollowedByCurrentUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "is_followed_by_current_user");
                    final int _cursorIndexOfIsFriendsWithCurrentUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "is_friends_with_current_user");
                    final int _cursorIndexOfIsFollowingOrFriendWithOriginalUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "is_following_or_friend_with_original_user");
                    final int _cursorIndexOfPostSlug = ColumnIndexes.getColumnIndexOrThrow(_cursor, "postSlug");
                    final int _cursorIndexOfPreview = ColumnIndexes.getColumnIndexOrThrow(_cursor, "preview");
                    final int _cursorIndexOfLinks = ColumnIndexes.getColumnIndexOrThrow(_cursor, "links");
                    // The list is presized to the cursor's row count. With no matching rows the
                    // result is an empty list, never null.
                    final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
                    // Each row becomes one Post, in the cursor's order, which is the ORDER BY
                    // order above.
                    while (_cursor.moveToNext()) {
                        final Post _item;
                        final boolean _tmpIsShare;
                        // Non-null flags are stored as integers in SQLite and read back as "not
                        // zero", so only 0 means false.
                        _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare) != 0;
                        final Boolean _tmpHasLiked;
                        final Integer _tmp_1;
                        // has_liked and has_shared keep three states. NULL maps to null, 0 to
                        // false, and any other integer to true; for example, 1 and 5 both become
                        // true.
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
                        _tmpPopular = _cursor.getInt(_cursorIndexOfPopular) != 0;
                        final String _tmpRecipientId;
                        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
                            _tmpRecipientId = null;
                        } else {
                            _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
                        }
                        final List<Comment> _tmpComments;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfComments)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfComments);
                        }
                        // JSON text columns are handed to the converters even when the column is
                        // NULL. What a null turns into is up to each converter, not this loop.
                        _tmpComments = converters.toComments(_tmp_3);
                        final long _tmpId;
                        // id, user_id, privacy, timestamp and the counters are read as primitives,
                        // so these columns are expected never to be NULL.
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
                        final Date _tmpCreatedAt;
                        final Long _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedAt);
                        }
                        // created_at is stored as a long and turned into a Date, but updated_at is
                        // kept as the raw string it was stored as.
                        _tmpCreatedAt = converters.fromTimestamp(_tmp_4);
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
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final String _tmpProvider;
                        if (_cursor.isNull(_cursorIndexOfProvider)) {
                            _tmpProvider = null;
                        } else {
                            _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
                        }
                        final Location _tmpLocation;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfLocation)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfLocation);
                        }
                        _tmpLocation = converters.toLocation(_tmp_5);
                        final User _tmpUser;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfUser);
                        }
                        _tmpUser = converters.toUser(_tmp_6);
                        final List<String> _tmpMentions;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfMentions)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfMentions);
                        }
                        _tmpMentions = converters.toStringList(_tmp_7);
                        final List<UserBaseInfo> _tmpLikeList;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfLikeList)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfLikeList);
                        }
                        _tmpLikeList = converters.toUserBaseInfoList(_tmp_8);
                        final List<UserBaseInfo> _tmpShareList;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfShareList)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfShareList);
                        }
                        _tmpShareList = converters.toUserBaseInfoList(_tmp_9);
                        final boolean _tmpCurated;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfCurated);
                        _tmpCurated = _tmp_10 != 0;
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
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfStream)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfStream);
                        }
                        _tmpStream = converters.toStream(_tmp_11);
                        final boolean _tmpIsExclusive;
                        _tmpIsExclusive = _cursor.getInt(_cursorIndexOfIsExclusive) != 0;
                        // sharedId, original_user_id, original_timestamp and shareableId are
                        // boxed, so a NULL stays null instead of becoming 0.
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
                        // The arguments are matched to the Post constructor by position only. Many
                        // neighbours share a type, such as the run of int counts (support,
                        // supporters, like, share, view, comment, pcurated) and the trailing
                        // booleans. Swapping two of them still compiles and silently stores one
                        // value in the other's field, so any change to the constructor's parameter
                        // order must be mirrored here exactly.
                        _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
                        final String _tmpPreview;
                        if (_cursor.isNull(_cursorIndexOfPreview)) {
                            _tmpPreview = null;
                        } else {
                            _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
                        }
                        // Preview and links are not constructor parameters, so they are applied
                        // through setters after the Post exists. A new column added the same way
                        // has to be read and set after this point, not passed above.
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
                    _cursor.close();
                }
            }

            // The query is released once the live data's callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * All joins in the call are inserted in one transaction. If any insert throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the whole batch back, so no
     * partial set of joins is left behind.
     */
    @Override
    public void insertFeedJoins(final FeedSourcePostJoin... joins) {
        // This fails fast when called inside a suspending transaction, rather than opening a
        // blocking one on top of it.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            feedSourcePostJoinInsertionAdapter.insert(joins);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores the given extras text against one post. A null extras binds SQL NULL.
     */
    @Override
    public void updatePostExtras(final long postId, final String extras) {
        database.assertNotSuspendingTransaction();
        // The statement comes from a shared pool. It is returned in the finally block after the
        // transaction ends, so it goes back even when the update throws.
        final SqlStatement _stmt = resetStatement.acquire();
        // Placeholder 1 is the extras value and placeholder 2 is the post id; the binding order
        // must follow the SQL's placeholder order.
        int _argIndex = 1;
        if (extras == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, extras);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, postId);
        database.beginTransaction();
        try {
            // An id that matches no row updates nothing and does not throw.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            resetStatement.release(_stmt);
        }
    }

    /**
     * The interface's default reset runs inside one transaction, so everything it writes commits
     * together or, if it throws, rolls back together.
     */
    @Override
    public void clearAllFeeds() {
        database.beginTransaction();
        try {
            // Passing this lets the default method call back into the other DAO methods while the
            // transaction opened here is still active.
            PostFeedDao.PostFeedDaoDefaults.resetFeeds(this);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * The interface's default insert logic runs inside one transaction, so all of its writes for
     * the given posts commit or roll back as one unit.
     */
    @Override
    public void insertPosts(final Post... values) {
        database.beginTransaction();
        try {
            // An empty values array still opens and commits an empty transaction.
            PostFeedDao.PostFeedDaoDefaults.insertPosts(this, values);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
