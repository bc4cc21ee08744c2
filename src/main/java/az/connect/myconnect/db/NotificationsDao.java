/*
 * Declares the Room queries for Notifications. Inserts replace a row with the same key, and delete
 * and update match rows by col_id.
 */
package az.connect.myconnect.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface NotificationsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void save(Notifications notifications);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void saveAll(List<Notifications> notifications);

    @Delete
    public void delete(Notifications notifications);

    @Update
    public void update(Notifications notifications);

    @Query("DELETE FROM Notifications")
    public void delete();

    @Query("SELECT * FROM Notifications ORDER BY col_date DESC")
    public LiveData<List<Notifications>> findAll();

    /**
     * Unlike findAll, this returns a plain list right away and applies no ordering.
     */
    @Query("SELECT * FROM Notifications")
    public List<Notifications> findAll1();

    /**
     * A null colType matches no rows, because col_typr = NULL is never true.
     */
    @Query("SELECT * FROM Notifications WHERE col_typr = :colType ORDER BY col_date DESC")
    public List<Notifications> findAllByType(Integer colType);
}
