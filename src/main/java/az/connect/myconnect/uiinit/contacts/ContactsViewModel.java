/*
 * Gives ContactsFragment the chat message DAO from the app database singleton, for both its
 * one-shot and LiveData reads.
 */
package az.connect.myconnect.uiinit.contacts;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import az.connect.myconnect.db.ChatMessageDao;
import az.connect.myconnect.db.MyConnectDB;

import java.util.concurrent.Executors;

public class ContactsViewModel extends AndroidViewModel {
    public ChatMessageDao messageDao;
    public ContactsViewModel(Application application) {
        super(application);
        messageDao = MyConnectDB.getInstance(application).chatMessageDao();
        Executors.newSingleThreadExecutor();
    }
}
