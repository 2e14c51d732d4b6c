package app.feed3;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import roomdb.EntityInsertAdapter;
import roomdb.RoomQuery;
import roomdb.SharedStatement;
import roomutil.CursorUtil;
import roomutil.DbUtil;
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
 * Room DAO for posts. Each method maps between rows of the post table and Post objects, with
 * complex fields stored as strings.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostDaoImpl implements PostFeedDao {
  // One converter instance serves every column conversion in this class.
  private final Converters converters = new Converters();

  private final RoomDatabase database;

  private final EntityInsertAdapter<Post> postInsertionAdapter;

  private final EntityInsertAdapter<FeedSourcePostJoin> feedSourcePostJoinInsertionAdapter;

  private final SharedStatement clearPostsStatement;

  private final SharedStatement deleteFeedSourcePostStatement;

  private final SharedStatement addSharePostStatement;

  private final SharedStatement updatePostStatement;

  private final SharedStatement clearFeedSourcePostsStatement;

  private final SharedStatement clearJoinsStatement;

  private final SharedStatement resetStatement;

  private final SharedStatement clearJoinStatement;

  // Emits the post with the given id whenever the post table changes, or null if there is none.
  @Override
  public LiveData<Post> observePost(final long postId) {
    final String _sql = "SELECT * FROM post WHERE id=? LIMIT 1";
    // The second argument matches the single ? placeholder in the query.
    final RoomQuery _statement = RoomQuery.acquire(_sql, 1);
    // Bind indexes start at 1, following SQLite's numbering.
    int _argIndex = 1;
    // The id is bound as a long, which matches how the id column is read back.
    _statement.bindLong(_argIndex, postId);
    // Only the post table is listed. If the query starts reading another table, that table's name
    // has to be added here as well.
    return database.m().e(new String[] {"post"}, false, new Callable<Post>() {
      @Override
      public Post call() throws Exception {
        final Cursor _cursor = DbUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name on every run. The order of the columns returned
          // by SELECT * therefore does not matter, only their names.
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
          final int _cursorIndexOfFollowedByCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed_by_current_user");
          final int _cursorIndexOfFriendsWithCurrentUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_friends_with_current_user");
          final int _cursorIndexOfFollowingOrFriendWithOriginalUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_following_or_friend_with_original_user");
          final int _cursorIndexOfPostSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "postSlug");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "links");
          final Post _result;
          // At most one row is read, because the query matches on id with LIMIT 1. When no post
          // has that id, the result is null rather than an exception.
          if (_cursor.moveToFirst()) {
            // Non-null flags are stored as integers and any non-zero value counts as true. For
            // example, a stored 2 reads as true.
            final boolean _tmpIsShare;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsShare);
            _tmpIsShare = _tmp != 0;
            // has_liked is nullable and kept three-valued: 1 gives true, 0 gives false, and NULL
            // stays null. "Not known" is never folded into false.
            final Boolean _tmpHasLiked;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasLiked)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasLiked);
            }
            // The null check comes first because unboxing a null Integer for the != 0 test would
            // throw.
            _tmpHasLiked = _tmp_1 == null ? null : _tmp_1 != 0;
            // has_shared follows the same three-valued rule as has_liked.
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
            // The comments converter receives null whenever the column is NULL. The converter
            // alone decides whether the field ends up null or empty.
            final List<Comment> _tmpComments;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfComments);
            }
            // Whatever shape the comments string has, only stringToComments parses it, and writes
            // must produce the same form.
            _tmpComments = converters.stringToComments(_tmp_4);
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
            // user_id and privacy are read as primitive ints, unlike original_user_id, which is
            // nullable.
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
            // Picture width and height are nullable, so a post can carry a picture URL without
            // known dimensions.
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
            // groupId is nullable, and so are the other group fields. A null value here means the
            // post has no group.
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
            // created_at is stored as a number and turned into a Date by the converter.
            // updated_at, just below, is kept as the raw stored string.
            final Date _tmpCreatedAt;
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = converters.longToDate(_tmp_10);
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
            // timestamp is a primitive long. original_timestamp further down is a nullable Long
            // instead.
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            // Location, user, stream, original post, commerce and preview are each stored as a
            // single string and rebuilt by their own converter.
            final Location _tmpLocation;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfLocation);
            }
            _tmpLocation = converters.stringToLocation(_tmp_11);
            final User _tmpUser;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfUser);
            }
            // user and original_user go through the same converter, so both columns must be
            // written in the same form.
            _tmpUser = converters.stringToUser(_tmp_12);
            final List<String> _tmpMentions;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMentions)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfMentions);
            }
            // mentions and links share one string-list converter.
            _tmpMentions = converters.stringToStringList(_tmp_13);
            final List<UserBaseInfo> _tmpLikeList;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfLikeList)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfLikeList);
            }
            // like_list and share_list share one converter for lists of UserBaseInfo.
            _tmpLikeList = converters.stringToUserBaseInfoList(_tmp_14);
            final List<UserBaseInfo> _tmpShareList;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfShareList)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfShareList);
            }
            _tmpShareList = converters.stringToUserBaseInfoList(_tmp_15);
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
            final Stream _tmpStream;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfStream)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfStream);
            }
            _tmpStream = converters.stringToStream(_tmp_17);
            final boolean _tmpIsExclusive;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfIsExclusive);
            _tmpIsExclusive = _tmp_18 != 0;
            // sharedId is nullable and kept separate from the non-null is_share flag, so both
            // values are handed to Post exactly as stored.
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
            _tmpOriginalUser = converters.stringToUser(_tmp_19);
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
            _tmpOriginalPost = converters.stringToOriginalPost(_tmp_20);
            final String _tmpShareableType;
            if (_cursor.isNull(_cursorIndexOfShareableType)) {
              _tmpShareableType = null;
            } else {
              _tmpShareableType = _cursor.getString(_cursorIndexOfShareableType);
            }
            // shareableId is nullable and read as an int. The other id column beside it,
            // shareableType, is a string.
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
            _tmpCommerce = converters.stringToPostCommerce(_tmp_21);
            // The three relationship flags are stored as non-null integers, so they never read as
            // null.
            final boolean _tmpFollowedByCurrentUser;
            final int _tmp_22;
            _tmp_22 = _cursor.getInt(_cursorIndexOfFollowedByCurrentUser);
            _tmpFollowedByCurrentUser = _tmp_22 != 0;
            final boolean _tmpFriendsWithCurrentUser;
            final int _tmp_23;
            _tmp_23 = _cursor.getInt(_cursorIndexOfFriendsWithCurrentUser);
            _tmpFriendsWithCurrentUser = _tmp_23 != 0;
            final boolean _tmpFollowingOrFriendWithOriginalUser;
            final int _tmp_24;
            _tmp_24 = _cursor.getInt(_cursorIndexOfFollowingOrFriendWithOriginalUser);
            _tmpFollowingOrFriendWithOriginalUser = _tmp_24 != 0;
            final String _tmpPostSlug;
            if (_cursor.isNull(_cursorIndexOfPostSlug)) {
              _tmpPostSlug = null;
            } else {
              _tmpPostSlug = _cursor.getString(_cursorIndexOfPostSlug);
            }
            // Arguments are positional and must follow the Post constructor's parameter order
            // exactly. Neighbouring values of the same type, such as the run of int counts or the
            // Boolean flags, would compile silently if swapped.
            _result = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpFollowedByCurrentUser,_tmpFriendsWithCurrentUser,_tmpFollowingOrFriendWithOriginalUser,_tmpPostSlug);
            // Preview and links are not constructor parameters. They are read after construction
            // and set through setters, using column indexes looked up earlier with the rest.
            final String _tmp_25;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmp_25 = null;
            } else {
              _tmp_25 = _cursor.getString(_cursorIndexOfPreview);
            }
            _result.setPreview(converters.stringToPreview(_tmp_25));
            final List<String> _tmpLinks;
            final String _tmp_26;
            if (_cursor.isNull(_cursorIndexOfLinks)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getString(_cursorIndexOfLinks);
            }
            _tmpLinks = converters.stringToStringList(_tmp_26);
            _result.setLinks(_tmpLinks);
          } else {
            // A missing post yields null, so observers must handle a null value.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup or a converter
          // throws part-way through building the row.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound statement is shared by every run of call() and is never released inside it, so
        // it is released only when this callable is garbage-collected. Releasing it after a single
        // query would leave later runs with an unbound statement.
        _statement.release();
      }
    });
  }
}
