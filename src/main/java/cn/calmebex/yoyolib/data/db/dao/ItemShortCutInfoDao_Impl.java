/*
 * Maps the ItemShortCutInfo table to ItemShortCutInfo objects and back, using the Android Room
 * runtime. Writes go through two adapters built once in the constructor: an INSERT OR REPLACE
 * adapter that binds all sixteen columns, and a DELETE adapter keyed on id. Each write runs inside
 * its own transaction on the shared RoomDatabase. Each read follows the same steps: acquire a
 * pooled RoomSQLiteQuery, bind its arguments from position 1, run it, copy the cursor rows into
 * new objects or a scalar, then close the cursor and release the query in a finally block. The
 * reads filter by account, tag or item code, page results 24 rows at a time by manuleIndex, or
 * return counts and the largest id or manuleIndex.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import cn.calmebex.yoyolib.data.db.entity.ItemShortCutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room's adapter classes are used here as raw types, so the calls made through these fields would
 * give unchecked warnings without this annotation.
 */
@SuppressWarnings("unchecked")
public class ItemShortCutInfoDao_Impl implements ItemShortCutInfoDao {
  /**
   * Database handle shared by the adapters and by every query method; it supplies the transactions
   * and cursors used below.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. The adapter supplies the SQL text and the per-entity
   * binding, and Room prepares the statement from them.
   */
  private final EntityInsertionAdapter __insertionAdapterOfItemShortCutInfo;

