/*
 * Reads and writes rows of the LogMatchInfo table through a RoomDatabase on behalf of the
 * LogMatchInfoDao interface. The constructor builds one reusable statement object per kind of
 * write. Three of them are whole-entity adapters for insert, delete and update. The other twelve
 * are shared statements that change a few columns, or delete rows, chosen by image_md5 or by id.
 * Every write runs inside a transaction that commits only if the statement finishes without
 * throwing; the column-level writes also acquire their statement before the transaction and
 * release it in a finally block. Every read acquires a pooled RoomSQLiteQuery, copies the cursor
 * into entities, strings or an int, then closes the cursor and releases the query.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is the final statement objects built in the constructor, and every call shares them. A
 * shared statement that another call is already using is not handed out again: acquire then builds
 * a fresh one, so two threads running the same write each bind their own arguments.
 */
public class LogMatchInfoDao_Impl implements LogMatchInfoDao {
  /**
   * Database that every adapter and shared statement below is tied to. It also supplies the
   * beginTransaction, setTransactionSuccessful, endTransaction and query calls that each method
   * uses.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter. Its SQL uses INSERT OR REPLACE, so an insert that collides with a unique value
   * already in the table removes the old row and writes the new one instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLogMatchInfo;

  /**
   * Delete adapter that matches by id alone, so every other field of the entity passed in is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLogMatchInfo;

  /**
   * Update adapter that rewrites all 41 columns of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLogMatchInfo;

  /**
   * Backs deleteMatchLog. It removes rows by image_md5, so if several rows share one md5, all of
   * them go.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMatchLog;

  /**
   * Backs the eight-argument updateLogMatchInfo whose fourth parameter is an int
   * (choose_result_type).
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLogMatchInfo;

  /**
   * Backs the eight-argument updateLogMatchInfo whose fourth parameter is a String. That overload
   * writes sku_code, predict_all, outputX, sku_name and the selection fields.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSkuPredict;

  /**
   * Backs the sixteen-argument updateLogMatchInfo, which writes sale and price columns in addition
   * to the selection columns.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLogMatchInfoPrice;

  /**
   * Backs the four-argument updateLogMatchInfo.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateYoyoSku;

  /**
   * Backs uploadImgLogMatchinfo, which sets is_upload and filename in one statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUploadImgLogMatchinfo;

  /**
   * Backs uploadLogMatchInfo, which sets only is_sync.
   */
  private final SharedSQLiteStatement __preparedStmtOfUploadLogMatchInfo;

  /**
   * Backs the one-argument uploadImageErrorLog. Its SQL writes the literal -1 into both is_sync
   * and is_upload, so image_md5 is the only value bound.
   */
  private final SharedSQLiteStatement __preparedStmtOfUploadImageErrorLog;

  /**
   * Backs the two-argument uploadImageErrorLog, which sets is_upload to the caller's value and
   * leaves is_sync alone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUploadImageErrorLogType;

  /**
   * Backs reIdentifyLogMatchInfo, which sets only choose_result_type.
   */
  private final SharedSQLiteStatement __preparedStmtOfReIdentifyLogMatchInfo;

