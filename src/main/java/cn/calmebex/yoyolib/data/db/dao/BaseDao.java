package cn.calmebex.yoyolib.data.db.dao;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;

/**
 * Insert and delete shared by every Dao. A row that clashes on its id is replaced.
 */
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T entity);

    @Delete
    void delete(T entity);
}
