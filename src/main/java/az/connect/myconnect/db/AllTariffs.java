/*
 * Room entity stored in a table named after the class, one row per tariff entry with its name,
 * price, type, subtype, description and language, plus the numeric fields the DAO filters on. Rows
 * are read back through AllTariffsDao by subtype, legal flag and language, by planId, or by
 * canChangeId.
 */
package az.connect.myconnect.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity
public class AllTariffs {

    /**
     * With autoGenerate, Room treats a value of 0 as unset on insert and assigns the next id,
     * which is also the sort key in every DAO query.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "col_id")
    public int colId;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "price")
    public String price;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "subType")
    public String subType;

    /**
     * Compared against the biz argument in the DAO's subtype queries; starts at 0 unless set.
     */
    @ColumnInfo(name = "is_legal")
    public Integer isLegal = 0;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "lang")
    public String lang;

    /**
     * Matched by findCanChange and findCanChangeLive; the eight-argument constructor leaves it and
     * planId at 0.
     */
    @ColumnInfo(name = "canChangeId")
    public int canChangeId;

    @ColumnInfo(name = "planId")
    public int planId;



    /**
     * Room builds rows through this no-argument constructor; the other one is marked Ignore so
     * Room does not pick it.
     */
    public AllTariffs() {
    }

    @Ignore
    public AllTariffs(int colId, String name, String price, String type, String subType, Integer isLegal,String description,String lang) {
        this.colId = colId;
        this.name = name;
        this.price = price;
        this.type = type;
        this.subType = subType;
        this.isLegal = isLegal;
        this.description = description;
        this.lang = lang;
    }


    public int getColId() {
        return colId;
    }

    public void setColId(int colId) {
        this.colId = colId;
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


    public Integer getIsLegal() {
        return isLegal;
    }

    public void setIsLegal(Integer isLegal) {
        this.isLegal = isLegal;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getCanChangeId() {
        return canChangeId;
    }

    public void setCanChangeId(int canChangeId) {
        this.canChangeId = canChangeId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }
}
