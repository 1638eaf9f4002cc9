/*
 * Room data-access interface for the onlinestate table. It offers lookup by itemCode, counts, bulk
 * and single deletes, and prefix searches on itemName, itemCode and the pinyin columns. The
 * searches built with :key || '%' are SQLite LIKE prefix matches.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import cn.calmebex.yoyolib.data.db.entity.OnlineState;

import java.util.List;

@Dao
public interface OnlineStateDao extends BaseDao<OnlineState> {

    @Query("SELECT * FROM onlinestate WHERE itemCode=:code")
    OnlineState getItem(String code);

    /**
     * Room returns 0 when no row has this itemCode.
     */
    @Query("SELECT online FROM onlinestate WHERE itemCode=:code")
    int getItemOnlineStatus(String code);

    /**
     * Returns the highest id in the table, and 0 when the table is empty.
     */
    @Query("select id from OnlineState order by id desc limit 1")
    int getLastIndex();

    @Query("SELECT COUNT(*) FROM onlinestate")
    int getAllCount();

    @Query("DELETE FROM onlinestate")
    void deleteAll();

    @Update
    void updateOnlineState(OnlineState onlineState);

    /**
     * Rows whose online value is highest come first among the prefix matches.
     */
    @Query("SELECT * FROM onlinestate WHERE itemName LIKE :key || '%' ORDER BY online desc")
    List<OnlineState> getAllStartWithKeyString(String key);

    /**
     * Also matches codes with one leading zero, so key 12 finds 12, 123 and 012.
     */
    @Query("SELECT * FROM onlinestate WHERE itemCode LIKE :key || '%' OR itemCode LIKE '0'||:key || '%' ORDER BY online desc")
    List<OnlineState> getAllStartWithKeyInteger(String key);

    /**
     * Keyset paging: passing the last id of one page as start returns the next pageSize rows in id
     * order.
     */
    @Query("SELECT * FROM onlinestate WHERE (itemCode LIKE :key || '%' )AND id >:start ORDER BY id asc LIMIT :pageSize")
    List<OnlineState> getAllStartWithKeyIntegerWithNum(String key, int start,int pageSize);

    @Query("SELECT distinct * FROM onlinestate WHERE (pinyin LIKE :key || '%' OR pinyinall LIKE :key || '%' )AND id >:start ORDER BY id asc LIMIT :pageSize")
    List<OnlineState> getAllContentWithKey(String key, int start,int pageSize);

    @Query("SELECT * FROM onlinestate")
    List<OnlineState> getAllData();

    @Query("SELECT itemCode FROM onlinestate")
    List<String> getAllCodeData();

    @Query("DELETE FROM onlinestate WHERE itemCode=:code")
    void deleteItemIdData(String code);

    @Query("SELECT * from onlinestate limit 1")
    List<OnlineState> getOneItem();

}
