package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.sql.Date;

@Entity
public class ChatMessage {

    @ColumnInfo(name = "col_id")
    @PrimaryKey(autoGenerate = true)
    public int colId;

    @ColumnInfo(name = "col_uid")
    public String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @ColumnInfo(name = "col_message")
    public String message;

    @ColumnInfo(name = "col_sender")
    public String sender;

    @ColumnInfo(name = "col_date")
    public Date date;

    /**
     * Boxed Boolean with no default, so a message built with the empty constructor holds null here
     * until set, and isMyMessage then returns null.
     */
    @ColumnInfo(name = "col_isMy")
    public Boolean myMessage;

    /**
     * Both flags start false, so a new message counts as unread and unsent; findAllNotSended
     * relies on this when it matches col_sended = 0.
     */
    @ColumnInfo(name = "col_readed")
    public Boolean readed = false;

    @ColumnInfo(name = "col_sended")
    public Boolean sended = false;

    public ChatMessage(){
    }

    /**
     * Ignored by Room for reading rows; colId stays 0 and both flags keep their false defaults.
     */
    @Ignore
    public ChatMessage(String uid, String message, String sender, Date date, Boolean isMy) {
        this.uid = uid;
        this.message = message;
        this.sender = sender;
        this.date = date;
        this.myMessage = isMy;
    }

    public int getColId() {
        return colId;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getReaded() {
        return readed;
    }

    public Boolean getSended() {
        return sended;
    }

    public String getSender() {
        return sender;
    }

    public Boolean isMyMessage() {
        return myMessage;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMyMessage(Boolean myMessage) {
        this.myMessage = myMessage;
    }

    public void setReaded(Boolean readed) {
        this.readed = readed;
    }

    public void setSended(Boolean sended) {
        this.sended = sended;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }
}
