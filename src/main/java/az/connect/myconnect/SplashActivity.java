/*
 * Shows a zooming splash card and, when its animation ends, starts loading campaigns, FAQs,
 * tariffs, news and modems into local DAOs, then picks the next screen. A stored token with more
 * than one whole day left before its JWT expiry leads to a chat and notification refresh, a call
 * to AppController.sendFCM and routing by role. A shorter-lived token is removed and, like a
 * missing token, leads to MainActivity. The DAO fields and prefs are set in onCreate, and the
 * helpers that read them depend on that having run first.
 */
package az.connect.myconnect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.cardview.widget.CardView;

import az.connect.myconnect.db.AllTariffsDao;
import az.connect.myconnect.db.CampaignsDao;
import az.connect.myconnect.db.ChatMessage;
import az.connect.myconnect.db.ChatMessageDao;
import az.connect.myconnect.db.FAQSDao;
import az.connect.myconnect.db.ModemsDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.News;
import az.connect.myconnect.db.NewsDao;
import az.connect.myconnect.db.Notifications;
import az.connect.myconnect.db.NotificationsDao;
import az.connect.myconnect.db.Services;
import az.connect.myconnect.db.ServicesDao;
import az.connect.myconnect.db.ServicesDescription;
import az.connect.myconnect.db.ServicesDescriptionDao;
import az.connect.myconnect.db.TariffsDao;
import az.connect.myconnect.service.ApiArrayCallBack;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.InitServices;
import az.connect.myconnect.service.UserService;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.auth0.android.jwt.JWT;
import com.kevalpatel2106.fingerprintdialog.FingerprintDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CampaignsCallback;
import unnamed.FaqsCallback;
import unnamed.ModemsCallback;
import unnamed.TariffListCallBack;
import unnamed.TariffsCallback;

