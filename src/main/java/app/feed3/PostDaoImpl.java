/*
 * Stores feed posts in a post table, links each post to feed types through feedsource_posts_join
 * rows keyed by a converted FeedSource.Type, and keeps the types in feed_source. Most writes bind
 * fields or arguments into statements set up in the constructor, and each write runs in its own
 * transaction; multi-step operations run the PostFeedDao default bodies on this instance inside
 * one transaction. Reads map rows to Post objects through one cursor mapper and return a value,
 * LiveData that re-queries when named tables change, LIMIT/OFFSET paged sources, or suspend
 * results via CoroutinesRoom. One RoomDatabase and one Converters instance are shared by the
 * methods.
 */
package app.feed3;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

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
 * Implements PostFeedDao over one RoomDatabase. Apart from the pooled statements held in its
 * fields, it keeps no state, so every post and link it reads or writes lives in the database
 * itself.
 */
public final class PostDaoImpl implements PostFeedDao {
  /**
   * Every cursor, transaction and invalidation tracker below comes from this database, and each
   * adapter and shared statement is bound to it when built.
   */
  private final RoomDatabase __db;

  /**
   * Writes FeedSource rows for insertFeedSources; a row that clashes with a unique key replaces
   * the old one instead of being skipped.
   */
  private final EntityInsertionAdapter<FeedSource> __insertionAdapterOfFeedSource;

  /**
   * Writes Post rows with all 59 columns for insertPost; a row that clashes on a key is skipped,
   * so this adapter never refreshes a post that is already stored.
   */
  private final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

  /**
   * Links a post to a feed type for insertFeedJoins; a clashing link is skipped and the existing
   * one is kept unchanged.
   */
  private final EntityInsertionAdapter<FeedSourcePostJoin> __insertionAdapterOfFeedSourcePostJoin;

  /**
   * Rewrites every column of an existing Post row, matched by its id; used by updatePosts.
   */
  private final EntityDeletionOrUpdateAdapter<Post> __updateAdapterOfPost;

  /**
   * Reusable DELETE by post id, run by deletePost through __executeWithPostId. A
   * SharedSQLiteStatement hands out its compiled statement through acquire, and release must
   * follow so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePostById;

  /**
   * Turns feed types, dates, lists and nested objects into column values and back. Because it is a
   * field initializer, it is set before the constructor body runs, so the adapters built there can
   * already call it.
   */
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfLikePost;

  private final SharedSQLiteStatement __preparedStmtOfUnlikePost;

  private final SharedSQLiteStatement __preparedStmtOfSharePost;

  private final SharedSQLiteStatement __preparedStmtOfDeletePostsBySharedId;

  private final SharedSQLiteStatement __preparedStmtOfUnsharePost;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSupportCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSourceJoinsByUser;

  private final SharedSQLiteStatement __preparedStmtOfAddComment;

  private final SharedSQLiteStatement __preparedStmtOfUpdateComments;

  private final SharedSQLiteStatement __preparedStmtOfClearPosts;

  private final SharedSQLiteStatement __preparedStmtOfDeletePostsByGroup;

  private final SharedSQLiteStatement __preparedStmtOfResetIdCounter;

  /**
   * Deletes the join rows of one feed type; deleteByFeedType binds the type converted from an
   * ordinal.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFeedType;

  /**
   * Its placeholders run list, count, post id, which is the order __executeListUpdate binds;
   * updateLikeList runs it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLikeList;

  /**
   * Uses the same placeholder order as the like-list statement; both updateShareList and
   * saveShareList run it.
   */
  private final SharedSQLiteStatement __preparedStmtOfSaveShareList;

