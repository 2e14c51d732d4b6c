package app.feed3;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import java.util.Date;
import java.util.List;

import roomquery.InsertionAdapter;
import roomquery.SqlQuery;
import roomutil.ColumnIndexes;
import roomutil.QueryUtil;
import social.tsu.android.data.local.Converters;
import social.tsu.android.data.local.entity.FeedSource;
import social.tsu.android.data.local.entity.OriginalPost;
import social.tsu.android.data.local.entity.Post;
import social.tsu.android.data.local.entity.PostCommerce;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.Comment;
import social.tsu.android.network.model.Location;
import social.tsu.android.network.model.Stream;
import social.tsu.android.network.model.User;

/**
 * Maps rows of the post table to Post objects. Every column is looked up by name, and text-encoded
 * columns are decoded through a single Converters instance.
 */
public final class PostDaoImpl implements PostFeedDao {
  /**
   * One instance serves every column conversion in this DAO. It is created with the DAO, not per
   * query.
   */
  private final Converters converters = new Converters();

  private final RoomDatabase database;

  private final InsertionAdapter<FeedSource> feedSourceInsertionAdapter;

  /**
   * Loads the post with the given id, or returns null when no row matches. Every column named
   * below must exist in the result, or the call throws before any value is read.
   */
  @Override
  public Post getPost(final long postId) {
    final String _sql = "SELECT * FROM post WHERE id=? LIMIT 1";
    // The second argument is the number of bound arguments. It must match the count of ?
    // placeholders in _sql, which is one here.
    final SqlQuery _statement = SqlQuery.acquire(_sql, 1);
    // Placeholder indexes start at 1, as in SQLite, not at 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    // Checks that this blocking read is not being run from inside a suspending transaction, before
    // the cursor is opened.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtil.query(database, _statement,false, null);
    try {
      // Indexes are resolved once, by name, so the column order of SELECT * does not matter. A
      // renamed or dropped column makes getPost throw instead of returning a partly filled Post.
      final int _columnIndexOfIsShare = ColumnIndexes.getColumnIndexOrThrow(_cursor, "is_share");
      final int _columnIndexOfHasLiked = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_liked");
      final int _columnIndexOfHasShared = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_shared");
      final int _columnIndexOfPopular = ColumnIndexes.getColumnIndexOrThrow(_cursor, "popular");
      final int _columnIndexOfRecipientId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "recipient_id");
      final int _columnIndexOfComments = ColumnIndexes.getColumnIndexOrThrow(_cursor, "comments");
      final int _columnIndexOfId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "id");
      final int _columnIndexOfContent = ColumnIndexes.getColumnIndexOrThrow(_cursor, "content");
      final int _columnIndexOfTitle = ColumnIndexes.getColumnIndexOrThrow(_cursor, "title");
      final int _columnIndexOfUserId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "user_id");
      final int _columnIndexOfPrivacy = ColumnIndexes.getColumnIndexOrThrow(_cursor, "privacy");
      final int _columnIndexOfYoutubeId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "youtube_id");
      final int _columnIndexOfPictureWidth = ColumnIndexes.getColumnIndexOrThrow(_cursor, "picture_width");
      final int _columnIndexOfPictureHeight = ColumnIndexes.getColumnIndexOrThrow(_cursor, "picture_height");
      final int _columnIndexOfAdId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "ad_id");
      final int _columnIndexOfGroupId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "groupId");
      final int _columnIndexOfGroupFriendlyId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "groupFriendlyId");
      final int _columnIndexOfGroupName = ColumnIndexes.getColumnIndexOrThrow(_cursor, "groupName");
      final int _columnIndexOfGroupVisibility = ColumnIndexes.getColumnIndexOrThrow(_cursor, "groupVisibility");
      final int _columnIndexOfAction = ColumnIndexes.getColumnIndexOrThrow(_cursor, "action");
      final int _columnIndexOfHasLink = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_link");
      final int _columnIndexOfHasStream = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_stream");
      final int _columnIndexOfHasVideo = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_video");
      final int _columnIndexOfHasGif = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_gif");
      final int _columnIndexOfHasPicture = ColumnIndexes.getColumnIndexOrThrow(_cursor, "has_picture");
      final int _columnIndexOfCreatedAt = ColumnIndexes.getColumnIndexOrThrow(_cursor, "created_at");
      final int _columnIndexOfUpdatedAt = ColumnIndexes.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _columnIndexOfPictureUrl = ColumnIndexes.getColumnIndexOrThrow(_cursor, "picture_url");
      final int _columnIndexOfTimestamp = ColumnIndexes.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _columnIndexOfProvider = ColumnIndexes.getColumnIndexOrThrow(_cursor, "provider");
      final int _columnIndexOfLocation = ColumnIndexes.getColumnIndexOrThrow(_cursor, "location");
      final int _columnIndexOfUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "user");
      final int _columnIndexOfMentions = ColumnIndexes.getColumnIndexOrThrow(_cursor, "mentions");
      final int _columnIndexOfLikeList = ColumnIndexes.getColumnIndexOrThrow(_cursor, "like_list");
      final int _columnIndexOfShareList = ColumnIndexes.getColumnIndexOrThrow(_cursor, "share_list");
      final int _columnIndexOfCurated = ColumnIndexes.getColumnIndexOrThrow(_cursor, "curated");
      final int _columnIndexOfSupportCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "support_count");
      final int _columnIndexOfSupportersCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "supporters_count");
      final int _columnIndexOfLikeCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "like_count");
      final int _columnIndexOfShareCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "share_count");
      final int _columnIndexOfViewCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "view_count");
      final int _columnIndexOfCommentCount = ColumnIndexes.getColumnIndexOrThrow(_cursor, "comment_count");
      final int _columnIndexOfPcurated = ColumnIndexes.getColumnIndexOrThrow(_cursor, "pcurated");
      final int _columnIndexOfStream = ColumnIndexes.getColumnIndexOrThrow(_cursor, "stream");
      final int _columnIndexOfIsExclusive = ColumnIndexes.getColumnIndexOrThrow(_cursor, "isExclusive");
      final int _columnIndexOfSharedId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "sharedId");
      final int _columnIndexOfOriginalUserId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "original_user_id");
      final int _columnIndexOfOriginalUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "original_user");
      final int _columnIndexOfOriginalTimestamp = ColumnIndexes.getColumnIndexOrThrow(_cursor, "original_timestamp");
      final int _columnIndexOfOriginalPost = ColumnIndexes.getColumnIndexOrThrow(_cursor, "original_post");
      final int _columnIndexOfShareableType = ColumnIndexes.getColumnIndexOrThrow(_cursor, "shareableType");
      final int _columnIndexOfShareableId = ColumnIndexes.getColumnIndexOrThrow(_cursor, "shareableId");
      final int _columnIndexOfCommerce = ColumnIndexes.getColumnIndexOrThrow(_cursor, "commerce");
      final int _columnIndexOfIsFollowedByCurrentUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "is_followed_by_current_user");
      final int _columnIndexOfIsFriendsWithCurrentUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "is_friends_with_current_user");
      final int _columnIndexOfIsFollowingOrFriendWithOriginalUser = ColumnIndexes.getColumnIndexOrThrow(_cursor, "is_following_or_friend_with_original_user");
      final int _columnIndexOfPostSlug = ColumnIndexes.getColumnIndexOrThrow(_cursor, "postSlug");
      final int _columnIndexOfPreview = ColumnIndexes.getColumnIndexOrThrow(_cursor, "preview");
      final int _columnIndexOfLinks = ColumnIndexes.getColumnIndexOrThrow(_cursor, "links");
      final Post _result;
      // Only the first row is read. With LIMIT 1 there is at most one row anyway, and an empty
      // cursor yields null rather than an exception.
      if (_cursor.moveToFirst()) {
        final boolean _tmpIsShare;
        final int _tmp;
        // Non-null booleans are stored as integers and read without a null check. Any non-zero
        // value counts as true (for example, 5 gives true).
        _tmp = _cursor.getInt(_columnIndexOfIsShare);
        _tmpIsShare = _tmp != 0;
        final Boolean _tmpHasLiked;
        final Integer _tmp_1;
        if (_cursor.isNull(_columnIndexOfHasLiked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_columnIndexOfHasLiked);
        }
        // These two flags are tri-state. SQL NULL stays null, 0 becomes false, and any other value
        // becomes true (for example, 1 or 2 give true). Changing them to primitive booleans would
        // turn an unknown state into false.
        _tmpHasLiked = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpHasShared;
        final Integer _tmp_2;
        if (_cursor.isNull(_columnIndexOfHasShared)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_columnIndexOfHasShared);
        }
        _tmpHasShared = _tmp_2 == null ? null : _tmp_2 != 0;
        final boolean _tmpPopular;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_columnIndexOfPopular);
        _tmpPopular = _tmp_3 != 0;
        final String _tmpRecipientId;
        // For nullable columns, the isNull check keeps SQL NULL as Java null, where a bare getInt
        // or getLong would yield a number.
        if (_cursor.isNull(_columnIndexOfRecipientId)) {
          _tmpRecipientId = null;
        } else {
          _tmpRecipientId = _cursor.getString(_columnIndexOfRecipientId);
        }
        final String _tmp_4;
        if (_cursor.isNull(_columnIndexOfComments)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_columnIndexOfComments);
        }
        // Comments are stored as one encoded string. A NULL column is handed to the converter as
        // null, so what a missing value becomes is decided by converters.toComments.
        final List<Comment> _tmpComments = converters.toComments(_tmp_4);
        final long _tmpId;
        // The id is read as a primitive long with no null check. It is the same value that was
        // bound to the query.
        _tmpId = _cursor.getLong(_columnIndexOfId);
        final String _tmpContent;
        if (_cursor.isNull(_columnIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_columnIndexOfContent);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_columnIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_columnIndexOfTitle);
        }
        final int _tmpUserId;
        // user_id is read as an int, while the post id is a long.
        _tmpUserId = _cursor.getInt(_columnIndexOfUserId);
        final int _tmpPrivacy;
        _tmpPrivacy = _cursor.getInt(_columnIndexOfPrivacy);
        final String _tmpYoutubeId;
        if (_cursor.isNull(_columnIndexOfYoutubeId)) {
          _tmpYoutubeId = null;
        } else {
          _tmpYoutubeId = _cursor.getString(_columnIndexOfYoutubeId);
        }
        // Width and height are boxed, so a missing dimension stays null instead of looking like a
        // size of 0.
        final Integer _tmpPictureWidth;
        if (_cursor.isNull(_columnIndexOfPictureWidth)) {
          _tmpPictureWidth = null;
        } else {
          _tmpPictureWidth = _cursor.getInt(_columnIndexOfPictureWidth);
        }
        final Integer _tmpPictureHeight;
        if (_cursor.isNull(_columnIndexOfPictureHeight)) {
          _tmpPictureHeight = null;
        } else {
          _tmpPictureHeight = _cursor.getInt(_columnIndexOfPictureHeight);
        }
        final String _tmpAdId;
        if (_cursor.isNull(_columnIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_columnIndexOfAdId);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_columnIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_columnIndexOfGroupId);
        }
        final String _tmpGroupFriendlyId;
        if (_cursor.isNull(_columnIndexOfGroupFriendlyId)) {
          _tmpGroupFriendlyId = null;
        } else {
          _tmpGroupFriendlyId = _cursor.getString(_columnIndexOfGroupFriendlyId);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_columnIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_columnIndexOfGroupName);
        }
        final String _tmpGroupVisibility;
        if (_cursor.isNull(_columnIndexOfGroupVisibility)) {
          _tmpGroupVisibility = null;
        } else {
          _tmpGroupVisibility = _cursor.getString(_columnIndexOfGroupVisibility);
        }
        final Integer _tmpAction;
        if (_cursor.isNull(_columnIndexOfAction)) {
          _tmpAction = null;
        } else {
          _tmpAction = _cursor.getInt(_columnIndexOfAction);
        }
        final boolean _tmpHasLink;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_columnIndexOfHasLink);
        _tmpHasLink = _tmp_5 != 0;
        final boolean _tmpHasStream;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_columnIndexOfHasStream);
        _tmpHasStream = _tmp_6 != 0;
        final boolean _tmpHasVideo;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_columnIndexOfHasVideo);
        _tmpHasVideo = _tmp_7 != 0;
        final boolean _tmpHasGif;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_columnIndexOfHasGif);
        _tmpHasGif = _tmp_8 != 0;
        final boolean _tmpHasPicture;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_columnIndexOfHasPicture);
        _tmpHasPicture = _tmp_9 != 0;
        final Date _tmpCreatedAt;
        final Long _tmp_10;
        if (_cursor.isNull(_columnIndexOfCreatedAt)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_columnIndexOfCreatedAt);
        }
        // created_at is stored as a number and becomes a Date here. updated_at, below, is kept as
        // the raw string, so the two timestamps reach Post in different types.
        _tmpCreatedAt = converters.dateToTimestamp(_tmp_10);
        final String _tmpUpdatedAt;
        if (_cursor.isNull(_columnIndexOfUpdatedAt)) {
          _tmpUpdatedAt = null;
        } else {
          _tmpUpdatedAt = _cursor.getString(_columnIndexOfUpdatedAt);
        }
        final String _tmpPictureUrl;
        if (_cursor.isNull(_columnIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_columnIndexOfPictureUrl);
        }
        final long _tmpTimestamp;
        // timestamp is a primitive long with no null check, unlike original_timestamp, which stays
        // nullable.
        _tmpTimestamp = _cursor.getLong(_columnIndexOfTimestamp);
        final String _tmpProvider;
        if (_cursor.isNull(_columnIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_columnIndexOfProvider);
        }
        final String _tmp_11;
        if (_cursor.isNull(_columnIndexOfLocation)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_columnIndexOfLocation);
        }
        // Location, user, mentions and the like or share lists are all stored as encoded text.
        // Each has its own converter, and a NULL column is passed through as null.
        final Location _tmpLocation = converters.toLocation(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_columnIndexOfUser)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_columnIndexOfUser);
        }
        final User _tmpUser = converters.toUser(_tmp_12);
        final String _tmp_13;
        if (_cursor.isNull(_columnIndexOfMentions)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_columnIndexOfMentions);
        }
        final List<String> _tmpMentions = converters.toStringList(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_columnIndexOfLikeList)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_columnIndexOfLikeList);
        }
        final List<UserBaseInfo> _tmpLikeList = converters.toUserBaseInfoList(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_columnIndexOfShareList)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_columnIndexOfShareList);
        }
        final List<UserBaseInfo> _tmpShareList = converters.toUserBaseInfoList(_tmp_15);
        final boolean _tmpCurated;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_columnIndexOfCurated);
        _tmpCurated = _tmp_16 != 0;
        // All counters are primitive ints read with no null check.
        final int _tmpSupportCount;
        _tmpSupportCount = _cursor.getInt(_columnIndexOfSupportCount);
        final int _tmpSupportersCount;
        _tmpSupportersCount = _cursor.getInt(_columnIndexOfSupportersCount);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_columnIndexOfLikeCount);
        final int _tmpShareCount;
        _tmpShareCount = _cursor.getInt(_columnIndexOfShareCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_columnIndexOfViewCount);
        final int _tmpCommentCount;
        _tmpCommentCount = _cursor.getInt(_columnIndexOfCommentCount);
        final int _tmpPcurated;
        _tmpPcurated = _cursor.getInt(_columnIndexOfPcurated);
        final String _tmp_17;
        if (_cursor.isNull(_columnIndexOfStream)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_columnIndexOfStream);
        }
        final Stream _tmpStream = converters.toStream(_tmp_17);
        final boolean _tmpIsExclusive;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_columnIndexOfIsExclusive);
        _tmpIsExclusive = _tmp_18 != 0;
        // sharedId is a nullable Long, while shareableId below is a nullable Integer. Keep these
        // types in step with the Post constructor.
        final Long _tmpSharedId;
        if (_cursor.isNull(_columnIndexOfSharedId)) {
          _tmpSharedId = null;
        } else {
          _tmpSharedId = _cursor.getLong(_columnIndexOfSharedId);
        }
        final Integer _tmpOriginalUserId;
        if (_cursor.isNull(_columnIndexOfOriginalUserId)) {
          _tmpOriginalUserId = null;
        } else {
          _tmpOriginalUserId = _cursor.getInt(_columnIndexOfOriginalUserId);
        }
        final String _tmp_19;
        if (_cursor.isNull(_columnIndexOfOriginalUser)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_columnIndexOfOriginalUser);
        }
        // original_user is decoded by the same converter as user, so both columns must use the
        // same encoding.
        final User _tmpOriginalUser = converters.toUser(_tmp_19);
        final Long _tmpOriginalTimestamp;
        if (_cursor.isNull(_columnIndexOfOriginalTimestamp)) {
          _tmpOriginalTimestamp = null;
        } else {
          _tmpOriginalTimestamp = _cursor.getLong(_columnIndexOfOriginalTimestamp);
        }
        final String _tmp_20;
        if (_cursor.isNull(_columnIndexOfOriginalPost)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getString(_columnIndexOfOriginalPost);
        }
        final OriginalPost _tmpOriginalPost = converters.toOriginalPost(_tmp_20);
        final String _tmpShareableType;
        if (_cursor.isNull(_columnIndexOfShareableType)) {
          _tmpShareableType = null;
        } else {
          _tmpShareableType = _cursor.getString(_columnIndexOfShareableType);
        }
        final Integer _tmpShareableId;
        if (_cursor.isNull(_columnIndexOfShareableId)) {
          _tmpShareableId = null;
        } else {
          _tmpShareableId = _cursor.getInt(_columnIndexOfShareableId);
        }
        final String _tmp_21;
        if (_cursor.isNull(_columnIndexOfCommerce)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_columnIndexOfCommerce);
        }
        final PostCommerce _tmpCommerce = converters.toPostCommerce(_tmp_21);
        final boolean _tmpIsFollowedByCurrentUser;
        final int _tmp_22;
        _tmp_22 = _cursor.getInt(_columnIndexOfIsFollowedByCurrentUser);
        _tmpIsFollowedByCurrentUser = _tmp_22 != 0;
        final boolean _tmpIsFriendsWithCurrentUser;
        final int _tmp_23;
        _tmp_23 = _cursor.getInt(_columnIndexOfIsFriendsWithCurrentUser);
        _tmpIsFriendsWithCurrentUser = _tmp_23 != 0;
        final boolean _tmpIsFollowingOrFriendWithOriginalUser;
        final int _tmp_24;
        _tmp_24 = _cursor.getInt(_columnIndexOfIsFollowingOrFriendWithOriginalUser);
        _tmpIsFollowingOrFriendWithOriginalUser = _tmp_24 != 0;
        final String _tmpPostSlug;
        if (_cursor.isNull(_columnIndexOfPostSlug)) {
          _tmpPostSlug = null;
        } else {
          _tmpPostSlug = _cursor.getString(_columnIndexOfPostSlug);
        }
        // The arguments must follow the Post constructor's parameter order exactly. Many
        // neighbours share a type (several booleans, ints and Strings in a row), so a swap would
        // still compile but put values in the wrong fields.
        _result = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
        final String _tmp_25;
        if (_cursor.isNull(_columnIndexOfPreview)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getString(_columnIndexOfPreview);
        }
        // Preview and links are not constructor parameters, so they are set after the object
        // exists. A Post built elsewhere by the constructor alone will not have them.
        _result.setPreview(converters.toPostPreview(_tmp_25));
        final String _tmp_26;
        if (_cursor.isNull(_columnIndexOfLinks)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getString(_columnIndexOfLinks);
        }
        // Links use the same string-list decoding as mentions.
        final List<String> _tmpLinks = converters.toStringList(_tmp_26);
        _result.setLinks(_tmpLinks);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
