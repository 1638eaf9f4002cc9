/*
 * Room entity for a row keyed by a generated id, holding an account number and four free-text
 * columns.
 */
package cn.calmebex.yoyolib.data.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity
public class OnAccInfo {

    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * accNo is a primitive int, so it is stored NOT NULL and reads 0 when unset.
     */
    @ColumnInfo(name = "accNo")
    public
    @NonNull
    int accNo;

    @ColumnInfo(name = "content1")
    public String content1;

    @ColumnInfo(name = "content2")
    public String content2;

    @ColumnInfo(name = "content3")
    public String content3;

    @ColumnInfo(name = "content4")
    public String content4;


}
