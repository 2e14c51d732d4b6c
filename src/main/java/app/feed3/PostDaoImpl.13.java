package app.feed3;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import dt.y_2;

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
 * Room-style DAO for the post feed. A single Converters instance is shared by every column that
 * needs type conversion, so reads and writes of the same column use the same encoding.
 */
public final class PostDaoImpl implements PostFeedDao {
  private final Converters __converters = new Converters();

  private final RoomDatabase __db;

  private final e2.h_2<FeedSource> __insertionAdapterOfFeedSource;

  private final e2.h_2<Post> __insertionAdapterOfPost;

  private final e2.h_2<FeedSourcePostJoin> __insertionAdapterOfFeedSourcePostJoin;

  private final e2.m_2 __preparedStmtOfClearFeedCache;

  private final e2.m_2 __preparedStmtOfUpdateComments;

  private final e2.m_2 __preparedStmtOfDeletePostFromFeeds;

  private final e2.m_2 __preparedStmtOfClearPost;

  private final e2.m_2 __preparedStmtOfUpdateShareList;

  private final e2.m_2 __preparedStmtOfSetCommentCount;

  private final e2.m_2 __preparedStmtOfDeleteSourcePosts;

  private final e2.m_2 __preparedStmtOfDeleteFeedSourceJoinsByUser;

  private final e2.m_2 __preparedStmtOfClearJoins;

  private final e2.m_2 __preparedStmtOfClearPosts;

  private final e2.m_2 __preparedStmtOfDeleteSourcePostJoinsForPost;

  private final e2.m_2 __preparedStmtOfClearFeedSourcesCache;

