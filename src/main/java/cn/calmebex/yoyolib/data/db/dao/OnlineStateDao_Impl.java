/*
 * Stores and reads OnlineState rows in a SQLite table through Room, one row per item with its
 * code, name, prices, stock, category, pinyin keys and an online value. The constructor builds
 * reusable insert, delete and update adapters and two shared delete statements. Each write method
 * runs one of these inside a transaction that is committed only if the statement returns without
 * throwing. Each read method binds its arguments into a pooled query, looks up the columns by name
 * and copies each row into a new OnlineState, closing the cursor and releasing the query in a
 * finally block. Several searches match prefixes with LIKE, and two of them page by id.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.calmebex.yoyolib.data.db.entity.OnlineState;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter fields are declared with raw types, so calls such as insert(entity) would otherwise
 * raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class OnlineStateDao_Impl implements OnlineStateDao {
  /**
   * Database that owns every adapter and shared statement below; it also opens the transactions
   * and runs the read queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes all thirteen columns with INSERT OR REPLACE, so a row that clashes with an existing row
   * on a unique key replaces it instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOnlineState;

  /**
   * Deletes by id alone; every other field of the passed object is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOnlineState;

  /**
   * Rewrites every column of the row whose id matches; OR ABORT makes a constraint clash fail the
   * statement instead of replacing another row.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfOnlineState;

  /**
   * Shared statement for deleteAll, handed out by acquire and given back by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared statement for deleteItemIdData; its single placeholder is rebound on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteItemIdData;

  /**
   * Builds the three entity adapters and the two shared statements from the given database; each
   * adapter pairs its SQL text with the code that binds an OnlineState to it.
   */
  public OnlineStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnlineState = new EntityInsertionAdapter<OnlineState>(__db) {
      @Override
      public String createQuery() {
        // The column list and the thirteen placeholders line up one-to-one with the bind positions
        // in bind below, so adding or reordering a column means changing both together.
        return "INSERT OR REPLACE INTO `OnlineState`(`id`,`itemCode`,`itemNum`,`itemName`,`online`,`itemUnitPrice`,`itemKilo`,`priceUnit`,`inventory`,`category`,`pinyin`,`pinyinAll`,`etNo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineState value) {
        stmt.bindLong(1, value.id);
        if (value.itemCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.itemCode);
        }
        if (value.itemNum == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.itemNum);
        }
        if (value.itemName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.itemName);
        }
        // online is stored as an integer here and read back with getInt, and the searches sort on
        // it.
        stmt.bindLong(5, value.online);
        stmt.bindLong(6, value.itemUnitPrice);
        if (value.itemKilo == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.itemKilo);
        }
        stmt.bindLong(8, value.priceUnit);
        stmt.bindLong(9, value.inventory);
        if (value.category == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.category);
        }
        if (value.pinyin == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.pinyin);
        }
        if (value.pinyinAll == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.pinyinAll);
        }
        if (value.etNo == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.etNo);
        }
      }
    };
    this.__deletionAdapterOfOnlineState = new EntityDeletionOrUpdateAdapter<OnlineState>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OnlineState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineState value) {
        // Only position 1 exists in the DELETE, so the entity's id is the whole match key.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfOnlineState = new EntityDeletionOrUpdateAdapter<OnlineState>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE: position 1 writes the id back and position 14 picks
        // the row, so with the same value the id itself never changes, and an id with no row
        // updates nothing.
        return "UPDATE OR ABORT `OnlineState` SET `id` = ?,`itemCode` = ?,`itemNum` = ?,`itemName` = ?,`online` = ?,`itemUnitPrice` = ?,`itemKilo` = ?,`priceUnit` = ?,`inventory` = ?,`category` = ?,`pinyin` = ?,`pinyinAll` = ?,`etNo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineState value) {
        stmt.bindLong(1, value.id);
        if (value.itemCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.itemCode);
        }
        if (value.itemNum == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.itemNum);
        }
        if (value.itemName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.itemName);
        }
        stmt.bindLong(5, value.online);
        stmt.bindLong(6, value.itemUnitPrice);
        if (value.itemKilo == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.itemKilo);
        }
        stmt.bindLong(8, value.priceUnit);
        stmt.bindLong(9, value.inventory);
        if (value.category == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.category);
        }
        if (value.pinyin == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.pinyin);
        }
        if (value.pinyinAll == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.pinyinAll);
        }
        if (value.etNo == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.etNo);
        }
        // Same value as position 1, so the row is found by the object's current id.
        stmt.bindLong(14, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case table name still reaches the OnlineState table because SQLite table names
        // ignore case.
        final String _query = "DELETE FROM onlinestate";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItemIdData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One placeholder, filled with the item code on each call to deleteItemIdData.
        final String _query = "DELETE FROM onlinestate WHERE itemCode=?";
        return _query;
      }
    };
  }

  /**
   * Stores one item, replacing any row it clashes with on a unique key.
   */
  @Override
  public void insert(final OnlineState entity) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back; the exception still reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOnlineState.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row with the entity's id; an id with no row leaves the table unchanged.
   */
  @Override
  public void delete(final OnlineState entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfOnlineState.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row that has item's id with all of item's fields.
   */
  @Override
  public void updateOnlineState(final OnlineState item) {
    __db.beginTransaction();
    try {
      // handle binds item through the update adapter and runs the UPDATE inside the open
      // transaction.
      __updateAdapterOfOnlineState.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in one transaction.
   */
  @Override
  public void deleteAll() {
    // The statement is taken before the transaction and released in the finally block after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes every row whose itemCode equals code, in one transaction.
   */
  @Override
  public void deleteItemIdData(final String code) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemIdData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null code binds NULL, and itemCode=NULL is never true in SQL, so a null code deletes
      // nothing.
      if (code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, code);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, matching the order in deleteAll.
      __preparedStmtOfDeleteItemIdData.release(_stmt);
    }
  }

  /**
   * Looks up one item by its code and returns null when no row matches.
   */
  @Override
  public OnlineState getItem(final String code) {
    final String _sql = "SELECT * FROM onlinestate WHERE itemCode=?";
    // The second argument is the number of placeholders to bind, here one.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the result has no column of that name, so these lookups
      // tie the mapping to the table's column names.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfItemKilo = _cursor.getColumnIndexOrThrow("itemKilo");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("priceUnit");
      final int _cursorIndexOfInventory = _cursor.getColumnIndexOrThrow("inventory");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPinyinAll = _cursor.getColumnIndexOrThrow("pinyinAll");
      final int _cursorIndexOfEtNo = _cursor.getColumnIndexOrThrow("etNo");
      final OnlineState _result;
      // Only the first row is read; with no ORDER BY, which row comes back when several share a
      // code is not fixed.
      if(_cursor.moveToFirst()) {
        _result = new OnlineState();
        // id, online, itemUnitPrice, priceUnit and inventory are read with getInt; the rest are
        // Strings, which come back null for NULL columns.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _result.itemNum = _cursor.getString(_cursorIndexOfItemNum);
        _result.itemName = _cursor.getString(_cursorIndexOfItemName);
        _result.online = _cursor.getInt(_cursorIndexOfOnline);
        _result.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _result.itemKilo = _cursor.getString(_cursorIndexOfItemKilo);
        _result.priceUnit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _result.inventory = _cursor.getInt(_cursorIndexOfInventory);
        _result.category = _cursor.getString(_cursorIndexOfCategory);
        _result.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _result.pinyinAll = _cursor.getString(_cursorIndexOfPinyinAll);
        _result.etNo = _cursor.getString(_cursorIndexOfEtNo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // release returns the query object to a shared pool, so it must not be touched after this
      // point.
      _statement.release();
    }
  }

  /**
   * Returns the online column for the first row with the given code.
   */
  @Override
  public int getItemOnlineStatus(final String code) {
    final String _sql = "SELECT online FROM onlinestate WHERE itemCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // No matching row also gives 0, so callers cannot tell a missing item from one stored with
        // online 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest id in the table by sorting ids in descending order and taking one row.
   */
  @Override
  public int getLastIndex() {
    final String _sql = "select id from OnlineState order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Ids 3, 7 and 12 give 12; an empty table falls through to 0.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows in the table.
   */
  @Override
  public int getAllCount() {
    final String _sql = "SELECT COUNT(*) FROM onlinestate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // COUNT(*) always yields one row, even for an empty table where it is 0, so this branch
        // only guards the cursor.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches items by the start of their name.
   */
  @Override
  public List<OnlineState> getAllStartWithKeyString(final String key) {
    // Prefix match on itemName: key "ab" makes the pattern "ab%". In SQLite, LIKE ignores ASCII
    // case by default, and any % or _ inside key act as wildcards. A null key makes the pattern
    // NULL, so nothing matches. Rows with a larger online value come first; ties have no fixed
    // order.
    final String _sql = "SELECT * FROM onlinestate WHERE itemName LIKE ? || '%' ORDER BY online desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfItemKilo = _cursor.getColumnIndexOrThrow("itemKilo");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("priceUnit");
      final int _cursorIndexOfInventory = _cursor.getColumnIndexOrThrow("inventory");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPinyinAll = _cursor.getColumnIndexOrThrow("pinyinAll");
      final int _cursorIndexOfEtNo = _cursor.getColumnIndexOrThrow("etNo");
      // getCount sizes the list to the number of result rows up front.
      final List<OnlineState> _result = new ArrayList<OnlineState>(_cursor.getCount());
      // A new cursor sits before the first row, so moveToNext visits each row once and the loop
      // ends after the last.
      while(_cursor.moveToNext()) {
        final OnlineState _item;
        _item = new OnlineState();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.itemNum = _cursor.getString(_cursorIndexOfItemNum);
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _item.online = _cursor.getInt(_cursorIndexOfOnline);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.itemKilo = _cursor.getString(_cursorIndexOfItemKilo);
        _item.priceUnit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.inventory = _cursor.getInt(_cursorIndexOfInventory);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.pinyinAll = _cursor.getString(_cursorIndexOfPinyinAll);
        _item.etNo = _cursor.getString(_cursorIndexOfEtNo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches items by the start of their code, with or without one leading zero.
   */
  @Override
  public List<OnlineState> getAllStartWithKeyInteger(final String key) {
    // A row matches if itemCode starts with key or with 0 followed by key: key "12" matches "123"
    // and "0123" but not "00123". Results are ordered by online, highest first.
    final String _sql = "SELECT * FROM onlinestate WHERE itemCode LIKE ? || '%' OR itemCode LIKE '0'||? || '%' ORDER BY online desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // The second placeholder gets the same key for the leading-zero pattern; both are NULL when
    // key is null, so nothing matches.
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfItemKilo = _cursor.getColumnIndexOrThrow("itemKilo");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("priceUnit");
      final int _cursorIndexOfInventory = _cursor.getColumnIndexOrThrow("inventory");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPinyinAll = _cursor.getColumnIndexOrThrow("pinyinAll");
      final int _cursorIndexOfEtNo = _cursor.getColumnIndexOrThrow("etNo");
      final List<OnlineState> _result = new ArrayList<OnlineState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OnlineState _item;
        _item = new OnlineState();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.itemNum = _cursor.getString(_cursorIndexOfItemNum);
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _item.online = _cursor.getInt(_cursorIndexOfOnline);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.itemKilo = _cursor.getString(_cursorIndexOfItemKilo);
        _item.priceUnit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.inventory = _cursor.getInt(_cursorIndexOfInventory);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.pinyinAll = _cursor.getString(_cursorIndexOfPinyinAll);
        _item.etNo = _cursor.getString(_cursorIndexOfEtNo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of items whose code starts with key, walking the table by id.
   */
  @Override
  public List<OnlineState> getAllStartWithKeyIntegerWithNum(final String key, final int start,
      final int pageSize) {
    // Pages by id instead of by offset: rows with id above start, in ascending id order, at most
    // pageSize of them. Example: start 0 and pageSize 20 return the 20 lowest matching ids; if the
    // last one is 57, passing 57 as start gives the next page.
    final String _sql = "SELECT * FROM onlinestate WHERE (itemCode LIKE ? || '%' )AND id >? ORDER BY id asc LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    // In SQLite a negative LIMIT means no cap, and 0 returns no rows.
    _statement.bindLong(_argIndex, pageSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfItemKilo = _cursor.getColumnIndexOrThrow("itemKilo");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("priceUnit");
      final int _cursorIndexOfInventory = _cursor.getColumnIndexOrThrow("inventory");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPinyinAll = _cursor.getColumnIndexOrThrow("pinyinAll");
      final int _cursorIndexOfEtNo = _cursor.getColumnIndexOrThrow("etNo");
      final List<OnlineState> _result = new ArrayList<OnlineState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OnlineState _item;
        _item = new OnlineState();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.itemNum = _cursor.getString(_cursorIndexOfItemNum);
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _item.online = _cursor.getInt(_cursorIndexOfOnline);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.itemKilo = _cursor.getString(_cursorIndexOfItemKilo);
        _item.priceUnit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.inventory = _cursor.getInt(_cursorIndexOfInventory);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.pinyinAll = _cursor.getString(_cursorIndexOfPinyinAll);
        _item.etNo = _cursor.getString(_cursorIndexOfEtNo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of items whose pinyin or pinyinAll starts with key, paged by id the same way
   * as getAllStartWithKeyIntegerWithNum.
   */
  @Override
  public List<OnlineState> getAllContentWithKey(final String key, final int start,
      final int pageSize) {
    // pinyinall reaches the pinyinAll column because SQLite column names ignore case. The two
    // prefix tests are joined by OR in one WHERE, so a row matching both still appears once.
    final String _sql = "SELECT distinct * FROM onlinestate WHERE (pinyin LIKE ? || '%' OR pinyinall LIKE ? || '%' )AND id >? ORDER BY id asc LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Both pinyin patterns use the same key; a null key binds NULL to both and matches nothing.
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // start and pageSize fill the id bound and the LIMIT, as in the code-prefix page query.
    _argIndex = 3;
    _statement.bindLong(_argIndex, start);
    _argIndex = 4;
    _statement.bindLong(_argIndex, pageSize);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfItemKilo = _cursor.getColumnIndexOrThrow("itemKilo");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("priceUnit");
      final int _cursorIndexOfInventory = _cursor.getColumnIndexOrThrow("inventory");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPinyinAll = _cursor.getColumnIndexOrThrow("pinyinAll");
      final int _cursorIndexOfEtNo = _cursor.getColumnIndexOrThrow("etNo");
      final List<OnlineState> _result = new ArrayList<OnlineState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OnlineState _item;
        _item = new OnlineState();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.itemNum = _cursor.getString(_cursorIndexOfItemNum);
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _item.online = _cursor.getInt(_cursorIndexOfOnline);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.itemKilo = _cursor.getString(_cursorIndexOfItemKilo);
        _item.priceUnit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.inventory = _cursor.getInt(_cursorIndexOfInventory);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.pinyinAll = _cursor.getString(_cursorIndexOfPinyinAll);
        _item.etNo = _cursor.getString(_cursorIndexOfEtNo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row as an OnlineState, in no fixed order since the query has no ORDER BY.
   */
  @Override
  public List<OnlineState> getAllData() {
    final String _sql = "SELECT * FROM onlinestate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfItemKilo = _cursor.getColumnIndexOrThrow("itemKilo");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("priceUnit");
      final int _cursorIndexOfInventory = _cursor.getColumnIndexOrThrow("inventory");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPinyinAll = _cursor.getColumnIndexOrThrow("pinyinAll");
      final int _cursorIndexOfEtNo = _cursor.getColumnIndexOrThrow("etNo");
      final List<OnlineState> _result = new ArrayList<OnlineState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OnlineState _item;
        _item = new OnlineState();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.itemNum = _cursor.getString(_cursorIndexOfItemNum);
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _item.online = _cursor.getInt(_cursorIndexOfOnline);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.itemKilo = _cursor.getString(_cursorIndexOfItemKilo);
        _item.priceUnit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.inventory = _cursor.getInt(_cursorIndexOfInventory);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.pinyinAll = _cursor.getString(_cursorIndexOfPinyinAll);
        _item.etNo = _cursor.getString(_cursorIndexOfEtNo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the itemCode of every row, one entry per row, so duplicate codes appear more than
   * once.
   */
  @Override
  public List<String> getAllCodeData() {
    final String _sql = "SELECT itemCode FROM onlinestate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column; a NULL itemCode is added to the list as null.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a list with at most one item, so callers can check for an empty table by testing the
   * list for emptiness.
   */
  @Override
  public List<OnlineState> getOneItem() {
    // LIMIT 1 with no ORDER BY, so which row is returned is not fixed; an empty table gives an
    // empty list.
    final String _sql = "SELECT * from onlinestate limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfItemNum = _cursor.getColumnIndexOrThrow("itemNum");
      final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemName");
      final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfItemKilo = _cursor.getColumnIndexOrThrow("itemKilo");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("priceUnit");
      final int _cursorIndexOfInventory = _cursor.getColumnIndexOrThrow("inventory");
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfPinyin = _cursor.getColumnIndexOrThrow("pinyin");
      final int _cursorIndexOfPinyinAll = _cursor.getColumnIndexOrThrow("pinyinAll");
      final int _cursorIndexOfEtNo = _cursor.getColumnIndexOrThrow("etNo");
      final List<OnlineState> _result = new ArrayList<OnlineState>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OnlineState _item;
        _item = new OnlineState();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.itemNum = _cursor.getString(_cursorIndexOfItemNum);
        _item.itemName = _cursor.getString(_cursorIndexOfItemName);
        _item.online = _cursor.getInt(_cursorIndexOfOnline);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.itemKilo = _cursor.getString(_cursorIndexOfItemKilo);
        _item.priceUnit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.inventory = _cursor.getInt(_cursorIndexOfInventory);
        _item.category = _cursor.getString(_cursorIndexOfCategory);
        _item.pinyin = _cursor.getString(_cursorIndexOfPinyin);
        _item.pinyinAll = _cursor.getString(_cursorIndexOfPinyinAll);
        _item.etNo = _cursor.getString(_cursorIndexOfEtNo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
