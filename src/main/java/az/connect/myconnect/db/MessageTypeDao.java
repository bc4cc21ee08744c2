/*
 * Room interface for saving, updating, deleting and listing MessageType rows.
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
public interface MessageTypeDao {
    /**
     * REPLACE overwrites an existing row with the same col_id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save (MessageType category);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll (List<MessageType> newCategories);

    @Update
    void update (MessageType t);

    @Delete
    void delete (MessageType t);

    @Query("DELETE FROM MessageType")
    void delete ();

    /**
     * Both finders return every row, highest col_id first; findAll1 blocks and returns a list,
     * while findAll wraps the same query in LiveData that updates as the table changes.
     */
    @Query("SELECT * FROM MessageType ORDER BY col_id DESC")
    List<MessageType> findAll1 ();

    @Query("SELECT * FROM MessageType ORDER BY col_id DESC")
    LiveData<List<MessageType>> findAll ();
}
