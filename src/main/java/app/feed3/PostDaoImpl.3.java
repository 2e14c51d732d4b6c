package app.feed3;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.room.i0_2;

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
 * Room-style DAO that reads feed posts from the post table joined with feedsource_posts_join. Text
 * columns are rebuilt into objects through one Converters instance.
 */
public final class PostDaoImpl implements PostFeedDao {
  private final i0_2 __db;

  private final e2.h_2<FeedSource> __insertionAdapterOfFeedSource;

  private final e2.h_2<Post> __insertionAdapterOfPost;

  private final e2.h_2<FeedSourcePostJoin> __insertionAdapterOfFeedSourcePostJoin;

  private final e2.m_2 __preparedStmtOfClearPosts;

  private final e2.m_2 __preparedStmtOfClearFeedSourcePosts;

  private final e2.m_2 __preparedStmtOfClearJoins;

  private final e2.m_2 __preparedStmtOfClearJoin;

  private final e2.m_2 __preparedStmtOfDeleteFeedSourceJoinsByUser;

  private final e2.m_2 __preparedStmtOfReset;

  private final e2.m_2 __preparedStmtOfUpdate;

  private final e2.m_2 __preparedStmtOfDelete;

  /**
   * This single Converters instance performs every column conversion in this class, both for query
   * parameters and for values read from the cursor.
   */
  private final Converters __converters = new Converters();

  // Posts of the given feed source that carry a stream or a video, newest first.
  @Override
  public Object fetchPostsByType(final FeedSource.Type type,
      final it.d_2<? super List<Post>> $completion) {
    // Posts joined more than once to the same source type come back once per join row, because
    // INNER JOIN keeps every match. Posts with no join row for the type are left out. `order` is
    // backquoted because ORDER is an SQL keyword. It breaks ties between equal new_post_timestamp
    // values; for example, two rows with the same timestamp and order 3 and 1 come back as 1, then
    // 3. new_post_timestamp is used only for sorting and is not among the columns read below.
    final e2.l_2 _sql = e2.l_2.a("SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND  (has_stream=1 or has_video=1)  ORDER BY new_post_timestamp DESC, `order` ASC", 1);
    // The type is compared as the converter's text form, so source_type must hold exactly that
    // same text; if the converter's output for a type changes, rows stored with the old text stop
    // matching.
    final String _tmp = __converters.toJson(type);
    // The converter may give null for a type, so the null and string cases take separate branches
    // for placeholder 1.
    if (_tmp == null) {
      _sql.C2(1);
    } else {
      _sql.E1(1, _tmp);
    }
    final CancellationSignal _cancellationSignal = h2.c_2.a();
    return e2.f_2.b(__db, false, _cancellationSignal, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        // The query runs and the cursor is read only when call() runs, not when fetchPostsByType
        // returns.
        final Cursor _cursor = h2.c_2.c(__db, _sql, false, null);
        try {
          // Column indexes are found by name once, before the loop, and reused for every row; each
          // name must match a column produced by the SELECT * over both joined tables.
          final int _cursorIndexOfIsShare = h2.b_2.e(_cursor, "is_share");
          final int _cursorIndexOfHasLiked = h2.b_2.e(_cursor, "has_liked");
          final int _cursorIndexOfHasShared = h2.b_2.e(_cursor, "has_shared");
          final int _cursorIndexOfIsPopular = h2.b_2.e(_cursor, "popular");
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
          // The list is presized to the row count, so its order is the cursor's order, which is
          // the ORDER BY above.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          // Each row builds one Post; moveToNext returning false ends the loop, so an empty result
          // gives an empty list rather than null.
          while (_cursor.moveToNext()) {
            final Post _item;
            final boolean _tmpIsShare;
            final int _tmp_1;
            // Non-null flags are read as ints, with any nonzero value meaning true; for example, 1
            // or 2 both give true and 0 gives false.
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp_1 != 0;
            final Boolean _tmpHasLiked;
            final Integer _tmp_2;
            // Nullable flags keep three states: SQL NULL stays null, 0 gives false, and any other
            // value gives true.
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
            final boolean _tmpIsPopular;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPopular);
            _tmpIsPopular = _tmp_4 != 0;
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
            // The comments column is stored as text and turned into a list by the converter. A
            // NULL column reaches the converter as null, and the converter decides what that
            // becomes.
            _tmpComments = __converters.toComments(_tmp_5);
            final long _tmpId;
            // id is read as a 64-bit long, while user_id and privacy below are read as 32-bit
            // ints, so their stored values must fit in an int.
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
            // created_at is stored as a number and converted to a Date, while updated_at below
            // stays the raw stored string; the two timestamps are kept in different forms.
            _tmpCreatedAt = __converters.fromTimestamp(_tmp_11);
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
            // timestamp is non-null and read straight as a long, without a null check.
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
            // Location, user, mentions, like and share lists, stream, original post and commerce
            // are all stored as text and rebuilt through the converter; each one's null handling
            // belongs to that converter.
            _tmpLocation = __converters.toLocation(_tmp_12);
            final User _tmpUser;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfUser);
            }
            // user and original_user use the same converter, so both columns must share one stored
            // format.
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
            // like_list and share_list go through the same list converter.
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
            // sharedId, originalUserId and originalTimestamp are nullable wrappers: a NULL column
            // stays null rather than becoming 0.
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
            // The relationship flags about the current user are stored per row as non-null ints
            // and read the same way as the other flags.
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
            // Arguments are positional and must follow the order of the Post constructor's
            // parameters. Many neighbours share a type (the int counts, the nullable Strings), so
            // swapping two of them still compiles and silently mixes the values.
            _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpIsPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
            // Preview and links are not constructor parameters, so they are set on the built Post
            // afterwards; both must come after the constructor call.
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfPreview);
            }
            // The preview text is converted after construction; a NULL column hands null to the
            // converter.
            _item.setPreview(__converters.toPostPreview(_tmp_26));
            final String _tmp_27;
            if (_cursor.isNull(_cursorIndexOfLinks)) {
              _tmp_27 = null;
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfLinks);
            }
            // links uses the same string-list converter as mentions, so both columns share one
            // stored format.
            _item.setLinks(__converters.toStringList(_tmp_27));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _sql.o();
        }
      }
    }, $completion);
  }
}
