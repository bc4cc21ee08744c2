package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class Tariffs {

    /**
     * Starts at 0 for new objects, and every list query in TariffsDao sorts by this key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "col_id")
    public int colId;

    @ColumnInfo(name = "tariff_id")
    public int tariffId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "price")
    public String price;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "subType")
    public String subType;

    /**
     * The field is boxed, so it can be null, but both constructors leave it at 0. The DAO's biz
     * filters compare with equality, so a row whose biz is null matches none of them.
     */
    @ColumnInfo(name = "biz")
    public Integer biz=0;

    @Ignore
    public Tariffs(int colId, String name, String price, String type, String subType) {
        this.colId = colId;
        this.name = name;
        this.price = price;
        this.type = type;
        this.subType = subType;
    }

    public Tariffs() {
    }

    public Integer getBiz() {
        return biz;
    }

    public void setBiz(Integer biz) {
        this.biz = biz;
    }

    public int getColId() {
        return colId;
    }

    public void setColId(int colId) {
        this.colId = colId;
    }

    public int getTariffId() {
        return tariffId;
    }

    public void setTariffId(int tariffId) {
        this.tariffId = tariffId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }
}
