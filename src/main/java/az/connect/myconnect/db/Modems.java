/*
 * Room entity for the Modems table: one modem entry with name, desc, lang and type text columns
 * and an integer key. ModemsDao_Impl builds rows through the empty constructor and setters and
 * writes them through the getters.
 */
package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class Modems {

    @ColumnInfo(name = "col_id")
    @PrimaryKey(autoGenerate = true)
    public int colId;

    @ColumnInfo(name = "name")
    public String name;

    /**
     * desc is an SQL keyword, so statements naming this column must quote it, as the backticked
     * statements in ModemsDao_Impl do.
     */
    @ColumnInfo(name = "desc")
    public String desc;

    @ColumnInfo(name = "lang")
    public String lang;

    @ColumnInfo(name = "type")
    public String type;

    @Ignore
    public Modems(int colId, String name, String desc, String lang, String type) {
        this.colId = colId;
        this.name = name;
        this.desc = desc;
        this.lang = lang;
        this.type = type;
    }

    public Modems() {
    }

    public int getColId() {
        return colId;
    }

    public String getDesc() {
        return desc;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
