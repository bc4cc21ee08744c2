/*
 * Reports a chosen AllTariffs entry through onSelect, or onCancel with none.
 */
package az.connect.myconnect.service;

import az.connect.myconnect.db.AllTariffs;

public interface SelectTariffCallBack {
     void onSelect(AllTariffs tariff);

     void onCancel();
}
