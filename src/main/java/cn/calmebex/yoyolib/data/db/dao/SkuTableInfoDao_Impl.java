/*
 * Implements SkuTableInfoDao on a Room database for the SkuTableInfo table. Whole-entity insert
 * and delete go through two entity adapters keyed on id. Three shared statements and two read
 * queries work on label rows, which are rows whose sku_name is 'mLocalLablesList'. Every write
 * runs in its own transaction that is marked successful only after the statement completes, so an
 * exception rolls it back. Reads map each cursor row, column by column, onto a new SkuTableInfo,
 * and always close the cursor and release the pooled query afterwards.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.calmebex.yoyolib.data.db.entity.SkuTableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All adapters and shared statements are built once in the constructor on the same database, then
 * reused by every call on this instance.
 */
@SuppressWarnings("unchecked")
public class SkuTableInfoDao_Impl implements SkuTableInfoDao {
  /**
   * Database that wraps every write in a transaction and runs both read queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity with INSERT OR REPLACE, binding fields in the fixed column order of its
   * query.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSkuTableInfo;

  /**
   * Deletes by the entity's id alone; no other field is bound.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSkuTableInfo;

  /**
   * Each shared statement is reused across calls; every acquire is paired with a release in the
   * finally block of the method that uses it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLabel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLabel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLabel;

  public SkuTableInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSkuTableInfo = new EntityInsertionAdapter<SkuTableInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into SQL NULL, so an unsaved entity with id 0 does not insert
        // the literal 0. OR REPLACE makes a conflicting row be replaced instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `SkuTableInfo`(`id`,`sku_name`,`display_name`,`plu_code`,`stock`,`is_on`,`yoyo_code`,`is_lock`,`price`,`init_match`,`sales`,`price_unit`,`created_at`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkuTableInfo value) {
        // Positions 1 to 14 follow the column list above: namex goes to sku_name, indexName to
        // display_name and contentx to plu_code. Each String field binds NULL when it is null,
        // because bindString does not accept null.
        stmt.bindLong(1, value.id);
        if (value.namex == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.namex);
        }
        if (value.indexName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.indexName);
        }
        if (value.contentx == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.contentx);
        }
        // stock is the only column bound as a double; the other numeric fields are bound as longs.
        stmt.bindDouble(5, value.stock);
        stmt.bindLong(6, value.is_on);
        if (value.yoyo_code == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.yoyo_code);
        }
        stmt.bindLong(8, value.is_lock);
        stmt.bindLong(9, value.price);
        stmt.bindLong(10, value.init_match);
        stmt.bindLong(11, value.sales);
        stmt.bindLong(12, value.price_unit);
        if (value.created_at == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.updated_at);
        }
      }
    };
    this.__deletionAdapterOfSkuTableInfo = new EntityDeletionOrUpdateAdapter<SkuTableInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SkuTableInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SkuTableInfo value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // ?1 is bound once and serves both the SET and the WHERE, so only the label row of that
        // display_name is written.
        final String _query = "update SkuTableInfo set display_name =?1,plu_code =?2 where display_name =?1 and sku_name ='mLocalLablesList'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every label row with that display_name. A null argument binds NULL, which '='
        // never matches, so nothing is deleted.
        final String _query = "delete from SkuTableInfo where display_name =? and sku_name ='mLocalLablesList'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllLabel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears all label rows and leaves rows with any other sku_name untouched.
        final String _query = "delete from SkuTableInfo where sku_name ='mLocalLablesList'";
        return _query;
      }
    };
  }

  /**
   * insert and insertSkuTableInfo run identical code through the same adapter, so callers get the
   * same effect from either.
   */
  @Override
  public void insert(SkuTableInfo entity) {
    // setTransactionSuccessful is reached only if the insert returns normally. endTransaction in
    // finally then commits, or rolls back if the insert threw.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkuTableInfo.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSkuTableInfo(SkuTableInfo item) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSkuTableInfo.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(SkuTableInfo entity) {
    __db.beginTransaction();
    try {
      // handle runs the id-keyed DELETE; an entity whose id matches no row changes nothing.
      __deletionAdapterOfSkuTableInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLabel(String display_name, String content) {
    // The statement is acquired before the transaction begins and released after endTransaction in
    // finally, so it returns to the shared slot even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLabel.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null display_name binds NULL to ?1, which also feeds the WHERE clause. Since '= NULL'
      // matches no row, the call then updates nothing.
      if (display_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, display_name);
      }
      _argIndex = 2;
      if (content == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content);
      }
      // The count of changed rows is discarded. For example, updateLabel("A", "x") sets plu_code
      // to 'x' only on label rows named 'A', and returns silently if there are none.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLabel.release(_stmt);
    }
  }

  @Override
  public void deleteLabel(String display_name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLabel.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (display_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, display_name);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLabel.release(_stmt);
    }
  }

  @Override
  public void deleteAllLabel() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLabel.acquire();
    __db.beginTransaction();
    try {
      // The statement has no placeholders, so nothing is bound before it runs.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLabel.release(_stmt);
    }
  }

  @Override
  public List<SkuTableInfo> getAllLabel() {
    // With no placeholders, the query is acquired with 0 argument slots.
    final String _sql = "SELECT * FROM SkuTableInfo where sku_name ='mLocalLablesList'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs without an explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws, and
      // the finally block still closes the cursor.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNamex = _cursor.getColumnIndexOrThrow("sku_name");
      final int _cursorIndexOfIndexName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfContentx = _cursor.getColumnIndexOrThrow("plu_code");
      final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("is_lock");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfInitMatch = _cursor.getColumnIndexOrThrow("init_match");
      final int _cursorIndexOfSales = _cursor.getColumnIndexOrThrow("sales");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("price_unit");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      // The list is presized to the row count. With no label rows, an empty list is returned,
      // never null.
      final List<SkuTableInfo> _result = new ArrayList<SkuTableInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SkuTableInfo _item;
        _item = new SkuTableInfo();
        // getInt and getDouble read numeric columns directly, while String fields keep SQL NULL as
        // null.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.namex = _cursor.getString(_cursorIndexOfNamex);
        _item.indexName = _cursor.getString(_cursorIndexOfIndexName);
        _item.contentx = _cursor.getString(_cursorIndexOfContentx);
        _item.stock = _cursor.getDouble(_cursorIndexOfStock);
        _item.is_on = _cursor.getInt(_cursorIndexOfIsOn);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.is_lock = _cursor.getInt(_cursorIndexOfIsLock);
        _item.price = _cursor.getInt(_cursorIndexOfPrice);
        _item.init_match = _cursor.getInt(_cursorIndexOfInitMatch);
        _item.sales = _cursor.getInt(_cursorIndexOfSales);
        _item.price_unit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This runs on every path, so the cursor is closed and the pooled query released even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SkuTableInfo getLocalDataInfo(String display_name) {
    final String _sql = "SELECT * from SkuTableInfo where display_name =? and sku_name =?";
    // The query is acquired with two argument slots, one for each placeholder in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (display_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, display_name);
    }
    _argIndex = 2;
    if (display_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, display_name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNamex = _cursor.getColumnIndexOrThrow("sku_name");
      final int _cursorIndexOfIndexName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfContentx = _cursor.getColumnIndexOrThrow("plu_code");
      final int _cursorIndexOfStock = _cursor.getColumnIndexOrThrow("stock");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("is_lock");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfInitMatch = _cursor.getColumnIndexOrThrow("init_match");
      final int _cursorIndexOfSales = _cursor.getColumnIndexOrThrow("sales");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("price_unit");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final SkuTableInfo _result;
      // Only the first matching row is mapped; any further rows are ignored, and no match returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new SkuTableInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.namex = _cursor.getString(_cursorIndexOfNamex);
        _result.indexName = _cursor.getString(_cursorIndexOfIndexName);
        _result.contentx = _cursor.getString(_cursorIndexOfContentx);
        _result.stock = _cursor.getDouble(_cursorIndexOfStock);
        _result.is_on = _cursor.getInt(_cursorIndexOfIsOn);
        _result.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _result.is_lock = _cursor.getInt(_cursorIndexOfIsLock);
        _result.price = _cursor.getInt(_cursorIndexOfPrice);
        _result.init_match = _cursor.getInt(_cursorIndexOfInitMatch);
        _result.sales = _cursor.getInt(_cursorIndexOfSales);
        _result.price_unit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _result.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _result.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup order as getAllLabel: the cursor is closed before the pooled query is
      // released.
      _cursor.close();
      _statement.release();
    }
  }
}
