/*
 * Opens the services DAO once at construction. getServices returns the DAO's findAll LiveData with
 * no language filter, unlike the modem and news view models.
 */
package az.connect.myconnect.uiinit.services;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Services;
import az.connect.myconnect.db.ServicesDao;

import java.util.List;

public class ServicesViewModel  extends AndroidViewModel {
    public ServicesDao servicesDao;

    public ServicesViewModel(@NonNull Application application) {
        super(application);
        servicesDao = MyConnectDB.getInstance(getApplication()).servicesDao();
    }


    public LiveData<List<Services>> getServices() {
        return servicesDao.findAll();

    }


}