  /**
   * Delete adapter built once. Its bind step reads only the entity's id, so an entity whose other
   * fields differ from the stored row still deletes that row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfItemShortCutInfo;

  /**
   * Both adapters are built here because they need the database handle. Statements are not
   * prepared at this point.
   */
  public ItemShortCutInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Every write goes through the insert() method below, which opens the transaction this adapter
    // runs in.
    this.__insertionAdapterOfItemShortCutInfo = new EntityInsertionAdapter<ItemShortCutInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that breaks a unique or primary key constraint delete the old
        // row and store the new one instead of failing. The sixteen placeholders follow the column
        // list in order, and the bind method must fill positions 1 to 16 in that same order.
        return "INSERT OR REPLACE INTO `ItemShortCutInfo`(`id`,`itemCode`,`account`,`itemDesc`,`manuleIndex`,`yoyo_code`,`itemUnitPrice`,`tupian`,`peise`,`itemNickName`,`introduce`,`yChengfen`,`yGongxiao`,`daPei`,`tag`,`is_on`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemShortCutInfo value) {
        // SQLite bind positions start at 1. id and the other int fields go through bindLong, which
        // widens the int with no loss, and need no null check because primitives cannot be null.
        stmt.bindLong(1, value.id);
        // String fields are checked one by one because a null must be bound with bindNull. The
        // column then stores SQL NULL, and the read methods turn it back into a null String.
        if (value.itemCode == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.itemCode);
        }
        if (value.account == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.account);
        }
        if (value.itemDesc == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.itemDesc);
        }
        // Position 5 is manuleIndex, the int that the paged queries sort on and that getMaxPage
        // and getMaxManuleIndex return.
        stmt.bindLong(5, value.manuleIndex);
        if (value.yoyo_code == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.yoyo_code);
        }
        // itemUnitPrice is stored as a whole integer. Any unit or scale is set by the callers.
        stmt.bindLong(7, value.itemUnitPrice);
        if (value.tupian == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.tupian);
        }
        if (value.peise == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.peise);
        }
        if (value.itemNickName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.itemNickName);
        }
        if (value.introduce == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.introduce);
        }
        if (value.yChengfen == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.yChengfen);
        }
        if (value.yGongxiao == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.yGongxiao);
        }
        if (value.daPei == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.daPei);
        }
        if (value.tag == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.tag);
        }
        // is_on is stored as a String, not a boolean, so any flag value a caller writes is kept
        // exactly as given.
        if (value.is_on == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.is_on);
        }
      }
    };
    // Room uses one adapter class for deletes and updates. Only the delete form is built here, so
    // this DAO has no update path other than the replace done by insert.
    this.__deletionAdapterOfItemShortCutInfo = new EntityDeletionOrUpdateAdapter<ItemShortCutInfo>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on id alone. An entity whose id has no stored row deletes nothing and
        // raises no error.
        return "DELETE FROM `ItemShortCutInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemShortCutInfo value) {
        // The only bind position is 1, the id, which matches the single placeholder in the query
        // above.
        stmt.bindLong(1, value.id);
      }
    };
  }

  /**
   * Inserts one entity, or replaces a conflicting row, inside its own transaction.
   */
  @Override
  public void insert(ItemShortCutInfo entity) {
    // If a caller already holds a transaction on this database, this call nests inside it. In that
    // case the outer transaction decides whether the change is finally committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemShortCutInfo.insert(entity);
      // This line is reached only when the insert did not throw. If it is skipped, the
      // endTransaction call below rolls the transaction back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed, whether the commit went through or an
      // exception is still on its way to the caller.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose id matches entity.id. It uses the same begin, mark-successful, end order
   * as insert, so a failure rolls back.
   */
  @Override
  public void delete(ItemShortCutInfo entity) {
    __db.beginTransaction();
    try {
      // handle() binds the id and runs the prepared DELETE. The count of rows it returns is not
      // used here.
      __deletionAdapterOfItemShortCutInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row in the table, whatever its account, in the order SQLite yields them. No
   * ORDER BY is given, so callers must not count on that order.
   */
  @Override
  public List<ItemShortCutInfo> getAllShortCutInfoRegardlessAccount() {
    // SQLite table names ignore case, so itemShortCutInfo here and itemshortcutinfo in later
    // queries name the same table.
    final String _sql = "SELECT * FROM itemShortCutInfo";
    // The second argument is the number of bind placeholders, here 0. The query object comes from
    // a pool and must go back through release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This read runs outside any transaction the DAO opens, so it sees whatever is committed, or
    // whatever the caller's own open transaction has written.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column position is looked up once, before the loop, so the loop does no name lookups
      // per row. getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
      // so a schema without one of these sixteen columns fails here and not with wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfItemDesc = _cursor.getColumnIndexOrThrow("itemDesc");
      final int _cursorIndexOfManuleIndex = _cursor.getColumnIndexOrThrow("manuleIndex");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfTupian = _cursor.getColumnIndexOrThrow("tupian");
      final int _cursorIndexOfPeise = _cursor.getColumnIndexOrThrow("peise");
      final int _cursorIndexOfItemNickName = _cursor.getColumnIndexOrThrow("itemNickName");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfYChengfen = _cursor.getColumnIndexOrThrow("yChengfen");
      final int _cursorIndexOfYGongxiao = _cursor.getColumnIndexOrThrow("yGongxiao");
      final int _cursorIndexOfDaPei = _cursor.getColumnIndexOrThrow("daPei");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      // The list is sized to the cursor's row count, so it does not have to grow while rows are
      // added. On an empty table the result is an empty list, not null.
      final List<ItemShortCutInfo> _result = new ArrayList<ItemShortCutInfo>(_cursor.getCount());
      // moveToNext starts before the first row and returns false once the rows run out, so an
      // empty cursor skips the loop entirely.
      while(_cursor.moveToNext()) {
        final ItemShortCutInfo _item;
        _item = new ItemShortCutInfo();
        // Each field is copied straight from its column. Integer columns are read with getInt, and
        // string columns come back as null when the stored value is SQL NULL.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.itemDesc = _cursor.getString(_cursorIndexOfItemDesc);
        _item.manuleIndex = _cursor.getInt(_cursorIndexOfManuleIndex);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.tupian = _cursor.getString(_cursorIndexOfTupian);
        _item.peise = _cursor.getString(_cursorIndexOfPeise);
        _item.itemNickName = _cursor.getString(_cursorIndexOfItemNickName);
        _item.introduce = _cursor.getString(_cursorIndexOfIntroduce);
        _item.yChengfen = _cursor.getString(_cursorIndexOfYChengfen);
        _item.yGongxiao = _cursor.getString(_cursorIndexOfYGongxiao);
        _item.daPei = _cursor.getString(_cursorIndexOfDaPei);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.is_on = _cursor.getString(_cursorIndexOfIsOn);
        _result.add(_item);
      }
      // The result is returned inside try, so the finally block below still closes the cursor and
      // releases the statement before the caller gets the list.
      return _result;
    } finally {
      // Closing the cursor comes before releasing the query. Both steps run even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows whose account equals the argument, in no stated order.
   */
  @Override
  public List<ItemShortCutInfo> getShopShortCutInfo(String account) {
    // In SQL, comparing with NULL is never true. A null account therefore returns no rows, and
    // rows whose stored account is NULL are never returned.
    final String _sql = "SELECT * FROM itemShortCutInfo WHERE account =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The same null check appears in every query that takes a String argument, because Room's
    // bindString cannot take null. Nulls must go through bindNull.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfItemDesc = _cursor.getColumnIndexOrThrow("itemDesc");
      final int _cursorIndexOfManuleIndex = _cursor.getColumnIndexOrThrow("manuleIndex");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfTupian = _cursor.getColumnIndexOrThrow("tupian");
      final int _cursorIndexOfPeise = _cursor.getColumnIndexOrThrow("peise");
      final int _cursorIndexOfItemNickName = _cursor.getColumnIndexOrThrow("itemNickName");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfYChengfen = _cursor.getColumnIndexOrThrow("yChengfen");
      final int _cursorIndexOfYGongxiao = _cursor.getColumnIndexOrThrow("yGongxiao");
      final int _cursorIndexOfDaPei = _cursor.getColumnIndexOrThrow("daPei");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      final List<ItemShortCutInfo> _result = new ArrayList<ItemShortCutInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemShortCutInfo _item;
        _item = new ItemShortCutInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.itemDesc = _cursor.getString(_cursorIndexOfItemDesc);
        _item.manuleIndex = _cursor.getInt(_cursorIndexOfManuleIndex);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.tupian = _cursor.getString(_cursorIndexOfTupian);
        _item.peise = _cursor.getString(_cursorIndexOfPeise);
        _item.itemNickName = _cursor.getString(_cursorIndexOfItemNickName);
        _item.introduce = _cursor.getString(_cursorIndexOfIntroduce);
        _item.yChengfen = _cursor.getString(_cursorIndexOfYChengfen);
        _item.yGongxiao = _cursor.getString(_cursorIndexOfYGongxiao);
        _item.daPei = _cursor.getString(_cursorIndexOfDaPei);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.is_on = _cursor.getString(_cursorIndexOfIsOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows that belong to any account other than the one given. It uses the same mapping
   * loop as the other list queries.
   */
  @Override
  public List<ItemShortCutInfo> getAllShortCutInfo(String account) {
    // != with a NULL on either side is never true, so a null argument returns no rows. Rows with a
    // NULL account are left out for every argument.
    final String _sql = "SELECT * FROM itemShortCutInfo WHERE account!=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account is bound as SQL NULL and not as an empty string, so by the rule above the
    // result is empty.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfItemDesc = _cursor.getColumnIndexOrThrow("itemDesc");
      final int _cursorIndexOfManuleIndex = _cursor.getColumnIndexOrThrow("manuleIndex");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfTupian = _cursor.getColumnIndexOrThrow("tupian");
      final int _cursorIndexOfPeise = _cursor.getColumnIndexOrThrow("peise");
      final int _cursorIndexOfItemNickName = _cursor.getColumnIndexOrThrow("itemNickName");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfYChengfen = _cursor.getColumnIndexOrThrow("yChengfen");
      final int _cursorIndexOfYGongxiao = _cursor.getColumnIndexOrThrow("yGongxiao");
      final int _cursorIndexOfDaPei = _cursor.getColumnIndexOrThrow("daPei");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      final List<ItemShortCutInfo> _result = new ArrayList<ItemShortCutInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemShortCutInfo _item;
        _item = new ItemShortCutInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.itemDesc = _cursor.getString(_cursorIndexOfItemDesc);
        _item.manuleIndex = _cursor.getInt(_cursorIndexOfManuleIndex);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.tupian = _cursor.getString(_cursorIndexOfTupian);
        _item.peise = _cursor.getString(_cursorIndexOfPeise);
        _item.itemNickName = _cursor.getString(_cursorIndexOfItemNickName);
        _item.introduce = _cursor.getString(_cursorIndexOfIntroduce);
        _item.yChengfen = _cursor.getString(_cursorIndexOfYChengfen);
        _item.yGongxiao = _cursor.getString(_cursorIndexOfYGongxiao);
        _item.daPei = _cursor.getString(_cursorIndexOfDaPei);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.is_on = _cursor.getString(_cursorIndexOfIsOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one page of up to 24 rows from accounts other than the one given, sorted by
   * manuleIndex ascending. page is 1-based.
   */
  @Override
  public List<ItemShortCutInfo> getAllShortCutInfoByPage(String account, int page) {
    // The offset is worked out inside SQLite from the bound page number. For page 1 it is (1-1)*24
    // = 0, so rows 1 to 24 come back. For page 3 it is 48, so rows 49 to 72 come back. A page past
    // the end returns an empty list. Rows with equal manuleIndex have no further sort key, so
    // their order across pages is not fixed.
    final String _sql = "SELECT * FROM itemshortcutinfo WHERE account!=? ORDER BY manuleIndex ASC LIMIT 24 OFFSET (?-1)*24";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    // The page number is bound as an integer to the second placeholder, the one inside the OFFSET
    // expression. The account filter stays at position 1.
    _statement.bindLong(_argIndex, page);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfItemDesc = _cursor.getColumnIndexOrThrow("itemDesc");
      final int _cursorIndexOfManuleIndex = _cursor.getColumnIndexOrThrow("manuleIndex");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfTupian = _cursor.getColumnIndexOrThrow("tupian");
      final int _cursorIndexOfPeise = _cursor.getColumnIndexOrThrow("peise");
      final int _cursorIndexOfItemNickName = _cursor.getColumnIndexOrThrow("itemNickName");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfYChengfen = _cursor.getColumnIndexOrThrow("yChengfen");
      final int _cursorIndexOfYGongxiao = _cursor.getColumnIndexOrThrow("yGongxiao");
      final int _cursorIndexOfDaPei = _cursor.getColumnIndexOrThrow("daPei");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      final List<ItemShortCutInfo> _result = new ArrayList<ItemShortCutInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemShortCutInfo _item;
        _item = new ItemShortCutInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.itemDesc = _cursor.getString(_cursorIndexOfItemDesc);
        _item.manuleIndex = _cursor.getInt(_cursorIndexOfManuleIndex);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.tupian = _cursor.getString(_cursorIndexOfTupian);
        _item.peise = _cursor.getString(_cursorIndexOfPeise);
        _item.itemNickName = _cursor.getString(_cursorIndexOfItemNickName);
        _item.introduce = _cursor.getString(_cursorIndexOfIntroduce);
        _item.yChengfen = _cursor.getString(_cursorIndexOfYChengfen);
        _item.yGongxiao = _cursor.getString(_cursorIndexOfYGongxiao);
        _item.daPei = _cursor.getString(_cursorIndexOfDaPei);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.is_on = _cursor.getString(_cursorIndexOfIsOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the same 24-row pages as getAllShortCutInfoByPage, but across all accounts. Rows with
   * a NULL account are included here.
   */
  @Override
  public List<ItemShortCutInfo> getAllShortCutInfoByPageRegardlessAccount(int page) {
    // The query has no WHERE clause, so the page number is the only bound argument, at position 1.
    // Page 2 gives an offset of 24, so rows 25 to 48 in manuleIndex order.
    final String _sql = "SELECT * FROM itemshortcutinfo  ORDER BY manuleIndex ASC LIMIT 24 OFFSET (?-1)*24";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfItemDesc = _cursor.getColumnIndexOrThrow("itemDesc");
      final int _cursorIndexOfManuleIndex = _cursor.getColumnIndexOrThrow("manuleIndex");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfTupian = _cursor.getColumnIndexOrThrow("tupian");
      final int _cursorIndexOfPeise = _cursor.getColumnIndexOrThrow("peise");
      final int _cursorIndexOfItemNickName = _cursor.getColumnIndexOrThrow("itemNickName");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfYChengfen = _cursor.getColumnIndexOrThrow("yChengfen");
      final int _cursorIndexOfYGongxiao = _cursor.getColumnIndexOrThrow("yGongxiao");
      final int _cursorIndexOfDaPei = _cursor.getColumnIndexOrThrow("daPei");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      final List<ItemShortCutInfo> _result = new ArrayList<ItemShortCutInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemShortCutInfo _item;
        _item = new ItemShortCutInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.itemDesc = _cursor.getString(_cursorIndexOfItemDesc);
        _item.manuleIndex = _cursor.getInt(_cursorIndexOfManuleIndex);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.tupian = _cursor.getString(_cursorIndexOfTupian);
        _item.peise = _cursor.getString(_cursorIndexOfPeise);
        _item.itemNickName = _cursor.getString(_cursorIndexOfItemNickName);
        _item.introduce = _cursor.getString(_cursorIndexOfIntroduce);
        _item.yChengfen = _cursor.getString(_cursorIndexOfYChengfen);
        _item.yGongxiao = _cursor.getString(_cursorIndexOfYGongxiao);
        _item.daPei = _cursor.getString(_cursorIndexOfDaPei);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.is_on = _cursor.getString(_cursorIndexOfIsOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the tag column of every row for the account. It is not a distinct set: duplicates and
   * null tags each appear once per row.
   */
  @Override
  public List<String> getAllTags(String account) {
    // Rows are sorted by yoyo_code descending, so the list order follows yoyo_code and not the
    // tags themselves.
    final String _sql = "SELECT tag FROM itemshortcutinfo WHERE account=? ORDER BY yoyo_code DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The list is sized to the row count. An account with no rows, or a null account, gives an
      // empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only column selected. A NULL tag is added to the list as a null String.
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
   * Counts the rows that match both account and tag. A null for either argument matches nothing,
   * so the count is 0.
   */
  @Override
  public int getAllShortCutInfoCount(String account, String tag) {
    // count(*) with no GROUP BY always produces exactly one row, even when nothing matches. The
    // ORDER BY has no effect on that single row.
    final String _sql = "SELECT count(*) FROM itemshortcutinfo WHERE account=? AND tag=? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // The fallback to 0 covers a cursor with no rows. Given the query above, that case does not
      // arise, and the count itself is read from column 0.
      if(_cursor.moveToFirst()) {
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
   * Returns every row matching both account and tag, in no stated order. A null for either
   * argument gives an empty list.
   */
  @Override
  public List<ItemShortCutInfo> getAllShortCutInfoByTag(String account, String tag) {
    // Both values are bound in the order their placeholders appear: account first, then tag.
    final String _sql = "SELECT * FROM itemshortcutinfo WHERE account=? AND tag=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfItemDesc = _cursor.getColumnIndexOrThrow("itemDesc");
      final int _cursorIndexOfManuleIndex = _cursor.getColumnIndexOrThrow("manuleIndex");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfTupian = _cursor.getColumnIndexOrThrow("tupian");
      final int _cursorIndexOfPeise = _cursor.getColumnIndexOrThrow("peise");
      final int _cursorIndexOfItemNickName = _cursor.getColumnIndexOrThrow("itemNickName");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfYChengfen = _cursor.getColumnIndexOrThrow("yChengfen");
      final int _cursorIndexOfYGongxiao = _cursor.getColumnIndexOrThrow("yGongxiao");
      final int _cursorIndexOfDaPei = _cursor.getColumnIndexOrThrow("daPei");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      final List<ItemShortCutInfo> _result = new ArrayList<ItemShortCutInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemShortCutInfo _item;
        _item = new ItemShortCutInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.itemDesc = _cursor.getString(_cursorIndexOfItemDesc);
        _item.manuleIndex = _cursor.getInt(_cursorIndexOfManuleIndex);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _item.tupian = _cursor.getString(_cursorIndexOfTupian);
        _item.peise = _cursor.getString(_cursorIndexOfPeise);
        _item.itemNickName = _cursor.getString(_cursorIndexOfItemNickName);
        _item.introduce = _cursor.getString(_cursorIndexOfIntroduce);
        _item.yChengfen = _cursor.getString(_cursorIndexOfYChengfen);
        _item.yGongxiao = _cursor.getString(_cursorIndexOfYGongxiao);
        _item.daPei = _cursor.getString(_cursorIndexOfDaPei);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.is_on = _cursor.getString(_cursorIndexOfIsOn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest manuleIndex among the account's rows, read straight from the column with
   * no page arithmetic. It returns 0 when the account has no rows.
   */
  @Override
  public int getMaxPage(String account) {
    // Sorting descending and keeping one row gives the maximum. For stored values 5, 12 and 9 the
    // result is 12.
    final String _sql = "SELECT manuleIndex FROM itemshortcutinfo WHERE account=? ORDER BY manuleIndex DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An empty result, such as for an unknown or null account, gives 0. A caller cannot tell
      // that apart from a row whose manuleIndex is 0.
      if(_cursor.moveToFirst()) {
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
   * Looks up a single row by item code and account. It returns null when none matches, so callers
   * must check for null before use.
   */
  @Override
  public ItemShortCutInfo getInfoByCode(String itemCode, String account) {
    // Nothing here limits the match to one row. If several rows match, only the first row the
    // cursor yields is mapped, and with no ORDER BY which row that is is not fixed.
    final String _sql = "SELECT * FROM itemShortCutInfo WHERE itemCode=? AND account=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemCode);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemCode");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfItemDesc = _cursor.getColumnIndexOrThrow("itemDesc");
      final int _cursorIndexOfManuleIndex = _cursor.getColumnIndexOrThrow("manuleIndex");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfItemUnitPrice = _cursor.getColumnIndexOrThrow("itemUnitPrice");
      final int _cursorIndexOfTupian = _cursor.getColumnIndexOrThrow("tupian");
      final int _cursorIndexOfPeise = _cursor.getColumnIndexOrThrow("peise");
      final int _cursorIndexOfItemNickName = _cursor.getColumnIndexOrThrow("itemNickName");
      final int _cursorIndexOfIntroduce = _cursor.getColumnIndexOrThrow("introduce");
      final int _cursorIndexOfYChengfen = _cursor.getColumnIndexOrThrow("yChengfen");
      final int _cursorIndexOfYGongxiao = _cursor.getColumnIndexOrThrow("yGongxiao");
      final int _cursorIndexOfDaPei = _cursor.getColumnIndexOrThrow("daPei");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfIsOn = _cursor.getColumnIndexOrThrow("is_on");
      // Declared final and assigned once in each branch below, so the method returns either a
      // fully mapped object or null.
      final ItemShortCutInfo _result;
      // moveToFirst returns false on an empty cursor, and that leads to the null branch. Otherwise
      // the fields are copied from the first row only.
      if(_cursor.moveToFirst()) {
        _result = new ItemShortCutInfo();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.itemCode = _cursor.getString(_cursorIndexOfItemCode);
        _result.account = _cursor.getString(_cursorIndexOfAccount);
        _result.itemDesc = _cursor.getString(_cursorIndexOfItemDesc);
        _result.manuleIndex = _cursor.getInt(_cursorIndexOfManuleIndex);
        _result.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _result.itemUnitPrice = _cursor.getInt(_cursorIndexOfItemUnitPrice);
        _result.tupian = _cursor.getString(_cursorIndexOfTupian);
        _result.peise = _cursor.getString(_cursorIndexOfPeise);
        _result.itemNickName = _cursor.getString(_cursorIndexOfItemNickName);
        _result.introduce = _cursor.getString(_cursorIndexOfIntroduce);
        _result.yChengfen = _cursor.getString(_cursorIndexOfYChengfen);
        _result.yGongxiao = _cursor.getString(_cursorIndexOfYGongxiao);
        _result.daPei = _cursor.getString(_cursorIndexOfDaPei);
        _result.tag = _cursor.getString(_cursorIndexOfTag);
        _result.is_on = _cursor.getString(_cursorIndexOfIsOn);
      } else {
        // Null here means no row matched, including when itemCode or account was null, since =
        // NULL never matches.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts all rows in the table, across every account. It returns 0 for an empty table.
   */
  @Override
  public int getAllCountForId() {
    // Like the filtered count above, count(*) always yields one row, so the moveToFirst fallback
    // only guards a cursor that has no rows.
    final String _sql = "SELECT count(*) FROM itemshortcutinfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
   * Returns the largest id in the table, or 0 when the table is empty.
   */
  @Override
  public int getMaxId() {
    // ORDER BY id DESC LIMIT 1 picks the single highest id. For ids 3, 7 and 4 the result is 7.
    // The result does not depend on account.
    final String _sql = "SELECT id FROM itemshortcutinfo ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // 0 stands for an empty table. It is also the value a caller gets back when the only
        // stored id is 0, so the two cases cannot be told apart.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the largest manuleIndex across all accounts, or 0 when the table is empty. It uses the
   * same one-row descending query as getMaxPage, without the account filter.
   */
  @Override
  public int getMaxManuleIndex() {
    // With no WHERE clause, every account's rows take part. For manuleIndex values 2 and 30 across
    // two accounts, the result is 30.
    final String _sql = "SELECT manuleIndex FROM itemshortcutinfo ORDER BY manuleIndex DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
}
