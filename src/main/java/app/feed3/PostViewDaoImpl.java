/*
 * Room DAO for post views. The insertion adapter turns a PostView into an INSERT OR IGNORE row,
 * the read queries map rows back to PostView, and observeCount exposes the unsynced count as
 * LiveData that recomputes whenever post_views changes. Writes run in their own transaction, and
 * reads go through the shared query helper, which closes the cursor and releases the pooled
 * statement.
 */
package app.feed3;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.LocalDateTime;

import social.tsu.android.data.local.entity.PostView;
import social.tsu.android.data.local.entity.PostViewSource;

/**
 * Binds PostView to the `post_views` table, in the style of the other Room DAOs here, with the
 * DAO's queries. The feed type argument of the queries is the viewer's user id (PostViewRepository
 * passes it), so a view is stored with its viewerId as its feed_type; synced starts at 0. Times are
 * stored as ISO-8601 text.
 */
public final class PostViewDaoImpl implements PostViewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PostView> __insertionAdapterOfPostView;

  public PostViewDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE skips, without error, a view whose id already exists, so re-inserting a stored
    // view leaves the first row unchanged.
    this.__insertionAdapterOfPostView = new EntityInsertionAdapter<PostView>(__db) {
      @Override
      public String createQuery() {
        // A null id is bound as NULL, so the AUTOINCREMENT key assigns the next number.
        return "INSERT OR IGNORE INTO `post_views` (`id`,`postId`,`createdAt`,`endedAt`,`postUserId`,`viewerId`,`source`,`feed_type`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PostView entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindLong(2, entity.getPostId());
        // createdAt must not be null; toString gives ISO-8601 text that LocalDateTime.parse in
        // query reads back.
        statement.bindString(3, entity.getCreatedAt().toString());
        if (entity.getEndedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getEndedAt().toString());
        }
        statement.bindLong(5, entity.getPostUserId());
        if (entity.getViewerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getViewerId());
        }
        // The enum is stored by constant name and read back with valueOf, so renaming a
        // PostViewSource constant makes old rows fail to load.
        statement.bindString(7, entity.getSource().name());
        // feed_type gets the same viewerId as column 6, which lets the feedType filters find the
        // viewer's rows; a null viewer leaves feed_type NULL, which "feed_type = ?" never matches.
        if (entity.getViewerId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getViewerId());
        }
      }
    };
  }

  @Override
  public LiveData<Integer> observeCount(final int feedType) {
    final String _sql = "SELECT COUNT(*) FROM post_views WHERE synced = 0 AND feed_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, feedType);
    // false means the query is not run in a transaction; the callable re-runs whenever the
    // invalidation tracker reports a change to post_views.
    return __db.getInvalidationTracker().createLiveData(new String[]{"post_views"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) yields one row, but an empty cursor falls back to 0.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
        }
      }

      // The same statement serves every re-query, so it goes back to the pool only when the
      // callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<PostView> getUnsynced(final int feedType) {
    return query("SELECT * FROM post_views WHERE synced = 0 AND feed_type = ?", feedType);
  }

  @Override
  public List<PostView> getByFeedType(final int feedType) {
    return query("SELECT * FROM post_views WHERE feed_type = ?", feedType);
  }

  @Override
  public void insert(final PostView view) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert is committed only if it does not throw; otherwise endTransaction rolls it back.
      __insertionAdapterOfPostView.insert(view);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<PostView> views) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All views go in one transaction, so a failure in any row rolls back the whole list.
      __insertionAdapterOfPostView.insert(views);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Binds feedType as the single parameter of the given SQL, which must select the post_views
   * columns read below.
   */
  private List<PostView> query(final String _sql, final int feedType) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, feedType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "endedAt");
      final int _cursorIndexOfPostUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "postUserId");
      final int _cursorIndexOfViewerId = CursorUtil.getColumnIndexOrThrow(_cursor, "viewerId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final List<PostView> _result = new ArrayList<PostView>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // feed_type and synced are not read, so the returned PostView carries only these seven
        // columns.
        _result.add(new PostView(
            _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId),
            _cursor.getLong(_cursorIndexOfPostId),
            LocalDateTime.parse(_cursor.getString(_cursorIndexOfCreatedAt)),
            _cursor.isNull(_cursorIndexOfEndedAt) ? null : LocalDateTime.parse(_cursor.getString(_cursorIndexOfEndedAt)),
            _cursor.getInt(_cursorIndexOfPostUserId),
            _cursor.isNull(_cursorIndexOfViewerId) ? null : _cursor.getInt(_cursorIndexOfViewerId),
            PostViewSource.valueOf(_cursor.getString(_cursorIndexOfSource))));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
