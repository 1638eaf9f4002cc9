/*
 * Room data-access interface for OnAccInfo rows, with three operations: an insert that replaces on
 * key conflict, an update of the four content columns selected by accNo, and a query returning all
 * rows.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cn.calmebex.yoyolib.data.db.entity.OnAccInfo;

import java.util.List;

@Dao
public interface OnAccInfoDao extends BaseDao<OnAccInfo> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOnAccInfo(OnAccInfo onAccInfo);

    @Query("UPDATE OnAccInfo set content1 =:content1,content2 =:content2,content3 =:content3,content4 =:content4 where accNo =:accNo")
    void updateOnAccInfo(String content1,String content2,String content3,String content4,String accNo);

    @Query("SELECT * FROM OnAccInfo")
    List<OnAccInfo> getAllItem();

}
