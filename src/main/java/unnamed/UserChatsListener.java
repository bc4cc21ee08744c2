/*
 * Saves only the first element of the userChats reply, through SplashActivity.saveChatMessage,
 * into the login fragment's chatMessageDao. Parse errors and request errors are only printed, so
 * the user sees no dialog.
 */
package unnamed;

import az.connect.myconnect.SplashActivity;
import az.connect.myconnect.service.ApiArrayCallBack;
import az.connect.myconnect.uiinit.login.LoginFragment;

import com.android.volley.VolleyError;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the first chat of the userChats reply after a login, as SplashActivity does at start.
 */
public class UserChatsListener implements ApiArrayCallBack {
    public final LoginFragment fragment;

    public UserChatsListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONArray result) {
        // An empty array saves nothing; a reply of three chats stores just index 0.
        if (result.length() > 0) {
            try {
                SplashActivity.saveChatMessage((JSONObject) result.get(0), fragment.chatMessageDao);
            } catch (JSONException | ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(VolleyError error) {
        error.printStackTrace();
    }
}