  @Override
  public LiveData<List<Post>> getUserPosts(final Integer userId, final FeedSource.Type sourceType) {
    // Post rows are joined to their feed-source links and filtered by source type and user id. The
    // newest new_post_timestamp comes first, and ties are broken by ascending `order`. The
    // backticks are needed because ORDER is a SQL keyword. A post joined to several matching links
    // appears once per link.
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND user_id=?  ORDER BY new_post_timestamp DESC, `order` ASC";
    final e2.l_2 _statement = e2.l_2.a(_sql, 2);
    // The source type is bound as the converter's string. deleteSourcePosts uses the same
    // conversion, so both methods match rows by identical text. If the converter returns null, the
    // null branch is taken. In SQL an equality test against NULL matches no row, so the result is
    // then an empty list.
    final String _tmp = __converters.fromFeedSourceType(sourceType);
    if (_tmp == null) {
      _statement.C2(1);
    } else {
      _statement.E1(1, _tmp);
    }
    // Position 2 is the user id. A null id takes the null branch, and like a null type it can
    // match no row.
    if (userId == null) {
      _statement.C2(2);
    } else {
      _statement.Y1(2, userId);
    }
    // This array names the tables the query reads. If the SQL gains or loses a table, update the
    // array to match.
    return __db.m().e(new String[]{"post","feedsource_posts_join"}, false, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        final Cursor _cursor = h2.c_2.c(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name, before the loop, because SELECT * over a
          // join gives no fixed order. Every row then reuses the same indexes.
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
          final int _cursorIndexOfIsExclusive = h2.b_2.e(_cursor, "isExclusive");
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
          // The list is presized to the row count so adding items never grows it.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Non-null boolean columns are stored as integers. Any nonzero value reads as true.
            final boolean _tmpIsShare;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_1 != 0;
            // has_liked and has_shared are nullable. A NULL column stays null and is kept distinct
            // from false.
            final Boolean _tmpHasLiked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfHasLiked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasLiked);
            }
            if (_tmp_2 == null) {
              _tmpHasLiked = null;
            } else {
              _tmpHasLiked = _tmp_2 != 0;
            }
            final Boolean _tmpHasShared;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHasShared)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHasShared);
            }
            if (_tmp_3 == null) {
              _tmpHasShared = null;
            } else {
              _tmpHasShared = _tmp_3 != 0;
            }
            final boolean _tmpPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPopular);
            _tmpPopular = _tmp_4 != 0;
            final String _tmpRecipientId;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmpRecipientId = null;
            } else {
              _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final List<Comment> _tmpComments;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfComments);
            }
            // The raw text, or null for a NULL column, goes straight to the converter. What a null
            // turns into is decided by Converters.
            _tmpComments = __converters.toCommentList(_tmp_5);
            final long _tmpId;
            // id, user_id, privacy, timestamp and the counters are read without a NULL check.
            // Their columns are expected to hold a value in every row.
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
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasLink);
            _tmpHasLink = _tmp_6 != 0;
            final boolean _tmpHasStream;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasStream);
            _tmpHasStream = _tmp_7 != 0;
            final boolean _tmpHasVideo;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasVideo);
            _tmpHasVideo = _tmp_8 != 0;
            final boolean _tmpHasGif;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasGif);
            _tmpHasGif = _tmp_9 != 0;
            final boolean _tmpHasPicture;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHasPicture);
            _tmpHasPicture = _tmp_10 != 0;
            // created_at is stored as a long and turned into a Date by the converter. updated_at,
            // just below, is kept as raw text.
            final Date _tmpCreatedAt;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __converters.toDate(_tmp_11);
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
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = __converters.toLocation(_tmp_12);
            final User _tmpUser;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfUser);
            }
            _tmpUser = __converters.toUser(_tmp_13);
            final List<String> _tmpMentions;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMentions)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMentions);
            }
            _tmpMentions = __converters.toStringList(_tmp_14);
            final List<UserBaseInfo> _tmpLikeList;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfLikeList)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfLikeList);
            }
            _tmpLikeList = __converters.toUserBaseInfoList(_tmp_15);
            final List<UserBaseInfo> _tmpShareList;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfShareList)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfShareList);
            }
            _tmpShareList = __converters.toUserBaseInfoList(_tmp_16);
            final boolean _tmpCurated;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfCurated);
            _tmpCurated = _tmp_17 != 0;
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
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfStream)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfStream);
            }
            _tmpStream = __converters.toStream(_tmp_18);
            final boolean _tmpIsExclusive;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfIsExclusive);
            _tmpIsExclusive = _tmp_19 != 0;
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
            final String _tmp_20;
            if (_cursor.isNull(_cursorIndexOfOriginalUser)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getString(_cursorIndexOfOriginalUser);
            }
            _tmpOriginalUser = __converters.toUser(_tmp_20);
            final Long _tmpOriginalTimestamp;
            if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
              _tmpOriginalTimestamp = null;
            } else {
              _tmpOriginalTimestamp = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
            }
            final OriginalPost _tmpOriginalPost;
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfOriginalPost)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfOriginalPost);
            }
            _tmpOriginalPost = __converters.toOriginalPost(_tmp_21);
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
            final String _tmp_22;
            if (_cursor.isNull(_cursorIndexOfCommerce)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getString(_cursorIndexOfCommerce);
            }
            _tmpCommerce = __converters.toPostCommerce(_tmp_22);
            final boolean _tmpIsFollowedByCurrentUser;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfIsFollowedByCurrentUser);
            _tmpIsFollowedByCurrentUser = _tmp_23 != 0;
            final boolean _tmpIsFriendsWithCurrentUser;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfIsFriendsWithCurrentUser);
            _tmpIsFriendsWithCurrentUser = _tmp_24 != 0;
            final boolean _tmpIsFollowingOrFriendWithOriginalUser;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfIsFollowingOrFriendWithOriginalUser);
            _tmpIsFollowingOrFriendWithOriginalUser = _tmp_25 != 0;
            final String _tmpPostSlug;
            if (_cursor.isNull(_cursorIndexOfPostSlug)) {
              _tmpPostSlug = null;
            } else {
              _tmpPostSlug = _cursor.getString(_cursorIndexOfPostSlug);
            }
            // The constructor takes every column except preview and links. Those two are applied
            // through setters after the object exists, so they must come after this line.
            final Post _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfPreview);
            }
            // preview is parsed from text by the converter, and a NULL column passes null to it.
            _item.setPreview(__converters.toPreview(_tmp_26));
            final List<String> _tmpLinks;
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfLinks)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfLinks);
            }
            _tmpLinks = __converters.toStringList(_tmp_27);
            _item.setLinks(_tmpLinks);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a converter throws partway through a row. The exception
          // still propagates.
          _cursor.close();
        }
      }

      // The bound statement is released here, not at the end of call(). That lets call() run more
      // than once with the same arguments, for as long as this callable is reachable.
      @Override
      protected void finalize() {
        _statement.o();
      }
    });
  }

  @Override
  public Object copyVideoPostsToFeed(final FeedSource.Type fromSource, final FeedSource.Type toSource,
      final Integer pageSize, final String startCursor, final it.d_2<? super y_2> _continuation) {
    // The interface's default implementation runs inside one suspending Room transaction, so its
    // reads and writes commit together or not at all. The returned Object follows the Kotlin
    // suspend convention: it is either the result or the marker that the call suspended.
    return RoomDatabaseKt.withTransaction(__db, new pt.l_2<it.d_2<? super y_2>, Object>() {
      @Override
      public Object invoke(it.d_2<? super y_2> __cont) {
        return PostFeedDao.DefaultImpls.copyVideoPostsToFeed(PostDaoImpl.this, fromSource, toSource, pageSize, startCursor, __cont);
      }
    }, _continuation);
  }

  @Override
  public void clearPosts() {
    __db.d();
    // Every write below follows the same shape: take the shared prepared statement, bind, run
    // inside try, and hand the statement back in finally. The statement is returned even when
    // execution throws, and D() is reached only after a normal run.
    final j2.f_2 _stmt = __preparedStmtOfClearPosts.a();
    __db.e();
    try {
      _stmt.n0();
      __db.D();
    } finally {
      __db.j();
      __preparedStmtOfClearPosts.f(_stmt);
    }
  }

  @Override
  public void updateComments(final long id, final int commentCount, final String comments) {
    __db.d();
    final j2.f_2 _stmt = __preparedStmtOfUpdateComments.a();
    // Position 1 is the comment count, 2 is the comment text, and 3 is the post id. These
    // positions must match the placeholder order of the prepared update.
    _stmt.Y1(1, commentCount);
    // A null comments string takes the null branch. Any non-null text is bound exactly as given,
    // with no conversion here.
    if (comments == null) {
      _stmt.C2(2);
    } else {
      _stmt.E1(2, comments);
    }
    _stmt.Y1(3, id);
    __db.e();
    try {
      _stmt.n0();
      __db.D();
    } finally {
      __db.j();
      __preparedStmtOfUpdateComments.f(_stmt);
    }
  }

  @Override
  public void updateShareList(final long id, final int shareCount, final String shareList) {
    __db.d();
    final j2.f_2 _stmt = __preparedStmtOfUpdateShareList.a();
    // Position 1 is the share count, 2 is the share list text, and 3 is the post id, in the same
    // layout as updateComments.
    _stmt.Y1(1, shareCount);
    if (shareList == null) {
      _stmt.C2(2);
    } else {
      _stmt.E1(2, shareList);
    }
    _stmt.Y1(3, id);
    __db.e();
    try {
      _stmt.n0();
      __db.D();
    } finally {
      __db.j();
      __preparedStmtOfUpdateShareList.f(_stmt);
    }
  }

  @Override
  public void clearFeedSourcesCache() {
    __db.d();
    final j2.f_2 _stmt = __preparedStmtOfClearFeedSourcesCache.a();
    __db.e();
    try {
      _stmt.n0();
      __db.D();
    } finally {
      __db.j();
      __preparedStmtOfClearFeedSourcesCache.f(_stmt);
    }
  }

  @Override
  public void setCommentCount(final long postId, final int commentCount) {
    __db.d();
    final j2.f_2 _stmt = __preparedStmtOfSetCommentCount.a();
    // Position 1 is the count and position 2 is the post id.
    _stmt.Y1(1, commentCount);
    _stmt.Y1(2, postId);
    __db.e();
    try {
      _stmt.n0();
      __db.D();
    } finally {
      __db.j();
      __preparedStmtOfSetCommentCount.f(_stmt);
    }
  }

  /**
   * No statement is bound here. The interface default does the work. D() follows only if the
   * default returns normally, and j() runs either way.
   */
  @Override
  public void setShareCount(long postId, int shareCount) {
    __db.e();
    try {
      PostFeedDao.DefaultImpls.setShareCount(PostDaoImpl.this, postId, shareCount);
      __db.D();
    } finally {
      __db.j();
    }
  }

  @Override
  public void deleteSourcePosts(final int userId, final FeedSource.Type type) {
    __db.d();
    final j2.f_2 _stmt = __preparedStmtOfDeleteSourcePosts.a();
    // The type goes through the same converter used by getUserPosts, so the source_type text
    // written and matched stays consistent.
    final String _tmp = __converters.fromFeedSourceType(type);
    if (_tmp == null) {
      _stmt.C2(1);
    } else {
      _stmt.E1(1, _tmp);
    }
    // Position 2 is the user id, bound after the type at position 1.
    _stmt.Y1(2, userId);
    __db.e();
    try {
      _stmt.n0();
      __db.D();
    } finally {
      __db.j();
      __preparedStmtOfDeleteSourcePosts.f(_stmt);
    }
  }

  @Override
  public void insertFeedSources(final FeedSource... feedSource) {
    // All rows in the varargs array are passed to the adapter in one call, before D(). If one
    // insert throws, D() is skipped for the whole batch.
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfFeedSource.j(feedSource);
      __db.D();
    } finally {
      __db.j();
    }
  }

  /**
   * The post and its source links are written by the interface default in one try block. A failure
   * partway through skips D() for all of them.
   */
  @Override
  public void insertPostWithSources(final Post post, final FeedSource.Type[] sources,
      final Long newPostTimestamp) {
    __db.e();
    try {
      PostFeedDao.DefaultImpls.insertPostWithSources(PostDaoImpl.this, post, sources, newPostTimestamp);
      __db.D();
    } finally {
      __db.j();
    }
  }
}
