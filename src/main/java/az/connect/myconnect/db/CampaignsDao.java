/*
 * Declares the campaign reads and writes that Room implements. Every read sorts the newest
 * col_date first, each read comes both as a one-shot list and as LiveData, and inserts replace a
 * row that has the same key.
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

/**
 * Kampanyalar üçün DAO interface.
 */
@Dao
public interface CampaignsDao {

    @Query("SELECT * FROM Campaigns ORDER BY col_date DESC")
    List<Campaigns> findAll();

    @Query("SELECT * FROM Campaigns  ORDER BY col_date DESC")
    LiveData<List<Campaigns>> findAllLive();

    /**
     * A null colLang matches no row, since SQL equality with NULL is never true, so the result is
     * empty.
     */
    @Query("SELECT * FROM Campaigns WHERE col_lang = :colLang ORDER BY col_date DESC")
    List<Campaigns> findAllByLang(String colLang);

    @Query("SELECT * FROM Campaigns WHERE col_lang = :colLang ORDER BY col_date DESC")
    LiveData<List<Campaigns>> findAllByLangLive(String colLang);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Campaigns campaigns);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<Campaigns> campaigns);

    @Update()
    void update(Campaigns campaigns);

    @Delete
    void delete(Campaigns campaigns);

    @Query("DELETE FROM Campaigns")
    void delete();
}
