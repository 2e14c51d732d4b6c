/*
 * Stores and reads chat data in two SQLite tables through Room: one row per recent contact, with
 * the sender and recipient user details flattened into prefixed columns, and one row per chat
 * message, with its resource held as JSON text. Writes go through prepared insert, delete and
 * shared statements built once in the constructor, and each write runs inside a database
 * transaction. Reads either return a list straight away or hand back LiveData, a Flowable or a
 * paging factory. Those re-run their query when the Room invalidation tracker reports a change to
 * the table they read.
 */
package app.feed3;

import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.InvalidationTracker;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import social.tsu.android.data.local.Converters;
import social.tsu.android.data.local.entity.RecentContact;
import social.tsu.android.data.local.models.UserBaseInfo;
import social.tsu.android.network.model.Message;
import social.tsu.android.network.model.MessageResource;

/**
 * Implements RecentContactDao over one RoomDatabase. Each adapter and statement below is bound to
 * that database, and every method uses the same instance, so they all share its connection and
 * invalidation tracker.
 */
@SuppressWarnings("unchecked")
public final class ChatDao implements RecentContactDao {
  /**
   * Database used for transactions, raw queries and the invalidation tracker; set once in the
   * constructor and never replaced.
   */
  private final RoomDatabase db;

  /**
   * One converter instance serves both directions for message resources: toJson when inserting and
   * toMessageResource when reading rows back.
   */
  private final Converters converters = new Converters();

  /**
   * Upserts RecentContact rows with 23 bound columns; a row that clashes with an existing unique
   * key is replaced rather than causing a failure.
   */
  private final EntityInsertionAdapter<RecentContact> recentContactInsertAdapter;

  /**
   * Upserts ChatMessages rows with 10 bound columns, using the same replace-on-conflict rule as
   * the contact adapter.
   */
  private final EntityInsertionAdapter<Message> messageInsertAdapter;

  /**
   * Deletes RecentContact rows by matching only the entity's id; every other field of the passed
   * object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<RecentContact> recentContactDeleteAdapter;

  /**
   * Shared statement that empties the recentcontact table; clear() acquires and releases it around
   * each use.
   */
  private final SharedSQLiteStatement clearRecentContactsStatement;

