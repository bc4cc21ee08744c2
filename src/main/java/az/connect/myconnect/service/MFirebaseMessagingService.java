/*
 * Receives Firebase Cloud Messaging events. A data message is copied into the static PushMessage
 * fields, saved as a Notifications row unless it is type 3, and shown as a custom-layout system
 * notification whose tap opens HomeActivity with the message type. Whether a message is handled
 * depends on a stored login or a type of 1 or 3, and on whether the payload has a readFlag key;
 * for type 3 the chat preference replaces the notification with a sound. A new FCM token is sent
 * through UserService only when a login token is stored in the creds preferences.
 */
package az.connect.myconnect.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import az.connect.myconnect.AppController;
import az.connect.myconnect.HomeActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.Notifications;
import az.connect.myconnect.db.NotificationsDao;
import az.connect.myconnect.model.PushMessage;

import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MFirebaseMessagingService extends FirebaseMessagingService {

    private SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Fetched again for each data message, so it is null until the first one arrives.
     */
    public NotificationsDao notificationsDao;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MFirebaseMessagingS", "From: " + remoteMessage.getFrom());


        // A message with only a notification part skips all handling and is just logged at the
        // end.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MFirebaseMessagingS", "Message data payload: " + remoteMessage.getData());
            if (remoteMessage.getData() != null) {
                notificationsDao = MyConnectDB.getInstance(getApplicationContext()).notificationsDao();
                MyConnectDB.getInstance(getApplicationContext()).chatMessageDao();
                ///notification type

                Map<String, String> map = remoteMessage.getData();
                PushMessage.title = map.get("title");
                PushMessage.content = map.get("content");
                PushMessage.imageUrl = map.get("imageUrl");
                PushMessage.topic = map.get("topic");
                // type must be present and numeric. A missing key throws NullPointerException and
                // text such as "x" throws NumberFormatException, which ends the handler before
                // anything is saved or shown.
                PushMessage.type = Integer.parseInt(Objects.requireNonNull(map.get("type")));
                PushMessage.typetext = map.get("typeText");
                // Boolean.valueOf is true only for "true" in any letter case; a missing key gives
                // false.
                PushMessage.auto=Boolean.valueOf(map.get("auto"));
                PushMessage.date = new Date(System.currentTimeMillis());

                System.out.println(AppController.gson.toJson(map));


                ///chat type
                if (((AppController.prefs.getString("login", null) != null) || map.get("type").equals("1") || map.get("type").equals("3"))) {
                    // Reached when a login is stored or the type is 1 or 3; type 3 is only printed
                    // and never saved, and every other type becomes a Notifications row.
                    if (map.get("type").equals("3")) {
                        System.out.println(map.toString());
                    } else {
                        // Uses the shared PushMessage.id, not a value taken from this message,
                        // and the moment it arrived.
                        Notifications notification = new Notifications(PushMessage.id,PushMessage.title, PushMessage.content, PushMessage.imageUrl, PushMessage.topic, PushMessage.type
                                , PushMessage.typetext,PushMessage.date);
                        notificationsDao.save(notification);
                    }
                    // A payload with a readFlag key, whatever its value, is still saved above but
                    // gets no notification or sound.
                    if (!map.containsKey("readFlag")) {
                        String type = map.get("type");
                        NotificationCompat.DecoratedCustomViewStyle decoratedCustomViewStyle = new NotificationCompat.DecoratedCustomViewStyle();
                        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        // Passing the message type to HomeActivity
                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        // If HomeActivity is already in the task, the activities above it are
                        // cleared and it receives the intent through onNewIntent instead of a new
                        // copy starting.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", type);
                        intent.putExtras(bundle);
                        // The type is the request code, so each type keeps its own PendingIntent and
                        // a tap opens with that notification's type.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), PushMessage.type, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                        NotificationManager notificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
                        // Channels exist from Android 8.0; recreating channel 101 on each message
                        // leaves the existing one in place, so the importance and vibration set
                        // here only count the first time.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_MAX);
                            notificationChannel.setDescription(("Portal Notifications"));
                            notificationChannel.enableLights(true);
                            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                            notificationChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                        // The collapsed view shows only the title, and the expanded one shows the
                        // title and the content.
                        RemoteViews remoteViewSmall = new RemoteViews(getPackageName(), R.layout.small_notification);
                        remoteViewSmall.setTextViewText(R.id.smallNotifiTV, PushMessage.title);
                        remoteViewSmall.setImageViewResource(R.id.smallNotifiIV, R.drawable.ic_connectlogo);
                        remoteViewSmall.setImageViewResource(R.id.smallNotifiIV, R.drawable.ic_connectlogo);
                        RemoteViews remoteViewBig = new RemoteViews(getPackageName(), R.layout.big_notification);
                        remoteViewBig.setTextViewText(R.id.bigNotifiTV, PushMessage.content);
                        remoteViewBig.setTextViewText(R.id.smallNotifiTV1, PushMessage.title);
                        // The sound and priority set on the builder apply only below Android 8.0;
                        // from 8.0 the channel settings govern.
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "101")
                                .setSmallIcon(R.drawable.ic_logo)
                                .setAutoCancel(true)
                                .setSound(soundUri)
                                .setCustomContentView(remoteViewSmall)
                                .setCustomBigContentView(remoteViewBig)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                                .setStyle(decoratedCustomViewStyle)
                                .setWhen(System.currentTimeMillis())
                                .setPriority(NotificationCompat.PRIORITY_MAX);
                        System.out.println(type+" - "+AppController.prefs.getBoolean("chat",false));
                        // type is not null here because the parse above needed the key; with the
                        // chat preference true, a chat message only plays the default notification
                        // sound and posts nothing.
                        if (type.equals("3")&&AppController.prefs.getBoolean("chat",false)) {
                            try {
                                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                                r.play();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else
                        {
                            // The id is the stored row count plus one: with 4 rows after the save
                            // it is 5, so each saved message gets a new id. An unsaved type-3
                            // message takes the same id as the last posted one when no rows
                            // changed since, and replaces it.
                            notificationManager.notify(notificationsDao.findAll1().size() + 1, notificationBuilder.build());
                        }

                    }
                }
            }
        }
        ///body
        if (remoteMessage.getNotification() != null) {
            Log.d("MFirebaseMessagingS", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MFirebaseMessagingS", "Refreshed token received");
        SharedPreferences prefs = getSharedPreferences("creds", Context.MODE_PRIVATE);
        String logintoken = prefs.getString("token", null);
        if (logintoken != null) {

            UserService userService = new UserService(getApplicationContext());
            try {
                // A server error is ignored and a JSONException from building the request is only
                // printed, so a failed upload is not retried here.
                userService.initFCM(logintoken, token, new ApiCallBack() {
                    @Override
                    public void onSuccess(JSONObject fromServer) {
                        System.out.println(fromServer + "FCM");
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
