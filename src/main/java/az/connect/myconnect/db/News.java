package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.sql.Date;

/**
 * Room entity for the News table. col_date is a java.sql.Date, stored through the Converters class
 * registered on MyConnectDB. NewsDao sorts by whatever value that converter writes.
 */
@Entity
public class News {

    @ColumnInfo(name = "col_id")
    @PrimaryKey(autoGenerate = true)
    public int colId;

    @ColumnInfo(name = "col_title")
    public String colTitle;

    @ColumnInfo(name = "col_content")
    public String colContent;

    @ColumnInfo(name = "col_lang")
    public String colLang;

    /**
     * A null date sorts before all others under DESC order, because SQLite treats NULL as the
     * smallest value.
     */
    @ColumnInfo(name = "col_date")
    public Date colDate;

    @Ignore
    public News(int colId, String colTitle, String colContent, String colLang, Date colDate) {
        this.colId = colId;
        this.colTitle = colTitle;
        this.colContent = colContent;
        this.colLang = colLang;
        this.colDate = colDate;
    }

    public News() {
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

    public String getColLang() {
        return colLang;
    }

    public String getColTitle() {
        return colTitle;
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

    public void setColLang(String colLang) {
        this.colLang = colLang;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }
}
