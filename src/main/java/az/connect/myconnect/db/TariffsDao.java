/*
 * Declares the Room reads and writes for the Tariffs table. The list queries filter by subType,
 * and by type in some variants. Most of them also accept a row whose biz equals either of two
 * passed codes. Every list query sorts by col_id and comes in a plain form, a LiveData form, or
 * both.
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
public interface TariffsDao {

    /**
     * A row passes if its biz equals either argument. Passing the same value twice filters by one
     * code, and a null argument matches no row.
     */
    @Query("SELECT * FROM Tariffs where subType = :subType and (biz = :biz or biz = :stat) ORDER BY col_id")
    List<Tariffs> findAll(String subType, Integer biz, Integer stat);

    @Query("SELECT * FROM Tariffs where subType = :subType and (biz = :biz or biz = :stat) ORDER BY col_id")
    LiveData<List<Tariffs>> findAllLive(String subType,Integer biz, Integer stat);

    @Query("SELECT * FROM Tariffs where type = :type and subType = :subType and (biz = :biz or biz = :stat) ORDER BY col_id")
    List<Tariffs> findAll(String type,String subType, Integer biz, Integer stat);

    @Query("SELECT * FROM Tariffs where type = :type and subType = :subType and (biz = :biz or biz = :stat) ORDER BY col_id")
    LiveData<List<Tariffs>> findAllLive(String type,String subType, Integer biz, Integer stat);

    @Query("SELECT * FROM Tariffs where type = :type and subType = :subType ORDER BY col_id")
    LiveData<List<Tariffs>> findAllLive(String type,String subType);

    /**
     * Matches tariff_id, not col_id, despite the parameter name colId. When several rows share
     * that tariff_id, only one of them is returned.
     */
    @Query("SELECT * FROM Tariffs where tariff_id = :colId")
    Tariffs findById(int colId);

    @Insert(onConflict = REPLACE)
    void save(Tariffs tariffs);

    /**
     * Every element goes through the same REPLACE rule, so a row whose col_id already exists is
     * overwritten.
     */
    @Insert(onConflict = REPLACE)
    void saveAll(List<Tariffs> tariffs);

    /**
     * Both delete and update find the row by its col_id primary key.
     */
    @Delete
    void delete(Tariffs tariffs);

    @Update
    void update(Tariffs tariffs);

    @Query("DELETE FROM Tariffs")
    void delete();

}
