/*
 * Declares the chat message queries that Room implements: listings, a lookup of unsent messages,
 * replace-on-conflict inserts, and updates of the read and sent flags by uid or by id.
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
public interface ChatMessageDao {
    @Query("SELECT * FROM ChatMessage")
    List<ChatMessage> findAll1();

    /**
     * LIMIT 1 without ORDER BY takes col_uid from whichever row SQLite returns first.
     */
    @Query("SELECT col_uid FROM ChatMessage limit 1")
    String getUID();

    @Query("SELECT max(col_id) FROM ChatMessage")
    int getMaxId();

    @Query("SELECT * FROM ChatMessage ORDER BY col_date")
    LiveData<List<ChatMessage>> findAll();

    /**
     * Rows with a NULL col_sender are excluded as well, since != against NULL is never true.
     */
    @Query("SELECT * FROM ChatMessage where col_sended = 0 and col_sender != 'MyConnect'")
    List<ChatMessage> findAllNotSended();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(ChatMessage chatMessage);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<ChatMessage> chatMessages);

    @Update()
    void update(ChatMessage chatMessage);

    /**
     * Sets the read flag on every row with that uid, not only on one message.
     */
    @Query("UPDATE ChatMessage SET col_readed = :readed WHERE col_uid = :uid")
    void setReadedMessage(String uid, boolean readed);

    @Query("UPDATE ChatMessage SET col_sended = :sended WHERE col_id = :id")
    void updateMessage(int id, boolean sended);

    @Delete
    void delete(ChatMessage chatMessage);

    @Query("DELETE FROM ChatMessage")
    void delete();
}
