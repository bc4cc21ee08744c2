/*
 * Gives CampaignsFragment an observable list of saved campaigns for the device's current language,
 * read through the shared database's campaigns DAO.
 */
package az.connect.myconnect.uiinit.campaigns;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import az.connect.myconnect.db.Campaigns;
import az.connect.myconnect.db.CampaignsDao;
import az.connect.myconnect.db.MyConnectDB;

import java.util.List;
import java.util.Locale;

public class CampaignsViewModel extends AndroidViewModel {


    public CampaignsDao dao;

    public CampaignsViewModel(@NonNull Application application) {
        super(application);
        dao = MyConnectDB.getInstance(getApplication()).campaignsDao();
    }

    public LiveData<List<Campaigns>> getCampaigns()
    {

        // The language is read on each call, so each returned LiveData follows the locale in force
        // when it was requested.
        return  dao.findAllByLangLive(Locale.getDefault().getLanguage());
    }
}
