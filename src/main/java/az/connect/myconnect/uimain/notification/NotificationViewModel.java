/*
 * Holds the notifications DAO from the MyConnectDB singleton, which NotificationFragment observes
 * through findAll(). It also holds a LiveData string set to fixed text at construction.
 */
package az.connect.myconnect.uimain.notification;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.NotificationsDao;

import java.util.concurrent.Executors;

public class NotificationViewModel extends AndroidViewModel {

    /**
     * Starts with the text set in the constructor; nothing in this class changes it afterwards.
     */
    public MutableLiveData<String> messageLiveData;
    public NotificationsDao notificationsDao;

    public NotificationViewModel(@NonNull Application application) {


        super(application);

        notificationsDao = MyConnectDB.getInstance(application).notificationsDao();
        MyConnectDB.getInstance(application).messageTypeDao();

        Executors.newSingleThreadExecutor();

        messageLiveData = new MutableLiveData<>();
        messageLiveData.setValue("This is notifications fragment");
    }


}
