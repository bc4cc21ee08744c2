/*
 * Application subclass that, when the process starts, opens the private "creds" preferences, reads
 * the device's ANDROID_ID, builds the shared service helpers and posts that ID to the server. It
 * also holds static state that screens read directly: prefs, android_id, userService, a Gson
 * instance, date formats, and constant keys for preferences and intent extras. prefs, android_id,
 * userService and encryptUtils are assigned only in onCreate, so code reading them relies on
 * onCreate having run. The FCM helpers fetch a Firebase instance token asynchronously and hand it,
 * with a login, to UserService.
 */
package az.connect.myconnect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import az.connect.myconnect.service.ApiCall;
import az.connect.myconnect.service.ApiCallBack;
import az.connect.myconnect.service.InitServices;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.utils.EncryptUtils;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zeugmasolutions.localehelper.LocaleAwareApplication;
import com.zeugmasolutions.localehelper.LocaleHelperApplicationDelegate;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnonymousFcmCallBack;

public class AppController extends LocaleAwareApplication {
    public static final String TAG = "AppController";
    public static final String ABON_TYPE = "ABON_TYPE";
    public static final String SERVICE = "SERVICE";
    public static final String CONTRACTS = "CONTRACTS";
    public static final String LOGIN_KEY = "login";
    public static final String TOKEN_KEY = "token";
    public static final String USER_TYPE = "type";
    public static final String USER_ROLE = "user_role";
    public static final String INIT_SPINNER = "INIT_SPINNER";
    public static final String LAST_SHOWING_CONTRACT = "LAST_SHOWING_CONTRACT";
    public static final String SUCCESS = "SUCCESS";
    /**
     * NOT_SUCCESS and NOT_SUCCESS1 differ only by a space versus an underscore, so a comparison
     * must use the one the other side actually sends.
     */
    public static final String NOT_SUCCESS = "NOT SUCCESS";
    public static final String NOT_SUCCESS1 = "NOT_SUCCESS";
    public static final String FIBEROPTIC = "FIBER";
    public static final String NNTV = "NNTV";
    public static final String FIRST_LOGIN = "FIRST_LOGIN";
    public static final String MAIN_LOGIN_KEY = "MAIN_LOGIN_KEY";
    public static final String INTERNET = "INTERNET";
    public static final String TV = "TV";
    public static final String SUPPORT = "SUPPORT";
    public static final String ADSL = "ADSL";

    public static final int REQUEST_LOAD_IMG = 100;
    public static final int REQUEST_TAKE_PHOTO = 101;

    /**
     * These formats are shared statically; SimpleDateFormat is not synchronized, so each one must
     * be used from one thread at a time. This one writes day-month-year joined by dashes;
     * sqlDateType below writes year-month-day.
     */
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat myDateType = new SimpleDateFormat("dd-MM-yyyy");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat sqlDateType = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    public static final SimpleDateFormat newsDateType = new SimpleDateFormat("MMMMM dd, yyyy  h:mm:ss aaa");

    /**
     * Gson instances are thread-safe, so one shared pretty-printing instance serves every caller.
     */
    public static Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until onCreate runs; sendKey and CardPaymentActivity send it as the app ID.
     */
    public static String android_id;
    /**
     * Null until onCreate opens the "creds" file, so static helpers such as delPrefs must not run
     * before then.
     */
    public static SharedPreferences prefs;

    public static AppController instance;

    public LocaleHelperApplicationDelegate localeAppDelegate;
    public static UserService userService;
    public InitServices initServices;
    public static EncryptUtils encryptUtils;

    public AppController() {
    }

    /**
     * Only the token and login are removed; other keys, such as MAIN_LOGIN_KEY, stay. Each removal
     * is a separate edit applied asynchronously.
     */
    public static void delPrefs() {
        prefs.edit().remove(TOKEN_KEY).apply();
        prefs.edit().remove(LOGIN_KEY).apply();
    }

    public static String getAppId() {
        return android_id;
    }

   public static Application getInstance(){
        if(instance == null){
            instance = new AppController();
        }
        return instance;
   }

   /**
    * Does nothing when no view in the activity has focus, because the focused view's window token
    * is needed to close the keyboard.
    */
   public static void hideKeyborard(Activity activity){
       View view = activity.getCurrentFocus();
       if (view != null) {
           InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
           imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
       }
   }

    /**
     * Requests the Firebase instance ID asynchronously. On failure it logs and stops; on success
     * it passes the login and token to initAnonymousFCM with a callback that receives this
     * application. A JSONException raised while building the request is only printed.
     */
    private void sendAnonimousFCM(String login) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    try {
                        userService.initAnonymousFCM(login, token, new AnonymousFcmCallBack(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Same flow as the anonymous variant, but it calls initFCM, prints a successful reply and
     * ignores errors. It is static and reads userService, so it needs onCreate to have run first.
     */
    public static void sendFCM(String login) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    String token = task.getResult().getToken();
                    try {
                        userService.initFCM(login, token, new ApiCallBack() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                System.out.println(response + "FCM");
                            }

                            @Override
                            public void onError(VolleyError error) {
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Posts a JSON body with the single field "appId" set to android_id. On error the message is
     * printed and passed to ApiCall.getError with the application context.
     */
    private void sendKey() {
        System.out.println("Sending key");
        Map<String, String> params = new HashMap<>();
        params.put("appId", android_id);
        JSONObject object = new JSONObject(params);
        initServices.sendKey(object, new ApiCallBack() {
            @Override
            public void onError(VolleyError error) {
                System.out.println(error.getLocalizedMessage() + " Application");
                ApiCall.getError(error, getApplicationContext());
            }

            @Override
            public void onSuccess(JSONObject result) {
                System.out.println(result.toString() + " Application");
            }
        });
    }


    /**
     * Creates an RSA key pair under the alias "myConnect" in AndroidKeyStore only if that alias is
     * missing, so repeated calls keep the existing key. Every listed exception is only printed,
     * and sendKey runs in all cases.
     */
    private void setKeys() {

        KeyPairGenerator keyPairGenerator = null;

        try {

            System.out.println("myConnect keyStore creating");
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded, with a null parameter, before aliases can be
            // queried.
            keyStore.load(null);
            if (!keyStore.containsAlias("myConnect")) {
                System.out.println("myConnect keyStore creating");
                keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");

                // The key can decrypt, sign and verify with PKCS#1 padding and SHA-256 or SHA-512
                // digests, with a 1024-bit size.
                keyPairGenerator.initialize(new

                        KeyGenParameterSpec.Builder(
                        "myConnect",
                        KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setKeySize(1024)
                        .build());

                keyPairGenerator.genKeyPair();
            }


        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        sendKey();


    }


    @SuppressLint("HardwareIds")
    @Override
    public void onCreate() {
        super.onCreate();

        prefs = this.getSharedPreferences("creds", Context.MODE_PRIVATE);
        // ANDROID_ID stays the same across launches of the app on the same device and user, and a
        // factory reset changes it.
        android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        encryptUtils = new EncryptUtils();
        initServices = new InitServices(this);
        userService = new UserService(this);
        sendKey();
    }
}
