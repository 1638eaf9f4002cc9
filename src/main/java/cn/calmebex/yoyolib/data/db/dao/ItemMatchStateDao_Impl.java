/*
 * Implements ItemMatchStateDao on a RoomDatabase with two prepared-statement adapters. One binds
 * all fourteen columns for an insert-or-replace. The other binds only the id for a delete. Each
 * public method wraps its adapter call in its own transaction, so an exception from the adapter
 * leaves the change uncommitted.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import cn.calmebex.yoyolib.data.db.entity.ItemMatchState;

public class ItemMatchStateDao_Impl implements ItemMatchStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfItemMatchState;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfItemMatchState;

  public ItemMatchStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemMatchState = new EntityInsertionAdapter<ItemMatchState>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is inserted without an
        // explicit id, while id 5 replaces any row with id 5. The placeholders follow the column
        // list, so bind positions 1 to 14 must match it.
        return "INSERT OR REPLACE INTO `ItemMatchState`(`id`,`yoyo_code`,`sku_code`,`matched_at`,`updated_at`,`sales`,`absolute_score`,`match_level`,`is_on`,`match_version_code`,`nameX`,`sku_id`,`image_url`,`item_nick_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemMatchState value) {
        stmt.bindLong(1, value.id);
        if (value.yoyo_code == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.yoyo_code);
        }
        if (value.sku_code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sku_code);
        }
        if (value.matched_at == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.matched_at);
        }
        if (value.updated_at == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.updated_at);
        }
        stmt.bindLong(6, value.sales);
        // Nullable fields such as absolute_score and is_on bind NULL when unset. sales and
        // match_level are bound with no null check.
        if (value.absolute_score == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.absolute_score);
        }
        stmt.bindLong(8, value.match_level);
        if (value.is_on == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.is_on);
        }
        if (value.match_version_code == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.match_version_code);
        }
        // The entity field name is stored in the column nameX.
        if (value.name == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.name);
        }
        if (value.sku_id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.sku_id);
        }
        if (value.image_url == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.image_url);
        }
        if (value.item_nick_name == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.item_nick_name);
        }
      }
    };
    this.__deletionAdapterOfItemMatchState = new EntityDeletionOrUpdateAdapter<ItemMatchState>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by id alone; no other field of the entity takes part.
        return "DELETE FROM `ItemMatchState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemMatchState value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(ItemMatchState entity) {
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so a
    // throwing insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemMatchState.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ItemMatchState entity) {
    __db.beginTransaction();
    try {
      // Deletes by id; an id with no matching row deletes nothing.
      __deletionAdapterOfItemMatchState.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