  /**
   * Builds every adapter up front so each write method only binds values and executes. The
   * adapters compile their SQL lazily from createQuery when they are first used.
   */
  public ChatDao(RoomDatabase __db) {
    this.db = __db;
    this.recentContactInsertAdapter = new EntityInsertionAdapter<RecentContact>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets the bind indexes below: the message fields take 1 to 9, the
        // sender's embedded fields 10 to 16 and the recipient's 17 to 23.
        return "INSERT OR REPLACE INTO `RecentContact` (`id`,`isRead`,`createdAt`,`recipientId`,`senderId`,`conversationId`,`text`,`pictureUrl`,`timestamp`,`sender_id`,`sender_username`,`sender_fullName`,`sender_profilePictureUrl`,`sender_verifiedStatus`,`sender_isFollowing`,`sender_isFriend`,`recipient_id`,`recipient_username`,`recipient_fullName`,`recipient_profilePictureUrl`,`recipient_verifiedStatus`,`recipient_isFollowing`,`recipient_isFriend`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RecentContact entity) {
        // The id is bound as a primitive and is never null here, unlike all the other contact
        // columns.
        statement.bindLong(1, entity.getId());
        final Integer _tmp;
        // A nullable Boolean is stored in three states: null becomes SQL NULL, true becomes 1 and
        // false becomes 0. getAll and getRecentContacts turn these back into the same three
        // states.
        if (entity.isRead() == null) {
          _tmp = null;
        } else {
          _tmp = entity.isRead() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedAt());
        }
        if (entity.getRecipientId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getRecipientId());
        }
        if (entity.getSenderId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getSenderId());
        }
        if (entity.getConversationId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getConversationId());
        }
        if (entity.getText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getText());
        }
        if (entity.getPictureUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPictureUrl());
        }
        if (entity.getTimestamp() == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.getTimestamp());
        }
        // The sender is flattened into seven sender_ columns. Its getter is read once into a local
        // so the null check and the field reads all see the same object.
        final UserBaseInfo _tmpSender = entity.getSender();
        if (_tmpSender != null) {
          if (_tmpSender.getId() == null) {
            statement.bindNull(10);
          } else {
            statement.bindLong(10, _tmpSender.getId());
          }
          if (_tmpSender.getUsername() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpSender.getUsername());
          }
          if (_tmpSender.getFullName() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpSender.getFullName());
          }
          if (_tmpSender.getProfilePictureUrl() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpSender.getProfilePictureUrl());
          }
          if (_tmpSender.getVerifiedStatus() == null) {
            statement.bindNull(14);
          } else {
            statement.bindLong(14, _tmpSender.getVerifiedStatus());
          }
          final Integer _tmp_1;
          if (_tmpSender.isFollowing() == null) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _tmpSender.isFollowing() ? 1 : 0;
          }
          if (_tmp_1 == null) {
            statement.bindNull(15);
          } else {
            statement.bindLong(15, _tmp_1);
          }
          final Integer _tmp_2;
          if (_tmpSender.isFriend() == null) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _tmpSender.isFriend() ? 1 : 0;
          }
          if (_tmp_2 == null) {
            statement.bindNull(16);
          } else {
            statement.bindLong(16, _tmp_2);
          }
        } else {
          // A missing sender binds NULL to all seven sender columns. The readers treat an all-NULL
          // group as a null sender, so null comes back as null.
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // The recipient follows the same flattening as the sender but fills indexes 17 to 23.
        final UserBaseInfo _tmpRecipient = entity.getRecipient();
        if (_tmpRecipient != null) {
          if (_tmpRecipient.getId() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpRecipient.getId());
          }
          if (_tmpRecipient.getUsername() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpRecipient.getUsername());
          }
          if (_tmpRecipient.getFullName() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpRecipient.getFullName());
          }
          if (_tmpRecipient.getProfilePictureUrl() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpRecipient.getProfilePictureUrl());
          }
          if (_tmpRecipient.getVerifiedStatus() == null) {
            statement.bindNull(21);
          } else {
            statement.bindLong(21, _tmpRecipient.getVerifiedStatus());
          }
          final Integer _tmp_3;
          if (_tmpRecipient.isFollowing() == null) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _tmpRecipient.isFollowing() ? 1 : 0;
          }
          if (_tmp_3 == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmp_3);
          }
          final Integer _tmp_4;
          if (_tmpRecipient.isFriend() == null) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _tmpRecipient.isFriend() ? 1 : 0;
          }
          if (_tmp_4 == null) {
            statement.bindNull(23);
          } else {
            statement.bindLong(23, _tmp_4);
          }
        } else {
          // A missing recipient writes seven NULLs, which read back as a null recipient.
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
        }
      }
    };
    this.messageInsertAdapter = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The resource column holds the JSON text produced by the shared converters instance.
        return "INSERT OR REPLACE INTO `ChatMessages` (`id`,`isRead`,`createdAt`,`recipientId`,`senderId`,`conversationId`,`text`,`pictureUrl`,`resource`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Message entity) {
        // Here isRead, recipientId, senderId, conversationId and timestamp are bound as primitives
        // with no null branch, so a Message always writes concrete values to those columns.
        statement.bindLong(1, entity.getId());
        final int _tmp;
        // A primitive boolean maps to 1 or 0 only. There is no NULL state here, unlike in the
        // contact adapter.
        _tmp = entity.isRead() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getCreatedAt() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedAt());
        }
        statement.bindLong(4, entity.getRecipientId());
        statement.bindLong(5, entity.getSenderId());
        statement.bindLong(6, entity.getConversationId());
        if (entity.getText() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getText());
        }
        if (entity.getPictureUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPictureUrl());
        }
        // When the converter returns null for the resource, column 9 gets SQL NULL instead of a
        // string.
        final String _tmp_1 = converters.toJson(entity.getResource());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        // The timestamp goes into the last placeholder, after resource, matching its place in the
        // column list above.
        statement.bindLong(10, entity.getTimestamp());
      }
    };
    // handleMultiple in delete() runs this statement once for each contact passed in.
    this.recentContactDeleteAdapter = new EntityDeletionOrUpdateAdapter<RecentContact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `RecentContact` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RecentContact entity) {
        // Only the id identifies the row to delete, so a contact object holding only its id is
        // enough to remove the stored row.
        statement.bindLong(1, entity.getId());
      }
    };
    // The message delete adapter is built but never kept.
    new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ChatMessages` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Message entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // SharedSQLiteStatement reuses one compiled statement between calls; clear() must pair each
    // acquire with a release.
    this.clearRecentContactsStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the statement removes every recent-contact row.
        final String _query = "DELETE FROM recentcontact";
        return _query;
      }
    };
  }

  /**
   * Reports that this DAO declares no extra dependency classes.
   */
  public static List<java.lang.Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  /**
   * Every contact in the varargs array is inserted inside one transaction, so a failure partway
   * through leaves none of them committed. With an empty array, nothing is inserted and the empty
   * transaction still commits.
   */
  @Override
  public void insertAll(final RecentContact... contacts) {
    // Every single-statement write calls db.assertNotSuspendingTransaction(), then db.beginTransaction(), then does its work and db.setTransactionSuccessful() inside
    // try, with db.endTransaction() in finally. db.setTransactionSuccessful() is reached only when the work returns normally.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // insert on the array runs the bound statement once per contact, replacing rows whose unique
      // key already exists.
      recentContactInsertAdapter.insert(contacts);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts or replaces a single message in its own transaction.
   */
  @Override
  public void insertMessage(final Message message) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      messageInsertAdapter.insert(message);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts the whole list under one transaction, so it commits all of the messages or none of
   * them.
   */
  @Override
  public void insertMessages(final List<Message> messages) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      messageInsertAdapter.insert(messages);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Delegates to the default implementation declared on RecentContactDao and passes this DAO, so
   * the calls it makes come back into this class's methods.
   */
  @Override
  public void saveContacts(final List<RecentContact> contacts, final boolean isNewSearch) {
    // replaceContacts makes several DAO calls, and all of them sit inside one try/finally. db.setTransactionSuccessful()
    // is reached only if they all return normally; when one throws, db.setTransactionSuccessful() is skipped and db.endTransaction()
    // still runs.
    db.beginTransaction();
    try {
      // Unlike the single-statement writes, this method does not call
      // assertNotSuspendingTransaction before beginTransaction.
      RecentContactDao.DefaultImpls.saveContacts(ChatDao.this, contacts, isNewSearch);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Removes a contact through the interface's default implementation, run as one transaction, so
   * the steps it performs commit together or not at all.
   */
  @Override
  public void removeContactAndOtherUser(final RecentContact contact) {
    db.beginTransaction();
    try {
      // removeContactAndOtherUser runs inside the same single bracket as saveContacts, with db.setTransactionSuccessful()
      // reached only on normal return.
      RecentContactDao.DefaultImpls.removeContactAndOtherUser(ChatDao.this, contact);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes each given contact by id within one transaction. Ids with no stored row delete nothing
   * and do not fail the call.
   */
  @Override
  public void delete(final RecentContact... contacts) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete statement for each element of the array.
      recentContactDeleteAdapter.handleMultiple(contacts);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Empties the recent-contact table in one transaction; the ChatMessages table is left untouched.
   */
  @Override
  public void clear() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, and the finally block releases it.
    final SupportSQLiteStatement _stmt = clearRecentContactsStatement.acquire();
    db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but the method ignores it.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The statement is handed back after db.endTransaction() inside the finally, so it is returned even when
      // the delete throws.
      clearRecentContactsStatement.release(_stmt);
    }
  }

  /**
   * Live count of unread contacts that the given user did not send. It recomputes each time the
   * recentcontact table is invalidated, while the LiveData has observers.
   */
  @Override
  public LiveData<Integer> observeUnreadCount(final int userId) {
    // NULL never equals 0 or a user id in SQL, so rows whose isRead or senderId is NULL are not
    // counted. For example, with userId 3, a row with isRead 0 and senderId 5 counts, while rows
    // with senderId 3 or with isRead 1 do not.
    final String _sql = "SELECT COUNT(*) FROM recentcontact WHERE isRead=0 AND senderId!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The query object is bound once here and reused for each re-run of the callable below.
    _statement.bindLong(_argIndex, userId);
    // false means the query is not wrapped in a transaction. The table name list ties invalidation
    // to recentcontact only.
    return db.getInvalidationTracker().createLiveData(new String[] {"recentcontact"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) with no GROUP BY returns one row, so moveToFirst succeeds and the null
          // branches act only as guards.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query object is released only when this callable is garbage-collected, since
      // the LiveData may run it many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the latest message exchanged between the two users. The query runs once at subscription
   * and again each time the invalidation tracker reports a change to ChatMessages.
   */
  @Override
  public Flowable<Message> observeMessages(final int recipientId, final int currentUserId) {
    // The two OR branches cover both directions of the conversation. LIMIT 1 with ORDER BY
    // createdAt DESC keeps the row with the greatest stored createdAt value.
    final String _sql = "SELECT * FROM ChatMessages WHERE (recipientId=? AND senderId=?) OR (senderId=? AND recipientId=?) ORDER BY createdAt DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Bind order matters: arguments 1 and 2 are currentUserId and recipientId for the first
    // branch, and 3 and 4 are the same pair for the second. For recipientId 7 and currentUserId 3,
    // rows match when recipientId=3 and senderId=7, or when senderId=3 and recipientId=7.
    _statement.bindLong(_argIndex, currentUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, recipientId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentUserId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, recipientId);
    final Callable<Message> _callable = new Callable<Message>() {
      @Override
      public Message call() throws Exception {
        // Each run opens a new cursor on the shared query object and closes it in finally, even if
        // reading a column throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
          final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final Message _result;
          // No matching row leaves the result null. Maybe.fromCallable turns that into an empty
          // Maybe rather than an error.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRead);
            _tmpIsRead = _tmp != 0;
            final String _tmpCreatedAt;
            // A NULL createdAt is read back as an empty string rather than null, whereas text and
            // pictureUrl keep NULL as null.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = "";
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final int _tmpRecipientId;
            _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmpConversationId;
            _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpPictureUrl;
            if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
              _tmpPictureUrl = null;
            } else {
              _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfResource)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfResource);
            }
            // The JSON text, or null, is passed to the shared converter to rebuild the resource
            // object.
            final MessageResource _tmpResource = converters.toMessageResource(_tmp_1);
            final int _tmpTimestamp;
            _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
            // Arguments are passed in the constructor's order, which differs from the column-index
            // lookups only by name.
            _result = new Message(_tmpId,_tmpIsRead,_tmpCreatedAt,_tmpRecipientId,_tmpSenderId,_tmpConversationId,_tmpText,_tmpPictureUrl,_tmpResource,_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
    // The query runs at subscribe and again each time ChatMessages changes; a pair with no message
    // emits nothing.
    return Flowable.<Set<String>>create(emitter -> {
      // The observer watches ChatMessages only. Each invalidation pushes the set of changed
      // tables, which the downstream ignores except as a trigger to re-query.
      final InvalidationTracker.Observer _observer = new InvalidationTracker.Observer("ChatMessages") {
        @Override
        public void onInvalidated(Set<String> tables) {
          emitter.onNext(tables);
        }
      };
      // The observer is registered before the first emission, so a change that lands after
      // subscription is not missed.
      db.getInvalidationTracker().addObserver(_observer);
      // Disposing the subscription removes the observer from the tracker. Without this it would
      // stay registered after the stream ends.
      emitter.setCancellable(() -> db.getInvalidationTracker().removeObserver(_observer));
      // This empty-set emission triggers the first query at subscription, before any table change
      // has occurred. BackpressureStrategy.LATEST keeps only the newest pending trigger when the
      // consumer falls behind.
      emitter.onNext(Collections.<String>emptySet());
    }, BackpressureStrategy.LATEST).flatMapMaybe(_tables -> Maybe.fromCallable(_callable));
  }

  /**
   * Returns a factory of paged sources over the full conversation between the two users. Each
   * source it creates shares the one query object bound below.
   */
  @Override
  public DataSource.Factory<Integer, Message> getMessagesPagingSource(final int recipientId,
      final int currentUserId) {
    // This is the same two-way filter as observeMessages but with no LIMIT. LimitOffsetDataSource
    // adds its own LIMIT and OFFSET for each page.
    final String _sql = "SELECT * FROM ChatMessages WHERE (recipientId=? AND senderId=?) OR (senderId=? AND recipientId=?) ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentUserId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, recipientId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, currentUserId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, recipientId);
    return new DataSource.Factory<Integer, Message>() {
      @Override
      public LimitOffsetDataSource<Message> create() {
        // With the flags false and true, pages are read outside a transaction and the source is
        // invalidated when ChatMessages changes. The paging library then asks the factory for a
        // new source.
        return new LimitOffsetDataSource<Message>(db, _statement, false, true, "ChatMessages") {
          @Override
          protected List<Message> convertRows(final Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(cursor, "recipientId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pictureUrl");
            final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            // convertRows maps only the rows of the page the cursor holds. The list is pre-sized
            // to that page's row count.
            final List<Message> _result = new ArrayList<Message>(cursor.getCount());
            while (cursor.moveToNext()) {
              final Message _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final boolean _tmpIsRead;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsRead);
              _tmpIsRead = _tmp != 0;
              final String _tmpCreatedAt;
              // As in observeMessages, a NULL createdAt becomes an empty string in the paged
              // Message objects.
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = "";
              } else {
                _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
              }
              final int _tmpRecipientId;
              _tmpRecipientId = cursor.getInt(_cursorIndexOfRecipientId);
              final int _tmpSenderId;
              _tmpSenderId = cursor.getInt(_cursorIndexOfSenderId);
              final int _tmpConversationId;
              _tmpConversationId = cursor.getInt(_cursorIndexOfConversationId);
              final String _tmpText;
              if (cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = cursor.getString(_cursorIndexOfText);
              }
              final String _tmpPictureUrl;
              if (cursor.isNull(_cursorIndexOfPictureUrl)) {
                _tmpPictureUrl = null;
              } else {
                _tmpPictureUrl = cursor.getString(_cursorIndexOfPictureUrl);
              }
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfResource)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfResource);
              }
              final MessageResource _tmpResource = converters.toMessageResource(_tmp_1);
              final int _tmpTimestamp;
              _tmpTimestamp = cursor.getInt(_cursorIndexOfTimestamp);
              _item = new Message(_tmpId,_tmpIsRead,_tmpCreatedAt,_tmpRecipientId,_tmpSenderId,_tmpConversationId,_tmpText,_tmpPictureUrl,_tmpResource,_tmpTimestamp);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Synchronously loads all recent contacts, newest createdAt first, on the calling thread. It
   * returns an empty list when the table has no rows.
   */
  @Override
  public List<RecentContact> getAll() {
    final String _sql = "SELECT * FROM recentcontact ORDER BY createdAt DESC";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This check runs before the query. A caller inside a suspending Room transaction fails here
    // instead of reading on the wrong connection.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureUrl");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_username");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_fullName");
      final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_profilePictureUrl");
      final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_verifiedStatus");
      final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_isFollowing");
      final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_isFriend");
      final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_id");
      final int _cursorIndexOfUsername_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_username");
      final int _cursorIndexOfFullName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_fullName");
      final int _cursorIndexOfProfilePictureUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_profilePictureUrl");
      final int _cursorIndexOfVerifiedStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_verifiedStatus");
      final int _cursorIndexOfIsFollowing_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_isFollowing");
      final int _cursorIndexOfIsFriend_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "recipient_isFriend");
      // The column indexes are looked up once before the loop, and each row is read by index.
      final List<RecentContact> _result = new ArrayList<RecentContact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RecentContact _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final Boolean _tmpIsRead;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRead)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        }
        // Null stays null, 0 becomes false and any other integer becomes true, the reverse of the
        // three-state binding in the insert adapter.
        _tmpIsRead = _tmp == null ? null : _tmp != 0;
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        final Integer _tmpRecipientId;
        if (_cursor.isNull(_cursorIndexOfRecipientId)) {
          _tmpRecipientId = null;
        } else {
          _tmpRecipientId = _cursor.getInt(_cursorIndexOfRecipientId);
        }
        final Integer _tmpSenderId;
        if (_cursor.isNull(_cursorIndexOfSenderId)) {
          _tmpSenderId = null;
        } else {
          _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
        }
        final Integer _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getInt(_cursorIndexOfConversationId);
        }
        final String _tmpText;
        if (_cursor.isNull(_cursorIndexOfText)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(_cursorIndexOfText);
        }
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        final Integer _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getInt(_cursorIndexOfTimestamp);
        }
        final UserBaseInfo _tmpSender;
        // The sender is null only when all seven sender_ columns are NULL. If any one is set, a
        // UserBaseInfo is built with nulls for the others. For example, a row with only
        // sender_username set yields a sender whose id is null.
        if ((_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfFullName) && _cursor.isNull(_cursorIndexOfProfilePictureUrl) && _cursor.isNull(_cursorIndexOfVerifiedStatus) && _cursor.isNull(_cursorIndexOfIsFollowing) && _cursor.isNull(_cursorIndexOfIsFriend))) {
          _tmpSender = null;
        } else {
          final Integer _tmpId_1;
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpId_1 = null;
          } else {
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
          }
          final String _tmpUsername;
          if (_cursor.isNull(_cursorIndexOfUsername)) {
            _tmpUsername = null;
          } else {
            _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
          }
          final String _tmpFullName;
          if (_cursor.isNull(_cursorIndexOfFullName)) {
            _tmpFullName = null;
          } else {
            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
          }
          final String _tmpProfilePictureUrl;
          if (_cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
            _tmpProfilePictureUrl = null;
          } else {
            _tmpProfilePictureUrl = _cursor.getString(_cursorIndexOfProfilePictureUrl);
          }
          final Integer _tmpVerifiedStatus;
          if (_cursor.isNull(_cursorIndexOfVerifiedStatus)) {
            _tmpVerifiedStatus = null;
          } else {
            _tmpVerifiedStatus = _cursor.getInt(_cursorIndexOfVerifiedStatus);
          }
          final Boolean _tmpIsFollowing;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfIsFollowing)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
          }
          _tmpIsFollowing = _tmp_1 == null ? null : _tmp_1 != 0;
          final Boolean _tmpIsFriend;
          final Integer _tmp_2;
          if (_cursor.isNull(_cursorIndexOfIsFriend)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFriend);
          }
          _tmpIsFriend = _tmp_2 == null ? null : _tmp_2 != 0;
          _tmpSender = new UserBaseInfo(_tmpId_1,_tmpUsername,_tmpFullName,_tmpProfilePictureUrl,_tmpVerifiedStatus,_tmpIsFollowing,_tmpIsFriend);
        }
        final UserBaseInfo _tmpRecipient;
        // The recipient uses the same all-NULL test as the sender, applied to the recipient_
        // columns.
        if ((_cursor.isNull(_cursorIndexOfId_2) && _cursor.isNull(_cursorIndexOfUsername_1) && _cursor.isNull(_cursorIndexOfFullName_1) && _cursor.isNull(_cursorIndexOfProfilePictureUrl_1) && _cursor.isNull(_cursorIndexOfVerifiedStatus_1) && _cursor.isNull(_cursorIndexOfIsFollowing_1) && _cursor.isNull(_cursorIndexOfIsFriend_1))) {
          _tmpRecipient = null;
        } else {
          final Integer _tmpId_2;
          if (_cursor.isNull(_cursorIndexOfId_2)) {
            _tmpId_2 = null;
          } else {
            _tmpId_2 = _cursor.getInt(_cursorIndexOfId_2);
          }
          final String _tmpUsername_1;
          if (_cursor.isNull(_cursorIndexOfUsername_1)) {
            _tmpUsername_1 = null;
          } else {
            _tmpUsername_1 = _cursor.getString(_cursorIndexOfUsername_1);
          }
          final String _tmpFullName_1;
          if (_cursor.isNull(_cursorIndexOfFullName_1)) {
            _tmpFullName_1 = null;
          } else {
            _tmpFullName_1 = _cursor.getString(_cursorIndexOfFullName_1);
          }
          final String _tmpProfilePictureUrl_1;
          if (_cursor.isNull(_cursorIndexOfProfilePictureUrl_1)) {
            _tmpProfilePictureUrl_1 = null;
          } else {
            _tmpProfilePictureUrl_1 = _cursor.getString(_cursorIndexOfProfilePictureUrl_1);
          }
          final Integer _tmpVerifiedStatus_1;
          if (_cursor.isNull(_cursorIndexOfVerifiedStatus_1)) {
            _tmpVerifiedStatus_1 = null;
          } else {
            _tmpVerifiedStatus_1 = _cursor.getInt(_cursorIndexOfVerifiedStatus_1);
          }
          final Boolean _tmpIsFollowing_1;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfIsFollowing_1)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFollowing_1);
          }
          _tmpIsFollowing_1 = _tmp_3 == null ? null : _tmp_3 != 0;
          final Boolean _tmpIsFriend_1;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfIsFriend_1)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFriend_1);
          }
          _tmpIsFriend_1 = _tmp_4 == null ? null : _tmp_4 != 0;
          _tmpRecipient = new UserBaseInfo(_tmpId_2,_tmpUsername_1,_tmpFullName_1,_tmpProfilePictureUrl_1,_tmpVerifiedStatus_1,_tmpIsFollowing_1,_tmpIsFriend_1);
        }
        // The timestamp is passed last even though it is read before the two user objects.
        _item = new RecentContact(_tmpId,_tmpIsRead,_tmpCreatedAt,_tmpRecipientId,_tmpSenderId,_tmpConversationId,_tmpText,_tmpPictureUrl,_tmpSender,_tmpRecipient,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Both the cursor and the pooled query object are released in finally, so they are freed
      // whether mapping succeeds or throws.
      _statement.release();
    }
  }

  /**
   * Builds a paged, name-filtered list of recent contacts, newest first. For each row it checks
   * the other party's name: the recipient's when the current user sent the row, otherwise the
   * sender's.
   */
  @Override
  public DataSource.Factory<Integer, RecentContact> getRecentContacts(final String searchQuery,
      final Integer currentUserId) {
    // The search term is wrapped in % wildcards, so it matches anywhere in the name, and any % or
    // _ typed by the user also acts as a wildcard. For example, with currentUserId 3 and query
    // "an", a row sent by 3 matches on recipient_username or recipient_fullName containing "an",
    // and any other row matches on the sender_ names. LIKE in SQLite ignores case for ASCII
    // letters.
    final String _sql = "SELECT * FROM recentcontact WHERE CASE WHEN senderId=? THEN recipient_username LIKE '%' || ? || '%' OR recipient_fullName LIKE '%' || ? || '%' ELSE sender_username LIKE '%' || ? || '%' OR sender_fullName LIKE '%' || ? || '%' END ORDER BY createdAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null currentUserId binds NULL, so senderId=? is never true and every row falls to the ELSE
    // branch, which tests the sender's names.
    if (currentUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, currentUserId);
    }
    _argIndex = 2;
    // The same search string is bound four times, once for each LIKE. A null query turns each
    // pattern into NULL, so LIKE is never true and the source yields no rows.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    // Each source the factory creates reuses this one bound query object, so the filter stays
    // fixed for the factory's lifetime.
    return new DataSource.Factory<Integer, RecentContact>() {
      @Override
      public LimitOffsetDataSource<RecentContact> create() {
        // Sources created here are invalidated when recentcontact changes, which makes the paging
        // library reload with a new source.
        return new LimitOffsetDataSource<RecentContact>(db, _statement, false, true, "recentcontact") {
          @Override
          protected List<RecentContact> convertRows(final Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(cursor, "recipientId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(cursor, "conversationId");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "pictureUrl");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(cursor, "sender_username");
            final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(cursor, "sender_fullName");
            final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(cursor, "sender_profilePictureUrl");
            final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(cursor, "sender_verifiedStatus");
            final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(cursor, "sender_isFollowing");
            final int _cursorIndexOfIsFriend = CursorUtil.getColumnIndexOrThrow(cursor, "sender_isFriend");
            final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_id");
            final int _cursorIndexOfUsername_1 = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_username");
            final int _cursorIndexOfFullName_1 = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_fullName");
            final int _cursorIndexOfProfilePictureUrl_1 = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_profilePictureUrl");
            final int _cursorIndexOfVerifiedStatus_1 = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_verifiedStatus");
            final int _cursorIndexOfIsFollowing_1 = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_isFollowing");
            final int _cursorIndexOfIsFriend_1 = CursorUtil.getColumnIndexOrThrow(cursor, "recipient_isFriend");
            // Row mapping here matches getAll: three-state Booleans, nullable Integers, and users
            // that are null only when all seven of their columns are NULL.
            final List<RecentContact> _result = new ArrayList<RecentContact>(cursor.getCount());
            while (cursor.moveToNext()) {
              final RecentContact _item;
              final int _tmpId;
              _tmpId = cursor.getInt(_cursorIndexOfId);
              final Boolean _tmpIsRead;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsRead)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsRead);
              }
              _tmpIsRead = _tmp == null ? null : _tmp != 0;
              final String _tmpCreatedAt;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = cursor.getString(_cursorIndexOfCreatedAt);
              }
              final Integer _tmpRecipientId;
              if (cursor.isNull(_cursorIndexOfRecipientId)) {
                _tmpRecipientId = null;
              } else {
                _tmpRecipientId = cursor.getInt(_cursorIndexOfRecipientId);
              }
              final Integer _tmpSenderId;
              if (cursor.isNull(_cursorIndexOfSenderId)) {
                _tmpSenderId = null;
              } else {
                _tmpSenderId = cursor.getInt(_cursorIndexOfSenderId);
              }
              final Integer _tmpConversationId;
              if (cursor.isNull(_cursorIndexOfConversationId)) {
                _tmpConversationId = null;
              } else {
                _tmpConversationId = cursor.getInt(_cursorIndexOfConversationId);
              }
              final String _tmpText;
              if (cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = cursor.getString(_cursorIndexOfText);
              }
              final String _tmpPictureUrl;
              if (cursor.isNull(_cursorIndexOfPictureUrl)) {
                _tmpPictureUrl = null;
              } else {
                _tmpPictureUrl = cursor.getString(_cursorIndexOfPictureUrl);
              }
              final Integer _tmpTimestamp;
              if (cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmpTimestamp = null;
              } else {
                _tmpTimestamp = cursor.getInt(_cursorIndexOfTimestamp);
              }
              final UserBaseInfo _tmpSender;
              // The sender is null only if all seven sender_ columns are NULL on this row.
              if ((cursor.isNull(_cursorIndexOfId_1) && cursor.isNull(_cursorIndexOfUsername) && cursor.isNull(_cursorIndexOfFullName) && cursor.isNull(_cursorIndexOfProfilePictureUrl) && cursor.isNull(_cursorIndexOfVerifiedStatus) && cursor.isNull(_cursorIndexOfIsFollowing) && cursor.isNull(_cursorIndexOfIsFriend))) {
                _tmpSender = null;
              } else {
                final Integer _tmpId_1;
                if (cursor.isNull(_cursorIndexOfId_1)) {
                  _tmpId_1 = null;
                } else {
                  _tmpId_1 = cursor.getInt(_cursorIndexOfId_1);
                }
                final String _tmpUsername;
                if (cursor.isNull(_cursorIndexOfUsername)) {
                  _tmpUsername = null;
                } else {
                  _tmpUsername = cursor.getString(_cursorIndexOfUsername);
                }
                final String _tmpFullName;
                if (cursor.isNull(_cursorIndexOfFullName)) {
                  _tmpFullName = null;
                } else {
                  _tmpFullName = cursor.getString(_cursorIndexOfFullName);
                }
                final String _tmpProfilePictureUrl;
                if (cursor.isNull(_cursorIndexOfProfilePictureUrl)) {
                  _tmpProfilePictureUrl = null;
                } else {
                  _tmpProfilePictureUrl = cursor.getString(_cursorIndexOfProfilePictureUrl);
                }
                final Integer _tmpVerifiedStatus;
                if (cursor.isNull(_cursorIndexOfVerifiedStatus)) {
                  _tmpVerifiedStatus = null;
                } else {
                  _tmpVerifiedStatus = cursor.getInt(_cursorIndexOfVerifiedStatus);
                }
                final Boolean _tmpIsFollowing;
                final Integer _tmp_1;
                if (cursor.isNull(_cursorIndexOfIsFollowing)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = cursor.getInt(_cursorIndexOfIsFollowing);
                }
                _tmpIsFollowing = _tmp_1 == null ? null : _tmp_1 != 0;
                final Boolean _tmpIsFriend;
                final Integer _tmp_2;
                if (cursor.isNull(_cursorIndexOfIsFriend)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = cursor.getInt(_cursorIndexOfIsFriend);
                }
                _tmpIsFriend = _tmp_2 == null ? null : _tmp_2 != 0;
                _tmpSender = new UserBaseInfo(_tmpId_1,_tmpUsername,_tmpFullName,_tmpProfilePictureUrl,_tmpVerifiedStatus,_tmpIsFollowing,_tmpIsFriend);
              }
              final UserBaseInfo _tmpRecipient;
              if ((cursor.isNull(_cursorIndexOfId_2) && cursor.isNull(_cursorIndexOfUsername_1) && cursor.isNull(_cursorIndexOfFullName_1) && cursor.isNull(_cursorIndexOfProfilePictureUrl_1) && cursor.isNull(_cursorIndexOfVerifiedStatus_1) && cursor.isNull(_cursorIndexOfIsFollowing_1) && cursor.isNull(_cursorIndexOfIsFriend_1))) {
                _tmpRecipient = null;
              } else {
                final Integer _tmpId_2;
                if (cursor.isNull(_cursorIndexOfId_2)) {
                  _tmpId_2 = null;
                } else {
                  _tmpId_2 = cursor.getInt(_cursorIndexOfId_2);
                }
                final String _tmpUsername_1;
                if (cursor.isNull(_cursorIndexOfUsername_1)) {
                  _tmpUsername_1 = null;
                } else {
                  _tmpUsername_1 = cursor.getString(_cursorIndexOfUsername_1);
                }
                final String _tmpFullName_1;
                if (cursor.isNull(_cursorIndexOfFullName_1)) {
                  _tmpFullName_1 = null;
                } else {
                  _tmpFullName_1 = cursor.getString(_cursorIndexOfFullName_1);
                }
                final String _tmpProfilePictureUrl_1;
                if (cursor.isNull(_cursorIndexOfProfilePictureUrl_1)) {
                  _tmpProfilePictureUrl_1 = null;
                } else {
                  _tmpProfilePictureUrl_1 = cursor.getString(_cursorIndexOfProfilePictureUrl_1);
                }
                final Integer _tmpVerifiedStatus_1;
                if (cursor.isNull(_cursorIndexOfVerifiedStatus_1)) {
                  _tmpVerifiedStatus_1 = null;
                } else {
                  _tmpVerifiedStatus_1 = cursor.getInt(_cursorIndexOfVerifiedStatus_1);
                }
                final Boolean _tmpIsFollowing_1;
                final Integer _tmp_3;
                if (cursor.isNull(_cursorIndexOfIsFollowing_1)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = cursor.getInt(_cursorIndexOfIsFollowing_1);
                }
                _tmpIsFollowing_1 = _tmp_3 == null ? null : _tmp_3 != 0;
                final Boolean _tmpIsFriend_1;
                final Integer _tmp_4;
                if (cursor.isNull(_cursorIndexOfIsFriend_1)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = cursor.getInt(_cursorIndexOfIsFriend_1);
                }
                _tmpIsFriend_1 = _tmp_4 == null ? null : _tmp_4 != 0;
                _tmpRecipient = new UserBaseInfo(_tmpId_2,_tmpUsername_1,_tmpFullName_1,_tmpProfilePictureUrl_1,_tmpVerifiedStatus_1,_tmpIsFollowing_1,_tmpIsFriend_1);
              }
              // Each mapped contact is appended in cursor order, which keeps the createdAt DESC
              // ordering from the SQL.
              _item = new RecentContact(_tmpId,_tmpIsRead,_tmpCreatedAt,_tmpRecipientId,_tmpSenderId,_tmpConversationId,_tmpText,_tmpPictureUrl,_tmpSender,_tmpRecipient,_tmpTimestamp);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  /**
   * Deletes every message sent to or from any of the given user ids. The SQL is built for the
   * exact array length, so it is compiled afresh on each call.
   */
  @Override
  public void deleteByUserIds(final int... userIds) {
    db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Placeholders are appended for the same ids twice, once for recipientId and once for
    // senderId. For example, ids {4, 9} give "recipientId IN (?,?) OR senderId IN (?,?)".
    _stringBuilder.append("DELETE FROM ChatMessages WHERE recipientId IN (");
    final int _inputSize = userIds.length;
    // With an empty array the lists are empty, and SQLite accepts an empty IN list as matching
    // nothing, so no rows are deleted.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") OR senderId IN (");
    final int _inputSize_1 = userIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled and bound before the transaction begins. Only the execute step
    // runs inside it.
    final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
    int _argIndex = 1;
    for (int _item : userIds) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The second pass starts right after the first group. With 2 ids it fills indexes 3 and 4 with
    // the same values used for 1 and 2.
    _argIndex = 1 + _inputSize;
    for (int _item_1 : userIds) {
      _stmt.bindLong(_argIndex, _item_1);
      _argIndex++;
    }
    // The delete runs in its own transaction and commits only if executeUpdateDelete returns
    // normally.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
