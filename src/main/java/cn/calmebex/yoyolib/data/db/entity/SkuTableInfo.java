/*
 * Room entity for one SKU table row: PLU code, display and SKU names, stock, price and unit,
 * sales, flags and timestamps. The id is generated on insert when it is 0.
 */
package cn.calmebex.yoyolib.data.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class SkuTableInfo implements Cloneable, Serializable {

    @PrimaryKey(autoGenerate = true)
    public int id;

    //商品编码
    @ColumnInfo(name = "plu_code")
    public String contentx;
    //商品名
    @ColumnInfo(name = "display_name")
    public String indexName;


    /**
     * namex is stored in column sku_name, contentx in plu_code and indexName in display_name; SQL
     * must use the column names.
     */
    @ColumnInfo(name = "sku_name")
    public String namex;
    @ColumnInfo(name = "created_at")
    public String created_at;

    /**
     * stock is a double stored as REAL, unlike the integer price and sales.
     */
    @ColumnInfo(name = "stock")
    public double stock;

    @ColumnInfo(name = "is_on")
    public int is_on;

    @ColumnInfo(name = "yoyo_code")
    public String yoyo_code;
    @ColumnInfo(name = "is_lock")
    public int is_lock;

    @ColumnInfo(name = "price")
    public int price;
    @ColumnInfo(name = "init_match")
    public int init_match;
    @ColumnInfo(name = "sales")
    public int sales;
    @ColumnInfo(name = "price_unit")
    public int price_unit;
    @ColumnInfo(name = "updated_at")
    public String updated_at;


}
