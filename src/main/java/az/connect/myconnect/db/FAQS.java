/*
 * Room entity for the FAQS table: one row per item with an id, title, content, language, date text
 * and an optional numeric type.
 */
package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class FAQS {
    @Ignore
    public FAQS( int colId,  String colTitle,  String colContent,  String colLang,  String colDate, Integer colType){
        this.colId = colId;
        this.colTitle = colTitle;
        this.colContent = colContent;
        this.colLang = colLang;
        this.colDate = colDate;
        this.colType = colType;
    }
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "col_id")
    public int colId;

    @ColumnInfo(name = "col_title")
    public String colTitle;

    @ColumnInfo(name = "col_content")
    public String colContent;

    @ColumnInfo(name = "col_lang")
    public String colLang;

    /**
     * Kept as plain text; nothing here parses it or enforces a format.
     */
    @ColumnInfo(name = "col_date")
    public String colDate;

    /**
     * Boxed so the column can hold NULL; both lookups in FAQSDao filter on this column.
     */
    @ColumnInfo(name = "col_type")
    public Integer colType;

    public FAQS(){
    }
    public String  getColContent() {
        return colContent;
    }

    public String  getColDate() {
        return colDate;
    }

    public void setColDate(String colDate) {
        this.colDate = colDate;
    }

    public int  getColId() {
        return colId;
    }

    public String  getColLang() {
        return colLang;
    }

    public String  getColTitle() {
        return colTitle;
    }

    public void setColContent(String colContent) {
        this.colContent = colContent;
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

    public Integer  getColType() {
        return colType;
    }

    public void setColType(Integer colType) {
        this.colType = colType;
    }
}
