/*
 * Room DAO for saved accounts in switch_accounts. Insert replaces on a conflicting key, delete and
 * update locate the row by user_id, and every read goes through the query helper. That helper maps
 * each row to a SwitchAccountModel and closes the cursor and releases the statement. The static
 * bindLong and bindString helpers turn null fields into SQL NULL, so every adapter binds its
 * columns the same way.
 */
package app.feed3;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import social.tsu.android.data.local.models.SwitchAccountModel;

/**
 * Binds SwitchAccountModel, the accounts saved for switching, to the `switch_accounts` table; the
 * account is keyed by user_id.
 */
public final class SwitchAccountDaoImpl implements SwitchAccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SwitchAccountModel> __insertionAdapterOfSwitchAccountModel;

  private final EntityDeletionOrUpdateAdapter<SwitchAccountModel> __deletionAdapterOfSwitchAccountModel;

  private final EntityDeletionOrUpdateAdapter<SwitchAccountModel> __updateAdapterOfSwitchAccountModel;

  public SwitchAccountDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSwitchAccountModel = new EntityInsertionAdapter<SwitchAccountModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: saving an account that conflicts with a stored row on its key, such as the
        // same user_id, overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `switch_accounts` (`user_id`,`username`,`full_name`,`profile_picture_url`,`verified_status`,`email`,`password`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SwitchAccountModel entity) {
        bindLong(statement, 1, entity.getUser_id());
        bindString(statement, 2, entity.getUsername());
        bindString(statement, 3, entity.getFull_name());
        bindString(statement, 4, entity.getProfile_picture_url());
        bindLong(statement, 5, entity.getVerified_status());
        bindString(statement, 6, entity.getEmail());
        bindString(statement, 7, entity.getPassword());
      }
    };
    // Only user_id is bound, so deleting needs just a model with the right user_id; its other
    // fields are ignored.
    this.__deletionAdapterOfSwitchAccountModel = new EntityDeletionOrUpdateAdapter<SwitchAccountModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `switch_accounts` WHERE `user_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SwitchAccountModel entity) {
        bindLong(statement, 1, entity.getUser_id());
      }
    };
    this.__updateAdapterOfSwitchAccountModel = new EntityDeletionOrUpdateAdapter<SwitchAccountModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: if the new values break a constraint the statement fails, the exception skips
        // setTransactionSuccessful, and the transaction is rolled back.
        return "UPDATE OR ABORT `switch_accounts` SET `user_id` = ?,`username` = ?,`full_name` = ?,`profile_picture_url` = ?,`verified_status` = ?,`email` = ?,`password` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SwitchAccountModel entity) {
        // user_id is bound twice, at 1 as the new value and at 8 to find the row, so this update
        // cannot move an account to another user_id.
        bindLong(statement, 1, entity.getUser_id());
        bindString(statement, 2, entity.getUsername());
        bindString(statement, 3, entity.getFull_name());
        bindString(statement, 4, entity.getProfile_picture_url());
        bindLong(statement, 5, entity.getVerified_status());
        bindString(statement, 6, entity.getEmail());
        bindString(statement, 7, entity.getPassword());
        bindLong(statement, 8, entity.getUser_id());
      }
    };
  }

  @Override
  public List<SwitchAccountModel> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM switch_accounts", 0);
    return query(_statement);
  }

  @Override
  public SwitchAccountModel getById(final int id) {
    // LIMIT 1 stops at the first match; with none, the result list is empty and the method returns
    // null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM switch_accounts WHERE user_id = ? LIMIT 1", 1);
    _statement.bindLong(1, id);
    final List<SwitchAccountModel> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public SwitchAccountModel findByName(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM switch_accounts WHERE username = ? LIMIT 1", 1);
    // Binding NULL makes "username = ?" match no row in SQL, so a null name always returns null.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    final List<SwitchAccountModel> _result = query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public void insertAll(final SwitchAccountModel... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSwitchAccountModel.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SwitchAccountModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped; deleting an unknown account
      // changes nothing and does not fail.
      __deletionAdapterOfSwitchAccountModel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SwitchAccountModel user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A model whose user_id is not stored matches no row, so nothing changes and no error is
      // raised.
      __updateAdapterOfSwitchAccountModel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Shared by all reads: it runs the prepared statement, reads every row with column indexes found
   * once before the loop, and frees both cursor and statement even if mapping throws.
   */
  private List<SwitchAccountModel> query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
      final int _cursorIndexOfProfilePictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_picture_url");
      final int _cursorIndexOfVerifiedStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_status");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      // Sized from the row count; an empty table gives an empty list.
      final List<SwitchAccountModel> _result = new ArrayList<SwitchAccountModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new SwitchAccountModel(
            _cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getInt(_cursorIndexOfUserId),
            _cursor.getString(_cursorIndexOfUsername),
            _cursor.getString(_cursorIndexOfFullName),
            _cursor.getString(_cursorIndexOfProfilePictureUrl),
            _cursor.isNull(_cursorIndexOfVerifiedStatus) ? null : _cursor.getInt(_cursorIndexOfVerifiedStatus),
            _cursor.getString(_cursorIndexOfEmail),
            _cursor.getString(_cursorIndexOfPassword)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds an Integer, or NULL when it is null, so unset ids and statuses are stored as NULL
   * instead of throwing on unboxing.
   */
  private static void bindLong(final SupportSQLiteStatement statement, final int index, final Integer value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value);
    }
  }

  /**
   * Same rule for text: a null string is bound as NULL.
   */
  private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
