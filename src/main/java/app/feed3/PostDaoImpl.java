package app.feed3;

import androidx.room.RoomDatabase;

import e2.g_2;
import e2.h_2;
import e2.m_2;
import j2.f_2;

import social.tsu.android.data.local.Converters;
import social.tsu.android.data.local.entity.FeedSource;
import social.tsu.android.data.local.entity.FeedSourcePostJoin;
import social.tsu.android.data.local.entity.Post;

/**
 * This binds Post, FeedSource and FeedSourcePostJoin to SQL. Every adapter and statement is built
 * in the constructor and tied to the one database given there.
 */
public final class PostDaoImpl implements PostFeedDao {
  private final RoomDatabase __db;

  private final h_2<FeedSource> __insertionAdapterOfFeedSource;

  private final h_2<Post> __insertionAdapterOfPost;

  private final h_2<FeedSourcePostJoin> __insertionAdapterOfFeedSourcePostJoin;

  private final g_2<Post> __updateAdapterOfPost;

  private final m_2 __preparedStmtOfDeletePostById;

  /**
   * One Converters instance serves every binder. A column written by both the insert and the
   * update goes through the same conversion in each.
   */
  private final Converters __converters = new Converters();

  private final m_2 __preparedStmtOfLikePost;

  private final m_2 __preparedStmtOfUnlikePost;

  private final m_2 __preparedStmtOfSharePost;

  private final m_2 __preparedStmtOfDeletePostsBySharedId;

  private final m_2 __preparedStmtOfUnsharePost;

  private final m_2 __preparedStmtOfUpdateSupportCount;

  private final m_2 __preparedStmtOfDeleteSourceJoinsByUser;

  private final m_2 __preparedStmtOfAddComment;

  private final m_2 __preparedStmtOfUpdateComments;

  private final m_2 __preparedStmtOfClearPosts;

  private final m_2 __preparedStmtOfDeletePostsByGroup;

  private final m_2 __preparedStmtOfResetIdCounter;

