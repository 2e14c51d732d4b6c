/*
 * Stores promotions and per-user display records in SQLite through Room, with each operation
 * exposed as a coroutine method that takes a Continuation and returns the suspended result. The
 * constructor builds four reusable statement holders: two insert adapters, one update adapter and
 * a shared counter-increment statement. Later methods bind and run these inside write
 * transactions. The two read methods bind a user id into a pooled query and map each cursor row
 * column by column into a Promotion, turning stored longs back into Dates through the shared
 * converter. Two methods run interface default bodies inside withTransaction, and two others call
 * the same bodies with no transaction of their own.
 */
package app.feed3;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import social.tsu.android.data.local.Converters;
import social.tsu.android.network.model.promotions.LocalPromotionInfo;
import social.tsu.android.network.model.promotions.Promotion;

/**
 * Implements the PromotionsDao contract by binding parameters by position. Every bind order here
 * must match the column order of the SQL string it pairs with.
 */
public final class PromotionDao implements PromotionsDao {
    /**
     * Every statement and adapter is compiled against this database, and every transaction in the
     * methods below is begun and ended on it.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<Promotion> promotionInsertAdapter;
    private final EntityInsertionAdapter<LocalPromotionInfo> localPromotionInfoInsertAdapter;
    private final EntityDeletionOrUpdateAdapter<Promotion> promotionUpdateAdapter;
    /**
     * Compiled once and handed out through acquire and release, so callers must bind both
     * parameters again on each use and return the statement afterwards.
     */
    private final SharedSQLiteStatement incrementShownCountStatement;
    /**
     * One converter instance is shared by both Promotion adapters and both read methods, so start
     * and end dates are written and read back through the same conversion.
     */
    private final Converters dateConverter = new Converters();

