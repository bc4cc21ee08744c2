/*
 * Room contract for the News table. Every read sorts by col_date descending, across all languages
 * or for one col_lang, returned as LiveData or a plain list. Writes insert-or-replace, update,
 * delete one item by key, or clear the table.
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
public interface NewsDao {

    @Query("SELECT * FROM News  ORDER BY col_date DESC")
    LiveData<List<News>> findAllLive();

    /**
     * A null colLang matches nothing, since col_lang = NULL is never true.
     */
    @Query("SELECT * FROM News WHERE col_lang = :colLang ORDER BY col_date DESC")
    LiveData<List<News>> findAllByLangLive(String colLang);

    /**
     * Rows with a NULL col_date come last, because SQLite ranks NULL below every other value and
     * the order is DESC.
     */
    @Query("SELECT * FROM News ORDER BY col_date DESC")
    List<News> findAll();

    @Query("SELECT * FROM News WHERE col_lang = :colLang ORDER BY col_date DESC")
    List<News> findAllByLang(String colLang);

    /**
     * An item whose colId already exists overwrites that row. colId 0 is treated as unset, and a
     * new key is assigned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void save(News item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void saveAll(List<News> item);

    @Update
    public void update(News item);

    @Delete
    public void delete(News item);

    @Query("DELETE FROM News")
    public void delete();
}
