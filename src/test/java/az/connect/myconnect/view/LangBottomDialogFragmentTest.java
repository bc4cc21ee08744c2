/*
 * Picks each language from the language sheet in turn and checks that the screen coming back uses
 * it. A language choice brings up a new activity, so the Resumed callbacks keep the last resumed
 * activity in resumed. The loop waits until that differs from the activity that was tapped, then
 * continues from it.
 */
package az.connect.myconnect.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import az.connect.myconnect.AppHost;
import az.connect.myconnect.AppTestRunner;
import az.connect.myconnect.R;

@RunWith(AppTestRunner.class)
public class LangBottomDialogFragmentTest {
    /**
     * Written by the lifecycle callback and read by the wait; it stays null until the first
     * activity resumes after registration.
     */
    private Activity resumed;

    @Test
    public void eachLanguageOfTheSheetBringsTheScreenBackInThatLanguage() {
        Activity shown = AppHost.launch();
        // The callbacks are registered after launch, so the first screen is never recorded and
        // only a new screen can end the wait.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Resumed());
        int[] choices = {R.id.az, R.id.ru, R.id.en};
        String[] languages = {"az", "ru", "en"};
        for (int i = 0; i < choices.length; i++) {
            shown.findViewById(R.id.fab).performClick();
            AppHost.tapInSheet((FragmentActivity) shown, "LangBottomDialog", choices[i]);
            // The effectively final copy lets the wait's lambda compare against the screen that
            // was tapped.
            Activity before = shown;
            AppHost.waitFor("the screen again", () -> resumed != null && resumed != before);
            shown = resumed;
            // The language is read from the new activity's own configuration.
            assertEquals(languages[i], shown.getResources().getConfiguration().getLocales().get(0).getLanguage());
        }
    }

    /**
     * Non-static so that it can write the test's resumed field. Only the resume callback matters;
     * the others are empty.
     */
    private class Resumed implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            resumed = activity;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
