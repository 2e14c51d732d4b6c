/*
 * Implements NotificationDao on Room: it writes TsuNotification and TsuSubscriptionTopic rows,
 * updates and deletes notifications, and reads them back as paged DataSource factories or as
 * direct results. Writes go through insertion and deletion adapters or shared compiled statements.
 * Each write is wrapped in a database transaction that commits only once setTransactionSuccessful
 * has run. Four object-typed notification fields are stored as text made by one shared Converters
 * instance and rebuilt by its matching to* methods on every read. Each paged factory observes its
 * table, so the write methods here make open pages reload.
 */
package app.feed3;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import social.tsu.android.data.local.Converters;
import social.tsu.android.data.local.entity.TsuNotification;
import social.tsu.android.data.local.entity.TsuSubscriptionTopic;
import social.tsu.android.data.local.models.TsuNotificationSubscriptions;
import social.tsu.android.data.local.models.TsuNotificationType;

/**
 * Every field is final and set once in the constructor. Adapters and statements are reused across
 * calls, while each call still opens its own transaction or cursor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDaoImpl implements NotificationDao {
  // Database that every adapter, statement and query here runs against. It also supplies the
  // transaction calls that bracket each write.
  private final RoomDatabase __db;

  // One Converters instance is shared by inserts, deletes and row reads. A value written with
  // toJson is read back by the matching to* method of the same object, for example categoryType
  // through toNotificationCategory.
  private final Converters __converters = new Converters();

  // Writes whole TsuNotification rows; insertNotifications and insertNotificationList both use it.
  private final EntityInsertionAdapter<TsuNotification> __insertionAdapterOfTsuNotification;

  // Writes TsuSubscriptionTopic rows; only insertSubscriptionTopics uses it.
  private final EntityInsertionAdapter<TsuSubscriptionTopic> __insertionAdapterOfTsuSubscriptionTopic;

  // Deletes one notification row matched by its dbId; used by deleteNotification.
  private final EntityDeletionOrUpdateAdapter<TsuNotification> __deletionAdapterOfTsuNotification;

  // Shared statements are compiled on first acquire and reused while free. Each method that
  // acquires one must release it, as the finally blocks below do.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSeenAt;

  // Same UPDATE shape as the seenAt statement but for readAt. Both take the new time first and the
  // dbId second.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReadAt;

  // Parameterised delete by actionUserId and converted notificationType; deleteNotificationsFrom
  // shows how the second value is bound.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotificationsFrom;

  // Parameterless delete keyed on a literal type string. Rows whose type is NULL are skipped,
  // because a comparison with NULL is never true in SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNonFriendRequests;

  // Empties the notification table, including rows with a NULL type that neither type-filtered
  // delete reaches.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotifications;

  // Removes only rows whose type equals 'new_friend_request'. It is the complement of the
  // statement above, apart from NULL-type rows, which neither statement removes.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFriendRequests;

  // Builds every adapter and statement against the given database. Their SQL is compiled when each
  // is first used, not here.
  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE overwrites a stored row that conflicts on a unique or primary key instead
    // of failing. Inserting the same notification again updates it rather than throwing.
    __insertionAdapterOfTsuNotification = new EntityInsertionAdapter<TsuNotification>(__db) {
      @Override
      public String createQuery() {
        // The 15 column names fix the placeholder order: bind uses index 1 for dbId through index
        // 15 for extra. Adding a column means changing this list and the bind indices in step.
        return "INSERT OR REPLACE INTO `TsuNotification` (`dbId`,`id`,`category`,`categoryType`,`type`,`notificationType`,`timestamp`,`actionUserId`,`readAt`,`seenAt`,`message`,`markedMessage`,`pictureUrl`,`resource`,`extra`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TsuNotification value) {
        // Each nullable getter is checked first because bindString rejects null; absent values
        // must go through bindNull. dbId at index 1 is also the value the delete and update
        // statements match on.
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDbId());
        }
        // id is bound without a null check, so getId yields a primitive int here. It is read back
        // with getInt.
        stmt.bindLong(2, value.getId());
        if (value.getCategory() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCategory());
        }
        // categoryType is stored as the text returned by toJson, and a null result is stored as
        // SQL NULL. Reads pass the stored text back through toNotificationCategory.
        final String _tmp = __converters.toJson(value.getCategoryType());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        // notificationType uses the same toJson conversion as deleteNotificationsFrom. A delete by
        // type therefore compares against exactly the text stored here.
        final String _tmp_1 = __converters.toJson(value.getNotificationType());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        // timestamp, actionUserId, readAt and seenAt are boxed Longs, and null stays SQL NULL. The
        // unseen query and the timestamp ordering both depend on that.
        if (value.getTimestamp() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTimestamp());
        }
        if (value.getActionUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getActionUserId());
        }
        if (value.getReadAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getReadAt());
        }
        if (value.getSeenAt() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSeenAt());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMessage());
        }
        if (value.getMarkedMessage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMarkedMessage());
        }
        if (value.getPictureUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPictureUrl());
        }
        // resource and extra also become text through toJson. They are rebuilt on read by
        // toNotificationResource and toExtra.
        final String _tmp_2 = __converters.toJson(value.getResource());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        final String _tmp_3 = __converters.toJson(value.getExtra());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
      }
    };
    // Topics are also written with INSERT OR REPLACE, with four values bound in the order
    // category, description, name, subscribed.
    __insertionAdapterOfTsuSubscriptionTopic = new EntityInsertionAdapter<TsuSubscriptionTopic>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TsuSubscriptionTopic` (`category`,`description`,`name`,`subscribed`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TsuSubscriptionTopic value) {
        // Topic string fields are read directly rather than through getters, and a null string
        // becomes SQL NULL.
        final String _tmpCategory = value.category;
        if (_tmpCategory == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmpCategory);
        }
        final String _tmpDescription = value.description;
        if (_tmpDescription == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmpDescription);
        }
        final String _tmpName = value.name;
        if (_tmpName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmpName);
        }
        // The boolean is stored as 1 or 0 because SQLite has no boolean type. Readers turn any
        // non-zero value back into true.
        final int _tmp = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    // Only dbId is bound. A notification whose dbId is null binds NULL, and dbId = NULL matches no
    // row, so that delete removes nothing.
    __deletionAdapterOfTsuNotification = new EntityDeletionOrUpdateAdapter<TsuNotification>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TsuNotification` WHERE `dbId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TsuNotification value) {
        if (value.getDbId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDbId());
        }
      }
    };
    // Created but never kept: no method of this DAO deletes single topics
    new EntityDeletionOrUpdateAdapter<TsuSubscriptionTopic>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TsuSubscriptionTopic` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TsuSubscriptionTopic value) {
        final String _tmpName = value.name;
        if (_tmpName == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmpName);
        }
      }
    };
    // These statements name the table in lower case while the adapters use TsuNotification. SQLite
    // matches table names regardless of case, so both reach the same table.
    this.__preparedStmtOfUpdateSeenAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tsunotification SET seenAt =? WHERE dbId=?";
        return _query;
      }
    };
    // Mirror of the seenAt statement for readAt; updateReadAt binds it in the same order.
    this.__preparedStmtOfUpdateReadAt = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tsunotification SET readAt =? WHERE dbId=?";
        return _query;
      }
    };
    // Both conditions must hold, so only rows from that user with that exact converted type are
    // removed.
    this.__preparedStmtOfDeleteNotificationsFrom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tsunotification WHERE actionUserId=? AND notificationType=?";
        return _query;
      }
    };
    // Created but never kept: no method of this DAO clears the whole table
    this.__preparedStmtOfDeleteAllNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tsunotification";
        return _query;
      }
    };
    // Follower notifications and all other non-friend-request types are removed by this statement
    // too, since only friend requests are kept.
    this.__preparedStmtOfDeleteNonFriendRequests = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tsunotification WHERE type != 'new_friend_request'";
        return _query;
      }
    };
    // Removes exactly the rows that pagedFriendRequests lists, leaving follower and other
    // notifications in place.
    this.__preparedStmtOfDeleteFriendRequests = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tsunotification WHERE type = 'new_friend_request'";
        return _query;
      }
    };
  }

  // Inserts any number of notifications in one transaction. If one bind or insert throws, every
  // row from this call is rolled back. An empty array commits an empty transaction.
  @Override
  public void insertNotifications(final TsuNotification... notifications) {
    // Room's guard that fails fast when this blocking call is made inside a suspending
    // transaction. Every blocking method here starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTsuNotification.insert(notifications);
      // Marking success before endTransaction is what commits the work. When an exception skips
      // this line, endTransaction rolls everything back, so the call is all-or-nothing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // List form of insertNotifications, with the same adapter and the same all-or-nothing
  // transaction. Paged sources observing TsuNotification reload after the write.
  @Override
  public void insertNotificationList(final List<TsuNotification> notifications) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTsuNotification.insert(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Stores topics with INSERT OR REPLACE in one transaction. Data sources from
  // pagedSubscriptionTopics observe TsuSubscriptionTopic and reload after it.
  @Override
  public void insertSubscriptionTopics(final TsuSubscriptionTopic... topics) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTsuSubscriptionTopic.insert(topics);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by the notification's dbId only; other fields of the passed object are ignored. Any
  // object carrying the same dbId deletes the same row.
  @Override
  public void deleteNotification(final TsuNotification notification) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object, runs the delete and returns the affected row count. This method
      // discards that count, so a missing row is a silent no-op.
      __deletionAdapterOfTsuNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveSubscriptions(final TsuNotificationSubscriptions subscriptions) {
    // Runs the interface's default implementation inside one transaction
    __db.beginTransaction();
    try {
      // The default implementation receives this DAO, so any DAO methods it calls join the
      // transaction opened here. An exception from it skips the success mark, and endTransaction
      // rolls back everything already written.
      NotificationDao.DefaultImpls.saveSubscriptions(this, subscriptions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets seenAt on the row whose dbId equals id. Example: updateSeenAt("a1", 1000) binds 1000 to
  // placeholder 1 and "a1" to placeholder 2, and that row then drops out of
  // getUnseenNotifications. A null id binds NULL and updates nothing.
  @Override
  public void updateSeenAt(final String id, final long seenAt) {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it in finally. The compiled statement
    // returns to its shared slot even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSeenAt.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, seenAt);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows. It is ignored here, so an unknown
      // dbId is a silent no-op.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSeenAt.release(_stmt);
    }
  }

  // Same steps as updateSeenAt, but for readAt. The long parameter cannot carry null, so this
  // method only sets readAt and never clears it.
  @Override
  public void updateReadAt(final String id, final long readAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadAt.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, readAt);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadAt.release(_stmt);
    }
  }

  // Deletes notifications whose actionUserId equals userId and whose notificationType column
  // equals the converted type. Rows matching only one condition are kept.
  @Override
  public void deleteNotificationsFrom(final int userId, final TsuNotificationType notificationType) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationsFrom.acquire();
    int _argIndex = 1;
    // The int userId is widened to long to match actionUserId, which is stored as a Long. For
    // example, userId 42 matches a row saved with actionUserId 42L.
    _stmt.bindLong(_argIndex, userId);
    _argIndex = 2;
    // notificationType goes through the same toJson as the insertion adapter. Equal types produce
    // equal stored text, so the equality test can match.
    final String _tmp = __converters.toJson(notificationType);
    // If the converter returns null, NULL is bound. notificationType = NULL matches no row, so
    // nothing is deleted.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotificationsFrom.release(_stmt);
    }
  }

  // Removes every notification row, NULL-type rows included. Every paged notification source
  // reloads afterwards and shows an empty list.
  @Override
  public void deleteAllNotifications() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotifications.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotifications.release(_stmt);
    }
  }

  // Keeps only friend requests: follower and other notifications are removed. Rows whose type is
  // NULL survive, because NULL != 'new_friend_request' is not true.
  @Override
  public void deleteNonFriendRequests() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNonFriendRequests.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNonFriendRequests.release(_stmt);
    }
  }

  // Removes exactly the rows pagedFriendRequests would list; follower, other and NULL-type rows
  // remain.
  @Override
  public void deleteFriendRequests() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFriendRequests.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFriendRequests.release(_stmt);
    }
  }

  // Lists notifications that are neither friend requests nor follower notifications, newest first.
  // NULL-type rows are excluded too. Together with the friend-request and follower factories this
  // covers every row except NULL-type ones, which only pagedNotifications shows.
  @Override
  public DataSource.Factory<Integer, TsuNotification> pagedOtherNotifications() {
    // SQLite sorts NULL below every number, so with DESC any rows with a NULL timestamp come last.
    final String _sql = "SELECT * FROM TsuNotification WHERE type != 'new_friend_request' AND type != 'new_follower' ORDER BY timestamp DESC";
    // The query has no parameters, hence 0. One RoomSQLiteQuery is acquired per call and shared by
    // every data source the returned factory creates.
    final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(_sql, 0);
    // The factory builds a fresh data source each time the pager asks, for example after the
    // previous one was invalidated by a write.
    return new DataSource.Factory<Integer, TsuNotification>() {
      @Override
      public LimitOffsetDataSource<TsuNotification> create() {
        // Arguments: the database, the query, false so loads are not wrapped in a transaction,
        // true to register the table observer at once, and the table to observe. Any write to
        // TsuNotification invalidates this source.
        return new LimitOffsetDataSource<TsuNotification>(__db, sqLiteQuery, false, true, "TsuNotification") {
          @Override
          protected List<TsuNotification> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page. getColumnIndexOrThrow throws
            // if the result lacks a column, so a schema mismatch fails on the first load instead
            // of misreading values.
            final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(cursor, "dbId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(cursor, "categoryType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfActionUserId = CursorUtil.getColumnIndexOrThrow(cursor, "actionUserId");
            final int _cursorIndexOfReadAt = CursorUtil.getColumnIndexOrThrow(cursor, "readAt");
            final int _cursorIndexOfSeenAt = CursorUtil.getColumnIndexOrThrow(cursor, "seenAt");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfMarkedMessage = CursorUtil.getColumnIndexOrThrow(cursor, "markedMessage");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pictureUrl");
            final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            // Pre-sized to the page's row count, so the list does not need to grow while rows are
            // added.
            final List<TsuNotification> _result = new ArrayList<TsuNotification>(cursor.getCount());
            while (cursor.moveToNext()) {
              final TsuNotification _item;
              _item = new TsuNotification();
              final String _tmpDbId;
              if (cursor.isNull(_cursorIndexOfDbId)) {
                _tmpDbId = null;
              } else {
                _tmpDbId = cursor.getString(_cursorIndexOfDbId);
              }
              _item.setDbId(_tmpDbId);
              final int _tmpId;
              // id is read with getInt and never null-checked, matching the unchecked bindLong on
              // insert. A NULL stored here would read as 0.
              _tmpId = cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpCategory;
              if (cursor.isNull(_cursorIndexOfCategory)) {
                _tmpCategory = null;
              } else {
                _tmpCategory = cursor.getString(_cursorIndexOfCategory);
              }
              _item.setCategory(_tmpCategory);
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfCategoryType)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfCategoryType);
              }
              // The stored text, or null, is handed to toNotificationCategory to rebuild the
              // category object. What it returns for null is decided by Converters.
              _item.setCategoryType(__converters.toNotificationCategory(_tmp));
              final String _tmpType;
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
              }
              _item.setType(_tmpType);
              final TsuNotificationType _tmpNotificationType;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfNotificationType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfNotificationType);
              }
              _tmpNotificationType = __converters.toNotificationType(_tmp_1);
              _item.setNotificationType(_tmpNotificationType);
              final Long _tmpTimestamp;
              // getLong on a NULL column gives 0, not null. The isNull check keeps an absent
              // timestamp null, which callers can tell apart from time zero.
              if (cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmpTimestamp = null;
              } else {
                _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              }
              _item.setTimestamp(_tmpTimestamp);
              final Long _tmpActionUserId;
              if (cursor.isNull(_cursorIndexOfActionUserId)) {
                _tmpActionUserId = null;
              } else {
                _tmpActionUserId = cursor.getLong(_cursorIndexOfActionUserId);
              }
              _item.setActionUserId(_tmpActionUserId);
              final Long _tmpReadAt;
              if (cursor.isNull(_cursorIndexOfReadAt)) {
                _tmpReadAt = null;
              } else {
                _tmpReadAt = cursor.getLong(_cursorIndexOfReadAt);
              }
              _item.setReadAt(_tmpReadAt);
              final Long _tmpSeenAt;
              if (cursor.isNull(_cursorIndexOfSeenAt)) {
                _tmpSeenAt = null;
              } else {
                _tmpSeenAt = cursor.getLong(_cursorIndexOfSeenAt);
              }
              _item.setSeenAt(_tmpSeenAt);
              final String _tmpMessage;
              if (cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              }
              _item.setMessage(_tmpMessage);
              final String _tmpMarkedMessage;
              if (cursor.isNull(_cursorIndexOfMarkedMessage)) {
                _tmpMarkedMessage = null;
              } else {
                _tmpMarkedMessage = cursor.getString(_cursorIndexOfMarkedMessage);
              }
              _item.setMarkedMessage(_tmpMarkedMessage);
              final String _tmpPictureUrl;
              if (cursor.isNull(_cursorIndexOfPictureUrl)) {
                _tmpPictureUrl = null;
              } else {
                _tmpPictureUrl = cursor.getString(_cursorIndexOfPictureUrl);
              }
              _item.setPictureUrl(_tmpPictureUrl);
              final String _tmp_2;
              if (cursor.isNull(_cursorIndexOfResource)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getString(_cursorIndexOfResource);
              }
              // resource and extra are rebuilt by their converters, reversing the toJson calls in
              // the insertion adapter.
              _item.setResource(__converters.toNotificationResource(_tmp_2));
              final String _tmp_3;
              if (cursor.isNull(_cursorIndexOfExtra)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getString(_cursorIndexOfExtra);
              }
              _item.setExtra(__converters.toExtra(_tmp_3));
              _result.add(_item);
            }
            // An empty page yields an empty list, never null.
            return _result;
          }
        };
      }
    };
  }

  // Friend requests only, newest first. deleteFriendRequests removes exactly these rows, and
  // deleteNonFriendRequests keeps them.
  @Override
  public DataSource.Factory<Integer, TsuNotification> pagedFriendRequests() {
    final String _sql = "SELECT * FROM TsuNotification WHERE type = 'new_friend_request' ORDER BY timestamp DESC";
    // Acquired once here. Every data source this factory creates runs the same parameterless
    // query.
    final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TsuNotification>() {
      @Override
      public LimitOffsetDataSource<TsuNotification> create() {
        // Registers on TsuNotification. A new friend request inserted through insertNotifications
        // makes the pager reload, and the request appears first if its timestamp is the highest.
        return new LimitOffsetDataSource<TsuNotification>(__db, sqLiteQuery, false, true, "TsuNotification") {
          @Override
          protected List<TsuNotification> convertRows(Cursor cursor) {
            final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(cursor, "dbId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(cursor, "categoryType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfActionUserId = CursorUtil.getColumnIndexOrThrow(cursor, "actionUserId");
            final int _cursorIndexOfReadAt = CursorUtil.getColumnIndexOrThrow(cursor, "readAt");
            final int _cursorIndexOfSeenAt = CursorUtil.getColumnIndexOrThrow(cursor, "seenAt");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfMarkedMessage = CursorUtil.getColumnIndexOrThrow(cursor, "markedMessage");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pictureUrl");
            final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            final List<TsuNotification> _result = new ArrayList<TsuNotification>(cursor.getCount());
            while (cursor.moveToNext()) {
              final TsuNotification _item;
              _item = new TsuNotification();
              final String _tmpDbId;
              if (cursor.isNull(_cursorIndexOfDbId)) {
                _tmpDbId = null;
              } else {
                _tmpDbId = cursor.getString(_cursorIndexOfDbId);
              }
              _item.setDbId(_tmpDbId);
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpCategory;
              if (cursor.isNull(_cursorIndexOfCategory)) {
                _tmpCategory = null;
              } else {
                _tmpCategory = cursor.getString(_cursorIndexOfCategory);
              }
              _item.setCategory(_tmpCategory);
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfCategoryType)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfCategoryType);
              }
              _item.setCategoryType(__converters.toNotificationCategory(_tmp));
              final String _tmpType;
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
              }
              _item.setType(_tmpType);
              final TsuNotificationType _tmpNotificationType;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfNotificationType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfNotificationType);
              }
              _tmpNotificationType = __converters.toNotificationType(_tmp_1);
              _item.setNotificationType(_tmpNotificationType);
              final Long _tmpTimestamp;
              if (cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmpTimestamp = null;
              } else {
                _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              }
              _item.setTimestamp(_tmpTimestamp);
              final Long _tmpActionUserId;
              if (cursor.isNull(_cursorIndexOfActionUserId)) {
                _tmpActionUserId = null;
              } else {
                _tmpActionUserId = cursor.getLong(_cursorIndexOfActionUserId);
              }
              _item.setActionUserId(_tmpActionUserId);
              final Long _tmpReadAt;
              if (cursor.isNull(_cursorIndexOfReadAt)) {
                _tmpReadAt = null;
              } else {
                _tmpReadAt = cursor.getLong(_cursorIndexOfReadAt);
              }
              _item.setReadAt(_tmpReadAt);
              final Long _tmpSeenAt;
              if (cursor.isNull(_cursorIndexOfSeenAt)) {
                _tmpSeenAt = null;
              } else {
                _tmpSeenAt = cursor.getLong(_cursorIndexOfSeenAt);
              }
              _item.setSeenAt(_tmpSeenAt);
              final String _tmpMessage;
              if (cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              }
              _item.setMessage(_tmpMessage);
              final String _tmpMarkedMessage;
              if (cursor.isNull(_cursorIndexOfMarkedMessage)) {
                _tmpMarkedMessage = null;
              } else {
                _tmpMarkedMessage = cursor.getString(_cursorIndexOfMarkedMessage);
              }
              _item.setMarkedMessage(_tmpMarkedMessage);
              final String _tmpPictureUrl;
              if (cursor.isNull(_cursorIndexOfPictureUrl)) {
                _tmpPictureUrl = null;
              } else {
                _tmpPictureUrl = cursor.getString(_cursorIndexOfPictureUrl);
              }
              _item.setPictureUrl(_tmpPictureUrl);
              final String _tmp_2;
              if (cursor.isNull(_cursorIndexOfResource)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getString(_cursorIndexOfResource);
              }
              _item.setResource(__converters.toNotificationResource(_tmp_2));
              final String _tmp_3;
              if (cursor.isNull(_cursorIndexOfExtra)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getString(_cursorIndexOfExtra);
              }
              // extra is the last of the 15 columns, matching index 15 in the insertion adapter's
              // bind.
              _item.setExtra(__converters.toExtra(_tmp_3));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Follower notifications only, newest first. deleteNonFriendRequests removes these rows, and
  // deleteFriendRequests leaves them.
  @Override
  public DataSource.Factory<Integer, TsuNotification> pagedFollowerNotifications() {
    final String _sql = "SELECT * FROM TsuNotification WHERE type = 'new_follower' ORDER BY timestamp DESC";
    // Zero bind arguments, because the type filter is a literal in the SQL.
    final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TsuNotification>() {
      @Override
      public LimitOffsetDataSource<TsuNotification> create() {
        // Observes the whole TsuNotification table. A write that changes no follower row still
        // invalidates this source and causes a reload.
        return new LimitOffsetDataSource<TsuNotification>(__db, sqLiteQuery, false, true, "TsuNotification") {
          @Override
          protected List<TsuNotification> convertRows(Cursor cursor) {
            final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(cursor, "dbId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(cursor, "categoryType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfActionUserId = CursorUtil.getColumnIndexOrThrow(cursor, "actionUserId");
            final int _cursorIndexOfReadAt = CursorUtil.getColumnIndexOrThrow(cursor, "readAt");
            final int _cursorIndexOfSeenAt = CursorUtil.getColumnIndexOrThrow(cursor, "seenAt");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfMarkedMessage = CursorUtil.getColumnIndexOrThrow(cursor, "markedMessage");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pictureUrl");
            final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            final List<TsuNotification> _result = new ArrayList<TsuNotification>(cursor.getCount());
            while (cursor.moveToNext()) {
              final TsuNotification _item;
              _item = new TsuNotification();
              final String _tmpDbId;
              if (cursor.isNull(_cursorIndexOfDbId)) {
                _tmpDbId = null;
              } else {
                _tmpDbId = cursor.getString(_cursorIndexOfDbId);
              }
              _item.setDbId(_tmpDbId);
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpCategory;
              if (cursor.isNull(_cursorIndexOfCategory)) {
                _tmpCategory = null;
              } else {
                _tmpCategory = cursor.getString(_cursorIndexOfCategory);
              }
              _item.setCategory(_tmpCategory);
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfCategoryType)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfCategoryType);
              }
              _item.setCategoryType(__converters.toNotificationCategory(_tmp));
              final String _tmpType;
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
              }
              _item.setType(_tmpType);
              final TsuNotificationType _tmpNotificationType;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfNotificationType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfNotificationType);
              }
              // notificationType is rebuilt by toNotificationType, the inverse of the toJson call
              // used when writing and when deleting by type.
              _tmpNotificationType = __converters.toNotificationType(_tmp_1);
              _item.setNotificationType(_tmpNotificationType);
              final Long _tmpTimestamp;
              if (cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmpTimestamp = null;
              } else {
                _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              }
              _item.setTimestamp(_tmpTimestamp);
              final Long _tmpActionUserId;
              if (cursor.isNull(_cursorIndexOfActionUserId)) {
                _tmpActionUserId = null;
              } else {
                _tmpActionUserId = cursor.getLong(_cursorIndexOfActionUserId);
              }
              _item.setActionUserId(_tmpActionUserId);
              final Long _tmpReadAt;
              if (cursor.isNull(_cursorIndexOfReadAt)) {
                _tmpReadAt = null;
              } else {
                _tmpReadAt = cursor.getLong(_cursorIndexOfReadAt);
              }
              _item.setReadAt(_tmpReadAt);
              final Long _tmpSeenAt;
              if (cursor.isNull(_cursorIndexOfSeenAt)) {
                _tmpSeenAt = null;
              } else {
                _tmpSeenAt = cursor.getLong(_cursorIndexOfSeenAt);
              }
              _item.setSeenAt(_tmpSeenAt);
              final String _tmpMessage;
              if (cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              }
              _item.setMessage(_tmpMessage);
              final String _tmpMarkedMessage;
              if (cursor.isNull(_cursorIndexOfMarkedMessage)) {
                _tmpMarkedMessage = null;
              } else {
                _tmpMarkedMessage = cursor.getString(_cursorIndexOfMarkedMessage);
              }
              _item.setMarkedMessage(_tmpMarkedMessage);
              final String _tmpPictureUrl;
              if (cursor.isNull(_cursorIndexOfPictureUrl)) {
                _tmpPictureUrl = null;
              } else {
                _tmpPictureUrl = cursor.getString(_cursorIndexOfPictureUrl);
              }
              _item.setPictureUrl(_tmpPictureUrl);
              final String _tmp_2;
              if (cursor.isNull(_cursorIndexOfResource)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getString(_cursorIndexOfResource);
              }
              _item.setResource(__converters.toNotificationResource(_tmp_2));
              final String _tmp_3;
              if (cursor.isNull(_cursorIndexOfExtra)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getString(_cursorIndexOfExtra);
              }
              _item.setExtra(__converters.toExtra(_tmp_3));
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Every notification regardless of type, newest first. It is the only paged list that also shows
  // rows whose type is NULL.
  @Override
  public DataSource.Factory<Integer, TsuNotification> pagedNotifications() {
    final String _sql = "SELECT * FROM TsuNotification ORDER BY timestamp DESC";
    final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TsuNotification>() {
      @Override
      public LimitOffsetDataSource<TsuNotification> create() {
        // Invalidated by any write through this DAO's notification methods. After
        // deleteAllNotifications, the pager's next list is empty.
        return new LimitOffsetDataSource<TsuNotification>(__db, sqLiteQuery, false, true, "TsuNotification") {
          @Override
          protected List<TsuNotification> convertRows(Cursor cursor) {
            final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(cursor, "dbId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(cursor, "categoryType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(cursor, "notificationType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfActionUserId = CursorUtil.getColumnIndexOrThrow(cursor, "actionUserId");
            final int _cursorIndexOfReadAt = CursorUtil.getColumnIndexOrThrow(cursor, "readAt");
            final int _cursorIndexOfSeenAt = CursorUtil.getColumnIndexOrThrow(cursor, "seenAt");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfMarkedMessage = CursorUtil.getColumnIndexOrThrow(cursor, "markedMessage");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pictureUrl");
            final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(cursor, "extra");
            final List<TsuNotification> _result = new ArrayList<TsuNotification>(cursor.getCount());
            while (cursor.moveToNext()) {
              final TsuNotification _item;
              _item = new TsuNotification();
              final String _tmpDbId;
              if (cursor.isNull(_cursorIndexOfDbId)) {
                _tmpDbId = null;
              } else {
                _tmpDbId = cursor.getString(_cursorIndexOfDbId);
              }
              _item.setDbId(_tmpDbId);
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpCategory;
              if (cursor.isNull(_cursorIndexOfCategory)) {
                _tmpCategory = null;
              } else {
                _tmpCategory = cursor.getString(_cursorIndexOfCategory);
              }
              _item.setCategory(_tmpCategory);
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfCategoryType)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfCategoryType);
              }
              _item.setCategoryType(__converters.toNotificationCategory(_tmp));
              final String _tmpType;
              if (cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = cursor.getString(_cursorIndexOfType);
              }
              _item.setType(_tmpType);
              final TsuNotificationType _tmpNotificationType;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfNotificationType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfNotificationType);
              }
              _tmpNotificationType = __converters.toNotificationType(_tmp_1);
              _item.setNotificationType(_tmpNotificationType);
              final Long _tmpTimestamp;
              if (cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmpTimestamp = null;
              } else {
                _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
              }
              _item.setTimestamp(_tmpTimestamp);
              final Long _tmpActionUserId;
              if (cursor.isNull(_cursorIndexOfActionUserId)) {
                _tmpActionUserId = null;
              } else {
                // actionUserId is read as a long and boxed, so a stored 42 comes back as 42L, the
                // form deleteNotificationsFrom compares against.
                _tmpActionUserId = cursor.getLong(_cursorIndexOfActionUserId);
              }
              _item.setActionUserId(_tmpActionUserId);
              final Long _tmpReadAt;
              if (cursor.isNull(_cursorIndexOfReadAt)) {
                _tmpReadAt = null;
              } else {
                _tmpReadAt = cursor.getLong(_cursorIndexOfReadAt);
              }
              _item.setReadAt(_tmpReadAt);
              final Long _tmpSeenAt;
              if (cursor.isNull(_cursorIndexOfSeenAt)) {
                _tmpSeenAt = null;
              } else {
                _tmpSeenAt = cursor.getLong(_cursorIndexOfSeenAt);
              }
              _item.setSeenAt(_tmpSeenAt);
              final String _tmpMessage;
              if (cursor.isNull(_cursorIndexOfMessage)) {
                _tmpMessage = null;
              } else {
                _tmpMessage = cursor.getString(_cursorIndexOfMessage);
              }
              _item.setMessage(_tmpMessage);
              final String _tmpMarkedMessage;
              if (cursor.isNull(_cursorIndexOfMarkedMessage)) {
                _tmpMarkedMessage = null;
              } else {
                _tmpMarkedMessage = cursor.getString(_cursorIndexOfMarkedMessage);
              }
              _item.setMarkedMessage(_tmpMarkedMessage);
              final String _tmpPictureUrl;
              if (cursor.isNull(_cursorIndexOfPictureUrl)) {
                _tmpPictureUrl = null;
              } else {
                _tmpPictureUrl = cursor.getString(_cursorIndexOfPictureUrl);
              }
              _item.setPictureUrl(_tmpPictureUrl);
              final String _tmp_2;
              if (cursor.isNull(_cursorIndexOfResource)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getString(_cursorIndexOfResource);
              }
              _item.setResource(__converters.toNotificationResource(_tmp_2));
              final String _tmp_3;
              if (cursor.isNull(_cursorIndexOfExtra)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getString(_cursorIndexOfExtra);
              }
              _item.setExtra(__converters.toExtra(_tmp_3));
              // Rows are appended in cursor order, which is the descending timestamp order from
              // the SQL.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Pages through topics sorted by category, then by description within a category, both
  // ascending; getSubscriptionTopics uses the same order.
  @Override
  public DataSource.Factory<Integer, TsuSubscriptionTopic> pagedSubscriptionTopics() {
    final String _sql = "SELECT * FROM TsuSubscriptionTopic ORDER BY category ASC, description ASC";
    final RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, TsuSubscriptionTopic>() {
      @Override
      public LimitOffsetDataSource<TsuSubscriptionTopic> create() {
        // Observes TsuSubscriptionTopic, so a write through insertSubscriptionTopics invalidates
        // this source and the pages reload.
        return new LimitOffsetDataSource<TsuSubscriptionTopic>(__db, sqLiteQuery, false, true, "TsuSubscriptionTopic") {
          @Override
          protected List<TsuSubscriptionTopic> convertRows(Cursor cursor) {
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(cursor, "subscribed");
            final List<TsuSubscriptionTopic> _result = new ArrayList<TsuSubscriptionTopic>(cursor.getCount());
            while (cursor.moveToNext()) {
              final TsuSubscriptionTopic _item;
              _item = new TsuSubscriptionTopic();
              if (cursor.isNull(_cursorIndexOfCategory)) {
                _item.category = null;
              } else {
                _item.category = cursor.getString(_cursorIndexOfCategory);
              }
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _item.description = null;
              } else {
                _item.description = cursor.getString(_cursorIndexOfDescription);
              }
              if (cursor.isNull(_cursorIndexOfName)) {
                _item.name = null;
              } else {
                _item.name = cursor.getString(_cursorIndexOfName);
              }
              final boolean _tmpSubscribed;
              final int _tmp;
              // subscribed is stored as 1 or 0. Any non-zero value reads as true, and a NULL reads
              // as 0 and therefore false.
              _tmp = cursor.getInt(_cursorIndexOfSubscribed);
              _tmpSubscribed = _tmp != 0;
              _item.setSubscribed(_tmpSubscribed);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Blocking read of every topic in category, then description order. It returns an empty list
  // when the table is empty.
  @Override
  public List<TsuSubscriptionTopic> getSubscriptionTopics() {
    final String _sql = "SELECT * FROM TsuSubscriptionTopic ORDER BY category ASC, description ASC";
    // Taken from Room's query pool and released in finally after the cursor closes, so the query
    // object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal. The cursor must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
      final List<TsuSubscriptionTopic> _result = new ArrayList<TsuSubscriptionTopic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TsuSubscriptionTopic _item;
        _item = new TsuSubscriptionTopic();
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _item.category = null;
        } else {
          _item.category = _cursor.getString(_cursorIndexOfCategory);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpSubscribed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSubscribed);
        _tmpSubscribed = _tmp != 0;
        _item.setSubscribed(_tmpSubscribed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement runs even if mapping throws, so neither
      // is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the notification with the highest timestamp, or null when the table is empty. Example:
  // with timestamps 100, 300 and 200 it returns the 300 row. A NULL-timestamp row is returned only
  // if every timestamp is NULL.
  @Override
  public TsuNotification getLatestNotification() {
    // LIMIT 1 lets SQLite stop after the first row in descending order.
    final String _sql = "SELECT * FROM tsunotification ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfActionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionUserId");
      final int _cursorIndexOfReadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "readAt");
      final int _cursorIndexOfSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenAt");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfMarkedMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "markedMessage");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final TsuNotification _result;
      // moveToFirst returns false on an empty result, which leads to the null return below.
      if (_cursor.moveToFirst()) {
        _result = new TsuNotification();
        final String _tmpDbId;
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getString(_cursorIndexOfDbId);
        }
        _result.setDbId(_tmpDbId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _result.setCategory(_tmpCategory);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCategoryType);
        }
        _result.setCategoryType(__converters.toNotificationCategory(_tmp));
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final TsuNotificationType _tmpNotificationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfNotificationType);
        }
        _tmpNotificationType = __converters.toNotificationType(_tmp_1);
        _result.setNotificationType(_tmpNotificationType);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _result.setTimestamp(_tmpTimestamp);
        final Long _tmpActionUserId;
        if (_cursor.isNull(_cursorIndexOfActionUserId)) {
          _tmpActionUserId = null;
        } else {
          _tmpActionUserId = _cursor.getLong(_cursorIndexOfActionUserId);
        }
        _result.setActionUserId(_tmpActionUserId);
        final Long _tmpReadAt;
        if (_cursor.isNull(_cursorIndexOfReadAt)) {
          _tmpReadAt = null;
        } else {
          _tmpReadAt = _cursor.getLong(_cursorIndexOfReadAt);
        }
        _result.setReadAt(_tmpReadAt);
        final Long _tmpSeenAt;
        if (_cursor.isNull(_cursorIndexOfSeenAt)) {
          _tmpSeenAt = null;
        } else {
          _tmpSeenAt = _cursor.getLong(_cursorIndexOfSeenAt);
        }
        _result.setSeenAt(_tmpSeenAt);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _result.setMessage(_tmpMessage);
        final String _tmpMarkedMessage;
        if (_cursor.isNull(_cursorIndexOfMarkedMessage)) {
          _tmpMarkedMessage = null;
        } else {
          _tmpMarkedMessage = _cursor.getString(_cursorIndexOfMarkedMessage);
        }
        _result.setMarkedMessage(_tmpMarkedMessage);
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        _result.setPictureUrl(_tmpPictureUrl);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfResource);
        }
        _result.setResource(__converters.toNotificationResource(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExtra);
        }
        _result.setExtra(__converters.toExtra(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns notifications never marked seen, that is, rows whose seenAt IS NULL. There is no ORDER
  // BY, so row order is whatever SQLite returns.
  @Override
  public List<TsuNotification> getUnseenNotifications() {
    final String _sql = "SELECT * FROM tsunotification WHERE seenAt IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "dbId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryType = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfActionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "actionUserId");
      final int _cursorIndexOfReadAt = CursorUtil.getColumnIndexOrThrow(_cursor, "readAt");
      final int _cursorIndexOfSeenAt = CursorUtil.getColumnIndexOrThrow(_cursor, "seenAt");
      final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfMarkedMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "markedMessage");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      // Empty list, not null, when every row has a seenAt value.
      final List<TsuNotification> _result = new ArrayList<TsuNotification>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TsuNotification _item;
        _item = new TsuNotification();
        final String _tmpDbId;
        if (_cursor.isNull(_cursorIndexOfDbId)) {
          _tmpDbId = null;
        } else {
          _tmpDbId = _cursor.getString(_cursorIndexOfDbId);
        }
        _item.setDbId(_tmpDbId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _item.setCategory(_tmpCategory);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCategoryType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCategoryType);
        }
        _item.setCategoryType(__converters.toNotificationCategory(_tmp));
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final TsuNotificationType _tmpNotificationType;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNotificationType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfNotificationType);
        }
        _tmpNotificationType = __converters.toNotificationType(_tmp_1);
        _item.setNotificationType(_tmpNotificationType);
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item.setTimestamp(_tmpTimestamp);
        final Long _tmpActionUserId;
        if (_cursor.isNull(_cursorIndexOfActionUserId)) {
          _tmpActionUserId = null;
        } else {
          _tmpActionUserId = _cursor.getLong(_cursorIndexOfActionUserId);
        }
        _item.setActionUserId(_tmpActionUserId);
        final Long _tmpReadAt;
        if (_cursor.isNull(_cursorIndexOfReadAt)) {
          _tmpReadAt = null;
        } else {
          _tmpReadAt = _cursor.getLong(_cursorIndexOfReadAt);
        }
        _item.setReadAt(_tmpReadAt);
        final Long _tmpSeenAt;
        if (_cursor.isNull(_cursorIndexOfSeenAt)) {
          _tmpSeenAt = null;
        } else {
          _tmpSeenAt = _cursor.getLong(_cursorIndexOfSeenAt);
        }
        // The query only returns rows whose seenAt is NULL, so this always sets null here.
        _item.setSeenAt(_tmpSeenAt);
        final String _tmpMessage;
        if (_cursor.isNull(_cursorIndexOfMessage)) {
          _tmpMessage = null;
        } else {
          _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        }
        _item.setMessage(_tmpMessage);
        final String _tmpMarkedMessage;
        if (_cursor.isNull(_cursorIndexOfMarkedMessage)) {
          _tmpMarkedMessage = null;
        } else {
          _tmpMarkedMessage = _cursor.getString(_cursorIndexOfMarkedMessage);
        }
        _item.setMarkedMessage(_tmpMarkedMessage);
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        _item.setPictureUrl(_tmpPictureUrl);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfResource);
        }
        _item.setResource(__converters.toNotificationResource(_tmp_2));
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfExtra);
        }
        _item.setExtra(__converters.toExtra(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: the database supplies no converter instances to this DAO, which builds
  // its own Converters in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
