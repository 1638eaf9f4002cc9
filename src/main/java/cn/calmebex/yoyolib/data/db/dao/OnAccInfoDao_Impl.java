/*
 * Implements OnAccInfoDao over a RoomDatabase using three helpers built once in the constructor:
 * an insertion adapter, a deletion adapter keyed by id, and a shared update statement. Each write
 * runs inside a transaction that is marked successful only after its statement has run, so an
 * exception lets endTransaction roll back. The read path maps a cursor over all rows into new
 * OnAccInfo objects. It closes the cursor and releases the query whether or not mapping succeeds.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.calmebex.yoyolib.data.db.entity.OnAccInfo;

import java.util.ArrayList;
import java.util.List;

public class OnAccInfoDao_Impl implements OnAccInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfOnAccInfo;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOnAccInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateOnAccInfo;

  public OnAccInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnAccInfo = new EntityInsertionAdapter<OnAccInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh key. Any other id
        // overwrites the existing row with that id because of OR REPLACE.
        return "INSERT OR REPLACE INTO `OnAccInfo`(`id`,`accNo`,`content1`,`content2`,`content3`,`content4`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnAccInfo value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.accNo);
        if (value.content1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content1);
        }
        if (value.content2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content2);
        }
        if (value.content3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.content3);
        }
        if (value.content4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.content4);
        }
      }
    };
    this.__deletionAdapterOfOnAccInfo = new EntityDeletionOrUpdateAdapter<OnAccInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `OnAccInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnAccInfo value) {
        // Only the id is bound, so the row with that id is deleted whatever its other fields hold.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateOnAccInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE OnAccInfo set content1 =?,content2 =?,content3 =?,content4 =? where accNo =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(OnAccInfo entity) {
    // insert and insertOnAccInfo run the same replacing insert through the same adapter.
    __db.beginTransaction();
    try {
      __insertionAdapterOfOnAccInfo.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOnAccInfo(OnAccInfo onAccInfo) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfOnAccInfo.insert(onAccInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(OnAccInfo entity) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfOnAccInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOnAccInfo(String content1, String content2, String content3, String content4,
      String accNo) {
    // acquire hands out the shared compiled statement. release in the finally block returns it
    // even when execution throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnAccInfo.acquire();
    __db.beginTransaction();
    try {
      // Arguments bind in placeholder order: the four contents at 1 to 4, then accNo as text at
      // index 5.
      int _argIndex = 1;
      if (content1 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content1);
      }
      _argIndex = 2;
      if (content2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content2);
      }
      _argIndex = 3;
      if (content3 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content3);
      }
      _argIndex = 4;
      if (content4 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, content4);
      }
      _argIndex = 5;
      if (accNo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accNo);
      }
      // Changes every row whose accNo matches, and matching no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOnAccInfo.release(_stmt);
    }
  }

  @Override
  public List<OnAccInfo> getAllItem() {
    final String _sql = "SELECT * FROM OnAccInfo";
    // Takes zero bind arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop. A missing column throws rather
      // than letting the loop read the wrong field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccNo = _cursor.getColumnIndexOrThrow("accNo");
      final int _cursorIndexOfContent1 = _cursor.getColumnIndexOrThrow("content1");
      final int _cursorIndexOfContent2 = _cursor.getColumnIndexOrThrow("content2");
      final int _cursorIndexOfContent3 = _cursor.getColumnIndexOrThrow("content3");
      final int _cursorIndexOfContent4 = _cursor.getColumnIndexOrThrow("content4");
      // Sized to the cursor's row count, so an empty table yields an empty list, not null.
      final List<OnAccInfo> _result = new ArrayList<OnAccInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OnAccInfo _item;
        _item = new OnAccInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.accNo = _cursor.getInt(_cursorIndexOfAccNo);
        _item.content1 = _cursor.getString(_cursorIndexOfContent1);
        _item.content2 = _cursor.getString(_cursorIndexOfContent2);
        _item.content3 = _cursor.getString(_cursorIndexOfContent3);
        _item.content4 = _cursor.getString(_cursorIndexOfContent4);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released back to Room.
      _cursor.close();
      _statement.release();
    }
  }
}
