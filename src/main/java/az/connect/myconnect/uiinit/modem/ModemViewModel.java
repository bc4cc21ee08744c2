/*
 * Supplies the modem screen's data from the local database through a DAO opened once in the
 * constructor. getModems builds a new LiveData query each call for the language current at that
 * moment, so a locale change affects only later calls. getText returns a fixed placeholder string
 * set at construction.
 */
package az.connect.myconnect.uiinit.modem;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import az.connect.myconnect.db.Modems;
import az.connect.myconnect.db.ModemsDao;
import az.connect.myconnect.db.MyConnectDB;

import java.util.List;
import java.util.Locale;

public class ModemViewModel extends AndroidViewModel {

    public MutableLiveData<String> text;
    public ModemsDao modemsDao;

    public ModemViewModel(Application application) {
        super(application);
        modemsDao = MyConnectDB.getInstance(getApplication()).modemsDao();

        text = new MutableLiveData<>();
        text.setValue("This is slideshow fragment");
    }

    public LiveData<List<Modems>> getModems() {
        String currentLang = Locale.getDefault().getLanguage();

        return modemsDao.findAllLive(currentLang);
    }


    public LiveData<String> getText() {
        return text;
    }


}