  /**
   * Sets share_count alone and leaves share_list and has_shared as they are.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateShareCount;

  /**
   * Sets extras on the join rows of one post, in whatever feeds that post belongs to.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePostExtras;

  /**
   * Takes a post out of every feed by deleting its join rows; the post row itself stays.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePostFromFeeds;

  /**
   * Empties the join table, so no feed lists any post, while the post and feed_source rows remain.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFeeds;

  /**
   * Builds the adapters and statements. Room compiles their SQL when a statement is first
   * acquired, not here, so construction touches no table.
   */
  public PostDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedSource = new EntityInsertionAdapter<FeedSource>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that clashes on a unique key and then inserts the new one, so
        // inserting the same type twice leaves a single row.
        return "INSERT OR REPLACE INTO `feed_source` (`type`) VALUES (?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FeedSource entity) {
        // The type is stored in converter form, which is the same form the join queries bind for
        // source_type; a null result binds NULL.
        final String _tmp = __converters.toJson(entity.getType());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
      }
    };
    this.__insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // The column list and the bind indexes must stay in step: the column at position n is
        // filled by index n in bind, 59 in all. OR IGNORE leaves an existing row untouched, so
        // changes to a stored post go through the update adapter.
        return "INSERT OR IGNORE INTO `Post` (`is_share`,`has_liked`,`has_shared`,`popular`,`recipient_id`,`comments`,`id`,`content`,`title`,`user_id`,`privacy`,`youtube_id`,`picture_width`,`picture_height`,`ad_id`,`groupId`,`groupFriendlyId`,`groupName`,`groupVisibility`,`action`,`has_link`,`has_stream`,`has_video`,`has_gif`,`has_picture`,`created_at`,`updated_at`,`picture_url`,`timestamp`,`provider`,`location`,`user`,`mentions`,`like_list`,`share_list`,`curated`,`support_count`,`supporters_count`,`like_count`,`share_count`,`view_count`,`comment_count`,`pcurated`,`stream`,`isExclusive`,`sharedId`,`original_user_id`,`original_user`,`original_timestamp`,`original_post`,`shareableType`,`shareableId`,`commerce`,`is_followed_by_current_user`,`is_friends_with_current_user`,`is_following_or_friend_with_original_user`,`postSlug`,`preview`,`links`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Post entity) {
        // Booleans are stored as integers: true binds 1 and false binds 0.
        final int _tmp = entity.is_share() ? 1 : 0;
        statement.bindLong(1, _tmp);
        // has_liked is a nullable Boolean, so it keeps three states: null binds NULL, true binds 1
        // and false binds 0. The cursor mapper reads NULL back as null, not false.
        final Integer _tmp_1;
        if (entity.getHas_liked() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getHas_liked() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getHas_shared() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getHas_shared() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        final int _tmp_3 = entity.getPopular() ? 1 : 0;
        statement.bindLong(4, _tmp_3);
        // Nullable strings and numbers bind NULL when they are absent. Primitive getters such as
        // getId are bound directly.
        if (entity.getRecipient_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecipient_id());
        }
        // The comment list is stored as one converted text value. If the converter returns null,
        // the column gets NULL, and toComments receives null when the row is read.
        final String _tmp_4 = __converters.toJson(entity.getComments());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        statement.bindLong(7, entity.getId());
        if (entity.getContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getContent());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTitle());
        }
        // user_id and privacy are primitives and are never bound as NULL. user_id is the column
        // that deleteSourcePosts, getUserPosts, fetchPostsByUser and markFollowed filter on.
        statement.bindLong(10, entity.getUser_id());
        statement.bindLong(11, entity.getPrivacy());
        if (entity.getYoutube_id() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getYoutube_id());
        }
        if (entity.getPicture_width() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPicture_width());
        }
        if (entity.getPicture_height() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getPicture_height());
        }
        if (entity.getAd_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getAd_id());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getGroupId());
        }
        if (entity.getGroupFriendlyId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getGroupFriendlyId());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getGroupName());
        }
        if (entity.getGroupVisibility() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getGroupVisibility());
        }
        if (entity.getAction() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getAction());
        }
        final int _tmp_5 = entity.getHas_link() ? 1 : 0;
        statement.bindLong(21, _tmp_5);
        final int _tmp_6 = entity.getHas_stream() ? 1 : 0;
        statement.bindLong(22, _tmp_6);
        final int _tmp_7 = entity.getHas_video() ? 1 : 0;
        statement.bindLong(23, _tmp_7);
        final int _tmp_8 = entity.getHas_gif() ? 1 : 0;
        statement.bindLong(24, _tmp_8);
        final int _tmp_9 = entity.getHas_picture() ? 1 : 0;
        statement.bindLong(25, _tmp_9);
        // created_at is converted to a long by dateToTimestamp and read back with fromTimestamp,
        // while updated_at is stored as the string it arrives as.
        final Long _tmp_10 = __converters.dateToTimestamp(entity.getCreated_at());
        if (_tmp_10 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_10);
        }
        if (entity.getUpdated_at() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getUpdated_at());
        }
        if (entity.getPicture_url() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPicture_url());
        }
        statement.bindLong(29, entity.getTimestamp());
        if (entity.getProvider() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getProvider());
        }
        final String _tmp_11 = __converters.toJson(entity.getLocation());
        if (_tmp_11 == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmp_11);
        }
        final String _tmp_12 = __converters.toJson(entity.getUser());
        if (_tmp_12 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_12);
        }
        final String _tmp_13 = __converters.toJson(entity.getMentions());
        if (_tmp_13 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_13);
        }
        final String _tmp_14 = __converters.toJson(entity.getLike_list());
        if (_tmp_14 == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, _tmp_14);
        }
        final String _tmp_15 = __converters.toJson(entity.getShare_list());
        if (_tmp_15 == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, _tmp_15);
        }
        final int _tmp_16 = entity.getCurated() ? 1 : 0;
        statement.bindLong(36, _tmp_16);
        // The counters are primitives bound as given. The narrower update statements later
        // overwrite single counters without touching the rest.
        statement.bindLong(37, entity.getSupport_count());
        statement.bindLong(38, entity.getSupporters_count());
        statement.bindLong(39, entity.getLike_count());
        statement.bindLong(40, entity.getShare_count());
        statement.bindLong(41, entity.getView_count());
        statement.bindLong(42, entity.getComment_count());
        statement.bindLong(43, entity.getPcurated());
        final String _tmp_17 = __converters.toJson(entity.getStream());
        if (_tmp_17 == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, _tmp_17);
        }
        final int _tmp_18 = entity.isExclusive() ? 1 : 0;
        statement.bindLong(45, _tmp_18);
        // sharedId is the column fetchPostById searches on.
        if (entity.getSharedId() == null) {
          statement.bindNull(46);
        } else {
          statement.bindLong(46, entity.getSharedId());
        }
        if (entity.getOriginal_user_id() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, entity.getOriginal_user_id());
        }
        final String _tmp_19 = __converters.toJson(entity.getOriginal_user());
        if (_tmp_19 == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, _tmp_19);
        }
        if (entity.getOriginal_timestamp() == null) {
          statement.bindNull(49);
        } else {
          statement.bindLong(49, entity.getOriginal_timestamp());
        }
        final String _tmp_20 = __converters.toJson(entity.getOriginal_post());
        if (_tmp_20 == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, _tmp_20);
        }
        if (entity.getShareableType() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getShareableType());
        }
        if (entity.getShareableId() == null) {
          statement.bindNull(52);
        } else {
          statement.bindLong(52, entity.getShareableId());
        }
        final String _tmp_21 = __converters.toJson(entity.getCommerce());
        if (_tmp_21 == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmp_21);
        }
        final int _tmp_22 = entity.is_followed_by_current_user() ? 1 : 0;
        statement.bindLong(54, _tmp_22);
        final int _tmp_23 = entity.is_friends_with_current_user() ? 1 : 0;
        statement.bindLong(55, _tmp_23);
        final int _tmp_24 = entity.is_following_or_friend_with_original_user() ? 1 : 0;
        statement.bindLong(56, _tmp_24);
        // postSlug is the column that observeByQuery matches exactly.
        if (entity.getPostSlug() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, entity.getPostSlug());
        }
        final String _tmp_25 = __converters.toJson(entity.getPreview());
        if (_tmp_25 == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, _tmp_25);
        }
        // links fills the last placeholder. Adding a column means changing this list, these
        // indexes, the update adapter and the cursor mapper together.
        final String _tmp_26 = __converters.toJson(entity.getLinks());
        if (_tmp_26 == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, _tmp_26);
        }
      }
    };
    this.__insertionAdapterOfFeedSourcePostJoin = new EntityInsertionAdapter<FeedSourcePostJoin>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of a zero order: an order of 0 becomes NULL, and an
        // order of 7 stays 7.
        return "INSERT OR IGNORE INTO `feedsource_posts_join` (`source_type`,`post_id`,`extras`,`order`,`new_post_timestamp`) VALUES (?,?,?,nullif(?, 0),?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final FeedSourcePostJoin entity) {
        // source_type uses the same converter form that every join query binds as its first
        // argument, so a link written here is found only by queries given the same type.
        final String _tmp = __converters.toJson(entity.getSourceType());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        statement.bindLong(2, entity.getPostId());
        if (entity.getExtras() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getExtras());
        }
        // The order is bound as a plain long; the nullif wrapper in the SQL, not this code, turns
        // zero into NULL.
        statement.bindLong(4, entity.getOrder());
        // A null timestamp binds NULL. SQLite ranks NULL below every number, so under ORDER BY
        // new_post_timestamp DESC those rows come last.
        if (entity.getNewPostTimestamp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getNewPostTimestamp());
        }
      }
    };
    this.__updateAdapterOfPost = new EntityDeletionOrUpdateAdapter<Post>(__db) {
      @Override
      public String createQuery() {
        // Sets all 59 columns, id included, on the row whose id is the 60th argument. OR ABORT
        // undoes this statement and raises an error on a constraint failure, and a post with no
        // stored row changes nothing.
        return "UPDATE OR ABORT `Post` SET `is_share` = ?,`has_liked` = ?,`has_shared` = ?,`popular` = ?,`recipient_id` = ?,`comments` = ?,`id` = ?,`content` = ?,`title` = ?,`user_id` = ?,`privacy` = ?,`youtube_id` = ?,`picture_width` = ?,`picture_height` = ?,`ad_id` = ?,`groupId` = ?,`groupFriendlyId` = ?,`groupName` = ?,`groupVisibility` = ?,`action` = ?,`has_link` = ?,`has_stream` = ?,`has_video` = ?,`has_gif` = ?,`has_picture` = ?,`created_at` = ?,`updated_at` = ?,`picture_url` = ?,`timestamp` = ?,`provider` = ?,`location` = ?,`user` = ?,`mentions` = ?,`like_list` = ?,`share_list` = ?,`curated` = ?,`support_count` = ?,`supporters_count` = ?,`like_count` = ?,`share_count` = ?,`view_count` = ?,`comment_count` = ?,`pcurated` = ?,`stream` = ?,`isExclusive` = ?,`sharedId` = ?,`original_user_id` = ?,`original_user` = ?,`original_timestamp` = ?,`original_post` = ?,`shareableType` = ?,`shareableId` = ?,`commerce` = ?,`is_followed_by_current_user` = ?,`is_friends_with_current_user` = ?,`is_following_or_friend_with_original_user` = ?,`postSlug` = ?,`preview` = ?,`links` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Post entity) {
        // Indexes 1 to 59 mirror the insertion adapter's bind exactly; only index 60 is new.
        final int _tmp = entity.is_share() ? 1 : 0;
        statement.bindLong(1, _tmp);
        final Integer _tmp_1;
        if (entity.getHas_liked() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getHas_liked() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (entity.getHas_shared() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.getHas_shared() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_2);
        }
        final int _tmp_3 = entity.getPopular() ? 1 : 0;
        statement.bindLong(4, _tmp_3);
        if (entity.getRecipient_id() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getRecipient_id());
        }
        final String _tmp_4 = __converters.toJson(entity.getComments());
        if (_tmp_4 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_4);
        }
        statement.bindLong(7, entity.getId());
        if (entity.getContent() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getContent());
        }
        if (entity.getTitle() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getTitle());
        }
        statement.bindLong(10, entity.getUser_id());
        statement.bindLong(11, entity.getPrivacy());
        if (entity.getYoutube_id() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getYoutube_id());
        }
        if (entity.getPicture_width() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getPicture_width());
        }
        if (entity.getPicture_height() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getPicture_height());
        }
        if (entity.getAd_id() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getAd_id());
        }
        if (entity.getGroupId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getGroupId());
        }
        if (entity.getGroupFriendlyId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getGroupFriendlyId());
        }
        if (entity.getGroupName() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getGroupName());
        }
        if (entity.getGroupVisibility() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getGroupVisibility());
        }
        if (entity.getAction() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getAction());
        }
        final int _tmp_5 = entity.getHas_link() ? 1 : 0;
        statement.bindLong(21, _tmp_5);
        final int _tmp_6 = entity.getHas_stream() ? 1 : 0;
        statement.bindLong(22, _tmp_6);
        final int _tmp_7 = entity.getHas_video() ? 1 : 0;
        statement.bindLong(23, _tmp_7);
        final int _tmp_8 = entity.getHas_gif() ? 1 : 0;
        statement.bindLong(24, _tmp_8);
        final int _tmp_9 = entity.getHas_picture() ? 1 : 0;
        statement.bindLong(25, _tmp_9);
        final Long _tmp_10 = __converters.dateToTimestamp(entity.getCreated_at());
        if (_tmp_10 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_10);
        }
        if (entity.getUpdated_at() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getUpdated_at());
        }
        if (entity.getPicture_url() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getPicture_url());
        }
        statement.bindLong(29, entity.getTimestamp());
        if (entity.getProvider() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getProvider());
        }
        final String _tmp_11 = __converters.toJson(entity.getLocation());
        if (_tmp_11 == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, _tmp_11);
        }
        final String _tmp_12 = __converters.toJson(entity.getUser());
        if (_tmp_12 == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, _tmp_12);
        }
        final String _tmp_13 = __converters.toJson(entity.getMentions());
        if (_tmp_13 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_13);
        }
        final String _tmp_14 = __converters.toJson(entity.getLike_list());
        if (_tmp_14 == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, _tmp_14);
        }
        final String _tmp_15 = __converters.toJson(entity.getShare_list());
        if (_tmp_15 == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, _tmp_15);
        }
        final int _tmp_16 = entity.getCurated() ? 1 : 0;
        statement.bindLong(36, _tmp_16);
        statement.bindLong(37, entity.getSupport_count());
        statement.bindLong(38, entity.getSupporters_count());
        statement.bindLong(39, entity.getLike_count());
        statement.bindLong(40, entity.getShare_count());
        statement.bindLong(41, entity.getView_count());
        statement.bindLong(42, entity.getComment_count());
        statement.bindLong(43, entity.getPcurated());
        final String _tmp_17 = __converters.toJson(entity.getStream());
        if (_tmp_17 == null) {
          statement.bindNull(44);
        } else {
          statement.bindString(44, _tmp_17);
        }
        final int _tmp_18 = entity.isExclusive() ? 1 : 0;
        statement.bindLong(45, _tmp_18);
        if (entity.getSharedId() == null) {
          statement.bindNull(46);
        } else {
          statement.bindLong(46, entity.getSharedId());
        }
        if (entity.getOriginal_user_id() == null) {
          statement.bindNull(47);
        } else {
          statement.bindLong(47, entity.getOriginal_user_id());
        }
        final String _tmp_19 = __converters.toJson(entity.getOriginal_user());
        if (_tmp_19 == null) {
          statement.bindNull(48);
        } else {
          statement.bindString(48, _tmp_19);
        }
        if (entity.getOriginal_timestamp() == null) {
          statement.bindNull(49);
        } else {
          statement.bindLong(49, entity.getOriginal_timestamp());
        }
        final String _tmp_20 = __converters.toJson(entity.getOriginal_post());
        if (_tmp_20 == null) {
          statement.bindNull(50);
        } else {
          statement.bindString(50, _tmp_20);
        }
        if (entity.getShareableType() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getShareableType());
        }
        if (entity.getShareableId() == null) {
          statement.bindNull(52);
        } else {
          statement.bindLong(52, entity.getShareableId());
        }
        final String _tmp_21 = __converters.toJson(entity.getCommerce());
        if (_tmp_21 == null) {
          statement.bindNull(53);
        } else {
          statement.bindString(53, _tmp_21);
        }
        final int _tmp_22 = entity.is_followed_by_current_user() ? 1 : 0;
        statement.bindLong(54, _tmp_22);
        final int _tmp_23 = entity.is_friends_with_current_user() ? 1 : 0;
        statement.bindLong(55, _tmp_23);
        final int _tmp_24 = entity.is_following_or_friend_with_original_user() ? 1 : 0;
        statement.bindLong(56, _tmp_24);
        if (entity.getPostSlug() == null) {
          statement.bindNull(57);
        } else {
          statement.bindString(57, entity.getPostSlug());
        }
        final String _tmp_25 = __converters.toJson(entity.getPreview());
        if (_tmp_25 == null) {
          statement.bindNull(58);
        } else {
          statement.bindString(58, _tmp_25);
        }
        final String _tmp_26 = __converters.toJson(entity.getLinks());
        if (_tmp_26 == null) {
          statement.bindNull(59);
        } else {
          statement.bindString(59, _tmp_26);
        }
        // Index 60 feeds WHERE id, so the row to rewrite is found by the post's own id, which
        // index 7 also rebinds to itself.
        statement.bindLong(60, entity.getId());
      }
    };
    this.__preparedStmtOfDeletePostById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM post WHERE id=? ";
        return _query;
      }
    };
    // Created without being kept; no other statement refers to it.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET like_count= ?, has_liked = 1 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfLikePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET like_count= ?, has_liked = 1, like_list = ? WHERE id=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET like_count= ?, has_liked = 0 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUnlikePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET like_count= ?, has_liked = 0, like_list = ? WHERE id=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET share_count= ?, has_shared = 1 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfSharePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET share_count=?, has_shared = 1, share_list = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePostsBySharedId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM post WHERE sharedId=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET share_count= ?, has_shared = 0 WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUnsharePost = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET share_count= ?, has_shared = 0, share_list = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSupportCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET support_count= ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSourceJoinsByUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery compares Post.user_id alone, so original_user_id plays no part, and links
        // of other feed types are kept.
        final String _query = "DELETE FROM feedsource_posts_join WHERE source_type=? AND post_id in (SELECT id FROM Post WHERE Post.user_id=?)";
        return _query;
      }
    };
    this.__preparedStmtOfAddComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET comment_count=comment_count+1, comments = ? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateComments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets comment_count and comments to the values given. Nothing here counts the stored
        // comments, so the caller must pass a count that matches the list.
        final String _query = "UPDATE post SET comment_count=?, comments=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearPosts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every post row; this statement touches the post table alone.
        final String _query = "DELETE FROM post";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFeedType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feedsource_posts_join WHERE source_type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePostsByGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM post WHERE groupId=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetIdCounter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sqlite_sequence WHERE name = 'feedsource_posts_join'";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feedsource_posts_join WHERE extras=?";
        return _query;
      }
    };
      this.__preparedStmtOfUpdateLikeList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET like_list = ?, like_count = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveShareList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET share_list = ?, share_count = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShareCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE post SET share_count = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePostExtras = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on post_id alone, so one call changes extras in every feed that holds the post.
        // The hashtag queries compare extras, so this call can move a post into or out of their
        // results.
        final String _query = "UPDATE feedsource_posts_join SET extras = ? WHERE post_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePostFromFeeds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feedsource_posts_join WHERE post_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFeeds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM feedsource_posts_join";
        return _query;
      }
    };
  }

  /**
   * Returns the new row id. When OR IGNORE skips the insert because the row clashes, executeInsert
   * reports -1 instead.
   */
  @Override
  public long insertPost(final Post post) {
    // Room check made before any work: it throws IllegalStateException when the caller has
    // inherited a suspending transaction's coroutine context but is not inside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPost.insertAndReturnId(post);
      // The transaction is marked successful only after the insert returns. If the insert throws,
      // endTransaction in the finally block rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePosts(final Post... posts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All posts are updated inside this one transaction, so an OR ABORT failure on any post also
      // rolls back the posts updated before it. The count of changed rows is dropped.
      __updateAdapterOfPost.handleMultiple(posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFeedSources(final FeedSource... sources) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // OR REPLACE applies to each source in turn. An empty array inserts nothing but still opens
      // and commits a transaction.
      __insertionAdapterOfFeedSource.insert(sources);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFeedJoins(final FeedSourcePostJoin... joins) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All joins go in within the one transaction; clashing ones are skipped without failing the
      // rest.
      __insertionAdapterOfFeedSourcePostJoin.insert(joins);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Post getPost(final long postId) {
    // LIMIT 1 on the primary key: a missing post yields no row, and the method then returns null.
    final String _sql = "SELECT * FROM post WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, postId);
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null passes no
    // CancellationSignal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_Post(_cursor) : null;
    } finally {
      // Close the cursor first, then release. Release hands the query back to RoomSQLiteQuery's
      // shared pool, so it must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Removes one user's posts from a feed; the Post rows stay (see __preparedStmtOfDeleteSourceJoinsByUser).
   */
  @Override
  public void deleteSourcePosts(final int userId, final FeedSource.Type type) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts; binding runs no SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSourceJoinsByUser.acquire();
    final String _tmp = __converters.toJson(type);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    _stmt.bindLong(2, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction, so the statement stays reserved until the delete is
      // committed or rolled back.
      __preparedStmtOfDeleteSourceJoinsByUser.release(_stmt);
    }
  }

  @Override
  public LiveData<Post> observePost(final long postId) {
    final String _sql = "SELECT * FROM post WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, postId);
    // The LiveData re-runs the query after every change to the post table and emits the fresh
    // Post, or null once the post is gone. false means the query does not run in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"post"}, false, new Callable<Post>() {
      @Override
      public Post call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_Post(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The callable runs again after each invalidation, so the query cannot be released after a
      // single call. It goes back to the pool only when the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks the post up by the id of the post it shares (sharedId), not by its own id.
   */
  @Override
  public Post fetchPostById(final long sharedId) {
    final String _sql = "SELECT * FROM post WHERE sharedId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, sharedId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter_Post(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateCommentCount(final long postId, final int count, final String comments) {
    // Same effect as updateComments, with the same argument order.
    updateComments(postId, count, comments);
  }

  @Override
  public DataSource.Factory<Integer, Post> getFeedPagingSource(final FeedSource.Type feedType) {
    // Newest fetch first, then by order within a fetch. Rows (ts 200, order 3), (ts 100, order 1)
    // and (ts 200, order 2) come back as ts 200/order 2, ts 200/order 3, then ts 100/order 1.
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? ORDER BY new_post_timestamp DESC, `order` ASC";
    // Passing null extras makes the helper bind only the feed type, which fills this SQL's single
    // placeholder.
    return __pagedJoinQuery(_sql, feedType, null);
  }

  @Override
  public Object fetchPostsByUser(final int userId, final FeedSource.Type type,
      final Continuation<? super List<Post>> continuation) {
    // Only posts with has_stream or has_video set pass the filter, and user_id is matched against
    // the post's author column.
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND user_id=? AND  (has_stream=1 or has_video=1)  ORDER BY new_post_timestamp DESC, `order` ASC";
    final RoomSQLiteQuery _statement = __acquireJoinQuery(_sql, 2, type);
    // Index 2 follows the feed type that __acquireJoinQuery bound at index 1.
    _statement.bindLong(2, userId);
    // Cancelling the calling coroutine triggers this signal, which lets Room cancel the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // true makes the callable release the query after its single run. The returned Object is
    // either the list or Kotlin's suspension marker, as the suspend calling convention requires.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, __listCallable(_statement, true), continuation);
  }

  @Override
  public Object fetchPostsByType(final FeedSource.Type type,
      final Continuation<? super List<Post>> continuation) {
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND  (has_stream=1 or has_video=1)  ORDER BY new_post_timestamp DESC, `order` ASC";
    // Same filter and order as fetchPostsByUser, without the author condition.
    final RoomSQLiteQuery _statement = __acquireJoinQuery(_sql, 1, type);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, __listCallable(_statement, true), continuation);
  }

  /**
   * feedType is the ordinal of a FeedSource.Type; source_type holds that type in converter form.
   */
  @Override
  public void deleteByFeedType(final int feedType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFeedType.acquire();
    // feedType is an ordinal: 0 selects the first constant declared in FeedSource.Type, and a
    // value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException before any SQL
    // runs.
    final String _tmp = __converters.toJson(FeedSource.Type.values()[feedType]);
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByFeedType.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Post>> observeFeedSource(final FeedSource.Type type) {
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? ORDER BY new_post_timestamp DESC, `order` ASC";
    final RoomSQLiteQuery _statement = __acquireJoinQuery(_sql, 1, type);
    // Both tables are named because the result changes when posts are edited and also when join
    // rows are added or removed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"post", "feedsource_posts_join"}, false, __listCallable(_statement, false));
  }

  @Override
  public void updatePostExtras(final long postId, final String extras) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePostExtras.acquire();
    // A null extras binds NULL, and the extras=? comparisons in the hashtag queries can never
    // match NULL.
    if (extras == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, extras);
    }
    _stmt.bindLong(2, postId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePostExtras.release(_stmt);
    }
  }

  @Override
  public void updateComments(final long postId, final int count, final String comments) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateComments.acquire();
    // Count goes first, comments second and the post id last, following the statement's
    // placeholders.
    _stmt.bindLong(1, count);
    if (comments == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, comments);
    }
    _stmt.bindLong(3, postId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateComments.release(_stmt);
    }
  }

  @Override
  public void updateLikeList(final long postId, final int count, final String likeList) {
    // The statement's placeholders are list, count, id, which is the order __executeListUpdate
    // binds them in.
    __executeListUpdate(__preparedStmtOfUpdateLikeList, postId, count, likeList);
  }

  @Override
  public void updateShareList(final long postId, final int count, final String shareList) {
    // updateShareList and saveShareList run the same statement, so the same arguments give the
    // same result.
    __executeListUpdate(__preparedStmtOfSaveShareList, postId, count, shareList);
  }

  @Override
  public void saveShareList(final long postId, final int count, final String shareList) {
    __executeListUpdate(__preparedStmtOfSaveShareList, postId, count, shareList);
  }

  @Override
  public void deleteAllFeeds() {
    // Removes every feed link, while the posts stay stored.
    __executeNoArgs(__preparedStmtOfDeleteAllFeeds);
  }

  @Override
  public void deleteAllPosts() {
    // Removes every post row; this statement does not touch the join rows.
    __executeNoArgs(__preparedStmtOfClearPosts);
  }

  /**
   * A group's posts in a feed, newest first: the user id argument is matched against groupId.
   */
  @Override
  public LiveData<List<Post>> observeFeedByUserId(final Integer userId, final FeedSource.Type type) {
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND groupId=?  ORDER BY new_post_timestamp DESC, `order` ASC";
    final RoomSQLiteQuery _statement = __acquireJoinQuery(_sql, 2, type);
    // A null id binds NULL, and groupId=NULL is never true in SQL, so the LiveData emits an empty
    // list.
    if (userId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"post", "feedsource_posts_join"}, false, __listCallable(_statement, false));
  }

  /**
   * Finds the post whose slug equals the query; the list holds that post or is empty.
   */
  @Override
  public LiveData<List<Post>> observeByQuery(final String query) {
    // Exact comparison: every character of the slug, including case, must match.
    final String _sql = "SELECT * FROM post WHERE postSlug=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null query binds NULL, and postSlug=NULL matches nothing, so the list stays empty.
    if (query == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, query);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"post"}, false, __listCallable(_statement, false));
  }

  /**
   * Selects the post whose own id equals the given id; the list holds that post or is empty.
   */
  @Override
  public LiveData<List<Post>> observeSharesOf(final long postId) {
    final String _sql = "SELECT * FROM post WHERE id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is the post's own primary key, and the LiveData tracks only the post table.
    _statement.bindLong(1, postId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"post"}, false, __listCallable(_statement, false));
  }

  /**
   * The hashtag is matched exactly against the join's extras, where hashtag feeds store it.
   */
  @Override
  public DataSource.Factory<Integer, Post> getCacheByHashtag(final String hashtag,
      final FeedSource.Type type) {
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND feedsource_posts_join.extras=?  ORDER BY new_post_timestamp DESC, `order` ASC";
    // The hashtag becomes the second argument, after the feed type.
    return __pagedJoinQuery(_sql, type, hashtag);
  }

  @Override
  public LiveData<List<Post>> getUserPosts(final Integer userId, final FeedSource.Type type) {
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND user_id=?  ORDER BY new_post_timestamp DESC, `order` ASC";
    // Filters on the author column user_id, whereas observeFeedByUserId fills the same argument
    // position but compares it with groupId.
    final RoomSQLiteQuery _statement = __acquireJoinQuery(_sql, 2, type);
    // A null userId binds NULL, so no row qualifies and an empty list is emitted.
    if (userId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindLong(2, userId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"post", "feedsource_posts_join"}, false, __listCallable(_statement, false));
  }

  @Override
  public LiveData<List<Post>> getHashtagPosts(final String hashtag, final FeedSource.Type type) {
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND feedsource_posts_join.extras=?  ORDER BY new_post_timestamp DESC, `order` ASC";
    final RoomSQLiteQuery _statement = __acquireJoinQuery(_sql, 2, type);
    // A null hashtag binds NULL, so the list comes back empty.
    if (hashtag == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, hashtag);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"post", "feedsource_posts_join"}, false, __listCallable(_statement, false));
  }

  @Override
  public LiveData<List<Post>> getVideoDiscoveryFeedPosts(final FeedSource.Type type) {
    // Same rows as fetchPostsByType, delivered as LiveData that updates when either table changes.
    final String _sql = "SELECT * FROM post INNER JOIN feedsource_posts_join ON post.id=feedsource_posts_join.post_id WHERE feedsource_posts_join.source_type=? AND  (has_stream=1 or has_video=1)  ORDER BY new_post_timestamp DESC, `order` ASC";
    final RoomSQLiteQuery _statement = __acquireJoinQuery(_sql, 1, type);
    return __db.getInvalidationTracker().createLiveData(new String[]{"post", "feedsource_posts_join"}, false, __listCallable(_statement, false));
  }

  @Override
  public void deletePostFromFeeds(final long postId) {
    // Deletes the join rows only; the post row stays and can still be read with getPost.
    __executeWithPostId(__preparedStmtOfDeletePostFromFeeds, postId);
  }

  @Override
  public void deletePost(final long postId) {
    // Deletes the post row by id. This statement touches the post table alone; deletePostFromFeeds
    // is the one that clears join rows.
    __executeWithPostId(__preparedStmtOfDeletePostById, postId);
  }

  @Override
  public void updateShareCount(final long postId, final int count) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShareCount.acquire();
    // Count goes at index 1 and the post id at index 2.
    _stmt.bindLong(1, count);
    _stmt.bindLong(2, postId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShareCount.release(_stmt);
    }
  }

  @Override
  public void updateFollow(final int userId) {
    // Runs markFollowed with the same id.
    markFollowed(userId);
  }

  @Override
  public void updateFollowing(final int userId) {
    // Runs markFollowed with the same id, exactly as updateFollow does.
    markFollowed(userId);
  }

  /**
   * Sets is_followed_by_current_user to 1 on every post whose author is userId. Nothing here sets
   * the flag back to 0.
   */
  private void markFollowed(final int userId) {
    __db.assertNotSuspendingTransaction();
    // The statement is compiled fresh on each call instead of coming from a shared field, so it
    // must be closed here.
    final SupportSQLiteStatement _stmt =
        __db.compileStatement("UPDATE post SET is_followed_by_current_user = 1 WHERE user_id = ?");
    _stmt.bindLong(1, userId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        // SupportSQLiteStatement is Closeable, so close can throw IOException; by then the update
        // has already finished.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  // The @Transaction defaults of PostFeedDao run their DefaultImpls bodies inside one transaction.

  @Override
  public void insertDefaultFeedSources() {
    // No assertNotSuspendingTransaction here. Android SQLite transactions nest, so the DAO methods
    // called by the default body join this outer transaction, and all their work commits or rolls
    // back together.
    __db.beginTransaction();
    try {
      // Passing this instance lets the default body call back into the methods above.
      PostFeedDao.DefaultImpls.insertDefaultFeedSources(PostDaoImpl.this);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetFeeds() {
    __db.beginTransaction();
    try {
      PostFeedDao.DefaultImpls.resetFeeds(PostDaoImpl.this);
      // As in the wrapper above, a throw from the body skips setTransactionSuccessful, so
      // everything the body wrote is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void savePosts(final List<Post> result, final FeedSource.Type type, final String extras) {
    __db.beginTransaction();
    try {
      // result, type and extras are passed through unchanged; a failure in any of the body's
      // writes undoes the whole save.
      PostFeedDao.DefaultImpls.savePosts(PostDaoImpl.this, result, type, extras);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPostWithSources(final Post post, final FeedSource.Type[] types, final long fetchTS) {
    __db.beginTransaction();
    try {
      // post, types and fetchTS are passed through as given; the body decides how they become post
      // and join rows.
      PostFeedDao.DefaultImpls.insertPostWithSources(PostDaoImpl.this, post, types, fetchTS);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addSharePost(final Post result, final FeedSource.Type[] typeList, final Long ofId) {
    __db.beginTransaction();
    try {
      // ofId is passed through as the nullable Long it arrives as.
      PostFeedDao.DefaultImpls.addSharePost(PostDaoImpl.this, result, typeList, ofId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeComment(final long postId, final int commentId) {
    __db.beginTransaction();
    try {
      PostFeedDao.DefaultImpls.removeComment(PostDaoImpl.this, postId, commentId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void addShareUser(final long postId, final int newCount, final UserBaseInfo userBaseInfo) {
    __db.beginTransaction();
    try {
      // newCount and userBaseInfo are passed through unchanged to the default body.
      PostFeedDao.DefaultImpls.addShareUser(PostDaoImpl.this, postId, newCount, userBaseInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeShareUser(final long postId, final Long newCount, final int defaultCount,
      final Integer userId) {
    __db.beginTransaction();
    try {
      // newCount, defaultCount and userId are passed through as given; how they combine is decided
      // by the default body.
      PostFeedDao.DefaultImpls.removeShareUser(PostDaoImpl.this, postId, newCount, defaultCount, userId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMainFeedPosts(final int type) {
    __db.beginTransaction();
    try {
      // type is passed on as a plain int, as in deleteByFeedType.
      PostFeedDao.DefaultImpls.deleteMainFeedPosts(PostDaoImpl.this, type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object copyVideoPostsToFeed(final FeedSource.Type sourceType,
      final FeedSource.Type targetType, final Integer userId, final String extra,
      final Continuation<? super Unit> continuation) {
    // A suspending body cannot run inside a beginTransaction opened on one thread, so
    // withTransaction gives it a transaction that follows the coroutine and commits when the body
    // completes without throwing.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // __cont is the continuation Room supplies, so the default body can suspend while it stays
        // inside the transaction.
        return PostFeedDao.DefaultImpls.copyVideoPostsToFeed(PostDaoImpl.this, sourceType, targetType, userId, extra, __cont);
      }
    }, continuation);
  }

  @Override
  public void insertOrUpdatePosts(final Post... posts) {
    __db.beginTransaction();
    try {
      // The posts array is passed through as the varargs it arrived as.
      PostFeedDao.DefaultImpls.insertOrUpdatePosts(PostDaoImpl.this, posts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because Converters is created directly in a field here, rather than
   * supplied through the database builder.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * A query over post joined with feedsource_posts_join whose first argument is the feed type in
   * converter form; the caller binds any further arguments.
   */
  private RoomSQLiteQuery __acquireJoinQuery(final String sql, final int argCount,
      final FeedSource.Type type) {
    // argCount must equal the number of placeholders in sql. The feed type always takes index 1,
    // and callers bind any further arguments from index 2 on.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, argCount);
    final String _tmp = __converters.toJson(type);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    return _statement;
  }

  /**
   * releaseAfterCall decides who returns the query to the pool: true for suspend reads that run
   * once, false for LiveData, whose callable runs again after each invalidation and so releases
   * the query in finalize.
   */
  private Callable<List<Post>> __listCallable(final RoomSQLiteQuery _statement,
      final boolean releaseAfterCall) {
    return new Callable<List<Post>>() {
      @Override
      public List<Post> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front; an empty result gives an empty list, not null.
          final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_Post(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          if (releaseAfterCall) {
            _statement.release();
          }
        }
      }

      @Override
      protected void finalize() {
        // Only the LiveData case releases here, because a callable built with releaseAfterCall has
        // already released the query after its run.
        if (!releaseAfterCall) {
          _statement.release();
        }
      }
    };
  }

  private DataSource.Factory<Integer, Post> __pagedJoinQuery(final String sql,
      final FeedSource.Type type, final String extras) {
    // With extras null there is one argument, the feed type. With extras "news" there are two, and
    // "news" goes at index 2.
    final RoomSQLiteQuery _statement = __acquireJoinQuery(sql, extras == null ? 1 : 2, type);
    if (extras != null) {
      _statement.bindString(2, extras);
    }
    // The factory builds a new data source each time the pager asks for one, and all of them share
    // this one bound query.
    return new DataSource.Factory<Integer, Post>() {
      @Override
      public LimitOffsetDataSource<Post> create() {
        // LimitOffsetDataSource pages the query with LIMIT and OFFSET and invalidates itself when
        // either named table changes; false keeps reads outside a transaction.
        return new LimitOffsetDataSource<Post>(__db, _statement, false, true, "post",
            "feedsource_posts_join") {
          @Override
          protected List<Post> convertRows(Cursor cursor) {
            // Each page's cursor is mapped row by row with the same mapper as the other reads.
            final List<Post> _result = new ArrayList<Post>(cursor.getCount());
            while (cursor.moveToNext()) {
              _result.add(__entityCursorConverter_Post(cursor));
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Any statement passed in must have its placeholders in the order list, count, post id; a null
   * list binds NULL.
   */
  private void __executeListUpdate(final SharedSQLiteStatement statement, final long postId,
      final int count, final String list) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    if (list == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, list);
    }
    _stmt.bindLong(2, count);
    _stmt.bindLong(3, postId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  /**
   * For statements whose single placeholder is the post id, run in a transaction of their own.
   */
  private void __executeWithPostId(final SharedSQLiteStatement statement, final long postId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    _stmt.bindLong(1, postId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  /**
   * For statements without placeholders; the statement still runs in its own transaction.
   */
  private void __executeNoArgs(final SharedSQLiteStatement statement) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  /**
   * Maps the current row of a cursor over the Post table (alone or joined with
   * feedsource_posts_join) to a Post; the column indexes are looked up by name.
   */
  private Post __entityCursorConverter_Post(final Cursor cursor) {
    // Indexes are looked up by column name on every call. A cursor missing any listed column makes
    // CursorUtil throw, so a query that lacks any Post column cannot use this mapper.
    final int _cursorIndexOfIsShare = CursorUtil.getColumnIndexOrThrow(cursor, "is_share");
    final int _cursorIndexOfHasLiked = CursorUtil.getColumnIndexOrThrow(cursor, "has_liked");
    final int _cursorIndexOfHasShared = CursorUtil.getColumnIndexOrThrow(cursor, "has_shared");
    final int _cursorIndexOfPopular = CursorUtil.getColumnIndexOrThrow(cursor, "popular");
    final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_id");
    final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(cursor, "content");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
    final int _cursorIndexOfPrivacy = CursorUtil.getColumnIndexOrThrow(cursor, "privacy");
    final int _cursorIndexOfYoutubeId = CursorUtil.getColumnIndexOrThrow(cursor, "youtube_id");
    final int _cursorIndexOfPictureWidth = CursorUtil.getColumnIndexOrThrow(cursor, "picture_width");
    final int _cursorIndexOfPictureHeight = CursorUtil.getColumnIndexOrThrow(cursor, "picture_height");
    final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(cursor, "ad_id");
    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
    final int _cursorIndexOfGroupFriendlyId = CursorUtil.getColumnIndexOrThrow(cursor, "groupFriendlyId");
    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
    final int _cursorIndexOfGroupVisibility = CursorUtil.getColumnIndexOrThrow(cursor, "groupVisibility");
    final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(cursor, "action");
    final int _cursorIndexOfHasLink = CursorUtil.getColumnIndexOrThrow(cursor, "has_link");
    final int _cursorIndexOfHasStream = CursorUtil.getColumnIndexOrThrow(cursor, "has_stream");
    final int _cursorIndexOfHasVideo = CursorUtil.getColumnIndexOrThrow(cursor, "has_video");
    final int _cursorIndexOfHasGif = CursorUtil.getColumnIndexOrThrow(cursor, "has_gif");
    final int _cursorIndexOfHasPicture = CursorUtil.getColumnIndexOrThrow(cursor, "has_picture");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
    final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "picture_url");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
    final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(cursor, "location");
    final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(cursor, "user");
    final int _cursorIndexOfMentions = CursorUtil.getColumnIndexOrThrow(cursor, "mentions");
    final int _cursorIndexOfLikeList = CursorUtil.getColumnIndexOrThrow(cursor, "like_list");
    final int _cursorIndexOfShareList = CursorUtil.getColumnIndexOrThrow(cursor, "share_list");
    final int _cursorIndexOfCurated = CursorUtil.getColumnIndexOrThrow(cursor, "curated");
    final int _cursorIndexOfSupportCount = CursorUtil.getColumnIndexOrThrow(cursor, "support_count");
    final int _cursorIndexOfSupportersCount = CursorUtil.getColumnIndexOrThrow(cursor, "supporters_count");
    final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(cursor, "like_count");
    final int _cursorIndexOfShareCount = CursorUtil.getColumnIndexOrThrow(cursor, "share_count");
    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(cursor, "view_count");
    final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(cursor, "comment_count");
    final int _cursorIndexOfPcurated = CursorUtil.getColumnIndexOrThrow(cursor, "pcurated");
    final int _cursorIndexOfStream = CursorUtil.getColumnIndexOrThrow(cursor, "stream");
    final int _cursorIndexOfIsExclusive = CursorUtil.getColumnIndexOrThrow(cursor, "isExclusive");
    final int _cursorIndexOfSharedId = CursorUtil.getColumnIndexOrThrow(cursor, "sharedId");
    final int _cursorIndexOfOriginalUserId = CursorUtil.getColumnIndexOrThrow(cursor, "original_user_id");
    final int _cursorIndexOfOriginalUser = CursorUtil.getColumnIndexOrThrow(cursor, "original_user");
    final int _cursorIndexOfOriginalTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "original_timestamp");
    final int _cursorIndexOfOriginalPost = CursorUtil.getColumnIndexOrThrow(cursor, "original_post");
    final int _cursorIndexOfShareableType = CursorUtil.getColumnIndexOrThrow(cursor, "shareableType");
    final int _cursorIndexOfShareableId = CursorUtil.getColumnIndexOrThrow(cursor, "shareableId");
    final int _cursorIndexOfCommerce = CursorUtil.getColumnIndexOrThrow(cursor, "commerce");
    final int _cursorIndexOfIsFollowedByCurrentUser = CursorUtil.getColumnIndexOrThrow(cursor, "is_followed_by_current_user");
    final int _cursorIndexOfIsFriendsWithCurrentUser = CursorUtil.getColumnIndexOrThrow(cursor, "is_friends_with_current_user");
    final int _cursorIndexOfIsFollowingOrFriendWithOriginalUser = CursorUtil.getColumnIndexOrThrow(cursor, "is_following_or_friend_with_original_user");
    final int _cursorIndexOfPostSlug = CursorUtil.getColumnIndexOrThrow(cursor, "postSlug");
    final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
    final int _cursorIndexOfLinks = CursorUtil.getColumnIndexOrThrow(cursor, "links");
    final Post _item;
    final boolean _tmpIsShare;
    final int _tmp;
    // Non-null boolean columns read back as true for any nonzero integer and false for 0.
    _tmp = cursor.getInt(_cursorIndexOfIsShare);
    _tmpIsShare = _tmp != 0;
    final Boolean _tmpHasLiked;
    final Integer _tmp_1;
    // isNull is checked first, so a NULL has_liked stays null instead of turning into false.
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
    final List<Comment> _tmpComments;
    final String _tmp_4;
    if (cursor.isNull(_cursorIndexOfComments)) {
      _tmp_4 = null;
    } else {
      _tmp_4 = cursor.getString(_cursorIndexOfComments);
    }
    // The converter receives null when the column is NULL and decides what that becomes.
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
    final Date _tmpCreatedAt;
    final Long _tmp_10;
    if (cursor.isNull(_cursorIndexOfCreatedAt)) {
      _tmp_10 = null;
    } else {
      _tmp_10 = cursor.getLong(_cursorIndexOfCreatedAt);
    }
    // A NULL created_at passes null to fromTimestamp.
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
    _tmpLikeList = __converters.toUserBaseInfo(_tmp_14);
    final List<UserBaseInfo> _tmpShareList;
    final String _tmp_15;
    if (cursor.isNull(_cursorIndexOfShareList)) {
      _tmp_15 = null;
    } else {
      _tmp_15 = cursor.getString(_cursorIndexOfShareList);
    }
    _tmpShareList = __converters.toUserBaseInfo(_tmp_15);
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
    // The argument order must follow the Post constructor. preview and links are not among its
    // parameters, so they are set afterwards.
    _item = new Post(_tmpIsShare,_tmpHasLiked,_tmpHasShared,_tmpPopular,_tmpRecipientId,_tmpComments,_tmpId,_tmpContent,_tmpTitle,_tmpUserId,_tmpPrivacy,_tmpYoutubeId,_tmpPictureWidth,_tmpPictureHeight,_tmpAdId,_tmpGroupId,_tmpGroupFriendlyId,_tmpGroupName,_tmpGroupVisibility,_tmpAction,_tmpHasLink,_tmpHasStream,_tmpHasVideo,_tmpHasGif,_tmpHasPicture,_tmpCreatedAt,_tmpUpdatedAt,_tmpPictureUrl,_tmpTimestamp,_tmpProvider,_tmpLocation,_tmpUser,_tmpMentions,_tmpLikeList,_tmpShareList,_tmpCurated,_tmpSupportCount,_tmpSupportersCount,_tmpLikeCount,_tmpShareCount,_tmpViewCount,_tmpCommentCount,_tmpPcurated,_tmpStream,_tmpIsExclusive,_tmpSharedId,_tmpOriginalUserId,_tmpOriginalUser,_tmpOriginalTimestamp,_tmpOriginalPost,_tmpShareableType,_tmpShareableId,_tmpCommerce,_tmpIsFollowedByCurrentUser,_tmpIsFriendsWithCurrentUser,_tmpIsFollowingOrFriendWithOriginalUser,_tmpPostSlug);
    final String _tmp_25;
    if (cursor.isNull(_cursorIndexOfPreview)) {
      _tmp_25 = null;
    } else {
      _tmp_25 = cursor.getString(_cursorIndexOfPreview);
    }
    // preview is filled through its setter after construction.
    _item.setPreview(__converters.toPostPreview(_tmp_25));
    final List<String> _tmpLinks;
    final String _tmp_26;
    if (cursor.isNull(_cursorIndexOfLinks)) {
      _tmp_26 = null;
    } else {
      _tmp_26 = cursor.getString(_cursorIndexOfLinks);
    }
    _tmpLinks = __converters.toStringList(_tmp_26);
    // links is set the same way. The filled Post describes the cursor's current row, and the
    // cursor position is left where it was.
    _item.setLinks(_tmpLinks);
    return _item;
  }
}
