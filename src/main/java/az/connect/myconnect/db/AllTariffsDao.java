/*
 * Room data access for the AllTariffs table: replacing inserts, update and delete, plus queries
 * ordered by col_id that return either LiveData, which re-emits when the table changes, or plain
 * blocking results.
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
public interface AllTariffsDao {

    /**
     * REPLACE overwrites any existing row with the same col_id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(AllTariffs allTariff);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<AllTariffs> allTariffsList);

    @Update
    void update(AllTariffs allTariff);

    @Delete
    void delete(AllTariffs allTariff);

    /**
     * Clears every row of the table.
     */
    @Query("DELETE FROM AllTariffs")
    void delete();

    @Query("SELECT * FROM AllTariffs where subType = :subType and is_legal = :biz and lang = :lang ORDER BY col_id")
    LiveData<List<AllTariffs>> findAllLive(String subType, Integer biz, String lang);

    @Query("SELECT * FROM AllTariffs ORDER BY col_id")
    LiveData<List<AllTariffs>> findAllLiveAll();

    /**
     * The plain-result variants run synchronously, so they must be called off the main thread
     * unless the database allows main-thread queries.
     */
    @Query("SELECT * FROM AllTariffs where subType = :subType and is_legal = :biz and lang = :lang ORDER BY col_id")
    List<AllTariffs> findAll(String subType, Integer biz, String lang);

    /**
     * Returns the first matching row, the one with the lowest col_id, or null if none matches.
     */
    @Query("SELECT * FROM AllTariffs where planId = :id and lang = :lang ORDER BY col_id")
    AllTariffs findTariff(Integer id, String lang);

    @Query("SELECT * FROM AllTariffs where canChangeId = :canChangeId and lang = :lang ORDER BY col_id")
    LiveData<List<AllTariffs>> findCanChangeLive(Integer canChangeId, String lang);

    @Query("SELECT * FROM AllTariffs where canChangeId = :canChangeId and lang = :lang ORDER BY col_id")
    List<AllTariffs> findCanChange(Integer canChangeId, String lang);




}