/**
 * Hosts the splash screen and a set of static helpers that parse server JSON into DAO rows and
 * choose the activity to open next.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Shared static list, replaced on every call to either getter below, so it holds whichever
     * order was requested last.
     */
    public static List<String> serviceList;
    public NewsDao newsDao;
    public CampaignsDao campaignsDao;
    public FAQSDao faqsDao;
    public SharedPreferences prefs;
    public ChatMessageDao chatMessageDao;
    public ModemsDao modemsDao;
    public TariffsDao tariffsDao;
    public AllTariffsDao allTariffsDao;
    public ServicesDao servicesDao;
    public static NotificationsDao notificationsDao;
    public ServicesDescriptionDao servicesDescriptionDao;
    public Animation splashAnimation;

    /**
     * Builds a fresh list in this order on every call and also stores it in serviceList, so a list
     * set earlier through setServiceList is overwritten.
     */
    public static List<String> getServiceList() {
        serviceList = new ArrayList<String>(Arrays.asList("ADSL", "FIBER", "TV", "NNTV"));
        return serviceList;
    }

    /**
     * Holds the same four entries as getServiceList with the second and third swapped, and
     * likewise overwrites serviceList.
     */
    public static List<String> getServiceListFaq() {
        serviceList = new ArrayList<String>(Arrays.asList("ADSL", "TV", "FIBER", "NNTV"));
        return serviceList;
    }

    public static void setServiceList(List<String> serviceList) {
        SplashActivity.serviceList = serviceList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // All DAO fields are taken from the single database instance here, before the animation
        // can end and the loaders use them.
        MyConnectDB myConnectDB = MyConnectDB.getInstance(this);
        myConnectDB.faqDao();
        tariffsDao = myConnectDB.tariffsDao();
        allTariffsDao = myConnectDB.allTariffsDao();
        newsDao = myConnectDB.newsDao();
        campaignsDao = myConnectDB.campaignsDao();
        faqsDao = myConnectDB.faqsDao();
        chatMessageDao = myConnectDB.chatMessageDao();
        modemsDao = myConnectDB.modemsDao();
        // This DAO is kept in a static field because the static getNotifications reads it, so that
        // helper depends on onCreate having run.
        notificationsDao = myConnectDB.notificationsDao();
        servicesDao = myConnectDB.servicesDao();
        servicesDescriptionDao = myConnectDB.servicesDescriptionDao();
        // The "creds" file holds the token and the login and contract keys read and migrated
        // below.
        prefs = this.getSharedPreferences("creds", Context.MODE_PRIVATE);
        new FingerprintDialogBuilder(this)
                .setTitle(getString(R.string.auth_required))
                .setSubtitle(getString(R.string.need_to_sure))
                .setDescription(getString(R.string.place_finger))
                .setNegativeButton(getString(R.string.places_cancel));
        CardView card = findViewById(R.id.card);
        splashAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
        card.setAnimation(splashAnimation);
        splashAnimation.start();
        // All loading and navigation is deferred to the end of the animation, so the splash is
        // shown for at least its full length.
        splashAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // These requests are only issued here; navigation below goes ahead without waiting
                // for any of their callbacks.
                loadCampaigns(SplashActivity.this);
                InitServices.getInstance(SplashActivity.this).getFAQS(new FaqsCallback(SplashActivity.this));
                InitServices.getInstance(SplashActivity.this).getAllTariffs(new TariffListCallBack(SplashActivity.this));
                getNews();
                InitServices.getInstance(SplashActivity.this).getModems(new ModemsCallback(SplashActivity.this));
                InitServices.getInstance(SplashActivity.this).getTariffs(new TariffsCallback(SplashActivity.this));
                String token = prefs.getString("token", null);
                if (token != null) {
                    // Migrate a single stored login into the multi-contract preferences
                    if (prefs.getString("LAST_SHOWING_CONTRACT", null) == null && prefs.getStringSet("CONTRACTS", null) == null
                            && prefs.getString("login", null) != null) {
                        // The single login becomes the shown contract, the main login and the only
                        // entry of the contract set, and the migration runs only while neither
                        // contract key exists yet.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("LAST_SHOWING_CONTRACT", prefs.getString("login", null));
                        editor.putString("MAIN_LOGIN_KEY", prefs.getString("login", null));
                        HashSet<String> contracts = new HashSet<>();
                        contracts.add(prefs.getString("login", null));
                        editor.putStringSet("CONTRACTS", contracts);
                        editor.apply();
                    }
                    // Days are truncated toward zero. A token that expires 36 hours from now gives
                    // 129,600,000 ms, which is 1 day, so it fails this test and is removed. At 49
                    // hours it gives 2 and passes.
                    if (getTokenDaysLeft(SplashActivity.this) > 1) {
                        Log.d("SplashActivity", String.valueOf(getTokenDaysLeft(SplashActivity.this)));
                        // Local chat rows are cleared before the refetch, so the stored chat
                        // reflects only what the server returns next.
                        chatMessageDao.delete();
                        UserService.getInstance(SplashActivity.this).getArrayRequest(token, "userChats", Request.Method.GET, new ApiArrayCallBack() {
                            @Override
                            public void onSuccess(JSONArray result) {
                                if (result.length() > 0) {
                                    try {
                                        // Only the first chat object of the reply is stored; any
                                        // further entries in the array are not read.
                                        saveChatMessage((JSONObject) result.get(0), chatMessageDao);
                                    } catch (JSONException | ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(VolleyError error) {
                                error.printStackTrace();
                            }
                        });
                        getNotifications(SplashActivity.this, token);
                        AppController.sendFCM(token);
                        routeByRole(SplashActivity.this);
                    } else {
                        // A token at or below the one-day threshold is dropped, so the next launch
                        // goes straight to MainActivity.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.remove("token");
                        editor.apply();
                        openMainActivity(SplashActivity.this);
                    }
                } else {
                    openMainActivity(SplashActivity.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {

    }

    /**
     * Clears the services table, then saves each service before its descriptions, each tagged with
     * the parent id. A parse error skips the rest of that service, while its row stays saved and
     * the loop moves on to the next service.
     */
    public void getServices() {
            InitServices.getInstance(this).getServices(new ApiArrayCallBack() {
                @Override
                public void onSuccess(JSONArray result) {
                    servicesDao.delete();
                    for (int i = 0; i < result.length(); i++) {
                        try {
                            Services services = new Services(((JSONObject) result.get(i)).getInt("id"), ((JSONObject) result.get(i)).getString("name"));
                            JSONArray jsonArray = ((JSONObject) result.get(i)).getJSONArray("descriptions");
                            servicesDao.save(services);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                ServicesDescription description = new ServicesDescription(((JSONObject) jsonArray.get(j)).getInt("id"), ((JSONObject) jsonArray.get(j)).getString("text"));
                                description.setColServiceId(((JSONObject) result.get(i)).getInt("id"));
                                servicesDescriptionDao.save(description);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {

                }
            });

    }

    /**
     * Produces one News row per language entry, so an item with three newsLangs gives three rows
     * that share its id-less parent's created date.
     */
    public void getNews() {
        InitServices.getInstance(this).getNews(new ApiCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    JSONArray jsonArray = result.getJSONArray("value");
                    ArrayList<News> newsList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject js = (JSONObject) jsonArray.get(i);
                        JSONArray newsLangs = js.getJSONArray("newsLangs");
                        for (int j = 0; j < newsLangs.length(); j++) {
                            JSONObject obj = (JSONObject) newsLangs.get(j);
                            News news = new News();
                            news.setColId(obj.getInt("id"));
                            // java.sql.Date.valueOf accepts only a yyyy-mm-dd string and throws
                            // IllegalArgumentException otherwise, which the catch below also
                            // handles.
                            news.setColDate(java.sql.Date.valueOf(js.getString("created")));
                            news.setColTitle(obj.getString("title"));
                            try {
                                // Content arrives URL-encoded and is decoded as UTF-8 before
                                // storage.
                                news.setColContent(URLDecoder.decode(obj.getString("content"), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            news.setColLang(obj.getString("lang"));
                            newsList.add(news);
                        }
                    }
                    // Rows are replaced only after the whole response is parsed. A reply that
                    // does not parse leaves the stored news.
                    newsDao.delete();
                    newsDao.saveAll(newsList);
                } catch (JSONException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Opens HomeActivity for ROLE_USER or HomeGuestActivity for ROLE_GUEST and then finishes the
     * splash so it is not left on the back stack.
     */
    public static void routeByRole(SplashActivity splashActivity) {
        String role = UserService.getInstance(splashActivity).getRole();
        if (role.equals("ROLE_USER")) {
            Intent intent = new Intent(splashActivity, HomeActivity.class);
            splashActivity.startActivity(intent);
        } else if (UserService.getInstance(splashActivity).getRole().equals("ROLE_GUEST")) {
            Intent intent = new Intent(splashActivity, HomeGuestActivity.class);
            splashActivity.startActivity(intent);
        }
        splashActivity.finish();
    }

    /**
     * Finishing the splash here keeps Back from returning to it.
     */
    public static void openMainActivity(SplashActivity splashActivity) {
        Intent intent = new Intent(splashActivity, MainActivity.class);
        splashActivity.startActivity(intent);
        splashActivity.finish();
    }

    /**
     * Returns whole days until the stored token's expiry, truncated toward zero, so an expiry 5
     * hours in the past also gives 0. The token must be present, because requireNonNull throws
     * otherwise, and callers check this first.
     */
    public static long getTokenDaysLeft(SplashActivity activity) {
        JWT jwt = new JWT(Objects.requireNonNull(activity.prefs.getString("token", null)));
        Date d1 = jwt.getExpiresAt();
        Date d2 = new Date();
        long difference = d1.getTime() - d2.getTime();
        long differenceDates = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        System.out.println(differenceDates + " TOKENDAY");
        return differenceDates;
    }

    public static void loadCampaigns(SplashActivity splashActivity) {
        InitServices.getInstance(splashActivity).getCampaigns(new CampaignsCallback(splashActivity));
    }

    /**
     * Saves each notification in order, parsing "created" with a numeric zone offset such as
     * +0400. A ParseException or JSONException stops the loop, while rows saved before the failing
     * entry stay saved.
     */
    public static void saveNotify(JSONArray result, NotificationsDao notificationsDao) throws ParseException, JSONException {
        for (int i = 0; i < result.length(); i++) {
            JSONObject jsonObject = (JSONObject) result.get(i);
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").parse(jsonObject.getString("created"));
            java.sql.Date sqlStartDate = new java.sql.Date(date.getTime());
            JSONObject type = jsonObject.getJSONObject("type");
            // The notification type is read from the nested "type" object, which supplies its id
            // and name.
            notificationsDao.save(new Notifications(jsonObject.getInt("id"), jsonObject.getString("colTitle"), jsonObject.getString("colContent"), jsonObject.getString("colImageUrl"), jsonObject.getString("colTopic"), type.getInt("id"), type.getString("colName"), sqlStartDate));
        }
    }

    /**
     * Static so it can run with any Context; the save step goes through the static
     * notificationsDao set in onCreate.
     */
    public static void getNotifications(Context context, String token) {
        UserService.getInstance(context).getArrayRequest(token, "userNotify", Request.Method.GET, new ApiArrayCallBack() {
            @Override
            public void onSuccess(JSONArray result) {
                if (result.length() > 0) {
                    try {
                        saveNotify(result, notificationsDao);
                    } catch (JSONException | ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * Combines chat-level fields (uid, user) with one text entry. The date must match yyyy-MM-dd
     * HH:mm:ss, and every message built here is marked as sent, with its read flag copied from
     * "readed".
     */
    private static ChatMessage chatMessageData(JSONObject chat, JSONObject chatText) throws JSONException, ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(chatText.getString("date"));
        java.sql.Date sqlStartDate = new java.sql.Date(date.getTime());
        ChatMessage chatMessage = new ChatMessage(chat.getString("uid"), chatText.getString("text"), chat.getString("user"), sqlStartDate, chatText.getBoolean("fromUser"));
        chatMessage.setSended(true);
        chatMessage.setReaded(chatText.getBoolean("readed"));
        return chatMessage;
    }

    /**
     * Assigns ids one past the current maximum, read again before each save. With a stored maximum
     * of 7, three texts get 8, 9 and 10.
     */
    public static void saveChatMessage(JSONObject result, ChatMessageDao chatMessageDao) throws ParseException, JSONException {
        JSONArray chatTexts = result.getJSONArray("chatTexts");
        for (int i = 0; i < chatTexts.length(); i++) {
            int id = chatMessageDao.getMaxId() + 1;
            ChatMessage chatMessage = chatMessageData(result, (JSONObject) chatTexts.get(i));
            chatMessage.setColId(id);
            chatMessageDao.save(chatMessage);
        }
    }
}
