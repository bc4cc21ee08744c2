/*
 * Hosts the registration flow in a navigation host, starting at the first step with the launching
 * intent's "role" extra. The bottom app bar shows an enlarged login item that returns to
 * MainActivity, and that item is hidden while the keyboard is visible. The floating button opens a
 * language sheet whose choice reaches onItemClick and updates the locale. A back press also
 * returns to MainActivity and finishes this activity.
 */
package az.connect.myconnect.uiregister;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import az.connect.myconnect.BaseActivity;
import az.connect.myconnect.MainActivity;
import az.connect.myconnect.R;
import az.connect.myconnect.utils.Locales;
import az.connect.myconnect.view.LangBottomDialogFragment;
import az.connect.myconnect.view.OnKeyboardVisibilityListener;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import unnamed.KeyboardVisibilityObserver;

public class RegisterActivity extends BaseActivity implements LangBottomDialogFragment.ItemClickListener, OnKeyboardVisibilityListener
{

    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
    public static final int ABON_ACTIVITY_REQUEST_CODE = 1000;
    /**
     * ProfileFragment uses this same code to start and recognise its autocomplete request.
     */
    public static final int AUTOCOMPLETE_REQUEST_CODE = 1001;
    /**
     * Static, so it stays null until an instance runs onCreate and is then shared by every
     * instance.
     */
    public static SharedPreferences prefs;
    public BottomAppBar bottomAppBar;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super lets the activity route results to fragments that started their own
        // requests.
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so back never pops registration steps. It always
        // opens MainActivity and finishes this activity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(this::showBottomSheet);
        bottomAppBar = findViewById(R.id.bottomAppBar);
        bottomAppBar.replaceMenu(R.menu.bottomappbar_register_menu);
        MenuItem loginItem = bottomAppBar.getMenu().findItem(R.id.login);
        SpannableString s = new SpannableString(loginItem.getTitle().toString());
        int end = s.length();
        // Enlarges the whole login title to one and a half times its normal text size.
        s.setSpan(new RelativeSizeSpan(1.5f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginItem.setTitle(s);
        // Returns true for every item, so all clicks count as handled even though only the login
        // item acts.
        bottomAppBar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.login) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();

            }

            return true;
        });
        prefs = getSharedPreferences("creds", Context.MODE_PRIVATE);
        // These three destinations are top level, so the toolbar shows no Up arrow on them.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.otpFragment, R.id.registerFirstStepFragment, R.id.finalStepFragment).build();

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        Bundle args = new Bundle();
        // Forwards the launching intent's "role" extra to the first step. It is null when the
        // extra is absent. A recreated activity keeps the step its restored stack shows.
        args.putString("role", getIntent().getStringExtra("role"));
        if (savedInstanceState == null)
            navController.navigate(R.id.registerFirstStepFragment, args);


        // The first child of the content frame is the root of the inflated activity_register
        // layout, which the keyboard observer watches.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityObserver(this, root, this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without adding items, so the options menu stays empty.
        return true;
    }

    @Override
    public void onItemClick(int id) {
        // An id other than the three language items leaves the locale unchanged but is still
        // printed.
        switch (id) {
            case R.id.az:
                updateLocale(Locales.INSTANCE.getAzeri());
                break;
            case R.id.en:
                updateLocale(Locales.INSTANCE.getEnglish());
                break;
            case R.id.ru:
                updateLocale(Locales.INSTANCE.getRussian());
                break;
        }
        System.out.println("Selected action item is " + id);

    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Falls back to the default Up handling when the navigation graph cannot go up from the
        // current destination.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Hides the login item while the keyboard is shown and restores it when the keyboard
        // closes.
        bottomAppBar.getMenu().findItem(R.id.login).setVisible(!isVisible);
    }

    public void showBottomSheet(View view) {
        LangBottomDialogFragment lang = LangBottomDialogFragment.newInstance();
        lang.show(getSupportFragmentManager(), "LangBottomDialog");
    }


}
