/*
 * Declares the operations on the ServicesDescription table: single and batch inserts that replace
 * a row with the same key, delete and update by key, a delete of every row, and two reads of all
 * rows, one as LiveData that follows table changes and one as a plain list.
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
public interface ServicesDescriptionDao {
    @Insert(onConflict = REPLACE)
    void save(ServicesDescription description);

    @Insert(onConflict = REPLACE)
    void saveAll(List<ServicesDescription> list);

    @Delete
    void delete(ServicesDescription description);

    @Update
    void update(ServicesDescription description);

    @Query("DELETE FROM ServicesDescription")
    void delete(); //DELETES ALL SERVICE DESCRIPTIONS

    @Query("SELECT * FROM ServicesDescription")
    LiveData<List<ServicesDescription>> findAll();

    @Query("SELECT * FROM ServicesDescription")
    List<ServicesDescription> findAll1();
}
