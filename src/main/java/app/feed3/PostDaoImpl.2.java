package app.feed3;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.i0_2;

import java.util.ArrayList;
import java.util.Collections;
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
 * Post access backed by the post table and the feedsource_posts_join table, which links each post
 * to the feed sources it appears in.
 */
public final class PostDaoImpl implements PostFeedDao {
  private final i0_2 database;

  private final Converters converters = new Converters();

  private final e2.h_2<Post> postInsertionAdapter;

  private final e2.h_2<FeedSourcePostJoin> feedSourcePostJoinInsertionAdapter;

  private final e2.g_2<Post> postUpdateAdapter;

  private final e2.m_2 clearPostsStatement;

  private final e2.m_2 addSharePostStatement;

  private final e2.m_2 updatePostStatement;

  private final e2.m_2 clearFeedSourcePostsStatement;

  private final e2.m_2 clearJoinsStatement;

  private final e2.m_2 deleteFeedSourceJoinsByUserStatement;

  private final e2.m_2 resetStatement;

  private final e2.m_2 clearJoinStatement;

  /**
   * Always returns the same empty immutable list, so callers must not try to add to it.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public void savePosts(final List<Post> posts, final FeedSource.Type sourceType,
      final String userId) {
    // D() is reached only when the default savePosts returns normally, while j() in the finally
    // block always runs. A throw while saving therefore skips D() but still reaches j().
    database.e();
    try {
      // The saving logic lives in the interface's DefaultImpls. Passing this means the calls it
      // makes land on this class's overrides.
      PostFeedDao.DefaultImpls.savePosts(this, posts, sourceType, userId);
      database.D();
    } finally {
      database.j();
    }
  }

  @Override
  public LiveData<List<Post>> getVideoDiscoveryFeedPosts(final FeedSource.Type source) {
    // Returns only posts joined to the given source type that have a stream or a video. Newest
    // new_post_timestamp comes first, and rows with the same timestamp are ordered by `order`
    // ascending. `order` is backquoted because ORDER is an SQL keyword.
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND  (has_stream=1 or has_video=1)  ORDER BY new_post_timestamp DESC, `order` ASC";
    // Built with room for one argument, which fills the single ? in _sql at index 1.
    final e2.l_2 _statement = e2.l_2.a(_sql, 1);
    // source_type is compared against the converter's string form of the enum. Writes to the join
    // table must use the same conversion, or this query matches nothing.
    final String _tmp = this.converters.toJson(source);
    if (_tmp == null) {
      _statement.C2(1);
    } else {
      _statement.E1(1, _tmp);
    }
    return database.m().e(new String[] {"post","feedsource_posts_join"}, false, new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        // Each call() opens a fresh cursor and closes it in finally, so a throw from a converter
        // still closes it. The statement was built once outside call() and is reused by every run,
        // so it must not be changed here.
        final Cursor _cursor = h2.c_2.c(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per call, before the row loop, rather than
          // once per row.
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
          final int _cursorIndexOfFollowing = h2.b_2.e(_cursor, "is_followed_by_current_user");
          final int _cursorIndexOfFriend = h2.b_2.e(_cursor, "is_friends_with_current_user");
          final int _cursorIndexOfMember = h2.b_2.e(_cursor, "is_following_or_friend_with_original_user");
          final int _cursorIndexOfPostSlug = h2.b_2.e(_cursor, "postSlug");
          final int _cursorIndexOfPreview = h2.b_2.e(_cursor, "preview");
          final int _cursorIndexOfLinks = h2.b_2.e(_cursor, "links");
          // Presized to the row count. An empty result yields an empty list, never null.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Post _item;
            final boolean _tmpIsShare;
            // Non-null boolean columns are stored as integers and read without a null check; any
            // nonzero value is true.
            _tmpIsShare = _cursor.getInt(_cursorIndexOfIsShare) != 0;
            final Boolean _tmpHasLiked;
            final Integer _tmp;
            // has_liked keeps three states. NULL stays null and is kept apart from false, which is
            // stored as 0.
            if (_cursor.isNull(_cursorIndexOfHasLiked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasLiked);
            }
            _tmpHasLiked = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpHasShared;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfHasShared)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfHasShared);
            }
            _tmpHasShared = _tmp_1 == null ? null : _tmp_1 != 0;
            final boolean _tmpPopular;
            _tmpPopular = _cursor.getInt(_cursorIndexOfPopular) != 0;
            final String _tmpRecipientId;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmpRecipientId = null;
            } else {
              _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final List<Comment> _tmpComments;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfComments);
            }
            // The raw text, or null when the column is NULL, goes straight to the converter, which
            // decides what an absent value becomes.
            _tmpComments = converters.toComments(_tmp_2);
            final long _tmpId;
            // id is read as a long, while user_id below is read as an int.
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
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            // created_at is stored as a long and turned into a Date, while updated_at below stays
            // a raw string.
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
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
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
            // curated, isExclusive and the two current-user flags are non-null booleans read as
            // ints, like is_share above.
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
            final boolean _tmpExclusive;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfExclusive);
            _tmpExclusive = _tmp_11 != 0;
            // sharedId and original_timestamp are nullable longs. NULL means the value is absent
            // and is not mapped to 0.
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
            // original_user uses the same user converter as user, so both columns must hold the
            // same stored form.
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
            final boolean _tmpFollowing;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfFollowing);
            _tmpFollowing = _tmp_15 != 0;
            final boolean _tmpFriend;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfFriend);
            _tmpFriend = _tmp_16 != 0;
            final boolean _tmpMember;
            _tmpMember = _cursor.getInt(_cursorIndexOfMember) != 0;
            final String _tmpPostSlug;
            if (_cursor.isNull(_cursorIndexOfPostSlug)) {
              _tmpPostSlug = null;
            } else {
              _tmpPostSlug = _cursor.getString(_cursorIndexOfPostSlug);
            }
            // The constructor takes 57 positional arguments in a fixed order, and several adjacent
            // ones share a type (for example the five has_* booleans). Swapping two of them still
            // compiles but silently mixes up fields. A new column needs an index lookup above, a
            // read here and a matching constructor position.
            _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpFollowing,_tmpFriend,_tmpMember,_tmpPostSlug);
            // preview and links are not constructor parameters, so they are set on the finished
            // object after construction.
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfPreview);
            }
            _item.setPreview(converters.toPostPreview(_tmp_17));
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

      // finalize runs only when this Callable is garbage collected, not after each call().
      // _statement therefore stays usable for every run until then.
      @Override
      protected void finalize() {
        _statement.o();
      }
    });
  }

  @Override
  public void updatePosts(final Post... posts) {
    // Same pattern as savePosts: d() and e() run before the try, D() only when the update returns
    // normally, and j() always.
    database.d();
    database.e();
    try {
      // posts is passed on as the varargs array unchanged, including when it is empty.
      postUpdateAdapter.j(posts);
      database.D();
    } finally {
      database.j();
    }
  }

}
