/*
 * Room entity for FAQ rows: a generated int key, a title, a content text and a nullable type
 * number, read and written through FAQDao.
 */
package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class FAQ {
    /**
     * Left at 0, the key is generated on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "col_id")
    public int colId;

    @ColumnInfo(name = "col_title")
    public String colTitle;

    @ColumnInfo(name = "col_content")
    public String colContent;

    /**
     * Integer rather than int, so a row may have no type. FAQDao's queries filter with "=", so an
     * untyped row never matches them.
     */
    @ColumnInfo(name = "col_type")
    public Integer colType;

    /**
     * Room needs this no-argument constructor before it fills in the fields.
     */
    public FAQ(){
    }

    public int  getColId() {
        return colId;
    }

    public String  getColTitle() {
        return colTitle;
    }

    public String  getColContent() {
        return colContent;
    }

    public Integer  getColType() {
        return colType;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public void setColTitle(String colTitle) {
        this.colTitle = colTitle;
    }

    public void setColContent(String colContent) {
        this.colContent = colContent;
    }

    public void setColType(Integer colType) {
        this.colType = colType;
    }
}
