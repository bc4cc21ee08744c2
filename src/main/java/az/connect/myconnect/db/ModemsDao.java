/*
 * Room contract for the Modems table, implemented by ModemsDao_Impl: reads filtered by language
 * with the highest col_id first, as LiveData or a one-off list, plus insert-or-replace, update,
 * delete and clear-all writes.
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
public interface ModemsDao {

    /**
     * A null lang matches no row, since lang = NULL is never true in SQL.
     */
    @Query("SELECT * FROM Modems where lang = :lang ORDER BY col_id DESC")
    LiveData<List<Modems>> findAllLive(String lang);

    @Query("SELECT * FROM Modems where lang = :lang ORDER BY col_id DESC")
    List<Modems> findAll(String lang);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void save(Modems item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void saveAll(List<Modems> item);

    /**
     * Matches the row by col_id; with no matching row nothing changes.
     */
    @Update
    public void update(Modems item);

    @Delete
    public void delete(Modems item);

    @Query("DELETE FROM Modems")
    public void delete();

}
