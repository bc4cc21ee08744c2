/*
 * Drives UserService against the test server through one ApiCallBack that stores a reply or an
 * error in the test's fields. Each test polls with AppHost.waitFor until the field it needs is
 * set. A sign-in yields a token that getRole reads and accountInfo accepts, and a refused sign-in
 * yields a VolleyError whose message parses as JSON with a non-empty "error" field.
 */
package az.connect.myconnect.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.volley.VolleyError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UserServiceTest {
    private JSONObject reply;
    private VolleyError error;

    /**
     * The callback only records the outcome, so the waits are what order the steps.
     */
    private final ApiCallBack callBack = new ApiCallBack() {
        @Override
        public void onSuccess(JSONObject result) {
            reply = result;
        }

        @Override
        public void onError(VolleyError e) {
            error = e;
        }
    };

    @Test
    public void signInGivesATokenWhoseRoleTheAppReadsAndWhoseAccountAnswers() throws Exception {
        UserService users = UserService.getInstance(RuntimeEnvironment.getApplication());
        users.login("100001", "pass1001", callBack);
        AppHost.waitFor("the sign-in reply", () -> reply != null);
        String token = reply.getString("accessToken");
        assertEquals("ROLE_USER", users.getRole(token));

        // Without this reset the account wait would end at once and the assertion would read the
        // sign-in reply.
        reply = null;
        users.accountInfo(token, callBack);
        AppHost.waitFor("the account reply", () -> reply != null);
        assertEquals("100001", reply.getString("login"));
    }

    @Test
    public void aWrongPasswordComesBackAsTheErrorTheLoginScreenShows() throws Exception {
        UserService.getInstance(RuntimeEnvironment.getApplication()).login("100001", "wrong-password", callBack);
        AppHost.waitFor("the refusal", () -> error != null);
        // The message must hold the server's JSON body, or parsing it throws and the test fails.
        assertFalse(new JSONObject(error.getMessage()).getString("error").isEmpty());
    }
}
