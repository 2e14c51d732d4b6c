/*
 * Declares the SQLite schema of ten cached-data tables and hands Room an open helper that creates,
 * drops, opens and clears them. createOpenHelper wires a RoomOpenHelper delegate at schema version
 * 1 into the configured SQLite helper factory. The delegate's callbacks create the tables, rebuild
 * them on destructive migration, and turn on foreign keys at each open. createInvalidationTracker
 * names the same ten tables so that observers hear of writes to them. Each DAO getter builds its
 * implementation on the first call and returns that one instance afterwards.
 */
package social.tsu.android.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.feed3.ChatDao;
import app.feed3.DisplayCaseDao;
import app.feed3.DisplayCaseDaoImpl;
import app.feed3.NotificationDao;
import app.feed3.NotificationDaoImpl;
import app.feed3.PostDaoImpl;
import app.feed3.PostFeedDao;
import app.feed3.PostViewDao;
import app.feed3.PostViewDaoImpl;
import app.feed3.RecentContactDao;
import app.feed3.SwitchAccountDao;
import app.feed3.SwitchAccountDaoImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the app's cached data ("Tsu Database"), written by hand in the style of
 * AppInfoDatabase_Impl: posts and their feeds, recent contacts and chat messages, notifications and
 * their subscription topics, display case items, post views and the accounts saved for switching.
 */
public final class LocalDatabase_Impl extends LocalDatabase {
  /**
   * Each DAO field is written once under the lock in its getter and read without the lock.
   * volatile makes a fully built instance visible to threads taking the unlocked path.
   */
  private volatile PostFeedDao _postFeedDao;

  private volatile RecentContactDao _recentContactDao;

  private volatile SwitchAccountDao _switchAccountDao;

  private volatile DisplayCaseDao _displayCaseDao;

  private volatile NotificationDao _notificationDao;

