/*
 * Room entity for one item shortcut row: item code, names, image path, unit price, spec and text
 * attributes, keyed by an id the caller assigns. Its natural ordering sorts rows by itemCode, with
 * numeric codes first.
 */
package cn.calmebex.yoyolib.data.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.math.BigInteger;

@Entity
public class ItemShortCutInfo implements Comparable<ItemShortCutInfo> {

    /**
     * Not autoGenerate, so every row must be given a distinct id before insert.
     */
    @PrimaryKey
    public int id;
    //商品编码
    @ColumnInfo(name = "itemCode")
    public String itemCode;
    //商品名
    @ColumnInfo(name = "itemDesc")
    public String itemDesc;
    @ColumnInfo(name = "account")
    public String account;
    //类型
    @ColumnInfo(name = "manuleIndex")
    public int manuleIndex;

    @ColumnInfo(name = "yoyo_code")
    public String yoyo_code;

    //图片地址
    @ColumnInfo(name = "tupian")
    public String tupian;

    //商品单价
    @ColumnInfo(name = "itemUnitPrice")
    public int itemUnitPrice;
    //商品规格
    @ColumnInfo(name = "peise")
    public String peise;
    //商品昵称
    @ColumnInfo(name = "itemNickName")
    public String itemNickName;
    @ColumnInfo(name = "introduce")
    public String introduce;
    @ColumnInfo(name = "yChengfen")
    public String yChengfen;
    @ColumnInfo(name = "yGongxiao")
    public String yGongxiao;
    @ColumnInfo(name = "daPei")
    public String daPei;
    @ColumnInfo(name = "tag")
    public String tag;
    @ColumnInfo(name = "is_on")
    public String is_on;


    @Override
    public int compareTo(@NonNull ItemShortCutInfo o) {
        // Orders numeric itemCodes by value, so "9" sorts before "10", and any length is taken.
        // Other codes (null, empty, non-numeric) follow them, by text.
        boolean thisNumeric = itemCode != null && itemCode.matches("-?\\d+");
        boolean otherNumeric = o.itemCode != null && o.itemCode.matches("-?\\d+");
        if (thisNumeric && otherNumeric) {
            // BigInteger avoids overflow on very long codes and keeps signs: "-3" sorts before
            // "2", and "007" equals "7".
            return new BigInteger(itemCode).compareTo(new BigInteger(o.itemCode));
        }
        if (thisNumeric != otherNumeric) {
            return thisNumeric ? -1 : 1;
        }
        // String.valueOf turns a null code into the text "null", so null compares to "abc" as
        // "null" does and sorts after it.
        return String.valueOf(itemCode).compareTo(String.valueOf(o.itemCode));
    }
}