  public PostDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedSource = new h_2<FeedSource>(__db) {
      @Override
      public String d() {
        // Unlike the Post and join inserts, OR REPLACE deletes a row with a clashing key and
        // inserts the new one. Re-inserting a source therefore never fails as a duplicate.
        return "INSERT OR REPLACE INTO `feed_source` (`type`) VALUES (?)";
      }

      @Override
      public void g(final f_2 statement, final FeedSource entity) {
        // The source type is stored as its toJson text, and the join's source_type is encoded the
        // same way. Statements that compare source_type must be given the value in that same form.
        final String _tmp = __converters.toJson(entity.getType());
        if (_tmp == null) {
          statement.C2(1);
        } else {
          statement.E1(1, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPost = new h_2<Post>(__db) {
      @Override
      public String d() {
        // OR IGNORE leaves an existing row with the same key untouched. Inserting a post that is
        // already stored keeps the stored version, including its counts and liked/shared state, so
        // stored posts are refreshed through the update adapter instead. The 59 columns map to 59
        // placeholders, and the binding indexes below follow this order. A column added or moved
        // here needs the same change in both binders and in the UPDATE.
        return "INSERT OR IGNORE INTO `Post` (`is_share`,`has_liked`,`has_shared`,`popular`,`recipient_id`,`comments`,`id`,`content`,`title`,`user_id`,`privacy`,`youtube_id`,`picture_width`,`picture_height`,`ad_id`,`groupId`,`groupFriendlyId`,`groupName`,`groupVisibility`,`action`,`has_link`,`has_stream`,`has_video`,`has_gif`,`has_picture`,`created_at`,`updated_at`,`picture_url`,`timestamp`,`provider`,`location`,`user`,`mentions`,`like_list`,`share_list`,`curated`,`support_count`,`supporters_count`,`like_count`,`share_count`,`view_count`,`comment_count`,`pcurated`,`stream`,`isExclusive`,`sharedId`,`original_user_id`,`original_user`,`original_timestamp`,`original_post`,`shareableType`,`shareableId`,`commerce`,`is_followed_by_current_user`,`is_friends_with_current_user`,`is_following_or_friend_with_original_user`,`postSlug`,`preview`,`links`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(final f_2 statement, final Post entity) {
        // is_share is a plain boolean, so the column always gets 0 or 1 and never NULL.
        final int _tmp = entity.is_share() ? 1 : 0;
        statement.Y1(1, _tmp);
        final Integer _tmp_1;
        // has_liked and has_shared are nullable. null stays NULL, true becomes 1 and false becomes
        // 0, so these columns have three states. The other booleans are always written as 0 or 1.
        if (entity.getHas_liked() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getHas_liked() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.C2(2);
        } else {
          statement.Y1(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getHas_shared() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getHas_shared() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.C2(3);
        } else {
          statement.Y1(3, _tmp_2);
        }
        final int _tmp_3 = entity.getPopular() ? 1 : 0;
        statement.Y1(4, _tmp_3);
        if (entity.getRecipient_id() == null) {
          statement.C2(5);
        } else {
          statement.E1(5, entity.getRecipient_id());
        }
        // Object-valued fields are stored as the text from Converters.toJson. If toJson returns
        // null, the column gets NULL. The same holds for every toJson column below.
        final String _tmp_4 = __converters.toJson(entity.getComments());
        if (_tmp_4 == null) {
          statement.C2(6);
        } else {
          statement.E1(6, _tmp_4);
        }
        // id is bound without a null check, and it is the key the update adapter matches on.
        statement.Y1(7, entity.getId());
        if (entity.getContent() == null) {
          statement.C2(8);
        } else {
          statement.E1(8, entity.getContent());
        }
        if (entity.getTitle() == null) {
          statement.C2(9);
        } else {
          statement.E1(9, entity.getTitle());
        }
        statement.Y1(10, entity.getUser_id());
        statement.Y1(11, entity.getPrivacy());
        if (entity.getYoutube_id() == null) {
          statement.C2(12);
        } else {
          statement.E1(12, entity.getYoutube_id());
        }
        if (entity.getPicture_width() == null) {
          statement.C2(13);
        } else {
          statement.Y1(13, entity.getPicture_width());
        }
        if (entity.getPicture_height() == null) {
          statement.C2(14);
        } else {
          statement.Y1(14, entity.getPicture_height());
        }
        if (entity.getAd_id() == null) {
          statement.C2(15);
        } else {
          statement.E1(15, entity.getAd_id());
        }
        if (entity.getGroupId() == null) {
          statement.C2(16);
        } else {
          statement.Y1(16, entity.getGroupId());
        }
        if (entity.getGroupFriendlyId() == null) {
          statement.C2(17);
        } else {
          statement.E1(17, entity.getGroupFriendlyId());
        }
        if (entity.getGroupName() == null) {
          statement.C2(18);
        } else {
          statement.E1(18, entity.getGroupName());
        }
        if (entity.getGroupVisibility() == null) {
          statement.C2(19);
        } else {
          statement.E1(19, entity.getGroupVisibility());
        }
        if (entity.getAction() == null) {
          statement.C2(20);
        } else {
          statement.Y1(20, entity.getAction());
        }
        final int _tmp_5 = entity.getHas_link() ? 1 : 0;
        statement.Y1(21, _tmp_5);
        final int _tmp_6 = entity.getHas_stream() ? 1 : 0;
        statement.Y1(22, _tmp_6);
        final int _tmp_7 = entity.getHas_video() ? 1 : 0;
        statement.Y1(23, _tmp_7);
        final int _tmp_8 = entity.getHas_gif() ? 1 : 0;
        statement.Y1(24, _tmp_8);
        final int _tmp_9 = entity.getHas_picture() ? 1 : 0;
        statement.Y1(25, _tmp_9);
        // created_at goes through dateToTimestamp and is stored as a number, and a null result
        // gives NULL. updated_at below is bound unchanged.
        final Long _tmp_10 = __converters.dateToTimestamp(entity.getCreated_at());
        if (_tmp_10 == null) {
          statement.C2(26);
        } else {
          statement.Y1(26, _tmp_10);
        }
        if (entity.getUpdated_at() == null) {
          statement.C2(27);
        } else {
          statement.E1(27, entity.getUpdated_at());
        }
        if (entity.getPicture_url() == null) {
          statement.C2(28);
        } else {
          statement.E1(28, entity.getPicture_url());
        }
        statement.Y1(29, entity.getTimestamp());
        if (entity.getProvider() == null) {
          statement.C2(30);
        } else {
          statement.E1(30, entity.getProvider());
        }
        final String _tmp_11 = __converters.toJson(entity.getLocation());
        if (_tmp_11 == null) {
          statement.C2(31);
        } else {
          statement.E1(31, _tmp_11);
        }
        final String _tmp_12 = __converters.toJson(entity.getUser());
        if (_tmp_12 == null) {
          statement.C2(32);
        } else {
          statement.E1(32, _tmp_12);
        }
        final String _tmp_13 = __converters.toJson(entity.getMentions());
        if (_tmp_13 == null) {
          statement.C2(33);
        } else {
          statement.E1(33, _tmp_13);
        }
        final String _tmp_14 = __converters.toJson(entity.getLike_list());
        if (_tmp_14 == null) {
          statement.C2(34);
        } else {
          statement.E1(34, _tmp_14);
        }
        final String _tmp_15 = __converters.toJson(entity.getShare_list());
        if (_tmp_15 == null) {
          statement.C2(35);
        } else {
          statement.E1(35, _tmp_15);
        }
        final int _tmp_16 = entity.getCurated() ? 1 : 0;
        statement.Y1(36, _tmp_16);
        statement.Y1(37, entity.getSupport_count());
        statement.Y1(38, entity.getSupporters_count());
        statement.Y1(39, entity.getLike_count());
        statement.Y1(40, entity.getShare_count());
        statement.Y1(41, entity.getView_count());
        statement.Y1(42, entity.getComment_count());
        statement.Y1(43, entity.getPcurated());
        final String _tmp_17 = __converters.toJson(entity.getStream());
        if (_tmp_17 == null) {
          statement.C2(44);
        } else {
          statement.E1(44, _tmp_17);
        }
        final int _tmp_18 = entity.isExclusive() ? 1 : 0;
        statement.Y1(45, _tmp_18);
        if (entity.getSharedId() == null) {
          statement.C2(46);
        } else {
          statement.Y1(46, entity.getSharedId());
        }
        if (entity.getOriginal_user_id() == null) {
          statement.C2(47);
        } else {
          statement.Y1(47, entity.getOriginal_user_id());
        }
        final String _tmp_19 = __converters.toJson(entity.getOriginal_user());
        if (_tmp_19 == null) {
          statement.C2(48);
        } else {
          statement.E1(48, _tmp_19);
        }
        if (entity.getOriginal_timestamp() == null) {
          statement.C2(49);
        } else {
          statement.Y1(49, entity.getOriginal_timestamp());
        }
        final String _tmp_20 = __converters.toJson(entity.getOriginal_post());
        if (_tmp_20 == null) {
          statement.C2(50);
        } else {
          statement.E1(50, _tmp_20);
        }
        if (entity.getShareableType() == null) {
          statement.C2(51);
        } else {
          statement.E1(51, entity.getShareableType());
        }
        if (entity.getShareableId() == null) {
          statement.C2(52);
        } else {
          statement.Y1(52, entity.getShareableId());
        }
        final String _tmp_21 = __converters.toJson(entity.getCommerce());
        if (_tmp_21 == null) {
          statement.C2(53);
        } else {
          statement.E1(53, _tmp_21);
        }
        final int _tmp_22 = entity.is_followed_by_current_user() ? 1 : 0;
        statement.Y1(54, _tmp_22);
        final int _tmp_23 = entity.is_friends_with_current_user() ? 1 : 0;
        statement.Y1(55, _tmp_23);
        final int _tmp_24 = entity.is_following_or_friend_with_original_user() ? 1 : 0;
        statement.Y1(56, _tmp_24);
        if (entity.getPostSlug() == null) {
          statement.C2(57);
        } else {
          statement.E1(57, entity.getPostSlug());
        }
        final String _tmp_25 = __converters.toJson(entity.getPreview());
        if (_tmp_25 == null) {
          statement.C2(58);
        } else {
          statement.E1(58, _tmp_25);
        }
        final String _tmp_26 = __converters.toJson(entity.getLinks());
        if (_tmp_26 == null) {
          statement.C2(59);
        } else {
          statement.E1(59, _tmp_26);
        }
      }
    };
    this.__insertionAdapterOfFeedSourcePostJoin = new h_2<FeedSourcePostJoin>(__db) {
      @Override
      public String d() {
        // nullif turns a zero order into NULL and keeps any other value, so order 0 is stored as
        // NULL and order 7 as 7. This insert can never write 0 into `order`. OR IGNORE drops a
        // join row that clashes with an existing key, and no error is raised.
        return "INSERT OR IGNORE INTO `feedsource_posts_join` (`source_type`,`post_id`,`extras`,`order`,`new_post_timestamp`) VALUES (?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void g(final f_2 statement, final FeedSourcePostJoin entity) {
        final String _tmp = __converters.toJson(entity.getSourceType());
        if (_tmp == null) {
          statement.C2(1);
        } else {
          statement.E1(1, _tmp);
        }
        statement.Y1(2, entity.getPostId());
        if (entity.getExtras() == null) {
          statement.C2(3);
        } else {
          statement.E1(3, entity.getExtras());
        }
        // The order is bound even when it is 0. The SQL itself turns 0 into NULL.
        statement.Y1(4, entity.getOrder());
        if (entity.getNewPostTimestamp() == null) {
          statement.C2(5);
        } else {
          statement.Y1(5, entity.getNewPostTimestamp());
        }
      }
    };
    this.__updateAdapterOfPost = new g_2<Post>(__db) {
      @Override
      public String d() {
        // The columns come in the same order as the insert, as parameters 1 to 59, and the WHERE
        // id is parameter 60. id is also set, to the same value, so the key never changes here. If
        // no row has that id, nothing changes. OR ABORT undoes only this statement when a
        // constraint fails.
        return "UPDATE OR ABORT `Post` SET `is_share` = ?,`has_liked` = ?,`has_shared` = ?,`popular` = ?,`recipient_id` = ?,`comments` = ?,`id` = ?,`content` = ?,`title` = ?,`user_id` = ?,`privacy` = ?,`youtube_id` = ?,`picture_width` = ?,`picture_height` = ?,`ad_id` = ?,`groupId` = ?,`groupFriendlyId` = ?,`groupName` = ?,`groupVisibility` = ?,`action` = ?,`has_link` = ?,`has_stream` = ?,`has_video` = ?,`has_gif` = ?,`has_picture` = ?,`created_at` = ?,`updated_at` = ?,`picture_url` = ?,`timestamp` = ?,`provider` = ?,`location` = ?,`user` = ?,`mentions` = ?,`like_list` = ?,`share_list` = ?,`curated` = ?,`support_count` = ?,`supporters_count` = ?,`like_count` = ?,`share_count` = ?,`view_count` = ?,`comment_count` = ?,`pcurated` = ?,`stream` = ?,`isExclusive` = ?,`sharedId` = ?,`original_user_id` = ?,`original_user` = ?,`original_timestamp` = ?,`original_post` = ?,`shareableType` = ?,`shareableId` = ?,`commerce` = ?,`is_followed_by_current_user` = ?,`is_friends_with_current_user` = ?,`is_following_or_friend_with_original_user` = ?,`postSlug` = ?,`preview` = ?,`links` = ? WHERE `id` = ?";
      }

      @Override
      public void g(final f_2 statement, final Post entity) {
        final int _tmp = entity.is_share() ? 1 : 0;
        statement.Y1(1, _tmp);
        final Integer _tmp_1;
        if (entity.getHas_liked() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getHas_liked() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.C2(2);
        } else {
          statement.Y1(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getHas_shared() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getHas_shared() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.C2(3);
        } else {
          statement.Y1(3, _tmp_2);
        }
        final int _tmp_3 = entity.getPopular() ? 1 : 0;
        statement.Y1(4, _tmp_3);
        if (entity.getRecipient_id() == null) {
          statement.C2(5);
        } else {
          statement.E1(5, entity.getRecipient_id());
        }
        final String _tmp_4 = __converters.toJson(entity.getComments());
        if (_tmp_4 == null) {
          statement.C2(6);
        } else {
          statement.E1(6, _tmp_4);
        }
        statement.Y1(7, entity.getId());
        if (entity.getContent() == null) {
          statement.C2(8);
        } else {
          statement.E1(8, entity.getContent());
        }
        if (entity.getTitle() == null) {
          statement.C2(9);
        } else {
          statement.E1(9, entity.getTitle());
        }
        statement.Y1(10, entity.getUser_id());
        statement.Y1(11, entity.getPrivacy());
        if (entity.getYoutube_id() == null) {
          statement.C2(12);
        } else {
          statement.E1(12, entity.getYoutube_id());
        }
        if (entity.getPicture_width() == null) {
          statement.C2(13);
        } else {
          statement.Y1(13, entity.getPicture_width());
        }
        if (entity.getPicture_height() == null) {
          statement.C2(14);
        } else {
          statement.Y1(14, entity.getPicture_height());
        }
        if (entity.getAd_id() == null) {
          statement.C2(15);
        } else {
          statement.E1(15, entity.getAd_id());
        }
        if (entity.getGroupId() == null) {
          statement.C2(16);
        } else {
          statement.Y1(16, entity.getGroupId());
        }
        if (entity.getGroupFriendlyId() == null) {
          statement.C2(17);
        } else {
          statement.E1(17, entity.getGroupFriendlyId());
        }
        if (entity.getGroupName() == null) {
          statement.C2(18);
        } else {
          statement.E1(18, entity.getGroupName());
        }
        if (entity.getGroupVisibility() == null) {
          statement.C2(19);
        } else {
          statement.E1(19, entity.getGroupVisibility());
        }
        if (entity.getAction() == null) {
          statement.C2(20);
        } else {
          statement.Y1(20, entity.getAction());
        }
        final int _tmp_5 = entity.getHas_link() ? 1 : 0;
        statement.Y1(21, _tmp_5);
        final int _tmp_6 = entity.getHas_stream() ? 1 : 0;
        statement.Y1(22, _tmp_6);
        final int _tmp_7 = entity.getHas_video() ? 1 : 0;
        statement.Y1(23, _tmp_7);
        final int _tmp_8 = entity.getHas_gif() ? 1 : 0;
        statement.Y1(24, _tmp_8);
        final int _tmp_9 = entity.getHas_picture() ? 1 : 0;
        statement.Y1(25, _tmp_9);
        final Long _tmp_10 = __converters.dateToTimestamp(entity.getCreated_at());
        if (_tmp_10 == null) {
          statement.C2(26);
        } else {
          statement.Y1(26, _tmp_10);
        }
        if (entity.getUpdated_at() == null) {
          statement.C2(27);
        } else {
          statement.E1(27, entity.getUpdated_at());
        }
        if (entity.getPicture_url() == null) {
          statement.C2(28);
        } else {
          statement.E1(28, entity.getPicture_url());
        }
        statement.Y1(29, entity.getTimestamp());
        if (entity.getProvider() == null) {
          statement.C2(30);
        } else {
          statement.E1(30, entity.getProvider());
        }
        final String _tmp_11 = __converters.toJson(entity.getLocation());
        if (_tmp_11 == null) {
          statement.C2(31);
        } else {
          statement.E1(31, _tmp_11);
        }
        final String _tmp_12 = __converters.toJson(entity.getUser());
        if (_tmp_12 == null) {
          statement.C2(32);
        } else {
          statement.E1(32, _tmp_12);
        }
        final String _tmp_13 = __converters.toJson(entity.getMentions());
        if (_tmp_13 == null) {
          statement.C2(33);
        } else {
          statement.E1(33, _tmp_13);
        }
        final String _tmp_14 = __converters.toJson(entity.getLike_list());
        if (_tmp_14 == null) {
          statement.C2(34);
        } else {
          statement.E1(34, _tmp_14);
        }
        final String _tmp_15 = __converters.toJson(entity.getShare_list());
        if (_tmp_15 == null) {
          statement.C2(35);
        } else {
          statement.E1(35, _tmp_15);
        }
        final int _tmp_16 = entity.getCurated() ? 1 : 0;
        statement.Y1(36, _tmp_16);
        statement.Y1(37, entity.getSupport_count());
        statement.Y1(38, entity.getSupporters_count());
        statement.Y1(39, entity.getLike_count());
        statement.Y1(40, entity.getShare_count());
        statement.Y1(41, entity.getView_count());
        statement.Y1(42, entity.getComment_count());
        statement.Y1(43, entity.getPcurated());
        final String _tmp_17 = __converters.toJson(entity.getStream());
        if (_tmp_17 == null) {
          statement.C2(44);
        } else {
          statement.E1(44, _tmp_17);
        }
        final int _tmp_18 = entity.isExclusive() ? 1 : 0;
        statement.Y1(45, _tmp_18);
        if (entity.getSharedId() == null) {
          statement.C2(46);
        } else {
          statement.Y1(46, entity.getSharedId());
        }
        if (entity.getOriginal_user_id() == null) {
          statement.C2(47);
        } else {
          statement.Y1(47, entity.getOriginal_user_id());
        }
        final String _tmp_19 = __converters.toJson(entity.getOriginal_user());
        if (_tmp_19 == null) {
          statement.C2(48);
        } else {
          statement.E1(48, _tmp_19);
        }
        if (entity.getOriginal_timestamp() == null) {
          statement.C2(49);
        } else {
          statement.Y1(49, entity.getOriginal_timestamp());
        }
        final String _tmp_20 = __converters.toJson(entity.getOriginal_post());
        if (_tmp_20 == null) {
          statement.C2(50);
        } else {
          statement.E1(50, _tmp_20);
        }
        if (entity.getShareableType() == null) {
          statement.C2(51);
        } else {
          statement.E1(51, entity.getShareableType());
        }
        if (entity.getShareableId() == null) {
          statement.C2(52);
        } else {
          statement.Y1(52, entity.getShareableId());
        }
        final String _tmp_21 = __converters.toJson(entity.getCommerce());
        if (_tmp_21 == null) {
          statement.C2(53);
        } else {
          statement.E1(53, _tmp_21);
        }
        final int _tmp_22 = entity.is_followed_by_current_user() ? 1 : 0;
        statement.Y1(54, _tmp_22);
        final int _tmp_23 = entity.is_friends_with_current_user() ? 1 : 0;
        statement.Y1(55, _tmp_23);
        final int _tmp_24 = entity.is_following_or_friend_with_original_user() ? 1 : 0;
        statement.Y1(56, _tmp_24);
        if (entity.getPostSlug() == null) {
          statement.C2(57);
        } else {
          statement.E1(57, entity.getPostSlug());
        }
        final String _tmp_25 = __converters.toJson(entity.getPreview());
        if (_tmp_25 == null) {
          statement.C2(58);
        } else {
          statement.E1(58, _tmp_25);
        }
        final String _tmp_26 = __converters.toJson(entity.getLinks());
        if (_tmp_26 == null) {
          statement.C2(59);
        } else {
          statement.E1(59, _tmp_26);
        }
        // This must be the same id as parameter 7, because it selects the row being updated.
        statement.Y1(60, entity.getId());
      }
    };
    this.__preparedStmtOfDeletePostById = new m_2(__db) {
      @Override
      public String d() {
        // SQLite table names are case-insensitive, so `post` here and `Post` in the adapters name
        // the same table.
        final String _query = "DELETE FROM post WHERE id=? ";
        return _query;
      }
    };
    // Created without being kept; no other statement refers to it.
    new m_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE post SET like_count= ?, has_liked = 1 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfLikePost = new m_2(__db) {
      @Override
      public String d() {
        // like_count is written as passed, not incremented, so the caller computes the new number:
        // 4 stored and 5 passed leaves 5. has_liked becomes 1 even if it was NULL before.
        final String _query = "UPDATE post SET like_count= ?, has_liked = 1, like_list = ? WHERE id=?";
        return _query;
      }
    };
    new m_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE post SET like_count= ?, has_liked = 0 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlikePost = new m_2(__db) {
      @Override
      public String d() {
        // The caller passes the lowered count. has_liked is set to 0 and never back to NULL.
        final String _query = "UPDATE post SET like_count= ?, has_liked = 0, like_list = ? WHERE id=?";
        return _query;
      }
    };
    new m_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE post SET share_count= ?, has_shared = 1 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSharePost = new m_2(__db) {
      @Override
      public String d() {
        // The share count is written as passed, as with likes, and has_shared becomes 1 along with
        // the new share_list.
        final String _query = "UPDATE post SET share_count=?, has_shared = 1, share_list = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePostsBySharedId = new m_2(__db) {
      @Override
      public String d() {
        // This matches rows whose sharedId equals the given value, not the row whose id is that
        // value. A NULL parameter matches nothing, because NULL = NULL is not true in SQL.
        final String _query = "DELETE FROM post WHERE sharedId=?";
        return _query;
      }
    };
    new m_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE post SET share_count= ?, has_shared = 0 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUnsharePost = new m_2(__db) {
      @Override
      public String d() {
        // The caller passes the lowered share count. has_shared is set to 0 and never back to
        // NULL.
        final String _query = "UPDATE post SET share_count= ?, has_shared = 0, share_list = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSupportCount = new m_2(__db) {
      @Override
      public String d() {
        final String _query = "UPDATE post SET support_count= ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSourceJoinsByUser = new m_2(__db) {
      @Override
      public String d() {
        // This removes only the join rows that link one user's posts to one feed source. The Post
        // rows stay, and links from other sources stay. source_type must be the toJson form used
        // on insert. If the user has no posts, the subquery is empty and nothing is deleted.
        final String _query = "DELETE FROM feedsource_posts_join WHERE source_type=? AND post_id in (SELECT id FROM Post WHERE Post.user_id=?)";
        return _query;
      }
    };
    this.__preparedStmtOfAddComment = new m_2(__db) {
      @Override
      public String d() {
        // The count is raised from the stored value, so each call adds exactly one no matter what
        // count the caller holds. Two calls on a count of 3 leave 5. The comments column is
        // replaced whole with the given JSON.
        final String _query = "UPDATE post SET comment_count=comment_count+1, comments = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateComments = new m_2(__db) {
      @Override
      public String d() {
        // Both values are set exactly as given, and comment_count is not derived from the comments
        // JSON. The two columns match only if the caller passes matching values.
        final String _query = "UPDATE post SET comment_count=?, comments=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearPosts = new m_2(__db) {
      @Override
      public String d() {
        // This removes every post. This statement alone leaves feedsource_posts_join rows in
        // place.
        final String _query = "DELETE FROM post";
        return _query;
      }
    };
    new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM feedsource_posts_join WHERE source_type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePostsByGroup = new m_2(__db) {
      @Override
      public String d() {
        // Posts without a group have a NULL groupId and never match, even when NULL is passed.
        final String _query = "DELETE FROM post WHERE groupId=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetIdCounter = new m_2(__db) {
      @Override
      public String d() {
        // Removing this table's row from sqlite_sequence drops its AUTOINCREMENT high-water mark.
        // The next key is then one more than the largest key still in feedsource_posts_join, which
        // is 1 when the table is empty. Run this after the join rows are gone, or numbering
        // carries on from the largest surviving key.
        final String _query = "DELETE FROM sqlite_sequence WHERE name = 'feedsource_posts_join'";
        return _query;
      }
    };
    new m_2(__db) {
      @Override
      public String d() {
        final String _query = "DELETE FROM feedsource_posts_join WHERE extras=?";
        return _query;
      }
    };
  }
}
