/*
 * Room database over twelve entity classes, with one abstract DAO accessor per entity that Room
 * implements. getInstance hands every caller the same lazily built instance, so all DAOs share one
 * connection setup.
 */
package az.connect.myconnect.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * The schema version is 17. A version change with no migration falls back to the destructive
 * rebuild set in getInstance.
 */
@Database(entities = {Notifications.class, MessageType.class, FAQ.class, FAQS.class, Tariffs.class, AllTariffs.class, News.class, ChatMessage.class, Modems.class, Campaigns.class, Services.class, ServicesDescription.class}, version = 17, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class MyConnectDB extends RoomDatabase {
    public abstract NotificationsDao notificationsDao();

    public abstract MessageTypeDao messageTypeDao();

    public abstract FAQDao faqDao();

    public abstract FAQSDao faqsDao();

    public abstract TariffsDao tariffsDao();

    public abstract AllTariffsDao allTariffsDao();

    public abstract NewsDao newsDao();

    public abstract ChatMessageDao chatMessageDao();

    public abstract ModemsDao modemsDao();

    public abstract CampaignsDao campaignsDao();

    public abstract ServicesDao servicesDao();

    public abstract ServicesDescriptionDao servicesDescriptionDao();

    // Created lazily and only read or assigned inside the lock in getInstance.
    public static MyConnectDB instance;
    public static final Object lock = new Object();

    public static MyConnectDB getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Uses the application context, so the instance keeps no reference to the caller's
                // Context. fallbackToDestructiveMigration drops and recreates tables on an
                // unmigrated version change, losing stored rows. allowMainThreadQueries lets the
                // blocking DAO methods run on the UI thread without Room throwing.
                instance = Room.databaseBuilder(context.getApplicationContext(), MyConnectDB.class, "myConnect.db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build();
            }
            return instance;
        }
    }
}
