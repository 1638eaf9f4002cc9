/*
 * Room data-access interface for the itemShortCutInfo table. It adds read queries to what BaseDao
 * declares. Rows are picked for one account, for every account except one, or with no account
 * filter at all. Two of the queries page their results 24 at a time in ascending manuleIndex
 * order.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import cn.calmebex.yoyolib.data.db.entity.ItemShortCutInfo;

import java.util.List;

@Dao
public interface ItemShortCutInfoDao extends BaseDao<ItemShortCutInfo> {
    @Query("SELECT * FROM itemShortCutInfo")
    List<ItemShortCutInfo> getAllShortCutInfoRegardlessAccount();

    @Query("SELECT * FROM itemShortCutInfo WHERE account =:account")
    List<ItemShortCutInfo> getShopShortCutInfo(String account);

    @Query("SELECT * FROM itemShortCutInfo WHERE account!=:account")
    List<ItemShortCutInfo> getAllShortCutInfo(String account);

    /**
     * Pages start at 1, so page 1 uses OFFSET 0 and returns rows 1 to 24. Page 3 uses OFFSET 48
     * and returns rows 49 to 72 among rows whose account differs from the argument.
     */
    @Query("SELECT * FROM itemshortcutinfo WHERE account!=:account ORDER BY manuleIndex ASC LIMIT 24 OFFSET (:page-1)*24")
    List<ItemShortCutInfo> getAllShortCutInfoByPage(String account, int page);

    @Query("SELECT * FROM itemshortcutinfo  ORDER BY manuleIndex ASC LIMIT 24 OFFSET (:page-1)*24")
    List<ItemShortCutInfo> getAllShortCutInfoByPageRegardlessAccount(int page);

    @Query("SELECT tag FROM itemshortcutinfo WHERE account=:account ORDER BY yoyo_code DESC")
    List<String> getAllTags(String account);

    @Query("SELECT count(*) FROM itemshortcutinfo WHERE account=:account AND tag=:tag ORDER BY id DESC")
    int getAllShortCutInfoCount(String account,String tag);

    @Query("SELECT * FROM itemshortcutinfo WHERE account=:account AND tag=:tag")
    List<ItemShortCutInfo> getAllShortCutInfoByTag(String account, String tag);

    /**
     * Returns the largest manuleIndex stored for the account, not a count of pages. Room yields 0
     * when the account has no rows.
     */
    @Query("SELECT manuleIndex FROM itemshortcutinfo WHERE account=:account ORDER BY manuleIndex DESC LIMIT 1")
    int getMaxPage(String account);

    /**
     * Room returns null when no row matches both itemCode and account.
     */
    @Query("SELECT * FROM itemShortCutInfo WHERE itemCode=:itemCode AND account=:account")
    ItemShortCutInfo getInfoByCode(String itemCode, String account);

    @Query("SELECT count(*) FROM itemshortcutinfo")
    int getAllCountForId();

    @Query("SELECT id FROM itemshortcutinfo ORDER BY id DESC LIMIT 1")
    int getMaxId();

    @Query("SELECT manuleIndex FROM itemshortcutinfo ORDER BY manuleIndex DESC LIMIT 1")
    int getMaxManuleIndex();
}
