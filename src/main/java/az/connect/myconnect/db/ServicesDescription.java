package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class ServicesDescription {
    /**
     * With autoGenerate, a colId of 0 on insert lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "col_id")
    public int colId;

    @ColumnInfo(name = "col_service_id")
    public int serviceId;

    @ColumnInfo(name = "col_text")
    public String text;


    public ServicesDescription() {
    }

    public int getColId() {
        return colId;
    }

    public int getColServiceId() {
        return serviceId;
    }

    public String getText() {
        return text;
    }



    public void setColId(int id) {
        this.colId = id;
    }

    public void setColServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Room ignores this constructor. It sets only id and text, which leaves serviceId at 0.
     */
    @Ignore
    public ServicesDescription(int id, String text) {
        this.colId = id;
        this.text = text;
    }
}