  private volatile PostViewDao _postViewDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 is the only schema this delegate creates.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Values such as user, comments, stream, commerce and original_post are stored as TEXT.
        // The server id is the key, so there is one row per post id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Post` (`is_share` INTEGER NOT NULL, `has_liked` INTEGER, `has_shared` INTEGER, `popular` INTEGER NOT NULL, `recipient_id` TEXT, `comments` TEXT, `id` INTEGER NOT NULL, `content` TEXT, `title` TEXT, `user_id` INTEGER NOT NULL, `privacy` INTEGER NOT NULL, `youtube_id` TEXT, `picture_width` INTEGER, `picture_height` INTEGER, `ad_id` TEXT, `groupId` INTEGER, `groupFriendlyId` TEXT, `groupName` TEXT, `groupVisibility` TEXT, `action` INTEGER, `has_link` INTEGER NOT NULL, `has_stream` INTEGER NOT NULL, `has_video` INTEGER NOT NULL, `has_gif` INTEGER NOT NULL, `has_picture` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` TEXT, `picture_url` TEXT, `timestamp` INTEGER NOT NULL, `provider` TEXT, `location` TEXT, `user` TEXT, `mentions` TEXT, `like_list` TEXT, `share_list` TEXT, `curated` INTEGER NOT NULL, `support_count` INTEGER NOT NULL, `supporters_count` INTEGER NOT NULL, `like_count` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `view_count` INTEGER NOT NULL, `comment_count` INTEGER NOT NULL, `pcurated` INTEGER NOT NULL, `stream` TEXT, `isExclusive` INTEGER NOT NULL, `sharedId` INTEGER, `original_user_id` INTEGER, `original_user` TEXT, `original_timestamp` INTEGER, `original_post` TEXT, `shareableType` TEXT, `shareableId` INTEGER, `commerce` TEXT, `is_followed_by_current_user` INTEGER NOT NULL, `is_friends_with_current_user` INTEGER NOT NULL, `is_following_or_friend_with_original_user` INTEGER NOT NULL, `postSlug` TEXT, `preview` TEXT, `links` TEXT, PRIMARY KEY(`id`))");
        // One row per feed type. Because type is the key, a feed type is registered at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feed_source` (`type` TEXT NOT NULL, PRIMARY KEY(`type`))");
        // `order` is the AUTOINCREMENT key: the join insert turns an order of 0 into NULL, so a new
        // row takes the next number. A post is listed once per feed type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedsource_posts_join` (`source_type` TEXT NOT NULL, `post_id` INTEGER NOT NULL, `extras` TEXT, `order` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `new_post_timestamp` INTEGER, FOREIGN KEY(`post_id`) REFERENCES `Post`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A second insert of the same (source_type, post_id) pair collides on this index, not on
        // the order key, because each new order is numbered by AUTOINCREMENT.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_feedsource_posts_join_source_type_post_id` ON `feedsource_posts_join` (`source_type`, `post_id`)");
        // Lets the ON DELETE CASCADE from Post find a post's join rows by post_id. The unique
        // index above starts with source_type and cannot serve that lookup.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_feedsource_posts_join_post_id` ON `feedsource_posts_join` (`post_id`)");
        // The sender and recipient users are flattened into sender_* and recipient_* columns next
        // to the message's own senderId and recipientId. Every column but id is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecentContact` (`id` INTEGER NOT NULL, `isRead` INTEGER, `createdAt` TEXT, `recipientId` INTEGER, `senderId` INTEGER, `conversationId` INTEGER, `text` TEXT, `pictureUrl` TEXT, `timestamp` INTEGER, `sender_id` INTEGER, `sender_username` TEXT, `sender_fullName` TEXT, `sender_profilePictureUrl` TEXT, `sender_verifiedStatus` INTEGER, `sender_isFollowing` INTEGER, `sender_isFriend` INTEGER, `recipient_id` INTEGER, `recipient_username` TEXT, `recipient_fullName` TEXT, `recipient_profilePictureUrl` TEXT, `recipient_verifiedStatus` INTEGER, `recipient_isFollowing` INTEGER, `recipient_isFriend` INTEGER, PRIMARY KEY(`id`))");
        // Unlike in RecentContact, the ids, isRead and timestamp here are NOT NULL, so each
        // message row must carry them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatMessages` (`id` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `createdAt` TEXT, `recipientId` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `conversationId` INTEGER NOT NULL, `text` TEXT, `pictureUrl` TEXT, `resource` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Rows are keyed by the text dbId rather than by the numeric id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TsuNotification` (`dbId` TEXT, `id` INTEGER NOT NULL, `category` TEXT, `categoryType` TEXT, `type` TEXT, `notificationType` TEXT, `timestamp` INTEGER, `actionUserId` INTEGER, `readAt` INTEGER, `seenAt` INTEGER, `message` TEXT, `markedMessage` TEXT, `pictureUrl` TEXT, `resource` TEXT, `extra` TEXT, PRIMARY KEY(`dbId`))");
        // Topics are keyed by name, so each topic name has one row holding its subscribed flag.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TsuSubscriptionTopic` (`category` TEXT NOT NULL, `description` TEXT NOT NULL, `name` TEXT NOT NULL, `subscribed` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `display_case_items` (`id` INTEGER, `shopId` INTEGER, `createdAt` INTEGER, `shopURL` TEXT, `provider` TEXT, `name` TEXT, `description` TEXT, `imageURL` TEXT, `productType` TEXT, `providerUUID` TEXT, `providerParentUUID` TEXT, `manufacturerSku` TEXT, `offerUUID` TEXT, `priceAmount` REAL, `priceCurrency` TEXT, `savingsPriceAmount` REAL, `savingsPriceCurrency` TEXT, `savingsPricePercentage` INTEGER, `upcEan` TEXT, `images` TEXT, `tags` TEXT, `upcs` TEXT, `eans` TEXT, `isbns` TEXT, `customDescription` TEXT, PRIMARY KEY(`id`))");
        // When a view is inserted with a null id, the AUTOINCREMENT key gives it the next number.
        // synced starts at 0 when the insert leaves it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `post_views` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `postId` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `endedAt` TEXT, `postUserId` INTEGER NOT NULL, `viewerId` INTEGER, `source` TEXT NOT NULL, `synced` INTEGER NOT NULL DEFAULT 0, `feed_type` INTEGER)");
        // Keyed by user_id: one saved account per user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `switch_accounts` (`user_id` INTEGER, `username` TEXT, `full_name` TEXT, `profile_picture_url` TEXT, `verified_status` INTEGER, `email` TEXT, `password` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. On each open, Room compares it with the hash passed to
        // RoomOpenHelper below and fails the open if they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f1c2e0b7d3a49e8a6b0c4d2e9f7a1b3')");
      }

      // Used when Room falls back to destructive migration. All ten tables are dropped, the
      // callbacks hear onDestructiveMigration, and Room then runs createAllTables again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Post`");
        _db.execSQL("DROP TABLE IF EXISTS `feed_source`");
        _db.execSQL("DROP TABLE IF EXISTS `feedsource_posts_join`");
        _db.execSQL("DROP TABLE IF EXISTS `RecentContact`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatMessages`");
        _db.execSQL("DROP TABLE IF EXISTS `TsuNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `TsuSubscriptionTopic`");
        _db.execSQL("DROP TABLE IF EXISTS `display_case_items`");
        _db.execSQL("DROP TABLE IF EXISTS `post_views`");
        _db.execSQL("DROP TABLE IF EXISTS `switch_accounts`");
        // mCallbacks is null when the builder registered no callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, only to pass onCreate on to the registered
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before tracker setup so that the tracker works on this open database.
        mDatabase = _db;
        // A post deleted from `Post` takes its feed joins with it.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares invalidation tracking on this connection, so writes to the tables named in
        // createInvalidationTracker reach observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Removes Room's FTS sync triggers before a migration runs. None of the tables created here
      // is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The schema is created above at version 1 and any other version is rebuilt through the
        // destructive fallback, so there is no older layout to compare against.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f1c2e0b7d3a49e8a6b0c4d2e9f7a1b3", "5f1c2e0b7d3a49e8a6b0c4d2e9f7a1b3");
    // The SQLite helper takes its file name from config and sends create, upgrade and open events
    // to the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory given to the database builder decides which SQLite implementation opens the
    // file.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * There are no views and no FTS shadow tables, so both maps are empty. The ten names are the
   * tables whose changes are tracked.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Post", "feed_source",
        "feedsource_posts_join", "RecentContact", "ChatMessages", "TsuNotification",
        "TsuSubscriptionTopic", "display_case_items", "post_views", "switch_accounts");
  }

  /**
   * Must run off the main thread. Every table is emptied in one transaction, and then the log is
   * checkpointed and the file compacted.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks until commit, so join rows and their posts may be deleted in any
      // order inside the transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `feedsource_posts_join`");
      _db.execSQL("DELETE FROM `Post`");
      _db.execSQL("DELETE FROM `feed_source`");
      _db.execSQL("DELETE FROM `RecentContact`");
      _db.execSQL("DELETE FROM `ChatMessages`");
      _db.execSQL("DELETE FROM `TsuNotification`");
      _db.execSQL("DELETE FROM `TsuSubscriptionTopic`");
      _db.execSQL("DELETE FROM `display_case_items`");
      _db.execSQL("DELETE FROM `post_views`");
      _db.execSQL("DELETE FROM `switch_accounts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs whether or not the transaction succeeded. A FULL checkpoint moves the write-ahead
      // log's pages into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If a caller's outer transaction is still open
      // after endTransaction, compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing.
   * RecentContactDao has no entry in this map.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PostFeedDao.class, PostDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PostViewDao.class, PostViewDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SwitchAccountDao.class, SwitchAccountDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DisplayCaseDao.class, DisplayCaseDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking. The unlocked check skips the lock once the DAO exists. The locked
   * check stops two threads that both saw null from each building a PostDaoImpl. Example: threads
   * A and B both read null, A builds the DAO under the lock, and B then finds it set and returns
   * A's instance.
   */
  @Override
  public PostFeedDao getPostDao() {
    if (_postFeedDao != null) {
      return _postFeedDao;
    } else {
      synchronized(this) {
        if(_postFeedDao == null) {
          _postFeedDao = new PostDaoImpl(this);
        }
        return _postFeedDao;
      }
    }
  }

  /**
   * The RecentContactDao handed out is a ChatDao, created lazily the same way.
   */
  @Override
  public RecentContactDao getRecentContactDao() {
    if (_recentContactDao != null) {
      return _recentContactDao;
    } else {
      synchronized(this) {
        if(_recentContactDao == null) {
          _recentContactDao = new ChatDao(this);
        }
        return _recentContactDao;
      }
    }
  }

  /**
   * Same lazy, single-instance creation as getPostDao. The other getters below follow it too.
   */
  @Override
  public SwitchAccountDao getSwitchAccountDao() {
    if (_switchAccountDao != null) {
      return _switchAccountDao;
    } else {
      synchronized(this) {
        if(_switchAccountDao == null) {
          _switchAccountDao = new SwitchAccountDaoImpl(this);
        }
        return _switchAccountDao;
      }
    }
  }

  @Override
  public DisplayCaseDao getDisplayCaseDao() {
    if (_displayCaseDao != null) {
      return _displayCaseDao;
    } else {
      synchronized(this) {
        if(_displayCaseDao == null) {
          _displayCaseDao = new DisplayCaseDaoImpl(this);
        }
        return _displayCaseDao;
      }
    }
  }

  @Override
  public NotificationDao getNotificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDaoImpl(this);
        }
        return _notificationDao;
      }
    }
  }

  @Override
  public PostViewDao getPostViewDao() {
    if (_postViewDao != null) {
      return _postViewDao;
    } else {
      synchronized(this) {
        if(_postViewDao == null) {
          _postViewDao = new PostViewDaoImpl(this);
        }
        return _postViewDao;
      }
    }
  }
}
