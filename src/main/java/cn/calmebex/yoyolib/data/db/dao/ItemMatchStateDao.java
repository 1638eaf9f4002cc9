/*
 * Room Dao for ItemMatchState rows; insert and delete come from BaseDao.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.room.Dao;

import cn.calmebex.yoyolib.data.db.entity.ItemMatchState;

@Dao
public interface ItemMatchStateDao extends BaseDao<ItemMatchState> {
}
