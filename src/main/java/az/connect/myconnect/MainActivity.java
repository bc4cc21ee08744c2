/*
 * Builds the main screen: it subscribes to push topics, wires the toolbar, drawer, navigation
 * host, bottom app bar and language button, and then routes user choices. Drawer selections go
 * through onNavigationItemSelected, which navigates with the shared NavController and shows or
 * hides the bottom bar. The language, payment and register bottom sheets report back through
 * onItemClick, onPayItemClick and onRegisterClick, which change locale or start other activities.
 * A keyboard detector on the root layout calls onVisibilityChanged to hide the register action
 * while typing. Every method after onCreate relies on the fields it assigns.
 */
package az.connect.myconnect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import az.connect.myconnect.uiregister.RegisterActivity;
import az.connect.myconnect.utils.Locales;
import az.connect.myconnect.view.LangBottomDialogFragment;
import az.connect.myconnect.view.OnKeyboardVisibilityListener;
import az.connect.myconnect.view.PaymentSheetDialog;
import az.connect.myconnect.view.RegisterSheetDialog;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import unnamed.KeyboardVisibilityDetector;

public class MainActivity extends BaseActivity implements LangBottomDialogFragment.ItemClickListener, NavigationView.OnNavigationItemSelectedListener,
        PaymentSheetDialog.ItemClickListener, RegisterSheetDialog.ItemClickListener, OnKeyboardVisibilityListener {

    /**
     * These fields are assigned in onCreate, and the other methods dereference them without null
     * checks, so they must not run before onCreate.
     */
    public NavController navController;
    public AppBarConfiguration appBarConfiguration;
    public FloatingActionButton fab;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public BottomAppBar bottomAppBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppController.prefs.getString("token", null);

        Log.d("MainActivity", "MainActivity Creation");

        // Both per-type topics are dropped here, and the stored type is subscribed again in the
        // try block below, while ALL is subscribed whatever the type.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("INTERNET");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("TV");
        FirebaseMessaging.getInstance().subscribeToTopic("ALL")
                .addOnCompleteListener(task -> {
                    // The result is only logged; a failed subscription is not retried.
                    String msg = task.isSuccessful() ? "Test" : "Not test";
                    Log.d("MainActivity", msg);
                });

        try{
            FirebaseMessaging.getInstance().subscribeToTopic(AppController.prefs.getString("ABON_TYPE", null))
                    .addOnCompleteListener(task -> {
                        String msg = task.isSuccessful() ? "Test" : "Not test";
                        Log.d("MainActivity", msg);
                    });
        }catch (Exception ex){
            // no subscriber type stored, nothing to subscribe to
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab = findViewById(R.id.fab);
        // The floating button opens the language sheet, whose choice comes back through
        // onItemClick.
        fab.setOnClickListener(this::showBottomSheet);

        drawerLayout = findViewById(R.id.drawer_layout);

        navigationView = findViewById(R.id.nav_view);

        AppController.prefs = this.getSharedPreferences("creds",
                Context.MODE_PRIVATE);
        // The drawer starts in its logged-out state, and this call needs navigationView, which is
        // assigned just above.
        initDrawer(false);

        bottomAppBar = findViewById(R.id.bottomAppBar);
        bottomAppBar.replaceMenu(R.menu.bottomappbar_menu);
        MenuItem register = bottomAppBar.getMenu().findItem(R.id.register);
        SpannableString s = new SpannableString(register.getTitle().toString());
        // The span covers the whole title, from 0 to its length, so the register label is drawn at
        // 1.5 times its normal size.
        s.setSpan(new RelativeSizeSpan(1.5f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        register.setTitle(s);

        // Returning true consumes every menu click, but only register acts; showRegisterSheet
        // ignores its view argument, so a null focus does no harm.
        bottomAppBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.register) {
                showRegisterSheet(getCurrentFocus());
            }
            return true;
        });


        // The first child of the content frame is the inflated layout root; the detector watches
        // its layout passes and reports keyboard changes to onVisibilityChanged.
        View activityRootView=((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityDetector(this,activityRootView,this));


        // These are top-level destinations, so on them the toolbar shows the drawer toggle instead
        // of an up arrow, and navigateUp opens the drawer.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_login, R.id.nav_home, R.id.nav_faq, R.id.nav_modem, R.id.nav_tech,
                R.id.nav_tariffs, R.id.nav_services, R.id.nav_kompaniya, R.id.nav_contacts,
                R.id.nav_news)
                .setDrawerLayout(drawerLayout).build();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        // This must follow setupWithNavController, because it replaces the listener that call
        // installs, so drawer clicks reach onNavigationItemSelected and its custom handling.
        navigationView.setNavigationItemSelectedListener(this);

    }


    /**
     * true sets the bar to GONE, so it takes no space, and hides the floating button; false
     * restores both.
     */
    public void hideBottom(boolean hide) {
        if (hide) {
            bottomAppBar.setVisibility(View.GONE);
            fab.hide();
        } else {
            bottomAppBar.setVisibility(View.VISIBLE);
            fab.show();
        }
    }


    /**
     * Login shows only when logged out, and exit, home, contacts and tech only when logged in;
     * services is hidden either way. For example, initDrawer(true) hides login and shows exit.
     */
    public void initDrawer(boolean isLogged) {
        navigationView.getMenu().findItem(R.id.nav_login).setVisible(!isLogged);
        navigationView.getMenu().findItem(R.id.nav_exit).setVisible(isLogged);
        navigationView.getMenu().findItem(R.id.nav_home).setVisible(isLogged);
        navigationView.getMenu().findItem(R.id.nav_contacts).setVisible(isLogged);
        navigationView.getMenu().findItem(R.id.nav_tech).setVisible(isLogged);
        navigationView.getMenu().findItem(R.id.nav_services).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_contacts).setVisible(isLogged);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing is inflated, so the toolbar gets no options items.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // If the controller cannot go up or open the drawer, the default activity behaviour runs.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public void onItemClick(int itemId) {
        // Only the three language ids change the locale; any other id is just printed.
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
        System.out.println("Selected action item is " + itemId);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each navigation below uses the zoomin enter animation. Items with no case, such as exit
        // or home, only close the drawer.
        NavOptions navOptions = new NavOptions.Builder().setEnterAnim(R.anim.zoomin).build();
        switch (item.getItemId()) {
            case R.id.nav_login:
                hideBottom(false);
                navController.navigate(R.id.nav_login, null, navOptions);
                break;
            case R.id.nav_pay:
                hideBottom(false);
                // Payment opens a sheet instead of a destination, so the drawer is closed first to
                // uncover it.
                drawerLayout.closeDrawer(Gravity.LEFT);
                showPaymentSheet(getCurrentFocus());
                break;
            case R.id.nav_tariffs:
                hideBottom(false);
                navController.navigate(R.id.nav_tariffs, null, navOptions);
                break;
            case R.id.nav_faq:
                hideBottom(false);
                navController.navigate(R.id.nav_faq, null, navOptions);
                break;
            case R.id.nav_modem:
                hideBottom(false);
                navController.navigate(R.id.nav_modem, null, navOptions);
                break;
            case R.id.nav_news:
                hideBottom(false);
                navController.navigate(R.id.nav_news, null, navOptions);
                break;
            case R.id.nav_kompaniya:
                hideBottom(false);
                navController.navigate(R.id.nav_kompaniya, null, navOptions);
                break;
            case R.id.nav_contacts:
                // Contacts is the only destination that hides the bottom bar and button; every
                // other case shows them.
                hideBottom(true);
                navController.navigate(R.id.nav_contacts, null, navOptions);
                break;
            case R.id.nav_tech:
                hideBottom(false);
                navController.navigate(R.id.nav_tech, null, navOptions);
                break;
        }
        drawerLayout.closeDrawer(Gravity.LEFT);
        return true;
    }

    @Override
    public void onPayItemClick(int itemId) {
        Intent intent;
        switch (itemId) {
            case R.id.bank_card:
                // Bank card payment passes no extras, because PaymentActivity reads the contract
                // number and type from preferences itself.
                intent = new Intent(MainActivity.this, PaymentActivity.class);
                startActivity(intent);
                break;

            case R.id.scratch_card:
                intent = new Intent(this, CardPaymentActivity.class);
                Bundle bundle = new Bundle();
                // The stored login is passed on and may be null when none was saved.
                bundle.putString("login",
                        AppController.prefs.getString("login", null));
                intent.putExtras(bundle);

                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRegisterClick(int itemId) {
        // An existing client gets ROLE_USER and a new one ROLE_GUEST; any other id starts
        // registration with no role extra.
        Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
        switch (itemId) {
            case R.id.exist_client:
                intent.putExtra("role", "ROLE_USER");
                break;
            case R.id.new_client:
                intent.putExtra("role", "ROLE_GUEST");
                break;
        }
        startActivity(intent);
        // Finishing removes this screen from the back stack, so going back from registration does
        // not return here.
        finish();
    }

    /*opening LangBottomDialog*/
    public void showBottomSheet(View view) {
        // The view argument is unused, and the tag names the sheet in the fragment manager.
        final LangBottomDialogFragment langDialogFragment = LangBottomDialogFragment.newInstance();
        langDialogFragment.show(getSupportFragmentManager(), "LangBottomDialog");
    }

    public void showPaymentSheet(View view) {
        final PaymentSheetDialog paymentSheetDialog = PaymentSheetDialog.newInstance();
        paymentSheetDialog.show(getSupportFragmentManager(), "PaymentBottomDialog");
    }

    public void showRegisterSheet(View view) {
        final RegisterSheetDialog registerSheetDialog = RegisterSheetDialog.newInstance();
        registerSheetDialog.show(getSupportFragmentManager(), "RegisterBottomDialog");
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        // Connectivity changes are only logged.
        Log.d("MainActivity", isConnected+"");
    }

    @Override
    public void onVisibilityChanged(boolean visible){
        // The register action is hidden while the keyboard is up and shown again when it closes.
        bottomAppBar.getMenu().findItem(R.id.register).setVisible(!visible);
    }
}
