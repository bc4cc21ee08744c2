/*
 * Room DAO for the FAQ table. Writes replace rows by key, and reads return one type's rows ordered
 * by col_id.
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
public interface FAQDao {
    /**
     * With REPLACE, saving an FAQ whose col_id already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save (FAQ faq);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll (List<FAQ> newCategories);

    @Update
    void update (FAQ t);

    @Delete
    void delete (FAQ t);

    /**
     * Removes every FAQ row of every type.
     */
    @Query("DELETE FROM FAQ")
    void delete ();

    /**
     * A null type compares as col_type = NULL, so it returns an empty list.
     */
    @Query("SELECT * FROM FAQ where col_type = :type ORDER BY col_id")
    List<FAQ> findAll1(Integer type);

    @Query("SELECT * FROM FAQ where col_type = :type ORDER BY col_id")
    LiveData<List<FAQ>> findAll(Integer type);
}
