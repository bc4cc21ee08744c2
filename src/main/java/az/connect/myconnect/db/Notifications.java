package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.sql.Date;

@Entity
public class Notifications {


    /**
     * With autoGenerate, an id of 0 counts as unset on insert, and SQLite assigns a new key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "col_id")
    public int colId;

    @ColumnInfo(name = "col_title")
    public String colTitle;

    @ColumnInfo(name = "col_content")
    public String colContent;

    @ColumnInfo(name = "col_image_url")
    public String colImageUrl;

    @ColumnInfo(name = "col_topic")
    public String colTopic;

    /**
     * Stored under the column name col_typr, which queries such as findAllByType must use. The
     * field is an Integer, so the type can be NULL.
     */
    @ColumnInfo(name = "col_typr")
    public Integer colType;

    @ColumnInfo(name = "col_type_text")
    public String colTypeText;

    @ColumnInfo(name = "col_date")
    public Date colDate;

    public Notifications() {
    }

    /**
     * Ignore stops Room from choosing this constructor, so reads from the database always go
     * through the no-argument one.
     */
    @Ignore
    public Notifications(int colId, String colTitle, String colContent, String colImageUrl, String colTopic, Integer colType, String colTypeText, Date colDate) {
        this.colId = colId;
        this.colTitle = colTitle;
        this.colContent = colContent;
        this.colImageUrl = colImageUrl;
        this.colTopic = colTopic;
        this.colType = colType;
        this.colTypeText = colTypeText;
        this.colDate = colDate;
    }

    public String getColContent() {
        return colContent;
    }

    public Date getColDate() {
        return colDate;
    }

    public int getColId() {
        return colId;
    }

    public String getColImageUrl() {
        return colImageUrl;
    }

    public String getColTitle() {
        return colTitle;
    }

    public String getColTopic() {
        return colTopic;
    }

    public Integer getColType() {
        return colType;
    }

    public String getColTypeText() {
        return colTypeText;
    }

    public void setColContent(String colContent) {
        this.colContent = colContent;
    }

    public void setColDate(Date colDate) {
        this.colDate = colDate;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public void setColImageUrl(String colImageUrl) {
        this.colImageUrl = colImageUrl;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }

    public void setColTopic(String colTopic) {
        this.colTopic = colTopic;
    }

    public void setColType(Integer colType) {
        this.colType = colType;
    }

    public void setColTypeText(String colTypeText) {
        this.colTypeText = colTypeText;
    }
}