  /**
   * Backs deleteMatchLogs. It removes every row whose id is at or below the bound value, not a
   * single row.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMatchLogs;

  /**
   * Backs the two-argument updateLogMatchInfo, which writes into the outputX column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOutput;

  /**
   * Builds every adapter and shared statement exactly once. Each object only keeps the SQL text
   * returned by its createQuery; the database compiles that text when a statement is first
   * acquired. Constructing the DAO therefore runs no SQL and opens no transaction.
   */
  public LogMatchInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogMatchInfo = new EntityInsertionAdapter<LogMatchInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list and its 41 placeholders must stay in the same order as the bind calls
        // below; outputX is the column for the entity's output field. nullif(?, 0) writes an id of
        // 0 as NULL instead of 0, which leaves the key for SQLite to choose if id is an INTEGER
        // PRIMARY KEY. A nonzero id is written as given and, under OR REPLACE, displaces a row
        // that conflicts with it.
        return "INSERT OR REPLACE INTO `LogMatchInfo`(`id`,`image_md5`,`filename`,`yoyo_code`,`sku_code`,`ai_version`,`md5s`,`outputX`,`predict`,`predict_all`,`is_auto_print`,`weight`,`is_upload`,`is_sync`,`choose_result_type`,`selected_at`,`matched_at`,`created_at`,`updated_at`,`shop_code`,`device_id`,`operator`,`predict_index`,`operator_id`,`his_operations`,`a_top1_score`,`auto_print_score`,`is_lock`,`model`,`sku_name`,`price`,`price_unit`,`sale_price`,`amount`,`sale_weight`,`bar_code`,`scale_no`,`edge_version`,`duration`,`company_id`,`sku_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogMatchInfo value) {
        // Position 1 receives the raw id. The nullif in the SQL, not this call, decides whether 0
        // becomes NULL.
        stmt.bindLong(1, value.id);
        // Each String field binds NULL when the field is null and its text otherwise. Binding is
        // by position, so adding a column means adding a placeholder and a bind at the same index
        // in both the SQL and this method.
        if (value.image_md5 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.image_md5);
        }
        if (value.filename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filename);
        }
        if (value.yoyo_code == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.yoyo_code);
        }
        if (value.sku_code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sku_code);
        }
        if (value.ai_version == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ai_version);
        }
        if (value.md5s == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.md5s);
        }
        // The entity field output fills position 8, which the column list names outputX. Every
        // read in this class maps that column back to output.
        if (value.output == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.output);
        }
        if (value.predict == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.predict);
        }
        if (value.predict_all == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.predict_all);
        }
        // Positions 11 to 15 are bound straight with bindLong and have no null branch, so these
        // columns are always written as numbers, never as NULL.
        stmt.bindLong(11, value.is_auto_print);
        stmt.bindLong(12, value.weight);
        stmt.bindLong(13, value.is_upload);
        stmt.bindLong(14, value.is_sync);
        stmt.bindLong(15, value.choose_result_type);
        if (value.selected_at == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.selected_at);
        }
        if (value.matched_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.matched_at);
        }
        if (value.created_at == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.updated_at);
        }
        if (value.shop_code == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.shop_code);
        }
        if (value.device_id == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.device_id);
        }
        if (value.operator == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.operator);
        }
        if (value.predict_index == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.predict_index);
        }
        if (value.operator_id == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.operator_id);
        }
        if (value.his_operations == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.his_operations);
        }
        // The two score fields may be null. They go through bindDouble only when set, so a missing
        // score stays NULL in the table rather than becoming 0.0.
        if (value.a_top1_score == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.a_top1_score);
        }
        if (value.auto_print_score == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.auto_print_score);
        }
        // is_lock and model, at positions 28 and 29, have no null branch, like the other numeric
        // flags.
        stmt.bindLong(28, value.is_lock);
        stmt.bindLong(29, value.model);
        if (value.sku_name == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.sku_name);
        }
        // The five sale values at positions 31 to 35 are bound as integers with no null branch.
        stmt.bindLong(31, value.price);
        stmt.bindLong(32, value.price_unit);
        stmt.bindLong(33, value.sale_price);
        stmt.bindLong(34, value.amount);
        stmt.bindLong(35, value.sale_weight);
        if (value.bar_code == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.bar_code);
        }
        if (value.scale_no == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.scale_no);
        }
        if (value.edge_version == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.edge_version);
        }
        // duration is stored as text, as are the four timestamps at positions 16 to 19.
        if (value.duration == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.duration);
        }
        if (value.company_id == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.company_id);
        }
        if (value.sku_id == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.sku_id);
        }
      }
    };
    this.__deletionAdapterOfLogMatchInfo = new EntityDeletionOrUpdateAdapter<LogMatchInfo>(__db) {
      @Override
      public String createQuery() {
        // Because only id is used, deleting an entity whose id matches no stored row removes
        // nothing and raises no error.
        return "DELETE FROM `LogMatchInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogMatchInfo value) {
        // Binds the single WHERE placeholder. handle() runs the delete, and delete() drops the row
        // count it returns.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfLogMatchInfo = new EntityDeletionOrUpdateAdapter<LogMatchInfo>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint violation and undoes its changes;
        // the exception then also rolls back the transaction in updateLogMatchInfo(LogMatchInfo).
        // The SET list rewrites every column, including id with its own value. A null field in the
        // entity therefore overwrites the stored value with NULL.
        return "UPDATE OR ABORT `LogMatchInfo` SET `id` = ?,`image_md5` = ?,`filename` = ?,`yoyo_code` = ?,`sku_code` = ?,`ai_version` = ?,`md5s` = ?,`outputX` = ?,`predict` = ?,`predict_all` = ?,`is_auto_print` = ?,`weight` = ?,`is_upload` = ?,`is_sync` = ?,`choose_result_type` = ?,`selected_at` = ?,`matched_at` = ?,`created_at` = ?,`updated_at` = ?,`shop_code` = ?,`device_id` = ?,`operator` = ?,`predict_index` = ?,`operator_id` = ?,`his_operations` = ?,`a_top1_score` = ?,`auto_print_score` = ?,`is_lock` = ?,`model` = ?,`sku_name` = ?,`price` = ?,`price_unit` = ?,`sale_price` = ?,`amount` = ?,`sale_weight` = ?,`bar_code` = ?,`scale_no` = ?,`edge_version` = ?,`duration` = ?,`company_id` = ?,`sku_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogMatchInfo value) {
        // Positions 1 to 41 mirror the insert bind exactly. Unlike the insert, the id is bound as
        // is, with no nullif, so an id of 0 is kept as 0.
        stmt.bindLong(1, value.id);
        if (value.image_md5 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.image_md5);
        }
        if (value.filename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.filename);
        }
        if (value.yoyo_code == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.yoyo_code);
        }
        if (value.sku_code == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sku_code);
        }
        if (value.ai_version == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ai_version);
        }
        if (value.md5s == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.md5s);
        }
        if (value.output == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.output);
        }
        if (value.predict == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.predict);
        }
        if (value.predict_all == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.predict_all);
        }
        stmt.bindLong(11, value.is_auto_print);
        stmt.bindLong(12, value.weight);
        stmt.bindLong(13, value.is_upload);
        stmt.bindLong(14, value.is_sync);
        stmt.bindLong(15, value.choose_result_type);
        if (value.selected_at == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.selected_at);
        }
        if (value.matched_at == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.matched_at);
        }
        if (value.created_at == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.created_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.updated_at);
        }
        if (value.shop_code == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.shop_code);
        }
        if (value.device_id == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.device_id);
        }
        if (value.operator == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.operator);
        }
        if (value.predict_index == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.predict_index);
        }
        if (value.operator_id == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.operator_id);
        }
        if (value.his_operations == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.his_operations);
        }
        if (value.a_top1_score == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindDouble(26, value.a_top1_score);
        }
        if (value.auto_print_score == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindDouble(27, value.auto_print_score);
        }
        stmt.bindLong(28, value.is_lock);
        stmt.bindLong(29, value.model);
        if (value.sku_name == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.sku_name);
        }
        stmt.bindLong(31, value.price);
        stmt.bindLong(32, value.price_unit);
        stmt.bindLong(33, value.sale_price);
        stmt.bindLong(34, value.amount);
        stmt.bindLong(35, value.sale_weight);
        if (value.bar_code == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.bar_code);
        }
        if (value.scale_no == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.scale_no);
        }
        if (value.edge_version == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.edge_version);
        }
        if (value.duration == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.duration);
        }
        if (value.company_id == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.company_id);
        }
        if (value.sku_id == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.sku_id);
        }
        // Position 42 is the WHERE id, so the row is located by the entity's current id. If no row
        // has that id, nothing changes and no error is raised.
        stmt.bindLong(42, value.id);
      }
    };
    this.__preparedStmtOfDeleteMatchLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From LogMatchInfo Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLogMatchInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the _argIndex values in the matching overload: 1 to 7 are the
        // SET values in the order written, and 8 is the image_md5 filter.
        final String _query = "update LogMatchInfo set yoyo_code =?,sku_code =?,selected_at =?,choose_result_type =?,predict_index =?,his_operations =?,updated_at =? Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSkuPredict = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // outputX is the third placeholder. The overload using this statement binds its outputX
        // argument there.
        final String _query = "update LogMatchInfo set sku_code =?,predict_all =?,outputX =?,selected_at =?,choose_result_type =?,sku_name =?,updated_at =? Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLogMatchInfoPrice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sixteen placeholders: fifteen SET values, then the image_md5 filter. The overload binds
        // them from 1 to 16 in exactly this order.
        final String _query = "update LogMatchInfo set yoyo_code =?,sku_code =?,selected_at =?,choose_result_type =?,predict_index =?,sku_name =?,price =?,price_unit =?,sale_price =?,amount =?,sale_weight =?,bar_code =?,scale_no =?,his_operations =?,updated_at =? Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateYoyoSku = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // updated_at is not in the SET list, so rows changed through this statement keep their
        // previous updated_at.
        final String _query = "update LogMatchInfo set yoyo_code =?,sku_code =?,selected_at =? Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfUploadImgLogMatchinfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LogMatchInfo set is_upload =? ,filename =? Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfUploadLogMatchInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LogMatchInfo set is_sync =? Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfUploadImageErrorLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LogMatchInfo set is_sync =-1 , is_upload = -1 Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfUploadImageErrorLogType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LogMatchInfo set is_upload =? Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfReIdentifyLogMatchInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LogMatchInfo set choose_result_type =? Where image_md5 =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMatchLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `<=` deletes a range. For example, an argument of 50 removes every row with an id of 50
        // or less.
        final String _query = "delete from LogMatchInfo where  id <=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOutput = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update LogMatchInfo set outputX =? Where image_md5 =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(LogMatchInfo entity) {
    // If the caller already holds a transaction, this one nests inside it and is committed only
    // with the outer one.
    __db.beginTransaction();
    try {
      // The rowid SQLite assigns is not returned and is not written back into entity.id; the
      // adapter only reads the entity.
      __insertionAdapterOfLogMatchInfo.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when the insert throws. Because setTransactionSuccessful was
      // never reached in that case, the work is rolled back and the exception reaches the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(LogMatchInfo entity) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted. That count is discarded here, so callers cannot
      // tell whether any row matched.
      __deletionAdapterOfLogMatchInfo.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLogMatchInfo(LogMatchInfo item) {
    __db.beginTransaction();
    try {
      // The updated-row count from handle is discarded as well, so an entity with an unknown id
      // passes silently.
      __updateAdapterOfLogMatchInfo.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMatchLog(String image_md5) {
    // acquire runs before beginTransaction, and release sits after endTransaction in the same
    // finally block. The statement therefore goes back for reuse whether or not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMatchLog.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null image_md5 binds NULL. `image_md5 = NULL` is never true in SQL, so no row is
      // deleted.
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMatchLog.release(_stmt);
    }
  }

  /**
   * This overload is chosen over the other eight-argument one because its fourth parameter is an
   * int rather than a String. It writes seven columns on every row with the given image_md5. A
   * null String argument stores NULL in its column, while a null image_md5 matches no row.
   */
  @Override
  public void updateLogMatchInfo(String yoyoCode, String sku_code, String selected_at,
      int choose_result_type, int predict_index, String his_operations, String updated_at,
      String image_md5) {
    // The statement is acquired outside the try. If acquire throws, no transaction has begun and
    // nothing needs releasing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogMatchInfo.acquire();
    __db.beginTransaction();
    try {
      // _argIndex follows the placeholder order of the statement's SQL. It is set explicitly at
      // each step, so every bind position can be checked against that SQL.
      int _argIndex = 1;
      if (yoyoCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yoyoCode);
      }
      _argIndex = 2;
      if (sku_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sku_code);
      }
      _argIndex = 3;
      if (selected_at == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, selected_at);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, choose_result_type);
      _argIndex = 5;
      // predict_index arrives as an int and is bound as an integer. The reads in this class fetch
      // that column with getString, which returns the number's text form.
      _stmt.bindLong(_argIndex, predict_index);
      _argIndex = 6;
      if (his_operations == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, his_operations);
      }
      _argIndex = 7;
      if (updated_at == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, updated_at);
      }
      _argIndex = 8;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      // Every row with that image_md5 is updated; the affected count is not returned.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLogMatchInfo.release(_stmt);
    }
  }

  /**
   * This overload is picked when the fourth argument is a String. It writes sku_code, predict_all,
   * outputX, selected_at, choose_result_type, sku_name and updated_at, and leaves yoyo_code and
   * predict_index as they were.
   */
  @Override
  public void updateLogMatchInfo(String sku_code, String predict_all, String outputX,
      String selected_at, int choose_result_type, String sku_name, String updated_at,
      String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSkuPredict.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (sku_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sku_code);
      }
      _argIndex = 2;
      if (predict_all == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, predict_all);
      }
      _argIndex = 3;
      // outputX binds to the third placeholder. That is the same column the entity's output field
      // maps to, and the one updateLogMatchInfo(String, String) writes.
      if (outputX == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, outputX);
      }
      _argIndex = 4;
      if (selected_at == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, selected_at);
      }
      _argIndex = 5;
      _stmt.bindLong(_argIndex, choose_result_type);
      _argIndex = 6;
      if (sku_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sku_name);
      }
      _argIndex = 7;
      if (updated_at == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, updated_at);
      }
      _argIndex = 8;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      // A null image_md5 at position 8 makes the WHERE never true, so this call changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSkuPredict.release(_stmt);
    }
  }

  /**
   * Writes every column the first eight-argument overload writes, plus sku_name, the five sale
   * values, bar_code and scale_no. One call therefore covers everything that overload would have
   * set.
   */
  @Override
  public void updateLogMatchInfo(String yoyoCode, String sku_code, String selected_at,
      int choose_result_type, int predict_index, String sku_name, int price, int price_unit,
      int sale_price, int amount, int sale_weight, String bar_code, String scale_no,
      String his_operations, String updated_at, String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLogMatchInfoPrice.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (yoyoCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yoyoCode);
      }
      _argIndex = 2;
      if (sku_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sku_code);
      }
      _argIndex = 3;
      if (selected_at == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, selected_at);
      }
      _argIndex = 4;
      _stmt.bindLong(_argIndex, choose_result_type);
      _argIndex = 5;
      _stmt.bindLong(_argIndex, predict_index);
      _argIndex = 6;
      if (sku_name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sku_name);
      }
      _argIndex = 7;
      // The five sale values are plain ints bound at positions 7 to 11. There is no null case for
      // them, so every call overwrites all five.
      _stmt.bindLong(_argIndex, price);
      _argIndex = 8;
      _stmt.bindLong(_argIndex, price_unit);
      _argIndex = 9;
      _stmt.bindLong(_argIndex, sale_price);
      _argIndex = 10;
      _stmt.bindLong(_argIndex, amount);
      _argIndex = 11;
      _stmt.bindLong(_argIndex, sale_weight);
      _argIndex = 12;
      if (bar_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bar_code);
      }
      _argIndex = 13;
      if (scale_no == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, scale_no);
      }
      _argIndex = 14;
      if (his_operations == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, his_operations);
      }
      _argIndex = 15;
      if (updated_at == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, updated_at);
      }
      // image_md5 comes last, at position 16, to match the WHERE placeholder. Binding it anywhere
      // else would put an md5 into a SET column and filter on some other argument.
      _argIndex = 16;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLogMatchInfoPrice.release(_stmt);
    }
  }

  /**
   * The only overload taking exactly four Strings. It leaves choose_result_type, predict_index,
   * his_operations and updated_at untouched.
   */
  @Override
  public void updateLogMatchInfo(String yoyoCode, String sku_code, String selected_at,
      String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateYoyoSku.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (yoyoCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, yoyoCode);
      }
      _argIndex = 2;
      if (sku_code == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sku_code);
      }
      _argIndex = 3;
      if (selected_at == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, selected_at);
      }
      _argIndex = 4;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateYoyoSku.release(_stmt);
    }
  }

  /**
   * is_upload decides which read picks a row up. getLogInfo takes rows whose is_upload is -2 or 1,
   * and getNeedUploadImageInfo takes all the rest. The value passed here therefore moves matched
   * rows between those two reads, while the filename changes in the same statement.
   */
  @Override
  public void uploadImgLogMatchinfo(int is_upload, String filename, String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUploadImgLogMatchinfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, is_upload);
      _argIndex = 2;
      if (filename == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, filename);
      }
      _argIndex = 3;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUploadImgLogMatchinfo.release(_stmt);
    }
  }

  /**
   * An is_sync of 1 takes a row out of getLogInfo and getLearnLogInfo, which both require is_sync
   * not 1. Together with is_upload 1, it makes the row eligible for getUploadFinishMatchLog and
   * the flag-checking delete lookups.
   */
  @Override
  public void uploadLogMatchInfo(int is_sync, String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUploadLogMatchInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, is_sync);
      _argIndex = 2;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUploadLogMatchInfo.release(_stmt);
    }
  }

  /**
   * Sets both flags to -1 in one step. Afterwards getNeedUploadImageInfo returns the row again,
   * because -1 is neither -2 nor 1, and getLogInfo excludes it. getLearnLogInfo can still return
   * it, since -1 is not 1.
   */
  @Override
  public void uploadImageErrorLog(String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUploadImageErrorLog.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUploadImageErrorLog.release(_stmt);
    }
  }

  /**
   * This overload sets is_upload alone and keeps is_sync. Passing -1 here therefore differs from
   * the one-argument version, which resets is_sync as well.
   */
  @Override
  public void uploadImageErrorLog(int is_upload, String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUploadImageErrorLogType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, is_upload);
      _argIndex = 2;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUploadImageErrorLogType.release(_stmt);
    }
  }

  /**
   * Only choose_result_type changes; the prediction columns, outputX and updated_at keep their
   * values.
   */
  @Override
  public void reIdentifyLogMatchInfo(int choose_result_type, String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfReIdentifyLogMatchInfo.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, choose_result_type);
      _argIndex = 2;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReIdentifyLogMatchInfo.release(_stmt);
    }
  }

  @Override
  public void deleteMatchLogs(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMatchLogs.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMatchLogs.release(_stmt);
    }
  }

  @Override
  public void updateLogMatchInfo(String output, String image_md5) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOutput.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (output == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, output);
      }
      _argIndex = 2;
      if (image_md5 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, image_md5);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOutput.release(_stmt);
    }
  }

  @Override
  public List<LogMatchInfo> getAllItems() {
    // Loads the whole table with no WHERE, ORDER BY or LIMIT. The list holds one entity per row,
    // in whatever order SQLite returns them, and grows with the table.
    final String _sql = "SELECT * FROM LogMatchInfo";
    // The second argument is the number of placeholders, 0 here because the SQL binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This method opens no transaction of its own around the query. The cursor has to be closed,
    // which the finally block does even if the mapping throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column, so a column renamed in the table
      // fails here rather than reading the wrong data.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageMd5 = _cursor.getColumnIndexOrThrow("image_md5");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfSkuCode = _cursor.getColumnIndexOrThrow("sku_code");
      final int _cursorIndexOfAiVersion = _cursor.getColumnIndexOrThrow("ai_version");
      final int _cursorIndexOfMd5s = _cursor.getColumnIndexOrThrow("md5s");
      final int _cursorIndexOfOutput = _cursor.getColumnIndexOrThrow("outputX");
      final int _cursorIndexOfPredict = _cursor.getColumnIndexOrThrow("predict");
      final int _cursorIndexOfPredictAll = _cursor.getColumnIndexOrThrow("predict_all");
      final int _cursorIndexOfIsAutoPrint = _cursor.getColumnIndexOrThrow("is_auto_print");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("is_upload");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfChooseResultType = _cursor.getColumnIndexOrThrow("choose_result_type");
      final int _cursorIndexOfSelectedAt = _cursor.getColumnIndexOrThrow("selected_at");
      final int _cursorIndexOfMatchedAt = _cursor.getColumnIndexOrThrow("matched_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfShopCode = _cursor.getColumnIndexOrThrow("shop_code");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfPredictIndex = _cursor.getColumnIndexOrThrow("predict_index");
      final int _cursorIndexOfOperatorId = _cursor.getColumnIndexOrThrow("operator_id");
      final int _cursorIndexOfHisOperations = _cursor.getColumnIndexOrThrow("his_operations");
      final int _cursorIndexOfATop1Score = _cursor.getColumnIndexOrThrow("a_top1_score");
      final int _cursorIndexOfAutoPrintScore = _cursor.getColumnIndexOrThrow("auto_print_score");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("is_lock");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfSkuName = _cursor.getColumnIndexOrThrow("sku_name");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("price_unit");
      final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfSaleWeight = _cursor.getColumnIndexOrThrow("sale_weight");
      final int _cursorIndexOfBarCode = _cursor.getColumnIndexOrThrow("bar_code");
      final int _cursorIndexOfScaleNo = _cursor.getColumnIndexOrThrow("scale_no");
      final int _cursorIndexOfEdgeVersion = _cursor.getColumnIndexOrThrow("edge_version");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      // getCount() sizes the list up front. With an empty table it is 0, and the method returns an
      // empty list, never null.
      final List<LogMatchInfo> _result = new ArrayList<LogMatchInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogMatchInfo _item;
        _item = new LogMatchInfo();
        // getInt reads a NULL column as 0, so int fields come back as 0 when nothing was stored.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // getString returns null for a NULL column, so nullable text fields round-trip as null.
        _item.image_md5 = _cursor.getString(_cursorIndexOfImageMd5);
        _item.filename = _cursor.getString(_cursorIndexOfFilename);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.sku_code = _cursor.getString(_cursorIndexOfSkuCode);
        _item.ai_version = _cursor.getString(_cursorIndexOfAiVersion);
        _item.md5s = _cursor.getString(_cursorIndexOfMd5s);
        _item.output = _cursor.getString(_cursorIndexOfOutput);
        _item.predict = _cursor.getString(_cursorIndexOfPredict);
        _item.predict_all = _cursor.getString(_cursorIndexOfPredictAll);
        _item.is_auto_print = _cursor.getInt(_cursorIndexOfIsAutoPrint);
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _item.is_upload = _cursor.getInt(_cursorIndexOfIsUpload);
        _item.is_sync = _cursor.getInt(_cursorIndexOfIsSync);
        _item.choose_result_type = _cursor.getInt(_cursorIndexOfChooseResultType);
        _item.selected_at = _cursor.getString(_cursorIndexOfSelectedAt);
        _item.matched_at = _cursor.getString(_cursorIndexOfMatchedAt);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.shop_code = _cursor.getString(_cursorIndexOfShopCode);
        _item.device_id = _cursor.getString(_cursorIndexOfDeviceId);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.predict_index = _cursor.getString(_cursorIndexOfPredictIndex);
        _item.operator_id = _cursor.getString(_cursorIndexOfOperatorId);
        _item.his_operations = _cursor.getString(_cursorIndexOfHisOperations);
        // The two scores are tested with isNull first. getDouble alone would read NULL as 0.0 and
        // lose the difference between no score and a score of zero.
        if (_cursor.isNull(_cursorIndexOfATop1Score)) {
          _item.a_top1_score = null;
        } else {
          _item.a_top1_score = _cursor.getDouble(_cursorIndexOfATop1Score);
        }
        if (_cursor.isNull(_cursorIndexOfAutoPrintScore)) {
          _item.auto_print_score = null;
        } else {
          _item.auto_print_score = _cursor.getDouble(_cursorIndexOfAutoPrintScore);
        }
        _item.is_lock = _cursor.getInt(_cursorIndexOfIsLock);
        _item.model = _cursor.getInt(_cursorIndexOfModel);
        _item.sku_name = _cursor.getString(_cursorIndexOfSkuName);
        _item.price = _cursor.getInt(_cursorIndexOfPrice);
        _item.price_unit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.sale_price = _cursor.getInt(_cursorIndexOfSalePrice);
        _item.amount = _cursor.getInt(_cursorIndexOfAmount);
        _item.sale_weight = _cursor.getInt(_cursorIndexOfSaleWeight);
        _item.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _item.scale_no = _cursor.getString(_cursorIndexOfScaleNo);
        _item.edge_version = _cursor.getString(_cursorIndexOfEdgeVersion);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.company_id = _cursor.getString(_cursorIndexOfCompanyId);
        _item.sku_id = _cursor.getString(_cursorIndexOfSkuId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, so a pooled query is
      // never reused while its cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getItemsCount(String yoyoCode, String sku_code, String selected_at) {
    // All three filters must hold. selected_at is compared with >=, which for text values is
    // string ordering; it follows time order only if the stored strings use a fixed-width,
    // most-significant-first format.
    final String _sql = "select COUNT(*) from LogMatchInfo where yoyo_code =? and sku_code =? and selected_at >=?";
    // Three placeholders are declared, matching the three bind positions below. A null for any
    // argument makes its comparison never true, so the count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (yoyoCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, yoyoCode);
    }
    _argIndex = 2;
    if (sku_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku_code);
    }
    _argIndex = 3;
    if (selected_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selected_at);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) without GROUP BY returns exactly one row, so moveToFirst succeeds; the 0 fallback
      // only covers an empty cursor.
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<String> getSkuItemsCount(String sku_code, String selected_at) {
    // Returns one his_operations value for each row with that sku_code and a selected_at at or
    // after the bound value. Rows whose his_operations is NULL appear as null elements, so the
    // list length equals the number of matching rows.
    final String _sql = "select his_operations from LogMatchInfo where sku_code =? and selected_at >=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sku_code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku_code);
    }
    _argIndex = 2;
    if (selected_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, selected_at);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllSaleSku(String matched_at) {
    // Returns each sku_code once, taken only from rows that also have a yoyo_code and a matched_at
    // at or after the bound value. `is not null` and `is not ''` together drop missing and empty
    // codes. For example, rows A, A and B, all with yoyo_code set, give [A, B] in an order the
    // query leaves open.
    final String _sql = "select distinct sku_code from LogMatchInfo where  yoyo_code is not null and sku_code is not null and sku_code is not '' and matched_at >=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (matched_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matched_at);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllSaleSkuV2(String matched_at) {
    // Keeps duplicates and has no yoyo_code test. For the same rows A, A and B it returns three
    // elements, and a row with an sku_code but no yoyo_code is also included.
    final String _sql = "select sku_code from LogMatchInfo where  sku_code is not null and sku_code is not '' and matched_at >=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (matched_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matched_at);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogMatchInfo> getLogInfo() {
    // Picks at most 5 rows whose is_upload is -2 or 1 and whose is_sync is anything but 1. IS and
    // IS NOT compare like = and != but treat NULL as an ordinary value, so a NULL is_sync counts
    // as not 1. With no ORDER BY, which 5 rows come back is not fixed by the query.
    final String _sql = "select * from LogMatchInfo where (is_upload is -2 or is_upload is 1) and  is_sync is not 1 limit 5";
    // No placeholders: the limit 5 and the flag values are literals in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column mapping from here on is identical in getAllItems, getLogInfo, getLearnLogInfo,
      // getNeedUploadImageInfo and getUploadMatchLogs. Adding or renaming a column means changing
      // all five mappings in the same way.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageMd5 = _cursor.getColumnIndexOrThrow("image_md5");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfSkuCode = _cursor.getColumnIndexOrThrow("sku_code");
      final int _cursorIndexOfAiVersion = _cursor.getColumnIndexOrThrow("ai_version");
      final int _cursorIndexOfMd5s = _cursor.getColumnIndexOrThrow("md5s");
      final int _cursorIndexOfOutput = _cursor.getColumnIndexOrThrow("outputX");
      final int _cursorIndexOfPredict = _cursor.getColumnIndexOrThrow("predict");
      final int _cursorIndexOfPredictAll = _cursor.getColumnIndexOrThrow("predict_all");
      final int _cursorIndexOfIsAutoPrint = _cursor.getColumnIndexOrThrow("is_auto_print");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("is_upload");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfChooseResultType = _cursor.getColumnIndexOrThrow("choose_result_type");
      final int _cursorIndexOfSelectedAt = _cursor.getColumnIndexOrThrow("selected_at");
      final int _cursorIndexOfMatchedAt = _cursor.getColumnIndexOrThrow("matched_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfShopCode = _cursor.getColumnIndexOrThrow("shop_code");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfPredictIndex = _cursor.getColumnIndexOrThrow("predict_index");
      final int _cursorIndexOfOperatorId = _cursor.getColumnIndexOrThrow("operator_id");
      final int _cursorIndexOfHisOperations = _cursor.getColumnIndexOrThrow("his_operations");
      final int _cursorIndexOfATop1Score = _cursor.getColumnIndexOrThrow("a_top1_score");
      final int _cursorIndexOfAutoPrintScore = _cursor.getColumnIndexOrThrow("auto_print_score");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("is_lock");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfSkuName = _cursor.getColumnIndexOrThrow("sku_name");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("price_unit");
      final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfSaleWeight = _cursor.getColumnIndexOrThrow("sale_weight");
      final int _cursorIndexOfBarCode = _cursor.getColumnIndexOrThrow("bar_code");
      final int _cursorIndexOfScaleNo = _cursor.getColumnIndexOrThrow("scale_no");
      final int _cursorIndexOfEdgeVersion = _cursor.getColumnIndexOrThrow("edge_version");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      // A row keeps qualifying until is_sync becomes 1 or is_upload moves off -2 and 1, so
      // repeated calls can return the same rows.
      final List<LogMatchInfo> _result = new ArrayList<LogMatchInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogMatchInfo _item;
        _item = new LogMatchInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.image_md5 = _cursor.getString(_cursorIndexOfImageMd5);
        _item.filename = _cursor.getString(_cursorIndexOfFilename);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.sku_code = _cursor.getString(_cursorIndexOfSkuCode);
        _item.ai_version = _cursor.getString(_cursorIndexOfAiVersion);
        _item.md5s = _cursor.getString(_cursorIndexOfMd5s);
        _item.output = _cursor.getString(_cursorIndexOfOutput);
        _item.predict = _cursor.getString(_cursorIndexOfPredict);
        _item.predict_all = _cursor.getString(_cursorIndexOfPredictAll);
        _item.is_auto_print = _cursor.getInt(_cursorIndexOfIsAutoPrint);
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _item.is_upload = _cursor.getInt(_cursorIndexOfIsUpload);
        _item.is_sync = _cursor.getInt(_cursorIndexOfIsSync);
        _item.choose_result_type = _cursor.getInt(_cursorIndexOfChooseResultType);
        _item.selected_at = _cursor.getString(_cursorIndexOfSelectedAt);
        _item.matched_at = _cursor.getString(_cursorIndexOfMatchedAt);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.shop_code = _cursor.getString(_cursorIndexOfShopCode);
        _item.device_id = _cursor.getString(_cursorIndexOfDeviceId);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.predict_index = _cursor.getString(_cursorIndexOfPredictIndex);
        _item.operator_id = _cursor.getString(_cursorIndexOfOperatorId);
        _item.his_operations = _cursor.getString(_cursorIndexOfHisOperations);
        if (_cursor.isNull(_cursorIndexOfATop1Score)) {
          _item.a_top1_score = null;
        } else {
          _item.a_top1_score = _cursor.getDouble(_cursorIndexOfATop1Score);
        }
        if (_cursor.isNull(_cursorIndexOfAutoPrintScore)) {
          _item.auto_print_score = null;
        } else {
          _item.auto_print_score = _cursor.getDouble(_cursorIndexOfAutoPrintScore);
        }
        _item.is_lock = _cursor.getInt(_cursorIndexOfIsLock);
        _item.model = _cursor.getInt(_cursorIndexOfModel);
        _item.sku_name = _cursor.getString(_cursorIndexOfSkuName);
        _item.price = _cursor.getInt(_cursorIndexOfPrice);
        _item.price_unit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.sale_price = _cursor.getInt(_cursorIndexOfSalePrice);
        _item.amount = _cursor.getInt(_cursorIndexOfAmount);
        _item.sale_weight = _cursor.getInt(_cursorIndexOfSaleWeight);
        _item.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _item.scale_no = _cursor.getString(_cursorIndexOfScaleNo);
        _item.edge_version = _cursor.getString(_cursorIndexOfEdgeVersion);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.company_id = _cursor.getString(_cursorIndexOfCompanyId);
        _item.sku_id = _cursor.getString(_cursorIndexOfSkuId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogMatchInfo> getLearnLogInfo() {
    // Up to 100 rows that have a yoyo_code and a non-empty sku_code and whose is_sync is not 1.
    // There is no is_upload test, so a row can appear here whatever its upload flag holds.
    final String _sql = "select * from LogMatchInfo where yoyo_code is not null and sku_code is not null and sku_code is not '' and  is_sync is not 1 limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageMd5 = _cursor.getColumnIndexOrThrow("image_md5");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfSkuCode = _cursor.getColumnIndexOrThrow("sku_code");
      final int _cursorIndexOfAiVersion = _cursor.getColumnIndexOrThrow("ai_version");
      final int _cursorIndexOfMd5s = _cursor.getColumnIndexOrThrow("md5s");
      final int _cursorIndexOfOutput = _cursor.getColumnIndexOrThrow("outputX");
      final int _cursorIndexOfPredict = _cursor.getColumnIndexOrThrow("predict");
      final int _cursorIndexOfPredictAll = _cursor.getColumnIndexOrThrow("predict_all");
      final int _cursorIndexOfIsAutoPrint = _cursor.getColumnIndexOrThrow("is_auto_print");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("is_upload");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfChooseResultType = _cursor.getColumnIndexOrThrow("choose_result_type");
      final int _cursorIndexOfSelectedAt = _cursor.getColumnIndexOrThrow("selected_at");
      final int _cursorIndexOfMatchedAt = _cursor.getColumnIndexOrThrow("matched_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfShopCode = _cursor.getColumnIndexOrThrow("shop_code");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfPredictIndex = _cursor.getColumnIndexOrThrow("predict_index");
      final int _cursorIndexOfOperatorId = _cursor.getColumnIndexOrThrow("operator_id");
      final int _cursorIndexOfHisOperations = _cursor.getColumnIndexOrThrow("his_operations");
      final int _cursorIndexOfATop1Score = _cursor.getColumnIndexOrThrow("a_top1_score");
      final int _cursorIndexOfAutoPrintScore = _cursor.getColumnIndexOrThrow("auto_print_score");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("is_lock");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfSkuName = _cursor.getColumnIndexOrThrow("sku_name");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("price_unit");
      final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfSaleWeight = _cursor.getColumnIndexOrThrow("sale_weight");
      final int _cursorIndexOfBarCode = _cursor.getColumnIndexOrThrow("bar_code");
      final int _cursorIndexOfScaleNo = _cursor.getColumnIndexOrThrow("scale_no");
      final int _cursorIndexOfEdgeVersion = _cursor.getColumnIndexOrThrow("edge_version");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      // Rows stay eligible until is_sync becomes 1, for example through uploadLogMatchInfo(1,
      // md5). Calling again without that can return the same batch.
      final List<LogMatchInfo> _result = new ArrayList<LogMatchInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogMatchInfo _item;
        _item = new LogMatchInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.image_md5 = _cursor.getString(_cursorIndexOfImageMd5);
        _item.filename = _cursor.getString(_cursorIndexOfFilename);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.sku_code = _cursor.getString(_cursorIndexOfSkuCode);
        _item.ai_version = _cursor.getString(_cursorIndexOfAiVersion);
        _item.md5s = _cursor.getString(_cursorIndexOfMd5s);
        _item.output = _cursor.getString(_cursorIndexOfOutput);
        _item.predict = _cursor.getString(_cursorIndexOfPredict);
        _item.predict_all = _cursor.getString(_cursorIndexOfPredictAll);
        _item.is_auto_print = _cursor.getInt(_cursorIndexOfIsAutoPrint);
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _item.is_upload = _cursor.getInt(_cursorIndexOfIsUpload);
        _item.is_sync = _cursor.getInt(_cursorIndexOfIsSync);
        _item.choose_result_type = _cursor.getInt(_cursorIndexOfChooseResultType);
        _item.selected_at = _cursor.getString(_cursorIndexOfSelectedAt);
        _item.matched_at = _cursor.getString(_cursorIndexOfMatchedAt);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.shop_code = _cursor.getString(_cursorIndexOfShopCode);
        _item.device_id = _cursor.getString(_cursorIndexOfDeviceId);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.predict_index = _cursor.getString(_cursorIndexOfPredictIndex);
        _item.operator_id = _cursor.getString(_cursorIndexOfOperatorId);
        _item.his_operations = _cursor.getString(_cursorIndexOfHisOperations);
        if (_cursor.isNull(_cursorIndexOfATop1Score)) {
          _item.a_top1_score = null;
        } else {
          _item.a_top1_score = _cursor.getDouble(_cursorIndexOfATop1Score);
        }
        if (_cursor.isNull(_cursorIndexOfAutoPrintScore)) {
          _item.auto_print_score = null;
        } else {
          _item.auto_print_score = _cursor.getDouble(_cursorIndexOfAutoPrintScore);
        }
        _item.is_lock = _cursor.getInt(_cursorIndexOfIsLock);
        _item.model = _cursor.getInt(_cursorIndexOfModel);
        _item.sku_name = _cursor.getString(_cursorIndexOfSkuName);
        _item.price = _cursor.getInt(_cursorIndexOfPrice);
        _item.price_unit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.sale_price = _cursor.getInt(_cursorIndexOfSalePrice);
        _item.amount = _cursor.getInt(_cursorIndexOfAmount);
        _item.sale_weight = _cursor.getInt(_cursorIndexOfSaleWeight);
        _item.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _item.scale_no = _cursor.getString(_cursorIndexOfScaleNo);
        _item.edge_version = _cursor.getString(_cursorIndexOfEdgeVersion);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.company_id = _cursor.getString(_cursorIndexOfCompanyId);
        _item.sku_id = _cursor.getString(_cursorIndexOfSkuId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogMatchInfo> getNeedUploadImageInfo(int amount) {
    // Returns up to amount rows whose is_upload is neither -2 nor 1. This is the exact complement
    // of getLogInfo's upload test: because IS NOT treats NULL as a value, a NULL is_upload lands
    // here, and every row falls on exactly one side of that test.
    final String _sql = "select * from LogMatchInfo where is_upload is not -2 and is_upload is not 1 limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // amount is bound to LIMIT. SQLite treats a negative limit as no limit, so -1 returns every
    // qualifying row, while 0 returns none.
    _statement.bindLong(_argIndex, amount);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageMd5 = _cursor.getColumnIndexOrThrow("image_md5");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfSkuCode = _cursor.getColumnIndexOrThrow("sku_code");
      final int _cursorIndexOfAiVersion = _cursor.getColumnIndexOrThrow("ai_version");
      final int _cursorIndexOfMd5s = _cursor.getColumnIndexOrThrow("md5s");
      final int _cursorIndexOfOutput = _cursor.getColumnIndexOrThrow("outputX");
      final int _cursorIndexOfPredict = _cursor.getColumnIndexOrThrow("predict");
      final int _cursorIndexOfPredictAll = _cursor.getColumnIndexOrThrow("predict_all");
      final int _cursorIndexOfIsAutoPrint = _cursor.getColumnIndexOrThrow("is_auto_print");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("is_upload");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfChooseResultType = _cursor.getColumnIndexOrThrow("choose_result_type");
      final int _cursorIndexOfSelectedAt = _cursor.getColumnIndexOrThrow("selected_at");
      final int _cursorIndexOfMatchedAt = _cursor.getColumnIndexOrThrow("matched_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfShopCode = _cursor.getColumnIndexOrThrow("shop_code");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfPredictIndex = _cursor.getColumnIndexOrThrow("predict_index");
      final int _cursorIndexOfOperatorId = _cursor.getColumnIndexOrThrow("operator_id");
      final int _cursorIndexOfHisOperations = _cursor.getColumnIndexOrThrow("his_operations");
      final int _cursorIndexOfATop1Score = _cursor.getColumnIndexOrThrow("a_top1_score");
      final int _cursorIndexOfAutoPrintScore = _cursor.getColumnIndexOrThrow("auto_print_score");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("is_lock");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfSkuName = _cursor.getColumnIndexOrThrow("sku_name");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("price_unit");
      final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfSaleWeight = _cursor.getColumnIndexOrThrow("sale_weight");
      final int _cursorIndexOfBarCode = _cursor.getColumnIndexOrThrow("bar_code");
      final int _cursorIndexOfScaleNo = _cursor.getColumnIndexOrThrow("scale_no");
      final int _cursorIndexOfEdgeVersion = _cursor.getColumnIndexOrThrow("edge_version");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      // A row stays in this set until is_upload becomes -2 or 1, which uploadImgLogMatchinfo or
      // the two-argument uploadImageErrorLog can set.
      final List<LogMatchInfo> _result = new ArrayList<LogMatchInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogMatchInfo _item;
        _item = new LogMatchInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.image_md5 = _cursor.getString(_cursorIndexOfImageMd5);
        _item.filename = _cursor.getString(_cursorIndexOfFilename);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.sku_code = _cursor.getString(_cursorIndexOfSkuCode);
        _item.ai_version = _cursor.getString(_cursorIndexOfAiVersion);
        _item.md5s = _cursor.getString(_cursorIndexOfMd5s);
        _item.output = _cursor.getString(_cursorIndexOfOutput);
        _item.predict = _cursor.getString(_cursorIndexOfPredict);
        _item.predict_all = _cursor.getString(_cursorIndexOfPredictAll);
        _item.is_auto_print = _cursor.getInt(_cursorIndexOfIsAutoPrint);
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _item.is_upload = _cursor.getInt(_cursorIndexOfIsUpload);
        _item.is_sync = _cursor.getInt(_cursorIndexOfIsSync);
        _item.choose_result_type = _cursor.getInt(_cursorIndexOfChooseResultType);
        _item.selected_at = _cursor.getString(_cursorIndexOfSelectedAt);
        _item.matched_at = _cursor.getString(_cursorIndexOfMatchedAt);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.shop_code = _cursor.getString(_cursorIndexOfShopCode);
        _item.device_id = _cursor.getString(_cursorIndexOfDeviceId);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.predict_index = _cursor.getString(_cursorIndexOfPredictIndex);
        _item.operator_id = _cursor.getString(_cursorIndexOfOperatorId);
        _item.his_operations = _cursor.getString(_cursorIndexOfHisOperations);
        if (_cursor.isNull(_cursorIndexOfATop1Score)) {
          _item.a_top1_score = null;
        } else {
          _item.a_top1_score = _cursor.getDouble(_cursorIndexOfATop1Score);
        }
        if (_cursor.isNull(_cursorIndexOfAutoPrintScore)) {
          _item.auto_print_score = null;
        } else {
          _item.auto_print_score = _cursor.getDouble(_cursorIndexOfAutoPrintScore);
        }
        _item.is_lock = _cursor.getInt(_cursorIndexOfIsLock);
        _item.model = _cursor.getInt(_cursorIndexOfModel);
        _item.sku_name = _cursor.getString(_cursorIndexOfSkuName);
        _item.price = _cursor.getInt(_cursorIndexOfPrice);
        _item.price_unit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.sale_price = _cursor.getInt(_cursorIndexOfSalePrice);
        _item.amount = _cursor.getInt(_cursorIndexOfAmount);
        _item.sale_weight = _cursor.getInt(_cursorIndexOfSaleWeight);
        _item.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _item.scale_no = _cursor.getString(_cursorIndexOfScaleNo);
        _item.edge_version = _cursor.getString(_cursorIndexOfEdgeVersion);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.company_id = _cursor.getString(_cursorIndexOfCompanyId);
        _item.sku_id = _cursor.getString(_cursorIndexOfSkuId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getUploadFinishImage(int count) {
    // Returns created_at from the row at zero-based position count among rows with both flags at
    // 1, or null when fewer than count + 1 such rows exist. With count 0 it is the first match;
    // with count 5 and only 3 matches it is null. Without ORDER BY, position follows SQLite's scan
    // order, not stored time.
    final String _sql = "select created_at from LogMatchInfo where is_upload is 1 and is_sync is 1 limit 1 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // count is bound to OFFSET. SQLite treats a negative offset as 0, so -1 behaves like 0.
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // A matching row whose created_at is NULL also yields null here, the same result as when no
      // row exists.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getUnUploadImage(int count) {
    // Same offset lookup as getUploadFinishImage, but over all rows with no flag test. Count 0
    // gives the first row's created_at in scan order, and a count equal to the row count gives
    // null.
    final String _sql = "select created_at from LogMatchInfo limit 1 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getUploadFinishMatchLog() {
    // Returns image_md5 values of up to 100 rows whose is_upload and is_sync are both 1, the same
    // flag pair that getDeleteMatchLog and getDeleteMatchedLogId require.
    final String _sql = "select image_md5 from LogMatchInfo where is_upload is 1 and is_sync is 1 limit 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogMatchInfo> getUploadMatchLogs() {
    // No filter and LIMIT 1: the result is the first row in scan order, or nothing for an empty
    // table.
    final String _sql = "select * from LogMatchInfo limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfImageMd5 = _cursor.getColumnIndexOrThrow("image_md5");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfYoyoCode = _cursor.getColumnIndexOrThrow("yoyo_code");
      final int _cursorIndexOfSkuCode = _cursor.getColumnIndexOrThrow("sku_code");
      final int _cursorIndexOfAiVersion = _cursor.getColumnIndexOrThrow("ai_version");
      final int _cursorIndexOfMd5s = _cursor.getColumnIndexOrThrow("md5s");
      final int _cursorIndexOfOutput = _cursor.getColumnIndexOrThrow("outputX");
      final int _cursorIndexOfPredict = _cursor.getColumnIndexOrThrow("predict");
      final int _cursorIndexOfPredictAll = _cursor.getColumnIndexOrThrow("predict_all");
      final int _cursorIndexOfIsAutoPrint = _cursor.getColumnIndexOrThrow("is_auto_print");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfIsUpload = _cursor.getColumnIndexOrThrow("is_upload");
      final int _cursorIndexOfIsSync = _cursor.getColumnIndexOrThrow("is_sync");
      final int _cursorIndexOfChooseResultType = _cursor.getColumnIndexOrThrow("choose_result_type");
      final int _cursorIndexOfSelectedAt = _cursor.getColumnIndexOrThrow("selected_at");
      final int _cursorIndexOfMatchedAt = _cursor.getColumnIndexOrThrow("matched_at");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfShopCode = _cursor.getColumnIndexOrThrow("shop_code");
      final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("device_id");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfPredictIndex = _cursor.getColumnIndexOrThrow("predict_index");
      final int _cursorIndexOfOperatorId = _cursor.getColumnIndexOrThrow("operator_id");
      final int _cursorIndexOfHisOperations = _cursor.getColumnIndexOrThrow("his_operations");
      final int _cursorIndexOfATop1Score = _cursor.getColumnIndexOrThrow("a_top1_score");
      final int _cursorIndexOfAutoPrintScore = _cursor.getColumnIndexOrThrow("auto_print_score");
      final int _cursorIndexOfIsLock = _cursor.getColumnIndexOrThrow("is_lock");
      final int _cursorIndexOfModel = _cursor.getColumnIndexOrThrow("model");
      final int _cursorIndexOfSkuName = _cursor.getColumnIndexOrThrow("sku_name");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfPriceUnit = _cursor.getColumnIndexOrThrow("price_unit");
      final int _cursorIndexOfSalePrice = _cursor.getColumnIndexOrThrow("sale_price");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfSaleWeight = _cursor.getColumnIndexOrThrow("sale_weight");
      final int _cursorIndexOfBarCode = _cursor.getColumnIndexOrThrow("bar_code");
      final int _cursorIndexOfScaleNo = _cursor.getColumnIndexOrThrow("scale_no");
      final int _cursorIndexOfEdgeVersion = _cursor.getColumnIndexOrThrow("edge_version");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("company_id");
      final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("sku_id");
      // The loop still maps into a list, so callers always get a list with zero or one element,
      // never null.
      final List<LogMatchInfo> _result = new ArrayList<LogMatchInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LogMatchInfo _item;
        _item = new LogMatchInfo();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.image_md5 = _cursor.getString(_cursorIndexOfImageMd5);
        _item.filename = _cursor.getString(_cursorIndexOfFilename);
        _item.yoyo_code = _cursor.getString(_cursorIndexOfYoyoCode);
        _item.sku_code = _cursor.getString(_cursorIndexOfSkuCode);
        _item.ai_version = _cursor.getString(_cursorIndexOfAiVersion);
        _item.md5s = _cursor.getString(_cursorIndexOfMd5s);
        _item.output = _cursor.getString(_cursorIndexOfOutput);
        _item.predict = _cursor.getString(_cursorIndexOfPredict);
        _item.predict_all = _cursor.getString(_cursorIndexOfPredictAll);
        _item.is_auto_print = _cursor.getInt(_cursorIndexOfIsAutoPrint);
        _item.weight = _cursor.getInt(_cursorIndexOfWeight);
        _item.is_upload = _cursor.getInt(_cursorIndexOfIsUpload);
        _item.is_sync = _cursor.getInt(_cursorIndexOfIsSync);
        _item.choose_result_type = _cursor.getInt(_cursorIndexOfChooseResultType);
        _item.selected_at = _cursor.getString(_cursorIndexOfSelectedAt);
        _item.matched_at = _cursor.getString(_cursorIndexOfMatchedAt);
        _item.created_at = _cursor.getString(_cursorIndexOfCreatedAt);
        _item.updated_at = _cursor.getString(_cursorIndexOfUpdatedAt);
        _item.shop_code = _cursor.getString(_cursorIndexOfShopCode);
        _item.device_id = _cursor.getString(_cursorIndexOfDeviceId);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.predict_index = _cursor.getString(_cursorIndexOfPredictIndex);
        _item.operator_id = _cursor.getString(_cursorIndexOfOperatorId);
        _item.his_operations = _cursor.getString(_cursorIndexOfHisOperations);
        if (_cursor.isNull(_cursorIndexOfATop1Score)) {
          _item.a_top1_score = null;
        } else {
          _item.a_top1_score = _cursor.getDouble(_cursorIndexOfATop1Score);
        }
        if (_cursor.isNull(_cursorIndexOfAutoPrintScore)) {
          _item.auto_print_score = null;
        } else {
          _item.auto_print_score = _cursor.getDouble(_cursorIndexOfAutoPrintScore);
        }
        _item.is_lock = _cursor.getInt(_cursorIndexOfIsLock);
        _item.model = _cursor.getInt(_cursorIndexOfModel);
        _item.sku_name = _cursor.getString(_cursorIndexOfSkuName);
        _item.price = _cursor.getInt(_cursorIndexOfPrice);
        _item.price_unit = _cursor.getInt(_cursorIndexOfPriceUnit);
        _item.sale_price = _cursor.getInt(_cursorIndexOfSalePrice);
        _item.amount = _cursor.getInt(_cursorIndexOfAmount);
        _item.sale_weight = _cursor.getInt(_cursorIndexOfSaleWeight);
        _item.bar_code = _cursor.getString(_cursorIndexOfBarCode);
        _item.scale_no = _cursor.getString(_cursorIndexOfScaleNo);
        _item.edge_version = _cursor.getString(_cursorIndexOfEdgeVersion);
        _item.duration = _cursor.getString(_cursorIndexOfDuration);
        _item.company_id = _cursor.getString(_cursorIndexOfCompanyId);
        _item.sku_id = _cursor.getString(_cursorIndexOfSkuId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAllCountItem(String created_at) {
    // Counts rows with created_at strictly before the bound value. With the same argument, this
    // count plus getCountLogsItem equals the number of rows whose created_at is not NULL.
    // getLogCounts also includes the rows whose created_at is NULL.
    final String _sql = "select Count(*) from LogMatchInfo where  created_at <?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (created_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, created_at);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public int getLogCounts() {
    // COUNT(*) counts rows rather than values, so rows with NULL columns are included.
    final String _sql = "select Count(*) from LogMatchInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public int getCountLogsItem(String created_at) {
    // Counts rows at or after the bound created_at. A null argument gives 0, because every
    // comparison with NULL fails.
    final String _sql = "select Count(*) from LogMatchInfo where  created_at >=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (created_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, created_at);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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

  @Override
  public List<String> getDeleteMatchLog(String created_at, int count) {
    // Returns image_md5 values of up to count rows created before the bound value whose is_upload
    // and is_sync are both 1. An older row with either flag not 1 is left out.
    final String _sql = "select image_md5 from LogMatchInfo  where is_upload is 1 and is_sync is 1 and  created_at <? limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (created_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, created_at);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getDeleteMatchLogs(String created_at, int count) {
    // Same as getDeleteMatchLog without the flag test, so it also returns older rows whose
    // is_upload or is_sync is not 1. A negative count lifts the limit entirely.
    final String _sql = "select image_md5 from LogMatchInfo   where  created_at <? limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (created_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, created_at);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getDeleteMatchLogId(String created_at, int count) {
    // Returns the id at zero-based position count among rows created before the bound value, or 0
    // when there is none. For example, with count 9 and 12 such rows it is the tenth row in scan
    // order; with count 12 it is 0.
    final String _sql = "select id from LogMatchInfo  where  created_at <? limit 1 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (created_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, created_at);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // 0 doubles as the no-row result, so a stored id of 0 cannot be told apart from an empty
        // result.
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

  @Override
  public int getDeleteMatchedLogId(String created_at, int count) {
    // Same as getDeleteMatchLogId, but only rows whose is_upload and is_sync are both 1 count
    // toward the offset. The offset therefore never lands on a row with other flag values.
    final String _sql = "select id from LogMatchInfo  where is_upload is 1 and is_sync is 1 and  created_at <? limit 1 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (created_at == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, created_at);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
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
