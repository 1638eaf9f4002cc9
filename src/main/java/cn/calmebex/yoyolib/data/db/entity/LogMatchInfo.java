/*
 * Room entity for one match log row. It holds an image's file name and hash, the codes it was
 * matched to, prediction output text, integer flags, scores, timestamps, shop and device context,
 * and sale figures. Room reads and writes all values through public fields. The class is
 * Serializable, so instances can also go through Java serialization.
 */
package cn.calmebex.yoyolib.data.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

@Entity
public class LogMatchInfo implements Cloneable, Serializable {

    /**
     * With autoGenerate, an id of 0 on insert lets Room assign the next rowid; a non-zero id is
     * written as given.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public int id;

    @ColumnInfo(name = "image_md5")
    public String image_md5;

    @ColumnInfo(name = "filename")
    public String filename;
    @ColumnInfo(name = "yoyo_code")
    public String yoyo_code;
    @ColumnInfo(name = "sku_code")
    public String sku_code;
    @ColumnInfo(name = "ai_version")
    public String ai_version;

    @ColumnInfo(name = "md5s")
    public String md5s;

    /**
     * The field name differs from the column: SQL queries must say outputX, while Java code uses
     * output.
     */
    @ColumnInfo(name = "outputX")
    public String output;
    @ColumnInfo(name = "predict")
    public String predict;
    @ColumnInfo(name = "predict_all")
    public String predict_all;
    /**
     * These int columns are stored as INTEGER NOT NULL and hold 0 when a row built in code leaves
     * them unset.
     */
    @ColumnInfo(name = "is_auto_print")
    public int is_auto_print;
    @ColumnInfo(name = "weight")
    public int weight;
    @ColumnInfo(name = "is_upload")
    public int is_upload;
    @ColumnInfo(name = "is_sync")
    public int is_sync;
    @ColumnInfo(name = "choose_result_type")
    public int choose_result_type;
    /**
     * Times are plain strings, so any ordering in SQL compares text, not dates.
     */
    @ColumnInfo(name = "selected_at")
    public String selected_at;
    @ColumnInfo(name = "matched_at")
    public String matched_at;
    @ColumnInfo(name = "created_at")
    public String created_at;
    @ColumnInfo(name = "updated_at")
    public String updated_at;

    @ColumnInfo(name = "shop_code")
    public String shop_code;
    @ColumnInfo(name = "device_id")
    public String device_id;
    @ColumnInfo(name = "operator")
    public String operator;

    //字段:predict_index
    @ColumnInfo(name = "predict_index")
    public String predict_index;
    //字段:operator_id
    @ColumnInfo(name = "operator_id")
    public String operator_id;
    //字段:his_operations
    @ColumnInfo(name = "his_operations")
    public String his_operations;
    /**
     * A boxed Double lets a missing score be stored as SQL NULL rather than 0.0; readers must
     * null-check before unboxing.
     */
    @ColumnInfo(name = "a_top1_score")
    @Nullable
    public Double a_top1_score;
    @ColumnInfo(name = "auto_print_score")
    @Nullable
    public Double auto_print_score;
    @ColumnInfo(name = "is_lock")
    public int is_lock;

    @ColumnInfo(name = "model")
    public int model;
    @ColumnInfo(name = "sku_name")
    public String sku_name;
    @ColumnInfo(name = "price")
    public int price;


    @ColumnInfo(name = "price_unit")
    public int price_unit;
    @ColumnInfo(name = "sale_price")
    public int sale_price;
    @ColumnInfo(name = "amount")
    public int amount;
    @ColumnInfo(name = "sale_weight")
    public int sale_weight;
    @ColumnInfo(name = "bar_code")
    public String bar_code;
    @ColumnInfo(name = "scale_no")
    public String scale_no;
    @ColumnInfo(name = "edge_version")
    public String edge_version;
    @ColumnInfo(name = "duration")
    public String duration;
    @ColumnInfo(name = "company_id")
    public String company_id;
    @ColumnInfo(name = "sku_id")
    public String sku_id;

}
