/*
 * Runs the guest main screen, with a drawer and toolbar driving a NavController as on the
 * signed-in screen. It has no bottom app bar, contract spinner or contacts handling. Preferences
 * come from the shared AppController.prefs. Sign-out passes the auth token and the Firebase
 * instance token to the UserService singleton with a GuestDeleteFcmCallback, then restarts
 * MainActivity.
 */
package az.connect.myconnect;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import az.connect.myconnect.service.UserService;
import az.connect.myconnect.utils.Locales;
import az.connect.myconnect.view.LangBottomDialogFragment;
import az.connect.myconnect.view.PaymentSheetDialog;
import az.connect.myconnect.view.ProgressDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;

import unnamed.GuestDeleteFcmCallback;

public class HomeGuestActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, LangBottomDialogFragment.ItemClickListener, PaymentSheetDialog.ItemClickListener {

    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public FloatingActionButton fab;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_guest);
        // Reads the token from AppController.prefs, which must already be initialized when this
        // activity is created.
        String token = AppController.prefs.getString("token", null);
        if (token == null) {
            // With no token, signOut skips the server call and only shows and then closes its
            // progress dialog.
            signOut();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener( this::showBottomSheet);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Lists fewer top-level destinations than the signed-in screen; any other destination
        // shows an up arrow instead of the drawer toggle.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home,  R.id.nav_faq, R.id.nav_modem,
                R.id.nav_tariffs, R.id.nav_kompaniya, R.id.nav_news
        ).setDrawerLayout(drawerLayout).build();

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // Set after setupWithNavController so it replaces the listener that call installs.
        navigationView.setNavigationItemSelectedListener(this);

    }


    @Override
    public void onItemClick(int itemId) {
        switch (itemId) {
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
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every handled item except exit closes the drawer, then either navigates or opens the
        // payment sheet. Ids with no case do nothing but still return true.
        switch (item.getItemId()) {
            case R.id.nav_pay: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                showPaymentSheet(getCurrentFocus());
                break;
            }
            case R.id.nav_kompaniya: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_kompaniya);
                break;
            }
            case R.id.nav_exit:
                // The Firebase token lookup in signOut is asynchronous, so MainActivity starts and
                // this activity finishes before the server call.
                signOut();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.nav_news: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_news);
                break;
            }
            case R.id.nav_home: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_home);
                break;
            }
            case R.id.nav_modem: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_modem);
                break;
            }
            case R.id.nav_faq: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_faq);
                break;
            }
            case R.id.nav_tariffs: {
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_tariffs);
                break;
            }
        }
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    public void showBottomSheet(View view){
        LangBottomDialogFragment.newInstance().show(getSupportFragmentManager(), "LangBottomDialog");
    }
    public void showPaymentSheet(View view){
        PaymentSheetDialog.newInstance().show(getSupportFragmentManager(), "PaymentBottomDialog");
    }

    /**
     * Same flow as the signed-in sign-out, but it uses AppController.prefs and
     * UserService.getInstance. The progress dialog closes before the asynchronous lookup
     * completes.
     */
    public void signOut() {
        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.showDialog(this, getString(R.string.loading));
        String authToken = AppController.prefs.getString("token", null);
        if (authToken != null) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String fcmToken = task.getResult().getToken();
                            try {
                                UserService.getInstance(this).deleteFCM(authToken, fcmToken, new GuestDeleteFcmCallback(this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
        progressDialog.closeDialog();
    }


    @Override
    public void onPayItemClick(int id) {
        switch (id) {
            case R.id.bank_card:
                startActivity(new Intent(this, PaymentActivity.class));
                break;
            case R.id.scratch_card:
                Intent intent = new Intent(this, CardPaymentActivity.class);
                Bundle bundle = new Bundle();
                // Passes an empty login, where the signed-in screen passes LAST_SHOWING_CONTRACT.
                bundle.putString("login", "");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
