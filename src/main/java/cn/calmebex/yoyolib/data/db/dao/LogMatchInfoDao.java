/*
 * Room data-access interface for the LogMatchInfo table. Most updates find their row by image_md5,
 * and rows carry two status columns, is_upload and is_sync. Update queries either change a status
 * or rewrite a different subset of match fields. Select queries pick rows by those statuses, by
 * date bounds on created_at, selected_at or matched_at, or by sku_code. Deletes remove rows by
 * image_md5 or everything up to an id bound. SQLite IS and IS NOT compare like = and != but treat
 * NULL as an ordinary value, so a NULL status counts as "not 1".
 */
package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import cn.calmebex.yoyolib.data.db.entity.LogMatchInfo;

import java.util.List;

@Dao
public interface LogMatchInfoDao extends BaseDao<LogMatchInfo> {

    /**
     * Room finds the row by the entity's primary key, unlike the query-based overloads below,
     * which match on image_md5.
     */
    @Update
    void updateLogMatchInfo(LogMatchInfo logMatchInfo);

    @Query("update LogMatchInfo set is_upload =:is_upload ,filename =:filename Where image_md5 =:image_md5")
    void uploadImgLogMatchinfo(int is_upload, String filename, String image_md5);

    @Query("update LogMatchInfo set is_upload =:is_upload Where image_md5 =:image_md5")
    void uploadImageErrorLog(int is_upload, String image_md5);

    /**
     * Sets both is_sync and is_upload to -1 in one statement, while the two-argument overload sets
     * only is_upload to the value the caller passes.
     */
    @Query("update LogMatchInfo set is_sync =-1 , is_upload = -1 Where image_md5 =:image_md5")
    void uploadImageErrorLog(String image_md5);

    @Query("update LogMatchInfo set is_sync =:is_sync Where image_md5 =:image_md5")
    void uploadLogMatchInfo(int is_sync, String image_md5);

    @Query("update LogMatchInfo set choose_result_type =:choose_result_type Where image_md5 =:image_md5")
    void reIdentifyLogMatchInfo(int choose_result_type, String image_md5);

    /**
     * The updateLogMatchInfo overloads differ in which columns they write, and Java picks the one
     * called by its parameter list.
     */
    @Query("update LogMatchInfo set yoyo_code =:yoyoCode,sku_code =:sku_code,selected_at =:selected_at,choose_result_type =:choose_result_type,predict_index =:predict_index,his_operations =:his_operations,updated_at =:updated_at Where image_md5 =:image_md5")
    void updateLogMatchInfo(String yoyoCode, String sku_code, String selected_at, int choose_result_type, int predict_index, String his_operations, String updated_at, String image_md5);

    @Query("update LogMatchInfo set sku_code =:sku_code,predict_all =:predict_all,outputX =:outputX,selected_at =:selected_at,choose_result_type =:choose_result_type,sku_name =:sku_name,updated_at =:updated_at Where image_md5 =:image_md5")
    void updateLogMatchInfo(String sku_code, String predict_all, String outputX, String selected_at, int choose_result_type, String sku_name, String updated_at, String image_md5);

    @Query("update LogMatchInfo set yoyo_code =:yoyoCode,sku_code =:sku_code,selected_at =:selected_at,choose_result_type =:choose_result_type,predict_index =:predict_index,sku_name =:sku_name,price =:price,price_unit =:price_unit,sale_price =:sale_price,amount =:amount,sale_weight =:sale_weight,bar_code =:bar_code,scale_no =:scale_no,his_operations =:his_operations,updated_at =:updated_at Where image_md5 =:image_md5")
    void updateLogMatchInfo(String yoyoCode, String sku_code, String selected_at, int choose_result_type, int predict_index, String sku_name, int price, int price_unit, int sale_price, int amount, int sale_weight, String bar_code, String scale_no, String his_operations, String updated_at, String image_md5);

    @Query("update LogMatchInfo set yoyo_code =:yoyoCode,sku_code =:sku_code,selected_at =:selected_at Where image_md5 =:image_md5")
    void updateLogMatchInfo(String yoyoCode, String sku_code, String selected_at, String image_md5);

    @Query("update LogMatchInfo set outputX =:output Where image_md5 =:image_md5")
    void updateLogMatchInfo(String output, String image_md5);

