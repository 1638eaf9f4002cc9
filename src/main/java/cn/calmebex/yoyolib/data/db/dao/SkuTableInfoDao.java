/*
 * Room data-access interface for SkuTableInfo. It also stores labels as rows whose sku_name is the
 * fixed marker 'mLocalLablesList', with display_name as the label key and plu_code as its content.
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import cn.calmebex.yoyolib.data.db.entity.SkuTableInfo;

import java.util.List;

@Dao
public interface SkuTableInfoDao extends BaseDao<SkuTableInfo> {

   @Query("SELECT * FROM SkuTableInfo where sku_name ='mLocalLablesList'")
   List<SkuTableInfo> getAllLabel();

   /**
    * Writes the content into the label row of that display_name.
    */
   @Query("update SkuTableInfo set display_name =:display_name,plu_code =:content where display_name =:display_name and sku_name ='mLocalLablesList'")
   void updateLabel(String display_name, String content);

   /**
    * Limited to label rows, so an ordinary SKU row with the same display_name is kept.
    */
   @Query("delete from SkuTableInfo where display_name =:display_name and sku_name ='mLocalLablesList'")
   void deleteLabel(String display_name);

   @Query("delete from SkuTableInfo where sku_name ='mLocalLablesList'")
   void deleteAllLabel();

   /**
    * A row that conflicts on a unique key is replaced by the new one.
    */
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertSkuTableInfo(SkuTableInfo skuTableInfo);

   /**
    * Matches only rows where both display_name and sku_name equal the argument. Room returns null
    * when none does.
    */
   @Query("SELECT * from SkuTableInfo where display_name =:display_name and sku_name =:display_name")
   SkuTableInfo getLocalDataInfo(String display_name);

}
