/*
 * Supplies news for the current language as LiveData from the local database. getNews reads the
 * default locale at call time and builds a new query on each call, so each caller observes its own
 * LiveData.
 */
package az.connect.myconnect.uiinit.news;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.News;
import az.connect.myconnect.db.NewsDao;

import java.util.List;
import java.util.Locale;

public class NewsViewModel extends AndroidViewModel {
    public NewsDao newsDao;
    public NewsViewModel(@NonNull Application application) {
        super(application);
        newsDao= MyConnectDB.getInstance(getApplication()).newsDao();
    }
    public LiveData<List<News>> getNews(){
        String lang= Locale.getDefault().getLanguage();
       return newsDao.findAllByLangLive(lang);

    }
}