    @Query("SELECT * FROM LogMatchInfo")
    List<LogMatchInfo> getAllItems();

    /**
     * Counts rows for the given yoyo and sku codes whose selected_at is at or after the passed
     * string.
     */
    @Query("select COUNT(*) from LogMatchInfo where yoyo_code =:yoyoCode and sku_code =:sku_code and selected_at >=:selected_at")
    int getItemsCount(String yoyoCode, String sku_code, String selected_at);

    @Query("select his_operations from LogMatchInfo where sku_code =:sku_code and selected_at >=:selected_at")
    List<String> getSkuItemsCount(String sku_code, String selected_at);

    /**
     * Returns each sku_code once. getAllSaleSkuV2 keeps duplicates and drops the yoyo_code
     * condition, so its list length equals the number of matching rows.
     */
    @Query("select distinct sku_code from LogMatchInfo where  yoyo_code is not null and sku_code is not null and sku_code is not '' and matched_at >=:matched_at")
    List<String> getAllSaleSku(String matched_at);

    @Query("select sku_code from LogMatchInfo where  sku_code is not null and sku_code is not '' and matched_at >=:matched_at")
    List<String> getAllSaleSkuV2(String matched_at);

    /**
     * Takes at most 5 rows whose is_upload is -2 or 1 and whose is_sync is anything other than 1,
     * NULL included.
     */
    @Query("select * from LogMatchInfo where (is_upload is -2 or is_upload is 1) and  is_sync is not 1 limit 5")
    List<LogMatchInfo> getLogInfo();

    @Query("select * from LogMatchInfo where yoyo_code is not null and sku_code is not null and sku_code is not '' and  is_sync is not 1 limit 100")
    List<LogMatchInfo> getLearnLogInfo();

    /**
     * Uses the opposite of getLogInfo's is_upload filter, capped at amount rows. Rows with NULL
     * is_upload are included.
     */
    @Query("select * from LogMatchInfo where is_upload is not -2 and is_upload is not 1 limit :amount")
    List<LogMatchInfo> getNeedUploadImageInfo(int amount);

    /**
     * Returns the created_at of the row at position count among rows that are both uploaded and
     * synced. A count of 0 gives the first such row, and the result is null when fewer than
     * count+1 rows qualify.
     */
    @Query("select created_at from LogMatchInfo where is_upload is 1 and is_sync is 1 limit 1 offset :count")
    String getUploadFinishImage(int count);

    @Query("select created_at from LogMatchInfo limit 1 offset :count")
    String getUnUploadImage(int count);

    @Query("select image_md5 from LogMatchInfo where is_upload is 1 and is_sync is 1 limit 100")
    List<String> getUploadFinishMatchLog();

    @Query("select * from LogMatchInfo limit 1")
    List<LogMatchInfo> getUploadMatchLogs();

    @Query("select Count(*) from LogMatchInfo where  created_at <:created_at")
    int getAllCountItem(String created_at);

    @Query("select Count(*) from LogMatchInfo")
    int getLogCounts();

    @Query("select Count(*) from LogMatchInfo where  created_at >=:created_at")
    int getCountLogsItem(String created_at);

    @Query("select image_md5 from LogMatchInfo  where is_upload is 1 and is_sync is 1 and  created_at <:created_at limit :count")
    List<String> getDeleteMatchLog(String created_at,int count);

    @Query("select image_md5 from LogMatchInfo   where  created_at <:created_at limit :count")
    List<String> getDeleteMatchLogs(String created_at,int count);

    /**
     * Gives the id of the row at offset count among rows created before the given value. Room
     * returns 0 when no such row exists.
     */
    @Query("select id from LogMatchInfo  where  created_at <:created_at limit 1 offset :count")
    int getDeleteMatchLogId(String created_at,int count);

    @Query("select id from LogMatchInfo  where is_upload is 1 and is_sync is 1 and  created_at <:created_at limit 1 offset :count")
    int getDeleteMatchedLogId(String created_at,int count);

    /**
     * Removes every row whose id is at or below the bound, whatever its status. For example, 100
     * deletes ids 100, 99 and every lower id.
     */
    @Query("delete from LogMatchInfo where  id <=:id")
    void deleteMatchLogs(int id);

    @Query("Delete From LogMatchInfo Where image_md5 =:image_md5")
    void deleteMatchLog(String image_md5);

}
