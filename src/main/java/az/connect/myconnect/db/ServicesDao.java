/*
 * Declares the operations on the Services table: REPLACE inserts that overwrite a row with the
 * same key, delete and update matched by key, a delete of every row, and reads of all rows, either
 * as LiveData or as a one-time list.
 */
package az.connect.myconnect.db;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ServicesDao {
    @Insert(onConflict = REPLACE)
    void save(Services service);

    @Insert(onConflict = REPLACE)
    void saveAll(List<Services> list);

    @Delete
    void delete(Services service);

    @Update
    void update(Services service);

    @Query("DELETE FROM Services")
    void delete(); //DELETES ALL SERVICES

    @Query("SELECT * FROM Services")
    LiveData<List<Services>> findAll();

    @Query("SELECT * FROM Services")
    List<Services> findAll1();
}
