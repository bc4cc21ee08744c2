package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class MessageType {
    @Ignore
    public MessageType( int colId,  String colName){
        this.colId = colId;
        this.colName = colName;
    }
    /**
     * An id of 0 marks a new row, so the key is generated on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "col_id")
    public int colId;

    @ColumnInfo(name = "col_name")
    public String colName;

    public MessageType(){
    }

    public int  getColId() {
        return colId;
    }

    public String  getColName() {
        return colName;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }
}