    public PromotionDao(RoomDatabase __db) {
        this.database = __db;
        // Positions 1 to 15 follow the column list in createQuery. Moving a column in one place
        // without the other would write values into the wrong columns.
        this.promotionInsertAdapter = new EntityInsertionAdapter<Promotion>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Promotion entity) {
                // The id and the two counts are bound directly as longs with no null check, unlike
                // the text columns below.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAppearanceCount());
                statement.bindLong(3, entity.getAppearanceFrequency());
                // Each nullable text column gets an explicit bindNull when its getter returns
                // null, rather than passing null to bindString.
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getMessage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMessage());
                }
                if (entity.getIcon() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getIcon());
                }
                if (entity.getButtonTitle() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getButtonTitle());
                }
                if (entity.getCancelButtonTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCancelButtonTitle());
                }
                // The boolean is stored as 1 or 0. The read methods treat any nonzero value as
                // true.
                statement.bindLong(9, entity.getActive() ? 1L : 0L);
                if (entity.getDestinationUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDestinationUrl());
                }
                statement.bindLong(11, entity.getType());
                statement.bindLong(12, entity.getButtonAction());
                // A null os is stored as SQL NULL. Both read queries filter on os = 0 OR os = 1,
                // so such a row is never returned by either of them.
                if (entity.getOs() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getOs().intValue());
                }
                // The start date goes through the converter first. Whenever the converter yields
                // null, NULL is bound instead of a number.
                Long _tmp = PromotionDao.this.dateConverter.dateToTimestamp(entity.getStartDate());
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp.longValue());
                }
                Long _tmp2 = PromotionDao.this.dateConverter.dateToTimestamp(entity.getEndDate());
                if (_tmp2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp2.longValue());
                }
            }

            @Override
            public String createQuery() {
                // With OR IGNORE, SQLite skips a row that breaks a constraint, such as a duplicate
                // key, instead of failing. insertAndReturnId then yields -1 for that row.
                return "INSERT OR IGNORE INTO `Promotion` (`id`,`appearanceCount`,`appearanceFrequency`,`title`,`message`,`icon`,`buttonTitle`,`cancelButtonTitle`,`active`,`destinationUrl`,`type`,`buttonAction`,`os`,`startDate`,`endDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Inserts the per-user record that links a promotion id to a user id and counts how often
        // it was shown.
        this.localPromotionInfoInsertAdapter = new EntityInsertionAdapter<LocalPromotionInfo>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, LocalPromotionInfo entity) {
                statement.bindLong(1, entity.getLocalId());
                statement.bindLong(2, entity.getPromotionId());
                statement.bindLong(3, entity.getUserId());
                statement.bindLong(4, entity.getShownCount());
            }

            @Override
            public String createQuery() {
                // nullif turns a bound localId of 0 into NULL, so a new record built with localId
                // 0 gets a key assigned by the database, while a nonzero localId such as 7 is
                // stored as given.
                return "INSERT OR IGNORE INTO `LocalPromotionInfo` (`localId`,`promotionId`,`userId`,`shownCount`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        // Binds the same 15 values in the same order as the insert adapter, plus the id a second
        // time as the 16th parameter for the WHERE clause.
        this.promotionUpdateAdapter = new EntityDeletionOrUpdateAdapter<Promotion>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Promotion entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getAppearanceCount());
                statement.bindLong(3, entity.getAppearanceFrequency());
                if (entity.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getTitle());
                }
                if (entity.getMessage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getMessage());
                }
                if (entity.getIcon() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getIcon());
                }
                if (entity.getButtonTitle() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getButtonTitle());
                }
                if (entity.getCancelButtonTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCancelButtonTitle());
                }
                statement.bindLong(9, entity.getActive() ? 1L : 0L);
                if (entity.getDestinationUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getDestinationUrl());
                }
                statement.bindLong(11, entity.getType());
                statement.bindLong(12, entity.getButtonAction());
                if (entity.getOs() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, entity.getOs().intValue());
                }
                Long _tmp = PromotionDao.this.dateConverter.dateToTimestamp(entity.getStartDate());
                if (_tmp == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, _tmp.longValue());
                }
                Long _tmp2 = PromotionDao.this.dateConverter.dateToTimestamp(entity.getEndDate());
                if (_tmp2 == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, _tmp2.longValue());
                }
                // WHERE clause key
                statement.bindLong(16, entity.getId());
            }

            @Override
            public String createQuery() {
                // The row is found by id, and id is also set to that same value, so the key never
                // changes. If no row has that id, nothing changes and no error is raised. A
                // constraint failure aborts the statement and throws.
                return "UPDATE OR ABORT `Promotion` SET `id` = ?,`appearanceCount` = ?,`appearanceFrequency` = ?,`title` = ?,`message` = ?,`icon` = ?,`buttonTitle` = ?,`cancelButtonTitle` = ?,`active` = ?,`destinationUrl` = ?,`type` = ?,`buttonAction` = ?,`os` = ?,`startDate` = ?,`endDate` = ? WHERE `id` = ?";
            }
        };
        // Raises the shown counter for a promotion and user pair. The statement has no effect when
        // no LocalPromotionInfo row matches.
        this.incrementShownCountStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Every row matching the pair is incremented. If two records exist for the same
                // promotion and user, both counters go up by one.
                return "UPDATE LocalPromotionInfo SET shownCount = shownCount + 1 WHERE promotionId = ? AND userId = ?";
            }
        };
    }

    // This DAO needs no extra type converter classes.
    public static List<Class<?>> emptyClassList() {
        // Returns a shared immutable empty list, so callers cannot add to it.
        return Collections.emptyList();
    }

    /**
     * Keeps only the promotions whose ids are in the list. The SQL is built with one placeholder
     * per element, so [4, 9] becomes "not in (?,?)" with 4 and 9 bound, and every other row is
     * deleted. SQLite accepts an empty list, which deletes all promotions. A null element makes
     * NOT IN yield NULL for every non-listed id, so in that case no row is deleted.
     */
    @Override
    public Object deletePromotionsNotIn(final List<Integer> list, Continuation<? super Unit> continuation) {
        // The true flag runs the callable as a write in Room's transaction context, off the
        // caller's thread.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                StringBuilder stringBuilder = StringUtil.newStringBuilder();
                stringBuilder.append("DELETE FROM Promotion WHERE id not in (");
                StringUtil.appendPlaceholders(stringBuilder, list.size());
                stringBuilder.append(")");
                String sql = stringBuilder.toString();
                // The statement is compiled on each call because the number of placeholders
                // changes with the list size, so it cannot be shared like
                // incrementShownCountStatement.
                SupportSQLiteStatement stmt = PromotionDao.this.database.compileStatement(sql);
                // SQLite parameter indexes start at 1, matching the first placeholder appended
                // above.
                int i = 1;
                for (Integer _item : list) {
                    if (_item == null) {
                        stmt.bindNull(i);
                    } else {
                        stmt.bindLong(i, _item.intValue());
                    }
                    i++;
                }
                // The statement is compiled and bound before the transaction starts. Only
                // executeUpdateDelete runs inside it, and endTransaction in finally rolls back if
                // that call throws.
                PromotionDao.this.database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    PromotionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PromotionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns the active promotions for os values 0 or 1 that have no LocalPromotionInfo record
     * for this user. For example, if the user has a record for promotion 3 only, every other
     * qualifying promotion is returned and 3 is not.
     */
    @Override
    public Object fetchUserPromotions(int userId, Continuation<? super List<Promotion>> continuation) {
        // The 1 passed to acquire is the number of bind arguments. The pooled query must be
        // released once, which the finally below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Promotion WHERE id NOT IN(SELECT promotionId FROM LocalPromotionInfo WHERE userId = ?) AND active = 1 AND (os = 0 OR os = 1) GROUP BY id", 1);
        _statement.bindLong(1, userId);
        // The signal is passed to CoroutinesRoom so that cancelling the coroutine can cancel the
        // running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag means the read does not open a transaction.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Promotion>>() {
            @Override
            public List<Promotion> call() throws Exception {
                Cursor _cursor = DBUtil.query(PromotionDao.this.database, _statement, false, null);
                try {
                    // Column indexes are looked up by name once before the loop. A missing column
                    // throws here, before any row is read.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAppearanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "appearanceCount");
                    int _cursorIndexOfAppearanceFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "appearanceFrequency");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfButtonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTitle");
                    int _cursorIndexOfCancelButtonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelButtonTitle");
                    int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    int _cursorIndexOfDestinationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationUrl");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfButtonAction = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonAction");
                    int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
                    int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    // The result list is sized up front from the cursor's row count.
                    List<Promotion> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        int _tmpAppearanceCount = _cursor.getInt(_cursorIndexOfAppearanceCount);
                        int _tmpAppearanceFrequency = _cursor.getInt(_cursorIndexOfAppearanceFrequency);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                        String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                        String _tmpButtonTitle = _cursor.isNull(_cursorIndexOfButtonTitle) ? null : _cursor.getString(_cursorIndexOfButtonTitle);
                        String _tmpCancelButtonTitle = _cursor.isNull(_cursorIndexOfCancelButtonTitle) ? null : _cursor.getString(_cursorIndexOfCancelButtonTitle);
                        // Any nonzero stored value reads back as true, mirroring the 1 or 0
                        // written by the adapters.
                        boolean _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                        String _tmpDestinationUrl = _cursor.isNull(_cursorIndexOfDestinationUrl) ? null : _cursor.getString(_cursorIndexOfDestinationUrl);
                        int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        int _tmpButtonAction = _cursor.getInt(_cursorIndexOfButtonAction);
                        // os stays a nullable Integer, so NULL reads back as null rather than 0.
                        Integer _tmpOs = _cursor.isNull(_cursorIndexOfOs) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOs));
                        // A NULL date column becomes a null Long before conversion, so the
                        // converter receives null rather than 0.
                        Long _tmp = _cursor.isNull(_cursorIndexOfStartDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartDate));
                        Date _tmpStartDate = PromotionDao.this.dateConverter.fromTimestamp(_tmp);
                        Long _tmp2 = _cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate));
                        Date _tmpEndDate = PromotionDao.this.dateConverter.fromTimestamp(_tmp2);
                        _result.add(new Promotion(_tmpId, _tmpAppearanceCount, _tmpAppearanceFrequency, _tmpTitle, _tmpMessage, _tmpIcon, _tmpButtonTitle, _tmpCancelButtonTitle, _tmpActive, _tmpDestinationUrl, _tmpType, _tmpButtonAction, _tmpOs, _tmpStartDate, _tmpEndDate));
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query is released even when mapping
                    // throws. The query must not be reused after release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns promotions that this user already has a record for but has not yet been shown. Only
     * records with shownCount below 1 join. For example, a record with shownCount 0 is returned,
     * but after updatePromotionStatus raises it to 1 it is left out. GROUP BY id folds several
     * records for one promotion into one row.
     */
    @Override
    public Object getCachedPromotions(int userId, Continuation<? super List<Promotion>> continuation) {
        // SELECT * with the join returns columns from both tables. The names read below appear
        // only in Promotion's column list, so lookup by name picks Promotion's values.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Promotion INNER JOIN LocalPromotionInfo ON LocalPromotionInfo.promotionId = Promotion.id WHERE userId = ? AND shownCount < 1 AND (os = 0 OR os = 1) GROUP BY id", 1);
        _statement.bindLong(1, userId);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Promotion>>() {
            @Override
            public List<Promotion> call() throws Exception {
                // Mapping below is the same as in fetchUserPromotions, producing one Promotion per
                // grouped row.
                Cursor _cursor = DBUtil.query(PromotionDao.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfAppearanceCount = CursorUtil.getColumnIndexOrThrow(_cursor, "appearanceCount");
                    int _cursorIndexOfAppearanceFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "appearanceFrequency");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    int _cursorIndexOfButtonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonTitle");
                    int _cursorIndexOfCancelButtonTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cancelButtonTitle");
                    int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
                    int _cursorIndexOfDestinationUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "destinationUrl");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfButtonAction = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonAction");
                    int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
                    int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    List<Promotion> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        int _tmpAppearanceCount = _cursor.getInt(_cursorIndexOfAppearanceCount);
                        int _tmpAppearanceFrequency = _cursor.getInt(_cursorIndexOfAppearanceFrequency);
                        String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                        String _tmpIcon = _cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon);
                        String _tmpButtonTitle = _cursor.isNull(_cursorIndexOfButtonTitle) ? null : _cursor.getString(_cursorIndexOfButtonTitle);
                        String _tmpCancelButtonTitle = _cursor.isNull(_cursorIndexOfCancelButtonTitle) ? null : _cursor.getString(_cursorIndexOfCancelButtonTitle);
                        boolean _tmpActive = _cursor.getInt(_cursorIndexOfActive) != 0;
                        String _tmpDestinationUrl = _cursor.isNull(_cursorIndexOfDestinationUrl) ? null : _cursor.getString(_cursorIndexOfDestinationUrl);
                        int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        int _tmpButtonAction = _cursor.getInt(_cursorIndexOfButtonAction);
                        Integer _tmpOs = _cursor.isNull(_cursorIndexOfOs) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfOs));
                        Long _tmp = _cursor.isNull(_cursorIndexOfStartDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfStartDate));
                        Date _tmpStartDate = PromotionDao.this.dateConverter.fromTimestamp(_tmp);
                        Long _tmp2 = _cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate));
                        Date _tmpEndDate = PromotionDao.this.dateConverter.fromTimestamp(_tmp2);
                        _result.add(new Promotion(_tmpId, _tmpAppearanceCount, _tmpAppearanceFrequency, _tmpTitle, _tmpMessage, _tmpIcon, _tmpButtonTitle, _tmpCancelButtonTitle, _tmpActive, _tmpDestinationUrl, _tmpType, _tmpButtonAction, _tmpOs, _tmpStartDate, _tmpEndDate));
                    }
                    return _result;
                } finally {
                    // Closes the cursor and returns the pooled query whether or not mapping
                    // succeeded.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    // Writes the promotion's current fields back to its row.
    @Override
    public Object deletePromotion(final Promotion promotion, Continuation<? super Unit> continuation) {
        // Runs the update adapter in a write transaction. The promotion is matched by its id, and
        // when no row has that id the call still completes without error.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                PromotionDao.this.database.beginTransaction();
                try {
                    // handle returns the number of changed rows, which is discarded, so callers
                    // cannot tell whether a row matched.
                    PromotionDao.this.promotionUpdateAdapter.handle(promotion);
                    PromotionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PromotionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Runs the interface's default refreshUserPromotionsInfo body inside withTransaction, so every
     * DAO call it makes commits or rolls back as one unit.
     */
    @Override
    public Object deleteUserPromotions(final int userId, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                // The transaction's own continuation is passed in so the delegated body suspends
                // within the open transaction.
                return PromotionsDao.DefaultImpls.refreshUserPromotionsInfo(PromotionDao.this, userId, transactionContinuation);
            }
        }, continuation);
    }

    /**
     * Increments the shown counter for one promotion and user in a write transaction. This is what
     * moves a record out of getCachedPromotions results.
     */
    @Override
    public Object updatePromotionStatus(final int promotionId, final int userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared compiled statement, which is why both parameters
                // are bound again on every call.
                SupportSQLiteStatement _stmt = PromotionDao.this.incrementShownCountStatement.acquire();
                _stmt.bindLong(1, promotionId);
                _stmt.bindLong(2, userId);
                PromotionDao.this.database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    PromotionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PromotionDao.this.database.endTransaction();
                    // The statement is released after endTransaction and inside finally, so it
                    // returns to the holder even when the update throws.
                    PromotionDao.this.incrementShownCountStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Runs the interface's default upsertPromotions body inside withTransaction, so all of its
     * writes form one atomic unit.
     */
    @Override
    public Object insertPromotions(final List<Promotion> list, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(this.database, new Function1<Continuation<? super Unit>, Object>() {
            @Override
            public Object invoke(Continuation<? super Unit> transactionContinuation) {
                return PromotionsDao.DefaultImpls.upsertPromotions(PromotionDao.this, list, transactionContinuation);
            }
        }, continuation);
    }

    /**
     * Returns the new row id, or -1 when OR IGNORE skips the row because of a conflict.
     */
    @Override
    public Object insertPromotion(final Promotion promotion, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                PromotionDao.this.database.beginTransaction();
                try {
                    // insertAndReturnId runs the shared insert statement built in the constructor.
                    long _result = PromotionDao.this.promotionInsertAdapter.insertAndReturnId(promotion);
                    PromotionDao.this.database.setTransactionSuccessful();
                    return Long.valueOf(_result);
                } finally {
                    PromotionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts the whole list in one transaction. Records that conflict are skipped by OR IGNORE
     * while the others are inserted, and an empty list inserts nothing.
     */
    @Override
    public Object insertLocalPromotionInfos(final List<LocalPromotionInfo> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                PromotionDao.this.database.beginTransaction();
                try {
                    PromotionDao.this.localPromotionInfoInsertAdapter.insert(list);
                    PromotionDao.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    PromotionDao.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Calls the interface default body directly, with no transaction of its own.
     * deleteUserPromotions runs the same body inside one.
     */
    @Override
    public Object refreshUserPromotionsInfo(final int userId, final Continuation<? super Unit> continuation) {
        return PromotionsDao.DefaultImpls.refreshUserPromotionsInfo(PromotionDao.this, userId, continuation);
    }

    /**
     * Calls the interface default body directly, with no transaction of its own. insertPromotions
     * runs the same body inside one.
     */
    @Override
    public Object upsertPromotions(final List<Promotion> promotions, final Continuation<? super Unit> continuation) {
        return PromotionsDao.DefaultImpls.upsertPromotions(PromotionDao.this, promotions, continuation);
    }
}
