/*
 * Room interface declaring inserts, updates, deletes and language-and-type lookups on the FAQS
 * table, with FAQSDao_Impl supplying the SQL behind each method.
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
public interface FAQSDao {
    /**
     * REPLACE overwrites a row with the same col_id instead of failing on the conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save (FAQS category);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll (List<FAQS> newCategories);

    @Update
    void update (FAQS t);

    @Delete
    void delete (FAQS t);

    @Query("DELETE FROM FAQS")
    void delete ();

    /**
     * The colId argument is compared with col_type, not col_id; a null for either argument matches
     * no rows.
     */
    @Query("SELECT * FROM FAQS WHERE col_lang = :colLang and col_type = :colId  ORDER BY col_id ")
    LiveData<List<FAQS>> findAllByLangLive(String colLang, Integer colId);

    @Query("SELECT * FROM FAQS WHERE col_lang = :colLang  and col_type = :colId ORDER BY col_id ")
    List<FAQS> findAllByLang(String colLang,Integer colId);
}
