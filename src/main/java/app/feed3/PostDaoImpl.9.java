package app.feed3;

import android.database.Cursor;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
 * Room data access for posts. Reads rebuild each Post field by field from cursor columns, so the
 * column names here and the Post constructor must stay in step with the entity.
 */
public final class PostDaoImpl implements PostDao {

  private final RoomDatabase __db;

  /**
   * One Converters instance serves every JSON and timestamp mapping in this DAO, both for the
   * bound query argument and for the row columns.
   */
  private final Converters __converters = new Converters();

  private final e2.h_2<Post> __insertionAdapterOfPost;

  private final e2.h_2<FeedSourcePostJoin> __insertionAdapterOfFeedSourcePostJoin;

  private final e2.g_2<Post> __deletionOrUpdateAdapterOfPost;

  private final e2.m_2 __firstSharedStatement;

  private final e2.m_2 __secondSharedStatement;

  private final e2.m_2 __thirdSharedStatement;

  private final e2.m_2 __fourthSharedStatement;

  private final e2.m_2 __fifthSharedStatement;

  private final e2.m_2 __sixthSharedStatement;

  private final e2.m_2 __seventhSharedStatement;

  private final e2.m_2 __eighthSharedStatement;

  // Pages the posts linked to feed sources of the given type and maps each cursor row to a Post.
  @Override
  public DataSource.Factory<Integer, Post> getFeedPagingSource(final FeedSource.Type feedType) {
    // Newest posts come first by new_post_timestamp, and ties fall back to the join's `order`
    // column ascending. The name order is a SQL keyword, hence the backticks. SELECT * over the
    // join returns the columns of both tables, and the row mapping below reads only the ones it
    // names.
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? ORDER BY new_post_timestamp DESC, `order` ASC";
    // The 1 is the count of ? placeholders in the SQL above; adding a placeholder means this
    // number must grow with it.
    final e2.l_2 _statement = e2.l_2.a(_sql, 1);
    // Bind positions start at 1, not 0.
    int _argIndex = 1;
    // The type is matched as the converter's JSON text. Rows in source_type must have been written
    // through the same converter, or the equality never holds and the feed comes back empty.
    final String _tmp = __converters.toJson(feedType);
    // A null from the converter is bound as SQL NULL. source_type=NULL is never true in SQL, so
    // that case yields no rows rather than all rows.
    if (_tmp == null) {
      _statement.C2(_argIndex);
    } else {
      _statement.E1(_argIndex, _tmp);
    }
    // The statement and its bound type are built once and shared by every source this factory
    // creates. Paging a different feed type needs a fresh call to this method.
    return new DataSource.Factory<Integer, Post>() {
      @Override
      public g2.a_2<Post> create() {
        // Both tables read by the query are listed here; keep this list in step with the FROM and
        // JOIN clauses.
        return new g2.a_2<Post>(__db, _statement, false, true, "post",
            "feedsource_posts_join") {
          @Override
          protected List<Post> m(Cursor cursor) {
            // Column positions are looked up once per page, not once per row.
            final int _cursorIndexOfIsShare = h2.b_2.e(cursor, "is_share");
            final int _cursorIndexOfHasLiked = h2.b_2.e(cursor, "has_liked");
            final int _cursorIndexOfHasShared = h2.b_2.e(cursor, "has_shared");
            final int _cursorIndexOfPopular = h2.b_2.e(cursor, "popular");
            final int _cursorIndexOfRecipientId = h2.b_2.e(cursor, "recipient_id");
            final int _cursorIndexOfComments = h2.b_2.e(cursor, "comments");
            final int _cursorIndexOfId = h2.b_2.e(cursor, "id");
            final int _cursorIndexOfContent = h2.b_2.e(cursor, "content");
            final int _cursorIndexOfTitle = h2.b_2.e(cursor, "title");
            final int _cursorIndexOfUserId = h2.b_2.e(cursor, "user_id");
            final int _cursorIndexOfPrivacy = h2.b_2.e(cursor, "privacy");
            final int _cursorIndexOfYoutubeId = h2.b_2.e(cursor, "youtube_id");
            final int _cursorIndexOfPictureWidth = h2.b_2.e(cursor, "picture_width");
            final int _cursorIndexOfPictureHeight = h2.b_2.e(cursor, "picture_height");
            final int _cursorIndexOfAdId = h2.b_2.e(cursor, "ad_id");
            final int _cursorIndexOfGroupId = h2.b_2.e(cursor, "groupId");
            final int _cursorIndexOfGroupFriendlyId = h2.b_2.e(cursor, "groupFriendlyId");
            final int _cursorIndexOfGroupName = h2.b_2.e(cursor, "groupName");
            final int _cursorIndexOfGroupVisibility = h2.b_2.e(cursor, "groupVisibility");
            final int _cursorIndexOfAction = h2.b_2.e(cursor, "action");
            final int _cursorIndexOfHasLink = h2.b_2.e(cursor, "has_link");
            final int _cursorIndexOfHasStream = h2.b_2.e(cursor, "has_stream");
            final int _cursorIndexOfHasVideo = h2.b_2.e(cursor, "has_video");
            final int _cursorIndexOfHasGif = h2.b_2.e(cursor, "has_gif");
            final int _cursorIndexOfHasPicture = h2.b_2.e(cursor, "has_picture");
            final int _cursorIndexOfCreatedAt = h2.b_2.e(cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = h2.b_2.e(cursor, "updated_at");
            final int _cursorIndexOfPictureUrl = h2.b_2.e(cursor, "picture_url");
            final int _cursorIndexOfTimestamp = h2.b_2.e(cursor, "timestamp");
            final int _cursorIndexOfProvider = h2.b_2.e(cursor, "provider");
            final int _cursorIndexOfLocation = h2.b_2.e(cursor, "location");
            final int _cursorIndexOfUser = h2.b_2.e(cursor, "user");
            final int _cursorIndexOfMentions = h2.b_2.e(cursor, "mentions");
            final int _cursorIndexOfLikeList = h2.b_2.e(cursor, "like_list");
            final int _cursorIndexOfShareList = h2.b_2.e(cursor, "share_list");
            final int _cursorIndexOfCurated = h2.b_2.e(cursor, "curated");
            final int _cursorIndexOfSupportCount = h2.b_2.e(cursor, "support_count");
            final int _cursorIndexOfSupportersCount = h2.b_2.e(cursor, "supporters_count");
            final int _cursorIndexOfLikeCount = h2.b_2.e(cursor, "like_count");
            final int _cursorIndexOfShareCount = h2.b_2.e(cursor, "share_count");
            final int _cursorIndexOfViewCount = h2.b_2.e(cursor, "view_count");
            final int _cursorIndexOfCommentCount = h2.b_2.e(cursor, "comment_count");
            final int _cursorIndexOfPcurated = h2.b_2.e(cursor, "pcurated");
            final int _cursorIndexOfStream = h2.b_2.e(cursor, "stream");
            final int _cursorIndexOfIsExclusive = h2.b_2.e(cursor, "isExclusive");
            final int _cursorIndexOfSharedId = h2.b_2.e(cursor, "sharedId");
            final int _cursorIndexOfOriginalUserId = h2.b_2.e(cursor, "original_user_id");
            final int _cursorIndexOfOriginalUser = h2.b_2.e(cursor, "original_user");
            final int _cursorIndexOfOriginalTimestamp = h2.b_2.e(cursor, "original_timestamp");
            final int _cursorIndexOfOriginalPost = h2.b_2.e(cursor, "original_post");
            final int _cursorIndexOfShareableType = h2.b_2.e(cursor, "shareableType");
            final int _cursorIndexOfShareableId = h2.b_2.e(cursor, "shareableId");
            final int _cursorIndexOfCommerce = h2.b_2.e(cursor, "commerce");
            final int _cursorIndexOfIsFollowedByCurrentUser = h2.b_2.e(cursor, "is_followed_by_current_user");
            final int _cursorIndexOfIsFriendsWithCurrentUser = h2.b_2.e(cursor, "is_friends_with_current_user");
            final int _cursorIndexOfIsFollowingOrFriendWithOriginalUser = h2.b_2.e(cursor, "is_following_or_friend_with_original_user");
            final int _cursorIndexOfPostSlug = h2.b_2.e(cursor, "postSlug");
            final int _cursorIndexOfPreview = h2.b_2.e(cursor, "preview");
            final int _cursorIndexOfLinks = h2.b_2.e(cursor, "links");
            // getCount sizes the list to the rows in this cursor, so adding each row never regrows
            // it.
            final List<Post> _result = new ArrayList<Post>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Post _item;
              // is_share, popular, curated, isExclusive and the has_ and is_ flags are primitive
              // booleans read without a null check. Any nonzero integer is true.
              final boolean _tmpIsShare;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsShare);
              _tmpIsShare = _tmp != 0;
              // has_liked and has_shared are nullable Booleans, so NULL stays null rather than
              // collapsing to false. 0 is false and any other value, for example 2, is true.
              final Boolean _tmpHasLiked;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfHasLiked)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfHasLiked);
              }
              if (_tmp_1 == null) {
                _tmpHasLiked = null;
              } else {
                _tmpHasLiked = _tmp_1 != 0;
              }
              final Boolean _tmpHasShared;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfHasShared)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfHasShared);
              }
              if (_tmp_2 == null) {
                _tmpHasShared = null;
              } else {
                _tmpHasShared = _tmp_2 != 0;
              }
              final boolean _tmpPopular;
              final int _tmp_3;
              _tmp_3 = cursor.getInt(_cursorIndexOfPopular);
              _tmpPopular = _tmp_3 != 0;
              final String _tmpRecipientId;
              if (cursor.isNull(_cursorIndexOfRecipientId)) {
                _tmpRecipientId = null;
              } else {
                _tmpRecipientId = cursor.getString(_cursorIndexOfRecipientId);
              }
              // JSON-backed columns pass the raw text, or null for SQL NULL, straight to the
              // converter. What a null or malformed string becomes is up to Converters.
              final List<Comment> _tmpComments;
              final String _tmp_4;
              if (cursor.isNull(_cursorIndexOfComments)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getString(_cursorIndexOfComments);
              }
              _tmpComments = __converters.toComments(_tmp_4);
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final String _tmpContent;
              if (cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = cursor.getString(_cursorIndexOfContent);
              }
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              // user_id and privacy are read as plain ints with no null check, unlike the nullable
              // Integer columns such as picture_width or groupId.
              final int _tmpUserId;
              _tmpUserId = cursor.getInt(_cursorIndexOfUserId);
              final int _tmpPrivacy;
              _tmpPrivacy = cursor.getInt(_cursorIndexOfPrivacy);
              final String _tmpYoutubeId;
              if (cursor.isNull(_cursorIndexOfYoutubeId)) {
                _tmpYoutubeId = null;
              } else {
                _tmpYoutubeId = cursor.getString(_cursorIndexOfYoutubeId);
              }
              final Integer _tmpPictureWidth;
              if (cursor.isNull(_cursorIndexOfPictureWidth)) {
                _tmpPictureWidth = null;
              } else {
                _tmpPictureWidth = cursor.getInt(_cursorIndexOfPictureWidth);
              }
              final Integer _tmpPictureHeight;
              if (cursor.isNull(_cursorIndexOfPictureHeight)) {
                _tmpPictureHeight = null;
              } else {
                _tmpPictureHeight = cursor.getInt(_cursorIndexOfPictureHeight);
              }
              final String _tmpAdId;
              if (cursor.isNull(_cursorIndexOfAdId)) {
                _tmpAdId = null;
              } else {
                _tmpAdId = cursor.getString(_cursorIndexOfAdId);
              }
              final Integer _tmpGroupId;
              if (cursor.isNull(_cursorIndexOfGroupId)) {
                _tmpGroupId = null;
              } else {
                _tmpGroupId = cursor.getInt(_cursorIndexOfGroupId);
              }
              final String _tmpGroupFriendlyId;
              if (cursor.isNull(_cursorIndexOfGroupFriendlyId)) {
                _tmpGroupFriendlyId = null;
              } else {
                _tmpGroupFriendlyId = cursor.getString(_cursorIndexOfGroupFriendlyId);
              }
              final String _tmpGroupName;
              if (cursor.isNull(_cursorIndexOfGroupName)) {
                _tmpGroupName = null;
              } else {
                _tmpGroupName = cursor.getString(_cursorIndexOfGroupName);
              }
              final String _tmpGroupVisibility;
              if (cursor.isNull(_cursorIndexOfGroupVisibility)) {
                _tmpGroupVisibility = null;
              } else {
                _tmpGroupVisibility = cursor.getString(_cursorIndexOfGroupVisibility);
              }
              final Integer _tmpAction;
              if (cursor.isNull(_cursorIndexOfAction)) {
                _tmpAction = null;
              } else {
                _tmpAction = cursor.getInt(_cursorIndexOfAction);
              }
              final boolean _tmpHasLink;
              final int _tmp_5;
              _tmp_5 = cursor.getInt(_cursorIndexOfHasLink);
              _tmpHasLink = _tmp_5 != 0;
              final boolean _tmpHasStream;
              final int _tmp_6;
              _tmp_6 = cursor.getInt(_cursorIndexOfHasStream);
              _tmpHasStream = _tmp_6 != 0;
              final boolean _tmpHasVideo;
              final int _tmp_7;
              _tmp_7 = cursor.getInt(_cursorIndexOfHasVideo);
              _tmpHasVideo = _tmp_7 != 0;
              final boolean _tmpHasGif;
              final int _tmp_8;
              _tmp_8 = cursor.getInt(_cursorIndexOfHasGif);
              _tmpHasGif = _tmp_8 != 0;
              final boolean _tmpHasPicture;
              final int _tmp_9;
              _tmp_9 = cursor.getInt(_cursorIndexOfHasPicture);
              _tmpHasPicture = _tmp_9 != 0;
              // created_at is stored as a long and turned into a Date by the converter. updated_at
              // below is kept as the stored text with no conversion.
              final Date _tmpCreatedAt;
              final Long _tmp_10;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpCreatedAt = __converters.fromTimestamp(_tmp_10);
              final String _tmpUpdatedAt;
              if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = cursor.getString(_cursorIndexOfUpdatedAt);
              }
              final String _tmpPictureUrl;
              if (cursor.isNull(_cursorIndexOfPictureUrl)) {
                _tmpPictureUrl = null;
              } else {
                _tmpPictureUrl = cursor.getString(_cursorIndexOfPictureUrl);
              }
              // timestamp is a primitive long with no null check, while original_timestamp further
              // down is a nullable Long.
              final long _tmpTimestamp;
              _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              final String _tmpProvider;
              if (cursor.isNull(_cursorIndexOfProvider)) {
                _tmpProvider = null;
              } else {
                _tmpProvider = cursor.getString(_cursorIndexOfProvider);
              }
              final Location _tmpLocation;
              final String _tmp_11;
              if (cursor.isNull(_cursorIndexOfLocation)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = cursor.getString(_cursorIndexOfLocation);
              }
              _tmpLocation = __converters.toLocation(_tmp_11);
              final User _tmpUser;
              final String _tmp_12;
              if (cursor.isNull(_cursorIndexOfUser)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = cursor.getString(_cursorIndexOfUser);
              }
              _tmpUser = __converters.toUser(_tmp_12);
              final List<String> _tmpMentions;
              final String _tmp_13;
              if (cursor.isNull(_cursorIndexOfMentions)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = cursor.getString(_cursorIndexOfMentions);
              }
              _tmpMentions = __converters.toStringList(_tmp_13);
              final List<UserBaseInfo> _tmpLikeList;
              final String _tmp_14;
              if (cursor.isNull(_cursorIndexOfLikeList)) {
                _tmp_14 = null;
              } else {
                _tmp_14 = cursor.getString(_cursorIndexOfLikeList);
              }
              _tmpLikeList = __converters.toUserBaseInfoList(_tmp_14);
              final List<UserBaseInfo> _tmpShareList;
              final String _tmp_15;
              if (cursor.isNull(_cursorIndexOfShareList)) {
                _tmp_15 = null;
              } else {
                _tmp_15 = cursor.getString(_cursorIndexOfShareList);
              }
              _tmpShareList = __converters.toUserBaseInfoList(_tmp_15);
              final boolean _tmpCurated;
              final int _tmp_16;
              _tmp_16 = cursor.getInt(_cursorIndexOfCurated);
              _tmpCurated = _tmp_16 != 0;
              final int _tmpSupportCount;
              _tmpSupportCount = cursor.getInt(_cursorIndexOfSupportCount);
              final int _tmpSupportersCount;
              _tmpSupportersCount = cursor.getInt(_cursorIndexOfSupportersCount);
              final int _tmpLikeCount;
              _tmpLikeCount = cursor.getInt(_cursorIndexOfLikeCount);
              final int _tmpShareCount;
              _tmpShareCount = cursor.getInt(_cursorIndexOfShareCount);
              final int _tmpViewCount;
              _tmpViewCount = cursor.getInt(_cursorIndexOfViewCount);
              final int _tmpCommentCount;
              _tmpCommentCount = cursor.getInt(_cursorIndexOfCommentCount);
              final int _tmpPcurated;
              _tmpPcurated = cursor.getInt(_cursorIndexOfPcurated);
              final Stream _tmpStream;
              final String _tmp_17;
              if (cursor.isNull(_cursorIndexOfStream)) {
                _tmp_17 = null;
              } else {
                _tmp_17 = cursor.getString(_cursorIndexOfStream);
              }
              _tmpStream = __converters.toStream(_tmp_17);
              final boolean _tmpIsExclusive;
              final int _tmp_18;
              _tmp_18 = cursor.getInt(_cursorIndexOfIsExclusive);
              _tmpIsExclusive = _tmp_18 != 0;
              final Long _tmpSharedId;
              if (cursor.isNull(_cursorIndexOfSharedId)) {
                _tmpSharedId = null;
              } else {
                _tmpSharedId = cursor.getLong(_cursorIndexOfSharedId);
              }
              final Integer _tmpOriginalUserId;
              if (cursor.isNull(_cursorIndexOfOriginalUserId)) {
                _tmpOriginalUserId = null;
              } else {
                _tmpOriginalUserId = cursor.getInt(_cursorIndexOfOriginalUserId);
              }
              final User _tmpOriginalUser;
              final String _tmp_19;
              if (cursor.isNull(_cursorIndexOfOriginalUser)) {
                _tmp_19 = null;
              } else {
                _tmp_19 = cursor.getString(_cursorIndexOfOriginalUser);
              }
              _tmpOriginalUser = __converters.toUser(_tmp_19);
              final Long _tmpOriginalTimestamp;
              if (cursor.isNull(_cursorIndexOfOriginalTimestamp)) {
                _tmpOriginalTimestamp = null;
              } else {
                _tmpOriginalTimestamp = cursor.getLong(_cursorIndexOfOriginalTimestamp);
              }
              final OriginalPost _tmpOriginalPost;
              final String _tmp_20;
              if (cursor.isNull(_cursorIndexOfOriginalPost)) {
                _tmp_20 = null;
              } else {
                _tmp_20 = cursor.getString(_cursorIndexOfOriginalPost);
              }
              _tmpOriginalPost = __converters.toOriginalPost(_tmp_20);
              final String _tmpShareableType;
              if (cursor.isNull(_cursorIndexOfShareableType)) {
                _tmpShareableType = null;
              } else {
                _tmpShareableType = cursor.getString(_cursorIndexOfShareableType);
              }
              final Integer _tmpShareableId;
              if (cursor.isNull(_cursorIndexOfShareableId)) {
                _tmpShareableId = null;
              } else {
                _tmpShareableId = cursor.getInt(_cursorIndexOfShareableId);
              }
              final PostCommerce _tmpCommerce;
              final String _tmp_21;
              if (cursor.isNull(_cursorIndexOfCommerce)) {
                _tmp_21 = null;
              } else {
                _tmp_21 = cursor.getString(_cursorIndexOfCommerce);
              }
              _tmpCommerce = __converters.toPostCommerce(_tmp_21);
              final boolean _tmpIsFollowedByCurrentUser;
              final int _tmp_22;
              _tmp_22 = cursor.getInt(_cursorIndexOfIsFollowedByCurrentUser);
              _tmpIsFollowedByCurrentUser = _tmp_22 != 0;
              final boolean _tmpIsFriendsWithCurrentUser;
              final int _tmp_23;
              _tmp_23 = cursor.getInt(_cursorIndexOfIsFriendsWithCurrentUser);
              _tmpIsFriendsWithCurrentUser = _tmp_23 != 0;
              final boolean _tmpIsFollowingOrFriendWithOriginalUser;
              final int _tmp_24;
              _tmp_24 = cursor.getInt(_cursorIndexOfIsFollowingOrFriendWithOriginalUser);
              _tmpIsFollowingOrFriendWithOriginalUser = _tmp_24 != 0;
              final String _tmpPostSlug;
              if (cursor.isNull(_cursorIndexOfPostSlug)) {
                _tmpPostSlug = null;
              } else {
                _tmpPostSlug = cursor.getString(_cursorIndexOfPostSlug);
              }
              // Arguments are positional and must follow the Post constructor's order exactly.
              // Several neighbours share a type, such as the six count ints and the has_ flags, so
              // a swap still compiles and silently mixes fields.
              _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
              // preview and links are not constructor parameters. They are set after construction,
              // so they must be read and assigned here, or the Post keeps whatever its constructor
              // leaves.
              final String _tmp_25;
              if (cursor.isNull(_cursorIndexOfPreview)) {
                _tmp_25 = null;
              } else {
                _tmp_25 = cursor.getString(_cursorIndexOfPreview);
              }
              _item.setPreview(__converters.toPostPreview(_tmp_25));
              final List<String> _tmpLinks;
              final String _tmp_26;
              if (cursor.isNull(_cursorIndexOfLinks)) {
                _tmp_26 = null;
              } else {
                _tmp_26 = cursor.getString(_cursorIndexOfLinks);
              }
              _tmpLinks = __converters.toStringList(_tmp_26);
              _item.setLinks(_tmpLinks);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

}
