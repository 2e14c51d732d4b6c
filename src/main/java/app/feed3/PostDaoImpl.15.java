package app.feed3;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import dbquery.SqlQuery;
import dbutil.ColumnIndexes;
import dbutil.QueryUtil;
import java.util.Date;
import java.util.List;
import social.tsu.android.data.local.Converters;
import social.tsu.android.data.local.entity.OriginalPost;
import social.tsu.android.data.local.entity.Post;
import social.tsu.android.data.local.entity.PostCommerce;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.Comment;
import social.tsu.android.network.model.Location;
import social.tsu.android.network.model.Stream;
import social.tsu.android.network.model.User;

/**
 * Room-backed DAO implementation for posts. This method fetches a single post by its shared
 * identifier and maps every column of the row onto a Post, converting the stored JSON and
 * timestamp values along the way.
 */
public final class PostDaoImpl implements PostDao {
  /**
   * One converter instance serves every JSON and timestamp column this DAO reads.
   */
  private final Converters __converters = new Converters();
  private final RoomDatabase database;

  /**
   * Blocking lookup of the post whose sharedId equals the argument. Returns null when no row
   * matches, and throws if any mapped column is missing from the table.
   */
  @Override
  public Post fetchPostById(final long sharedId) {
    // SELECT * returns whatever columns the table currently has. Every column named below must be
    // among them, or the index lookups throw.
    final String _sql = "SELECT * FROM post WHERE sharedId=? LIMIT 1";
    // Sized for one bound argument, matching the single placeholder in the SQL. Adding a
    // placeholder means raising this count and binding the new value as well.
    final SqlQuery _statement = SqlQuery.acquire(_sql, 1);
    // Bind positions start at 1, as in SQLite.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sharedId);
    // Throws if this blocking query is made from inside a suspending Room transaction, instead of
    // letting it run outside that transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = QueryUtil.query(database, _statement, false, null);
    try {
      // Every column index is resolved before the cursor is moved, so a renamed or dropped column
      // throws even when no row matches. Lookup is by name, so the order in which SELECT * returns
      // columns does not matter.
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
      final Post _result;
      // A lookup that finds nothing returns null instead of throwing. LIMIT 1 allows at most one
      // row, so only the first row is ever read.
      if(_cursor.moveToFirst()) {
        final boolean _tmpIsShare;
        final int _tmp;
        // Columns mapped to primitive booleans are read without a null check, so this mapping
        // relies on them never holding NULL. Any nonzero value counts as true, for example 1 or
        // -1.
        _tmp = _cursor.getInt(_cursorIndexOfIsShare);
        _tmpIsShare = _tmp != 0;
        final Boolean _tmpHasLiked;
        final Integer _tmp_1;
        // The isNull check comes first because getInt alone cannot report NULL. Without it a
        // missing value could not be told apart from 0.
        if (_cursor.isNull(_cursorIndexOfHasLiked)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfHasLiked);
        }
        // Keeps three states. A NULL column stays null, 0 becomes false, and any other value
        // becomes true, so a stored 2 reads as true.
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
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfComments);
        }
        final List<Comment> _tmpComments;
        // A NULL column reaches the converter as null, and whatever the converter returns for null
        // becomes the post's value.
        _tmpComments = __converters.toComments(_tmp_4);
        final long _tmpIdExternal;
        // The id column fills the post's id, while the lookup key is the separate sharedId column.
        _tmpIdExternal = _cursor.getLong(_cursorIndexOfId);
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
        // user_id is read as an int, while id and timestamp are read as long.
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpPrivacy;
        _tmpPrivacy = _cursor.getInt(_cursorIndexOfPrivacy);
        final String _tmpYoutubeId;
        if (_cursor.isNull(_cursorIndexOfYoutubeId)) {
          _tmpYoutubeId = null;
        } else {
          _tmpYoutubeId = _cursor.getString(_cursorIndexOfYoutubeId);
        }
        // Width and height stay null when absent instead of defaulting to 0, so callers can tell a
        // missing size from a zero size.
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
        final Long _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        final Date _tmpCreatedAt;
        // created_at holds a number that the converter turns into a Date. updated_at below is kept
        // as the raw string.
        _tmpCreatedAt = __converters.fromTimestamp(_tmp_10);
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
        // timestamp is read as a primitive long with no null check. original_timestamp, by
        // contrast, stays null when its column is NULL.
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfLocation);
        }
        final Location _tmpLocation;
        _tmpLocation = __converters.toLocation(_tmp_11);
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfUser)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfUser);
        }
        final User _tmpUser;
        _tmpUser = __converters.toUser(_tmp_12);
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfMentions)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfMentions);
        }
        final List<String> _tmpMentions;
        _tmpMentions = __converters.toStringList(_tmp_13);
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfLikeList)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfLikeList);
        }
        final List<UserBaseInfo> _tmpLikeList;
        _tmpLikeList = __converters.toUserBaseInfoList(_tmp_14);
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfShareList)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfShareList);
        }
        final List<UserBaseInfo> _tmpShareList;
        _tmpShareList = __converters.toUserBaseInfoList(_tmp_15);
        final boolean _tmpCurated;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfCurated);
        _tmpCurated = _tmp_16 != 0;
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
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfStream)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfStream);
        }
        final Stream _tmpStream;
        _tmpStream = __converters.toStream(_tmp_17);
        final boolean _tmpIsExclusive;
        final int _tmp_18;
        _tmp_18 = _cursor.getInt(_cursorIndexOfIsExclusive);
        _tmpIsExclusive = _tmp_18 != 0;
        // A row only matches sharedId=? when its sharedId is not NULL, so for any returned post
        // this value equals the argument. The null branch exists only because the field is
        // nullable.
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
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfOriginalUser)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfOriginalUser);
        }
        final User _tmpOriginalUser;
        // The same user converter used for the user column decodes this column too.
        _tmpOriginalUser = __converters.toUser(_tmp_19);
        final Long _tmpOriginalTimestamp;
        if (_cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
          _tmpOriginalTimestamp = null;
        } else {
          _tmpOriginalTimestamp = _cursor.getLong(_cursorIndexOfOriginalTimestamp);
        }
        final String _tmp_20;
        if (_cursor.isNull(_cursorIndexOfOriginalPost)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getString(_cursorIndexOfOriginalPost);
        }
        final OriginalPost _tmpOriginalPost;
        _tmpOriginalPost = __converters.toOriginalPost(_tmp_20);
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
        final String _tmp_21;
        if (_cursor.isNull(_cursorIndexOfCommerce)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfCommerce);
        }
        final PostCommerce _tmpCommerce;
        _tmpCommerce = __converters.toPostCommerce(_tmp_21);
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
        // Arguments are positional and must follow the Post constructor's parameter order exactly.
        // Many neighbours share a type, such as runs of booleans, Integers and Strings, so
        // swapping two of them still compiles and stores a value in the wrong field.
        _result = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpIdExternal,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
        // preview and links are not constructor parameters. They are set on the Post after it is
        // built, still reading from the same cursor row.
        final String _tmp_25;
        if (_cursor.isNull(_cursorIndexOfPreview)) {
          _tmp_25 = null;
        } else {
          _tmp_25 = _cursor.getString(_cursorIndexOfPreview);
        }
        _result.setPreview(__converters.toPostPreview(_tmp_25));
        final String _tmp_26;
        if (_cursor.isNull(_cursorIndexOfLinks)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getString(_cursorIndexOfLinks);
        }
        final List<String> _tmpLinks;
        // links goes through the same string-list converter as mentions.
        _tmpLinks = __converters.toStringList(_tmp_26);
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
