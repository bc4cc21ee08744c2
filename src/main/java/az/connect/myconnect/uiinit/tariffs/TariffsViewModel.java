/*
 * Supplies live tariff queries from the MyConnectDB DAOs and adds the device language to the
 * all-tariffs lookups.
 */
package az.connect.myconnect.uiinit.tariffs;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import az.connect.myconnect.db.AllTariffs;
import az.connect.myconnect.db.AllTariffsDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Tariffs;
import az.connect.myconnect.db.TariffsDao;

import java.util.List;
import java.util.Locale;

public class TariffsViewModel extends AndroidViewModel {

    public AllTariffsDao allTariffsDao;
    public TariffsDao tariffsDao;


    /**
     * The database instance is fetched with the application context.
     */
    public TariffsViewModel(Application application) {
        super(application);
        allTariffsDao = MyConnectDB.getInstance(getApplication()).allTariffsDao();
        tariffsDao = MyConnectDB.getInstance(getApplication()).tariffsDao();
    }

    /**
     * The service name is lowercased before the query, so "ADSL" and "adsl" produce the same
     * lookup.
     */
    public LiveData<List<AllTariffs>> getAllTariffs(String service, int isBusiness) {
        return allTariffsDao.findAllLive(service.toLowerCase(),isBusiness, Locale.getDefault().getLanguage());
    }


    public LiveData<List<AllTariffs>> getChangableTariffs(int isBusiness) {
        return allTariffsDao.findCanChangeLive(isBusiness, Locale.getDefault().getLanguage());
    }

    /**
     * A checked box passes 1 for both flag arguments; an unchecked box passes 0 for both.
     */
    public LiveData<List<Tariffs>> getTariffs(String tabId, boolean isBusinessCheckBox) {
        if (isBusinessCheckBox)
            return tariffsDao.findAllLive(tabId,1,1);
        else
            return tariffsDao.findAllLive(tabId,0,0);
    }

}
