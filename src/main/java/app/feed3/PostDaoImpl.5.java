package app.feed3;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
 * Room-style DAO for feed posts. Reads map cursor columns onto Post by hand. Each write operation
 * keeps its own prepared-statement holder as a field, and that holder is reused across calls.
 */
public final class PostDaoImpl implements PostFeedDao {
  private final RoomDatabase database;

  private final e2.h_2<Post> postInsertionAdapter;

  private final e2.h_2<FeedSourcePostJoin> feedSourcePostJoinInsertionAdapter;

  private final e2.m_2 deletePostStatement;

  private final e2.m_2 clearPostsStatement;

  private final e2.m_2 addSharePostStatement;

  private final e2.m_2 updatePostStatement;

  private final e2.m_2 clearFeedSourcePostsStatement;

  private final e2.m_2 clearJoinsStatement;

  private final e2.m_2 deleteFeedSourceJoinsByUserStatement;

  private final e2.m_2 resetStatement;

  private final e2.m_2 clearJoinStatement;

  /**
   * One Converters instance serves every non-primitive column read in this DAO.
   */
  private final Converters converters = new Converters();

  @Override
  public LiveData<List<Post>> getHashtagPosts(String hashtag, FeedSource.Type source_type) {
    // The join keeps only posts linked to the given source type whose extras equal the hashtag.
    // Rows are newest first by new_post_timestamp, with `order` breaking ties in ascending order.
    // `order` is backquoted because ORDER is an SQL keyword. If another table is added to this
    // query, it must also go into the table array passed below, or changes to it will not refresh
    // the result.
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND feedsource_posts_join.extras=?  ORDER BY new_post_timestamp DESC, `order` ASC";
    // Pooled query with two bind arguments, released in finalize() below
    final e2.l_2 _statement = e2.l_2.a(_sql, 2);
    String _tmp;
    // Index 1 matches the first ? (source_type) and index 2 the second (extras). Swapping them
    // would filter each value against the wrong column.
    _tmp = converters.fromFeedSourceType(source_type);
    if (_tmp == null) {
      _statement.C2(1);
    } else {
      _statement.E1(1, _tmp);
    }
    if (hashtag == null) {
      _statement.C2(2);
    } else {
      _statement.E1(2, hashtag);
    }
    // LiveData that re-runs the query whenever either table changes
    return database.m().e(new String[]{"post","feedsource_posts_join"}, false, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        // The cursor is opened inside call(), so every re-run reads fresh rows with the same bound
        // arguments.
        final Cursor _cursor = h2.c_2.c(database, _statement, false, null);
        try {
          // Each index is resolved from a column name once per run, not once per row. Because of
          // SELECT * over a join, the positions depend on both tables' layouts, so names are used
          // instead of fixed positions.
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
          // Presized to the row count, so the list does not grow while rows are added.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Post _item;
            final boolean _tmpIsShare;
            final int _tmp_1;
            // Flags are stored as integers, and any nonzero value reads as true. For example, 1
            // and 2 both give true and only 0 gives false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_1 != 0;
            final Boolean _tmpHasLiked;
            final Integer _tmp_2;
            // has_liked and has_shared are nullable. A NULL column stays a null Boolean, kept
            // distinct from false, rather than collapsing to 0.
            if (_cursor.isNull(_cursorIndexOfHasLiked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfHasLiked);
            }
            _tmpHasLiked = _tmp_2 == null ? null : _tmp_2 != 0;
            final Boolean _tmpHasShared;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHasShared)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfHasShared);
            }
            _tmpHasShared = _tmp_3 == null ? null : _tmp_3 != 0;
            final boolean _tmpPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPopular);
            _tmpPopular = _tmp_4 != 0;
            final String _tmpRecipientId;
            // Nullable columns are checked with isNull before reading, so a NULL comes back as
            // null instead of a default value such as 0 or an empty string.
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
            // Text columns holding structured values are turned into objects by the converters. A
            // NULL column reaches the converter as null.
            _tmpComments = converters.toCommentList(_tmp_5);
            final long _tmpId;
            // id and timestamp are read as long, while user_id and privacy are read as int.
            // Changing a column's width in the entity means changing the getter here to match.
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
            final Date _tmpCreatedAt;
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // created_at is stored as a number and turned into a Date, but updated_at stays a
            // plain String. The two timestamp columns are not stored the same way.
            _tmpCreatedAt = converters.toDate(_tmp_11);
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
            _tmpLocation = converters.toLocation(_tmp_12);
            final User _tmpUser;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfUser);
            }
            _tmpUser = converters.toUser(_tmp_13);
            final List<String> _tmpMentions;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfMentions)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfMentions);
            }
            _tmpMentions = converters.toStringList(_tmp_14);
            final List<UserBaseInfo> _tmpLikeList;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfLikeList)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfLikeList);
            }
            _tmpLikeList = converters.toUserBaseInfoList(_tmp_15);
            final List<UserBaseInfo> _tmpShareList;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfShareList)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfShareList);
            }
            _tmpShareList = converters.toUserBaseInfoList(_tmp_16);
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
            _tmpStream = converters.toStream(_tmp_18);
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
            _tmpOriginalUser = converters.toUser(_tmp_20);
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
            _tmpOriginalPost = converters.toOriginalPost(_tmp_21);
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
            _tmpCommerce = converters.toPostCommerce(_tmp_22);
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
            // The Post constructor covers everything except preview and links. Those two are read
            // after construction and applied through setters, so any new column handled the same
            // way must also be set here, or it stays at the Post default.
            _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfPreview);
            }
            _item.setPreview(converters.toPreview(_tmp_26));
            final List<String> _tmpLinks;
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfLinks)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfLinks);
            }
            _tmpLinks = converters.toStringList(_tmp_27);
            _item.setLinks(_tmpLinks);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when a converter throws partway
          // through the rows.
          _cursor.close();
        }
      }

      // The bound statement is shared by every run of call(), and the LiveData may run it again on
      // each table change. That is why it is released only when this callable is finalized rather
      // than after the first query.
      @Override
      protected void finalize() {
        _statement.o();
      }
    });
  }

  @Override
  public void replaceShareList(long postId, int shareCount, String shareListJson) {
    database.d();
    // The statement is taken from its holder before binding and handed back in the finally block
    // below. Every path, including a failed update, gives it back.
    final j2.f_2 _stmt = clearPostsStatement.a();
    // Bind order is shareCount at 1, shareListJson at 2 and postId at 3. It must match the ? order
    // of the statement held in clearPostsStatement.
    _stmt.Y1(1, shareCount);
    if (shareListJson == null) {
      _stmt.C2(2);
    } else {
      _stmt.E1(2, shareListJson);
    }
    _stmt.Y1(3, postId);
    // Runs the update in a transaction and returns the statement to its pool
    database.e();
    // D() is reached only when n0() returns without throwing. j() and the hand-back of _stmt sit
    // in finally, so they run either way.
    try {
      _stmt.n0();
      database.D();
    } finally {
      database.j();
      clearPostsStatement.f(_stmt);
    }
  }

  @Override
  public void deleteOlderThan(int daysOld) {
    // Delegates to the default helper and passes this DAO, so the helper's own queries go through
    // this instance.
    PostFeedDao.PostFeedDaoDefaults.deleteMainFeedPosts(PostDaoImpl.this, daysOld);
  }

  @Override
  public void deletePost(long postId) {
    database.d();
    // Same take, bind, run and hand-back sequence as replaceShareList, with postId as the only
    // argument.
    final j2.f_2 _stmt = deletePostStatement.a();
    _stmt.Y1(1, postId);
    database.e();
    // D() runs only if n0() completes, while j() and the return of _stmt to deletePostStatement
    // always run.
    try {
      _stmt.n0();
      database.D();
    } finally {
      database.j();
      deletePostStatement.f(_stmt);
    }
  }
}
