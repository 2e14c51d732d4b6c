/*
 * Keeps DisplayCaseItem rows in the SQLite table display_case_items through Room and turns each
 * row back into a DisplayCaseItem. Writes use four kinds of statement: one INSERT OR REPLACE
 * adapter that binds 25 columns by position, three shared DELETE statements, and a DELETE ... IN
 * statement built per call. Each write runs in its own transaction, which is marked successful
 * only after the statement returns. Reads come as a blocking list, a paging factory, a single-row
 * coroutine lookup and an observable LiveData, and each rebuilds items column by column with the
 * same null checks. One Converters instance handles dates and list columns in both directions.
 */
package app.feed3;

import kotlin.coroutines.Continuation;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import social.tsu.android.data.local.Converters;
import social.tsu.android.network.model.DisplayCaseItem;
import social.tsu.android.network.model.DisplayCaseItemPicture;

/**
 * Implements DisplayCaseDao against the RoomDatabase passed to the constructor. Item data lives
 * only in that database. The fields hold the database, the statement holders and a converter, and
 * nothing read from a query is kept between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DisplayCaseDaoImpl implements DisplayCaseDao {
  // The database used for every query, transaction and invalidation hookup in this class. Each
  // write method begins and ends its transaction on it, so a write called while syncItems holds
  // its transaction nests inside that one instead of opening a separate one.
  private final RoomDatabase __db;

  // Holds the compiled INSERT OR REPLACE statement and the bind logic below. insertAll and insert
  // are its only users here, and both call it inside a transaction they open themselves.
  private final EntityInsertionAdapter<DisplayCaseItem> __insertionAdapterOfDisplayCaseItem;

  // Shared by the bind step and by every row reader, so the same instance turns Date and list
  // fields into column values and back. A change to how it encodes a value changes what every
  // reader in this class must be able to decode.
  private final Converters __converters = new Converters();

  // Holds the DELETE filtered by shopId alone, used by deleteByType. acquire hands out the cached
  // compiled statement, and release gives it back so the next call can reuse it instead of
  // compiling again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

  // Holds the unfiltered DELETE used by clear. It has no parameters, so nothing is bound between
  // acquire and execution.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Holds the DELETE filtered by both shopId and providerUUID, used by deleteByTypeAndKey. Its two
  // parameters are bound in that order, shopId first.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndKey;

  // Builds the insertion adapter and the three delete holders against the same database.
  // createQuery only supplies SQL text, and Room compiles each statement when it is first acquired
  // or inserted, so constructing this object runs no SQL.
  public DisplayCaseDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDisplayCaseItem = new EntityInsertionAdapter<DisplayCaseItem>(__db) {
      @Override
      public String createQuery() {
        // The 25 column names and the 25 placeholders follow the same order as the bind indices
        // below: id is 1, shopId 2, createdAt 3, and so on up to customDescription at 25. Adding a
        // column means extending this list, the placeholder count and bind together. OR REPLACE
        // makes a row that collides with an existing one on a unique key replace that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `display_case_items` (`id`,`shopId`,`createdAt`,`shopURL`,`provider`,`name`,`description`,`imageURL`,`productType`,`providerUUID`,`providerParentUUID`,`manufacturerSku`,`offerUUID`,`priceAmount`,`priceCurrency`,`savingsPriceAmount`,`savingsPriceCurrency`,`savingsPricePercentage`,`upcEan`,`images`,`tags`,`upcs`,`eans`,`isbns`,`customDescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final DisplayCaseItem entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        if (entity.getShopId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getShopId());
        }
        // createdAt is not bound directly. The converter first turns the Date into a Long, and the
        // null check applies to that Long, not to the Date. So whatever the converter returns
        // decides whether column 3 gets NULL or a number.
        final Long _tmp = __converters.dateToTimestamp(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        if (entity.getShopURL() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getShopURL());
        }
        if (entity.getProvider() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProvider());
        }
        if (entity.getName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getName());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDescription());
        }
        if (entity.getImageURL() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getImageURL());
        }
        if (entity.getProductType() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getProductType());
        }
        if (entity.getProviderUUID() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getProviderUUID());
        }
        if (entity.getProviderParentUUID() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getProviderParentUUID());
        }
        if (entity.getManufacturerSku() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getManufacturerSku());
        }
        if (entity.getOfferUUID() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOfferUUID());
        }
        // Prices are written through bindDouble but always read back with getFloat. Whatever was stored
        // comes out at float precision.
        if (entity.getPriceAmount() == null) {
          statement.bindNull(14);
        } else {
          statement.bindDouble(14, entity.getPriceAmount());
        }
        if (entity.getPriceCurrency() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getPriceCurrency());
        }
        if (entity.getSavingsPriceAmount() == null) {
          statement.bindNull(16);
        } else {
          statement.bindDouble(16, entity.getSavingsPriceAmount());
        }
        if (entity.getSavingsPriceCurrency() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSavingsPriceCurrency());
        }
        if (entity.getSavingsPricePercentage() == null) {
          statement.bindNull(18);
        } else {
          // The Integer percentage is stored with bindLong and read back with getInt by every
          // reader below. An int always fits in the stored integer, so a value written here comes
          // back unchanged.
          statement.bindLong(18, entity.getSavingsPricePercentage());
        }
        if (entity.getUpcEan() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUpcEan());
        }
        // The five list fields (images, then tags, upcs, eans and isbns) go through toJson and are
        // stored as text in columns 20 to 24. A null string from the converter becomes SQL NULL.
        // Readers decode images with toDisplayCaseItemPictures and the other four with
        // toStringList, so text written here must be in a form those methods accept.
        final String _tmp_1 = __converters.toJson(entity.getImages());
        if (_tmp_1 == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, _tmp_1);
        }
        final String _tmp_2 = __converters.toJson(entity.getTags());
        if (_tmp_2 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_2);
        }
        final String _tmp_3 = __converters.toJson(entity.getUpcs());
        if (_tmp_3 == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, _tmp_3);
        }
        final String _tmp_4 = __converters.toJson(entity.getEans());
        if (_tmp_4 == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp_4);
        }
        final String _tmp_5 = __converters.toJson(entity.getIsbns());
        if (_tmp_5 == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, _tmp_5);
        }
        // customDescription takes the last of the 25 placeholders. The INSERT text declares only
        // 25 parameters, so a bind index beyond 25 would fail.
        if (entity.getCustomDescription() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getCustomDescription());
        }
      }
    };
    this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on shopId only, so every item of that shop is removed, whatever its
        // providerUUID.
        final String _query = "DELETE FROM display_case_items WHERE shopId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed, for all shops at once.
        final String _query = "DELETE FROM display_case_items";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTypeAndKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. A row with the right shopId but a different providerUUID
        // stays.
        final String _query = "DELETE FROM display_case_items WHERE shopId=? AND providerUUID=?";
        return _query;
      }
    };
  }

  // Reports that no converter must be supplied from outside. The Converters this class uses is
  // created by its own field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Inserts the whole list with the same INSERT OR REPLACE statement. setTransactionSuccessful() is
  // reached only if insert(items) returns normally. endTransaction() runs in finally on every path,
  // so a failure part-way through skips setTransactionSuccessful() but still reaches endTransaction().
  @Override
  public void insertAll(final List<DisplayCaseItem> items) {
    // Room's check throws when the calling thread carries a suspending-transaction context but is
    // not itself in that transaction. It runs before beginTransaction, so in that case nothing is
    // written.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Each element is bound and executed in turn with the same compiled statement. An empty list
      // runs no insert, and the transaction commits with nothing changed. If two elements collide
      // on a unique key, the later one in the list replaces the earlier, because REPLACE applies
      // to each insert in order.
      this.__insertionAdapterOfDisplayCaseItem.insert(items);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public androidx.paging.DataSource.Factory<Integer, DisplayCaseItem> getPagingSource(final int shopId,
      final boolean asc) {
    // Each CASE yields createdAt only when its flag matches and NULL otherwise, and an all-NULL
    // sort key leaves the order unchanged. With asc true, both flags are 1: the first CASE sorts
    // createdAt ascending and the second gives NULL for every row. With asc false, both flags are
    // 0: the first CASE is all NULL and the second sorts createdAt descending. SQLite sorts NULL
    // below any value, so items without createdAt come first ascending and last descending. Ties
    // have no set order.
    final String _sql = "SELECT * FROM display_case_items WHERE shopId = ? ORDER BY CASE WHEN ? = 1 THEN createdAt END ASC, CASE WHEN ? = 0 THEN createdAt END DESC";
    // The 3 must equal the number of placeholders in the SQL. Room's pooled query object sizes its
    // argument slots from this count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    _argIndex = 2;
    // The same 1 or 0 fills both the second and the third placeholders. The two CASE branches
    // therefore always see the same flag, and exactly one of them sorts.
    final int _tmp = asc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    final int _tmp_1 = asc ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    // create() may be called more than once, for example after a data source is invalidated. Each
    // call returns a new data source, but all of them share the single _statement bound above.
    return new androidx.paging.DataSource.Factory<Integer, DisplayCaseItem>() {
      @Override
      public LimitOffsetDataSource<DisplayCaseItem> create() {
        // The first false means the query does not run inside a transaction. The true makes the
        // data source register an observer on display_case_items, so a write to that table
        // invalidates it and the factory is asked for a new one. Room's data source counts the
        // rows, then loads each page by adding LIMIT and OFFSET to this query and passes the
        // page's cursor to convertRows.
        return new LimitOffsetDataSource<DisplayCaseItem>(__db, _statement, false, true, "display_case_items") {
          @Override
          @SuppressWarnings({"unchecked", "deprecation"})
          protected List<DisplayCaseItem> convertRows(final Cursor cursor) {
            // Columns are found by name, not by position, so the order in which SELECT * returns
            // them does not matter. A missing column throws here, before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(cursor, "shopId");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            final int _cursorIndexOfShopURL = CursorUtil.getColumnIndexOrThrow(cursor, "shopURL");
            final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(cursor, "provider");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(cursor, "imageURL");
            final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(cursor, "productType");
            final int _cursorIndexOfProviderUUID = CursorUtil.getColumnIndexOrThrow(cursor, "providerUUID");
            final int _cursorIndexOfProviderParentUUID = CursorUtil.getColumnIndexOrThrow(cursor, "providerParentUUID");
            final int _cursorIndexOfManufacturerSku = CursorUtil.getColumnIndexOrThrow(cursor, "manufacturerSku");
            final int _cursorIndexOfOfferUUID = CursorUtil.getColumnIndexOrThrow(cursor, "offerUUID");
            final int _cursorIndexOfPriceAmount = CursorUtil.getColumnIndexOrThrow(cursor, "priceAmount");
            final int _cursorIndexOfPriceCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "priceCurrency");
            final int _cursorIndexOfSavingsPriceAmount = CursorUtil.getColumnIndexOrThrow(cursor, "savingsPriceAmount");
            final int _cursorIndexOfSavingsPriceCurrency = CursorUtil.getColumnIndexOrThrow(cursor, "savingsPriceCurrency");
            final int _cursorIndexOfSavingsPricePercentage = CursorUtil.getColumnIndexOrThrow(cursor, "savingsPricePercentage");
            final int _cursorIndexOfUpcEan = CursorUtil.getColumnIndexOrThrow(cursor, "upcEan");
            final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(cursor, "images");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            final int _cursorIndexOfUpcs = CursorUtil.getColumnIndexOrThrow(cursor, "upcs");
            final int _cursorIndexOfEans = CursorUtil.getColumnIndexOrThrow(cursor, "eans");
            final int _cursorIndexOfIsbns = CursorUtil.getColumnIndexOrThrow(cursor, "isbns");
            final int _cursorIndexOfCustomDescription = CursorUtil.getColumnIndexOrThrow(cursor, "customDescription");
            // getCount only sizes the list; the loop below decides how many items are added. A
            // page with no rows yields an empty list, never null.
            final List<DisplayCaseItem> _result = new ArrayList<DisplayCaseItem>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row of the page
            // exactly once, in query order.
            while (cursor.moveToNext()) {
              final DisplayCaseItem _item;
              final Long _tmpId;
              // getLong returns a primitive and cannot report NULL. The isNull check is what keeps
              // a stored NULL id as a null Long instead of a number.
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getLong(_cursorIndexOfId);
              }
              final Integer _tmpShopId;
              if (cursor.isNull(_cursorIndexOfShopId)) {
                _tmpShopId = null;
              } else {
                _tmpShopId = cursor.getInt(_cursorIndexOfShopId);
              }
              final Date _tmpCreatedAt;
              final Long _tmp;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = cursor.getLong(_cursorIndexOfCreatedAt);
              }
              // The Long, which may be null, is passed to fromTimestamp as it is. What a NULL
              // createdAt becomes is decided by the converter, not here.
              _tmpCreatedAt = __converters.fromTimestamp(_tmp);
              final String _tmpShopURL;
              if (cursor.isNull(_cursorIndexOfShopURL)) {
                _tmpShopURL = null;
              } else {
                _tmpShopURL = cursor.getString(_cursorIndexOfShopURL);
              }
              final String _tmpProvider;
              if (cursor.isNull(_cursorIndexOfProvider)) {
                _tmpProvider = null;
              } else {
                _tmpProvider = cursor.getString(_cursorIndexOfProvider);
              }
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpImageURL;
              if (cursor.isNull(_cursorIndexOfImageURL)) {
                _tmpImageURL = null;
              } else {
                _tmpImageURL = cursor.getString(_cursorIndexOfImageURL);
              }
              final String _tmpProductType;
              if (cursor.isNull(_cursorIndexOfProductType)) {
                _tmpProductType = null;
              } else {
                _tmpProductType = cursor.getString(_cursorIndexOfProductType);
              }
              final String _tmpProviderUUID;
              if (cursor.isNull(_cursorIndexOfProviderUUID)) {
                _tmpProviderUUID = null;
              } else {
                _tmpProviderUUID = cursor.getString(_cursorIndexOfProviderUUID);
              }
              final String _tmpProviderParentUUID;
              if (cursor.isNull(_cursorIndexOfProviderParentUUID)) {
                _tmpProviderParentUUID = null;
              } else {
                _tmpProviderParentUUID = cursor.getString(_cursorIndexOfProviderParentUUID);
              }
              final String _tmpManufacturerSku;
              if (cursor.isNull(_cursorIndexOfManufacturerSku)) {
                _tmpManufacturerSku = null;
              } else {
                _tmpManufacturerSku = cursor.getString(_cursorIndexOfManufacturerSku);
              }
              final String _tmpOfferUUID;
              if (cursor.isNull(_cursorIndexOfOfferUUID)) {
                _tmpOfferUUID = null;
              } else {
                _tmpOfferUUID = cursor.getString(_cursorIndexOfOfferUUID);
              }
              final Float _tmpPriceAmount;
              if (cursor.isNull(_cursorIndexOfPriceAmount)) {
                _tmpPriceAmount = null;
              } else {
                // Reads the price with getFloat into a boxed Float. The isNull check keeps a NULL
                // column as null instead of 0.
                _tmpPriceAmount = cursor.getFloat(_cursorIndexOfPriceAmount);
              }
              final String _tmpPriceCurrency;
              if (cursor.isNull(_cursorIndexOfPriceCurrency)) {
                _tmpPriceCurrency = null;
              } else {
                _tmpPriceCurrency = cursor.getString(_cursorIndexOfPriceCurrency);
              }
              final Float _tmpSavingsPriceAmount;
              if (cursor.isNull(_cursorIndexOfSavingsPriceAmount)) {
                _tmpSavingsPriceAmount = null;
              } else {
                _tmpSavingsPriceAmount = cursor.getFloat(_cursorIndexOfSavingsPriceAmount);
              }
              final String _tmpSavingsPriceCurrency;
              if (cursor.isNull(_cursorIndexOfSavingsPriceCurrency)) {
                _tmpSavingsPriceCurrency = null;
              } else {
                _tmpSavingsPriceCurrency = cursor.getString(_cursorIndexOfSavingsPriceCurrency);
              }
              final Integer _tmpSavingsPricePercentage;
              if (cursor.isNull(_cursorIndexOfSavingsPricePercentage)) {
                _tmpSavingsPricePercentage = null;
              } else {
                _tmpSavingsPricePercentage = cursor.getInt(_cursorIndexOfSavingsPricePercentage);
              }
              final String _tmpUpcEan;
              if (cursor.isNull(_cursorIndexOfUpcEan)) {
                _tmpUpcEan = null;
              } else {
                _tmpUpcEan = cursor.getString(_cursorIndexOfUpcEan);
              }
              final List<DisplayCaseItemPicture> _tmpImages;
              final String _tmp_1;
              if (cursor.isNull(_cursorIndexOfImages)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getString(_cursorIndexOfImages);
              }
              // The images text, or null, goes to toDisplayCaseItemPictures. The four list columns
              // after it use toStringList instead, so images is the only column decoded into
              // picture objects.
              _tmpImages = __converters.toDisplayCaseItemPictures(_tmp_1);
              final List<String> _tmpTags;
              final String _tmp_2;
              if (cursor.isNull(_cursorIndexOfTags)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getString(_cursorIndexOfTags);
              }
              _tmpTags = __converters.toStringList(_tmp_2);
              final List<String> _tmpUpcs;
              final String _tmp_3;
              if (cursor.isNull(_cursorIndexOfUpcs)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getString(_cursorIndexOfUpcs);
              }
              _tmpUpcs = __converters.toStringList(_tmp_3);
              final List<String> _tmpEans;
              final String _tmp_4;
              if (cursor.isNull(_cursorIndexOfEans)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getString(_cursorIndexOfEans);
              }
              _tmpEans = __converters.toStringList(_tmp_4);
              final List<String> _tmpIsbns;
              final String _tmp_5;
              if (cursor.isNull(_cursorIndexOfIsbns)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getString(_cursorIndexOfIsbns);
              }
              _tmpIsbns = __converters.toStringList(_tmp_5);
              final String _tmpCustomDescription;
              if (cursor.isNull(_cursorIndexOfCustomDescription)) {
                _tmpCustomDescription = null;
              } else {
                _tmpCustomDescription = cursor.getString(_cursorIndexOfCustomDescription);
              }
              // Arguments are passed by position, in the same order as the INSERT columns.
              // Swapping two arguments of the same type, such as two Strings, would still compile
              // and would put values into the wrong fields.
              _item = new DisplayCaseItem(_tmpId,_tmpShopId,_tmpCreatedAt,_tmpShopURL,_tmpProvider,_tmpName,_tmpDescription,_tmpImageURL,_tmpProductType,_tmpProviderUUID,_tmpProviderParentUUID,_tmpManufacturerSku,_tmpOfferUUID,_tmpPriceAmount,_tmpPriceCurrency,_tmpSavingsPriceAmount,_tmpSavingsPriceCurrency,_tmpSavingsPricePercentage,_tmpUpcEan,_tmpImages,_tmpTags,_tmpUpcs,_tmpEans,_tmpIsbns,_tmpCustomDescription);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public List<DisplayCaseItem> getItemsByType(final int shopId) {
    final String _sql = "SELECT * FROM display_case_items WHERE shopId = ? ORDER BY id";
    // The pooled query takes one argument, the shopId bound on the next lines.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    this.__db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread. In finally, the cursor is closed and release() is called
    // on the statement, whether mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Index lookups happen once per query, before the loop, not once per row. A missing column
      // throws here, and the finally below still runs.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfShopURL = CursorUtil.getColumnIndexOrThrow(_cursor, "shopURL");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfProviderUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUUID");
      final int _cursorIndexOfProviderParentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "providerParentUUID");
      final int _cursorIndexOfManufacturerSku = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerSku");
      final int _cursorIndexOfOfferUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUUID");
      final int _cursorIndexOfPriceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAmount");
      final int _cursorIndexOfPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrency");
      final int _cursorIndexOfSavingsPriceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPriceAmount");
      final int _cursorIndexOfSavingsPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPriceCurrency");
      final int _cursorIndexOfSavingsPricePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPricePercentage");
      final int _cursorIndexOfUpcEan = CursorUtil.getColumnIndexOrThrow(_cursor, "upcEan");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfUpcs = CursorUtil.getColumnIndexOrThrow(_cursor, "upcs");
      final int _cursorIndexOfEans = CursorUtil.getColumnIndexOrThrow(_cursor, "eans");
      final int _cursorIndexOfIsbns = CursorUtil.getColumnIndexOrThrow(_cursor, "isbns");
      final int _cursorIndexOfCustomDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "customDescription");
      // Preallocates the list to the row count. Rows are then added in cursor order, which is id
      // order because of the SQL.
      final List<DisplayCaseItem> _result = new ArrayList<DisplayCaseItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DisplayCaseItem _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Integer _tmpShopId;
        if (_cursor.isNull(_cursorIndexOfShopId)) {
          _tmpShopId = null;
        } else {
          // shopId is read back with getInt. It was written from an Integer through bindLong, so
          // the stored value fits in an int.
          _tmpShopId = _cursor.getInt(_cursorIndexOfShopId);
        }
        final Date _tmpCreatedAt;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        _tmpCreatedAt = __converters.fromTimestamp(_tmp);
        final String _tmpShopURL;
        if (_cursor.isNull(_cursorIndexOfShopURL)) {
          _tmpShopURL = null;
        } else {
          _tmpShopURL = _cursor.getString(_cursorIndexOfShopURL);
        }
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpImageURL;
        if (_cursor.isNull(_cursorIndexOfImageURL)) {
          _tmpImageURL = null;
        } else {
          _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
        }
        final String _tmpProductType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmpProductType = null;
        } else {
          _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
        }
        final String _tmpProviderUUID;
        if (_cursor.isNull(_cursorIndexOfProviderUUID)) {
          _tmpProviderUUID = null;
        } else {
          _tmpProviderUUID = _cursor.getString(_cursorIndexOfProviderUUID);
        }
        final String _tmpProviderParentUUID;
        if (_cursor.isNull(_cursorIndexOfProviderParentUUID)) {
          _tmpProviderParentUUID = null;
        } else {
          _tmpProviderParentUUID = _cursor.getString(_cursorIndexOfProviderParentUUID);
        }
        final String _tmpManufacturerSku;
        if (_cursor.isNull(_cursorIndexOfManufacturerSku)) {
          _tmpManufacturerSku = null;
        } else {
          _tmpManufacturerSku = _cursor.getString(_cursorIndexOfManufacturerSku);
        }
        final String _tmpOfferUUID;
        if (_cursor.isNull(_cursorIndexOfOfferUUID)) {
          _tmpOfferUUID = null;
        } else {
          _tmpOfferUUID = _cursor.getString(_cursorIndexOfOfferUUID);
        }
        final Float _tmpPriceAmount;
        if (_cursor.isNull(_cursorIndexOfPriceAmount)) {
          _tmpPriceAmount = null;
        } else {
          _tmpPriceAmount = _cursor.getFloat(_cursorIndexOfPriceAmount);
        }
        final String _tmpPriceCurrency;
        if (_cursor.isNull(_cursorIndexOfPriceCurrency)) {
          _tmpPriceCurrency = null;
        } else {
          _tmpPriceCurrency = _cursor.getString(_cursorIndexOfPriceCurrency);
        }
        final Float _tmpSavingsPriceAmount;
        if (_cursor.isNull(_cursorIndexOfSavingsPriceAmount)) {
          _tmpSavingsPriceAmount = null;
        } else {
          _tmpSavingsPriceAmount = _cursor.getFloat(_cursorIndexOfSavingsPriceAmount);
        }
        final String _tmpSavingsPriceCurrency;
        if (_cursor.isNull(_cursorIndexOfSavingsPriceCurrency)) {
          _tmpSavingsPriceCurrency = null;
        } else {
          _tmpSavingsPriceCurrency = _cursor.getString(_cursorIndexOfSavingsPriceCurrency);
        }
        final Integer _tmpSavingsPricePercentage;
        if (_cursor.isNull(_cursorIndexOfSavingsPricePercentage)) {
          _tmpSavingsPricePercentage = null;
        } else {
          _tmpSavingsPricePercentage = _cursor.getInt(_cursorIndexOfSavingsPricePercentage);
        }
        final String _tmpUpcEan;
        if (_cursor.isNull(_cursorIndexOfUpcEan)) {
          _tmpUpcEan = null;
        } else {
          _tmpUpcEan = _cursor.getString(_cursorIndexOfUpcEan);
        }
        final List<DisplayCaseItemPicture> _tmpImages;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfImages)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfImages);
        }
        _tmpImages = __converters.toDisplayCaseItemPictures(_tmp_1);
        final List<String> _tmpTags;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = __converters.toStringList(_tmp_2);
        final List<String> _tmpUpcs;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUpcs)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUpcs);
        }
        _tmpUpcs = __converters.toStringList(_tmp_3);
        final List<String> _tmpEans;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfEans)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfEans);
        }
        _tmpEans = __converters.toStringList(_tmp_4);
        final List<String> _tmpIsbns;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsbns)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfIsbns);
        }
        _tmpIsbns = __converters.toStringList(_tmp_5);
        final String _tmpCustomDescription;
        if (_cursor.isNull(_cursorIndexOfCustomDescription)) {
          _tmpCustomDescription = null;
        } else {
          _tmpCustomDescription = _cursor.getString(_cursorIndexOfCustomDescription);
        }
        _item = new DisplayCaseItem(_tmpId,_tmpShopId,_tmpCreatedAt,_tmpShopURL,_tmpProvider,_tmpName,_tmpDescription,_tmpImageURL,_tmpProductType,_tmpProviderUUID,_tmpProviderParentUUID,_tmpManufacturerSku,_tmpOfferUUID,_tmpPriceAmount,_tmpPriceCurrency,_tmpSavingsPriceAmount,_tmpSavingsPriceCurrency,_tmpSavingsPricePercentage,_tmpUpcEan,_tmpImages,_tmpTags,_tmpUpcs,_tmpEans,_tmpIsbns,_tmpCustomDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Inserts or replaces a single item and returns the long value that insertAndReturnId produces.
  // The ordering matches insertAll: setTransactionSuccessful() runs only after insertAndReturnId
  // returns, and endTransaction() always runs.
  @Override
  public long insert(final DisplayCaseItem item) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      final long _result = this.__insertionAdapterOfDisplayCaseItem.insertAndReturnId(item);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  // Removes every row for shopId. The statement comes from the shared holder and is handed back
  // through release in finally, after endTransaction(), including when executeUpdateDelete throws.
  @Override
  public void deleteByType(final int shopId) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByType.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shopId);
    this.__db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is dropped. A shopId with no
      // rows deletes nothing, and the transaction still commits.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByType.release(_stmt);
    }
  }

  @Override
  public void clear() {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // The statement goes back to its holder after endTransaction, so it is free for the next
      // clear whether or not the delete succeeded.
      this.__preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteByTypeAndKey(final int shopId, final String providerUUID) {
    this.__db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByTypeAndKey.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, shopId);
    _argIndex = 2;
    // A null providerUUID is bound as SQL NULL, and providerUUID=NULL is never true in SQL. So a
    // null argument deletes nothing, not even the rows whose providerUUID is NULL.
    if (providerUUID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, providerUUID);
    }
    this.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__preparedStmtOfDeleteByTypeAndKey.release(_stmt);
    }
  }

  @Override
  public Object fetchItemsPage(final int shopId, final String providerUUID,
      final Continuation<? super DisplayCaseItem> continuation) {
    // The SQL has no ORDER BY, so when several rows match, SQLite decides which one comes first.
    final String _sql = "SELECT * FROM display_case_items WHERE shopId=? AND providerUUID=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    _argIndex = 2;
    // As in deleteByTypeAndKey, a null providerUUID binds NULL and matches no row, so the lookup
    // completes with null.
    if (providerUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, providerUUID);
    }
    // The signal is passed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false means the callable is not wrapped in a transaction. execute runs the callable on
    // Room's background executor and resumes the caller with the returned value, or with the
    // exception the callable throws.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DisplayCaseItem>() {
      @Override
      public DisplayCaseItem call() throws Exception {
        // The statement is bound before CoroutinesRoom.execute is called. Inside the callable, the
        // cursor is closed and release() is called on the statement in finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfShopURL = CursorUtil.getColumnIndexOrThrow(_cursor, "shopURL");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfProviderUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUUID");
          final int _cursorIndexOfProviderParentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "providerParentUUID");
          final int _cursorIndexOfManufacturerSku = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerSku");
          final int _cursorIndexOfOfferUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUUID");
          final int _cursorIndexOfPriceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAmount");
          final int _cursorIndexOfPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrency");
          final int _cursorIndexOfSavingsPriceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPriceAmount");
          final int _cursorIndexOfSavingsPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPriceCurrency");
          final int _cursorIndexOfSavingsPricePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPricePercentage");
          final int _cursorIndexOfUpcEan = CursorUtil.getColumnIndexOrThrow(_cursor, "upcEan");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfUpcs = CursorUtil.getColumnIndexOrThrow(_cursor, "upcs");
          final int _cursorIndexOfEans = CursorUtil.getColumnIndexOrThrow(_cursor, "eans");
          final int _cursorIndexOfIsbns = CursorUtil.getColumnIndexOrThrow(_cursor, "isbns");
          final int _cursorIndexOfCustomDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "customDescription");
          final DisplayCaseItem _result;
          // moveToFirst returns false for an empty result, which leads to the null below. When it
          // returns true, only this first row is read and any later rows are ignored.
          if (_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpShopId;
            if (_cursor.isNull(_cursorIndexOfShopId)) {
              _tmpShopId = null;
            } else {
              _tmpShopId = _cursor.getInt(_cursorIndexOfShopId);
            }
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __converters.fromTimestamp(_tmp);
            final String _tmpShopURL;
            if (_cursor.isNull(_cursorIndexOfShopURL)) {
              _tmpShopURL = null;
            } else {
              _tmpShopURL = _cursor.getString(_cursorIndexOfShopURL);
            }
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImageURL;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmpImageURL = null;
            } else {
              _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
            }
            final String _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            }
            final String _tmpProviderUUID;
            if (_cursor.isNull(_cursorIndexOfProviderUUID)) {
              _tmpProviderUUID = null;
            } else {
              _tmpProviderUUID = _cursor.getString(_cursorIndexOfProviderUUID);
            }
            final String _tmpProviderParentUUID;
            if (_cursor.isNull(_cursorIndexOfProviderParentUUID)) {
              _tmpProviderParentUUID = null;
            } else {
              _tmpProviderParentUUID = _cursor.getString(_cursorIndexOfProviderParentUUID);
            }
            final String _tmpManufacturerSku;
            if (_cursor.isNull(_cursorIndexOfManufacturerSku)) {
              _tmpManufacturerSku = null;
            } else {
              _tmpManufacturerSku = _cursor.getString(_cursorIndexOfManufacturerSku);
            }
            final String _tmpOfferUUID;
            if (_cursor.isNull(_cursorIndexOfOfferUUID)) {
              _tmpOfferUUID = null;
            } else {
              _tmpOfferUUID = _cursor.getString(_cursorIndexOfOfferUUID);
            }
            final Float _tmpPriceAmount;
            if (_cursor.isNull(_cursorIndexOfPriceAmount)) {
              _tmpPriceAmount = null;
            } else {
              _tmpPriceAmount = _cursor.getFloat(_cursorIndexOfPriceAmount);
            }
            final String _tmpPriceCurrency;
            if (_cursor.isNull(_cursorIndexOfPriceCurrency)) {
              _tmpPriceCurrency = null;
            } else {
              _tmpPriceCurrency = _cursor.getString(_cursorIndexOfPriceCurrency);
            }
            final Float _tmpSavingsPriceAmount;
            if (_cursor.isNull(_cursorIndexOfSavingsPriceAmount)) {
              _tmpSavingsPriceAmount = null;
            } else {
              _tmpSavingsPriceAmount = _cursor.getFloat(_cursorIndexOfSavingsPriceAmount);
            }
            final String _tmpSavingsPriceCurrency;
            if (_cursor.isNull(_cursorIndexOfSavingsPriceCurrency)) {
              _tmpSavingsPriceCurrency = null;
            } else {
              _tmpSavingsPriceCurrency = _cursor.getString(_cursorIndexOfSavingsPriceCurrency);
            }
            final Integer _tmpSavingsPricePercentage;
            if (_cursor.isNull(_cursorIndexOfSavingsPricePercentage)) {
              _tmpSavingsPricePercentage = null;
            } else {
              _tmpSavingsPricePercentage = _cursor.getInt(_cursorIndexOfSavingsPricePercentage);
            }
            final String _tmpUpcEan;
            if (_cursor.isNull(_cursorIndexOfUpcEan)) {
              _tmpUpcEan = null;
            } else {
              _tmpUpcEan = _cursor.getString(_cursorIndexOfUpcEan);
            }
            final List<DisplayCaseItemPicture> _tmpImages;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __converters.toDisplayCaseItemPictures(_tmp_1);
            final List<String> _tmpTags;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __converters.toStringList(_tmp_2);
            final List<String> _tmpUpcs;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpcs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUpcs);
            }
            _tmpUpcs = __converters.toStringList(_tmp_3);
            final List<String> _tmpEans;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEans)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEans);
            }
            _tmpEans = __converters.toStringList(_tmp_4);
            final List<String> _tmpIsbns;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsbns)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfIsbns);
            }
            _tmpIsbns = __converters.toStringList(_tmp_5);
            final String _tmpCustomDescription;
            if (_cursor.isNull(_cursorIndexOfCustomDescription)) {
              _tmpCustomDescription = null;
            } else {
              _tmpCustomDescription = _cursor.getString(_cursorIndexOfCustomDescription);
            }
            _result = new DisplayCaseItem(_tmpId,_tmpShopId,_tmpCreatedAt,_tmpShopURL,_tmpProvider,_tmpName,_tmpDescription,_tmpImageURL,_tmpProductType,_tmpProviderUUID,_tmpProviderParentUUID,_tmpManufacturerSku,_tmpOfferUUID,_tmpPriceAmount,_tmpPriceCurrency,_tmpSavingsPriceAmount,_tmpSavingsPriceCurrency,_tmpSavingsPricePercentage,_tmpUpcEan,_tmpImages,_tmpTags,_tmpUpcs,_tmpEans,_tmpIsbns,_tmpCustomDescription);
          } else {
            // When no row matches, the suspend function completes with null, so Kotlin callers
            // receive a nullable item.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<DisplayCaseItem>> observeItems(final int shopId) {
    final String _sql = "SELECT * FROM display_case_items WHERE shopId = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, shopId);
    // The table array names what the invalidation tracker watches. A write to display_case_items
    // through this database makes it run call() again and post the new list. The false means each
    // run is not wrapped in a transaction.
    return this.__db.getInvalidationTracker().createLiveData(new String[]{"display_case_items"}, false, new Callable<List<DisplayCaseItem>>() {
      @Override
      public List<DisplayCaseItem> call() throws Exception {
        // Each run executes the same bound query. A new cursor is opened per run and closed in
        // finally, while the query object is kept for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopId");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
          final int _cursorIndexOfShopURL = CursorUtil.getColumnIndexOrThrow(_cursor, "shopURL");
          final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImageURL = CursorUtil.getColumnIndexOrThrow(_cursor, "imageURL");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfProviderUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "providerUUID");
          final int _cursorIndexOfProviderParentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "providerParentUUID");
          final int _cursorIndexOfManufacturerSku = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturerSku");
          final int _cursorIndexOfOfferUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "offerUUID");
          final int _cursorIndexOfPriceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "priceAmount");
          final int _cursorIndexOfPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "priceCurrency");
          final int _cursorIndexOfSavingsPriceAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPriceAmount");
          final int _cursorIndexOfSavingsPriceCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPriceCurrency");
          final int _cursorIndexOfSavingsPricePercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "savingsPricePercentage");
          final int _cursorIndexOfUpcEan = CursorUtil.getColumnIndexOrThrow(_cursor, "upcEan");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfUpcs = CursorUtil.getColumnIndexOrThrow(_cursor, "upcs");
          final int _cursorIndexOfEans = CursorUtil.getColumnIndexOrThrow(_cursor, "eans");
          final int _cursorIndexOfIsbns = CursorUtil.getColumnIndexOrThrow(_cursor, "isbns");
          final int _cursorIndexOfCustomDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "customDescription");
          // Each run builds a new list, so observers receive a new List instance on every refresh
          // rather than a modified old one.
          final List<DisplayCaseItem> _result = new ArrayList<DisplayCaseItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DisplayCaseItem _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Integer _tmpShopId;
            if (_cursor.isNull(_cursorIndexOfShopId)) {
              _tmpShopId = null;
            } else {
              _tmpShopId = _cursor.getInt(_cursorIndexOfShopId);
            }
            final Date _tmpCreatedAt;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            _tmpCreatedAt = __converters.fromTimestamp(_tmp);
            final String _tmpShopURL;
            if (_cursor.isNull(_cursorIndexOfShopURL)) {
              _tmpShopURL = null;
            } else {
              _tmpShopURL = _cursor.getString(_cursorIndexOfShopURL);
            }
            final String _tmpProvider;
            if (_cursor.isNull(_cursorIndexOfProvider)) {
              _tmpProvider = null;
            } else {
              _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpImageURL;
            if (_cursor.isNull(_cursorIndexOfImageURL)) {
              _tmpImageURL = null;
            } else {
              _tmpImageURL = _cursor.getString(_cursorIndexOfImageURL);
            }
            final String _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            }
            final String _tmpProviderUUID;
            if (_cursor.isNull(_cursorIndexOfProviderUUID)) {
              _tmpProviderUUID = null;
            } else {
              _tmpProviderUUID = _cursor.getString(_cursorIndexOfProviderUUID);
            }
            final String _tmpProviderParentUUID;
            if (_cursor.isNull(_cursorIndexOfProviderParentUUID)) {
              _tmpProviderParentUUID = null;
            } else {
              _tmpProviderParentUUID = _cursor.getString(_cursorIndexOfProviderParentUUID);
            }
            final String _tmpManufacturerSku;
            if (_cursor.isNull(_cursorIndexOfManufacturerSku)) {
              _tmpManufacturerSku = null;
            } else {
              _tmpManufacturerSku = _cursor.getString(_cursorIndexOfManufacturerSku);
            }
            final String _tmpOfferUUID;
            if (_cursor.isNull(_cursorIndexOfOfferUUID)) {
              _tmpOfferUUID = null;
            } else {
              _tmpOfferUUID = _cursor.getString(_cursorIndexOfOfferUUID);
            }
            final Float _tmpPriceAmount;
            if (_cursor.isNull(_cursorIndexOfPriceAmount)) {
              _tmpPriceAmount = null;
            } else {
              _tmpPriceAmount = _cursor.getFloat(_cursorIndexOfPriceAmount);
            }
            final String _tmpPriceCurrency;
            if (_cursor.isNull(_cursorIndexOfPriceCurrency)) {
              _tmpPriceCurrency = null;
            } else {
              _tmpPriceCurrency = _cursor.getString(_cursorIndexOfPriceCurrency);
            }
            final Float _tmpSavingsPriceAmount;
            if (_cursor.isNull(_cursorIndexOfSavingsPriceAmount)) {
              _tmpSavingsPriceAmount = null;
            } else {
              _tmpSavingsPriceAmount = _cursor.getFloat(_cursorIndexOfSavingsPriceAmount);
            }
            final String _tmpSavingsPriceCurrency;
            if (_cursor.isNull(_cursorIndexOfSavingsPriceCurrency)) {
              _tmpSavingsPriceCurrency = null;
            } else {
              _tmpSavingsPriceCurrency = _cursor.getString(_cursorIndexOfSavingsPriceCurrency);
            }
            final Integer _tmpSavingsPricePercentage;
            if (_cursor.isNull(_cursorIndexOfSavingsPricePercentage)) {
              _tmpSavingsPricePercentage = null;
            } else {
              _tmpSavingsPricePercentage = _cursor.getInt(_cursorIndexOfSavingsPricePercentage);
            }
            final String _tmpUpcEan;
            if (_cursor.isNull(_cursorIndexOfUpcEan)) {
              _tmpUpcEan = null;
            } else {
              _tmpUpcEan = _cursor.getString(_cursorIndexOfUpcEan);
            }
            final List<DisplayCaseItemPicture> _tmpImages;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = __converters.toDisplayCaseItemPictures(_tmp_1);
            final List<String> _tmpTags;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __converters.toStringList(_tmp_2);
            final List<String> _tmpUpcs;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpcs)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUpcs);
            }
            _tmpUpcs = __converters.toStringList(_tmp_3);
            final List<String> _tmpEans;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEans)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfEans);
            }
            _tmpEans = __converters.toStringList(_tmp_4);
            final List<String> _tmpIsbns;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsbns)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfIsbns);
            }
            _tmpIsbns = __converters.toStringList(_tmp_5);
            final String _tmpCustomDescription;
            if (_cursor.isNull(_cursorIndexOfCustomDescription)) {
              _tmpCustomDescription = null;
            } else {
              _tmpCustomDescription = _cursor.getString(_cursorIndexOfCustomDescription);
            }
            // Uses the same positional argument order as the other three readers. A change to the
            // column set must be made in all four mapping loops and in bind.
            _item = new DisplayCaseItem(_tmpId,_tmpShopId,_tmpCreatedAt,_tmpShopURL,_tmpProvider,_tmpName,_tmpDescription,_tmpImageURL,_tmpProductType,_tmpProviderUUID,_tmpProviderParentUUID,_tmpManufacturerSku,_tmpOfferUUID,_tmpPriceAmount,_tmpPriceCurrency,_tmpSavingsPriceAmount,_tmpSavingsPriceCurrency,_tmpSavingsPricePercentage,_tmpUpcEan,_tmpImages,_tmpTags,_tmpUpcs,_tmpEans,_tmpIsbns,_tmpCustomDescription);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared statement gets release() only here, when the callable itself is finalized, because
      // call() may run many times before that.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes rows whose id appears in the list. The SQL text depends on the list size, so the
  // statement is compiled on every call through compileStatement instead of coming from a
  // prepared holder.
  @Override
  public void deleteByIds(final List<Long> ids) {
    this.__db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM display_case_items WHERE id IN (");
    // The count passed to StringUtil.appendPlaceholders and the number of binds in the loop below
    // both come from ids.size(), and they must stay equal. A null list throws NullPointerException here.
    final int _inputSize = ids.size();
    // appendPlaceholders writes one question mark per element, separated by commas. For ids [5,
    // null, 7], the SQL becomes DELETE FROM display_case_items WHERE id IN (?,?,?), and the loop
    // binds 5, NULL and 7 at indexes 1 to 3. An empty list gives IN (), which SQLite accepts and
    // which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A list longer than SQLite's limit on bound parameters fails here, at compile time, before
    // the transaction opens.
    final SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
    int _argIndex = 1;
    // Iterates in list order so that _argIndex lines up with the placeholders. A null element
    // binds NULL, which matches no id because id IN (NULL) is never true. Duplicate ids only
    // repeat a value, and the row is deleted once.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      // SQLite parameters start at 1. With three ids, _argIndex ends at 4, one past the last
      // placeholder.
      _argIndex++;
    }
    this.__db.beginTransaction();
    try {
      // All listed ids are deleted by a single statement, so either every matching row goes or, on
      // failure, none do.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Runs the interface's default implementation inside one transaction.
  @Override
  public void syncItems(final int shopId, final List<DisplayCaseItem> items) {
    // Writes inside the default body that open their own transaction nest in this one on the same
    // connection. Under Android SQLite's nesting rules, if any of them ends without
    // setTransactionSuccessful, the whole outer transaction is rolled back at the endTransaction
    // below.
    this.__db.beginTransaction();
    try {
      // The default implementation receives this DAO, so any calls it makes back into this DAO's
      // methods run between beginTransaction() and endTransaction() here.
      // setTransactionSuccessful() is skipped if it throws.
      DisplayCaseDao.DefaultImpls.syncItems(this, shopId, items);
      this.__db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached and no nested transaction failed.
      // Otherwise every change made by the default body is rolled back together.
      this.__db.endTransaction();
    }
  }
}
