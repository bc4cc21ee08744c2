package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class Services {
    /**
     * With autoGenerate, a colId of 0 on insert lets SQLite assign the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "col_id")
    public int colId;

    @ColumnInfo(name = "col_name")
    public String serviceName;

    public Services() {
    }

    public int getColId() {
        return colId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setColId(int id) {
        this.colId = id;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }


    /**
     * Room ignores this constructor and builds rows through the no-arg constructor and setters.
     */
    @Ignore
    public Services(int id, String serviceName) {
        this.colId = id;
        this.serviceName = serviceName;
    }
}
