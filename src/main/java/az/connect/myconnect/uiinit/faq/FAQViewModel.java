/*
 * Wraps the FAQ and localized FAQS DAOs from the app database singleton and returns LiveData
 * queries filtered by service id, so FAQFragment's tab observers get updates.
 */
package az.connect.myconnect.uiinit.faq;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import az.connect.myconnect.db.FAQ;
import az.connect.myconnect.db.FAQDao;
import az.connect.myconnect.db.FAQS;
import az.connect.myconnect.db.FAQSDao;
import az.connect.myconnect.db.MyConnectDB;

import java.util.List;
import java.util.Locale;

public class FAQViewModel extends AndroidViewModel {
    public FAQDao faqDao;
    public FAQSDao faqsDao;

    public FAQViewModel(Application application) {
        super(application);
        faqDao = MyConnectDB.getInstance(application).faqDao();
        faqsDao = MyConnectDB.getInstance(application).faqsDao();
    }

    public LiveData<List<FAQ>> findFaqs(int serviceId) {
        return faqDao.findAll(serviceId);
    }

    public LiveData<List<FAQS>> findFaqsByLang(int serviceId) {
        // The language filter is the device's default language code, read each time this method is
        // called.
        return faqsDao.findAllByLangLive(Locale.getDefault().getLanguage(),serviceId);
    }
}
