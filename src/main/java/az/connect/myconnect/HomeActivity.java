/*
 * Runs the signed-in main screen, where the drawer, the toolbar and a bottom app bar all drive one
 * NavController. The bottom bar's three icons are swapped between red and black drawables to mark
 * the current destination: index 0 is home, 1 is notifications and 2 is profile. The static prefs
 * field is loaded from the "creds" preferences in onCreate, and the static setupContractSpinner
 * reads it, so that method needs onCreate to have run first. onResume registers a receiver for
 * "INIT_SPINNER" that rebuilds the drawer-header contract spinner. Sign-out passes the stored auth
 * token and the Firebase instance token to UserService.deleteFCM, then returns to MainActivity.
 */
package az.connect.myconnect;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import az.connect.myconnect.db.ChatMessageDao;
import az.connect.myconnect.db.MyConnectDB;
import az.connect.myconnect.db.NotificationsDao;
import az.connect.myconnect.service.UserService;
import az.connect.myconnect.utils.Locales;
import az.connect.myconnect.view.LangBottomDialogFragment;
import az.connect.myconnect.view.PaymentSheetDialog;
import az.connect.myconnect.view.ProgressDialog;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import org.json.JSONException;

import unnamed.ContractCallback;
import unnamed.ContractSelectListener;
import unnamed.IconUtils;
import unnamed.DeleteFcmCallback;

public class HomeActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, LangBottomDialogFragment.ItemClickListener, PaymentSheetDialog.ItemClickListener {

    /**
     * Spinner items: the stored contracts followed by the localized "add new" label as the last
     * element. setupContractSpinner rebuilds this array, and MySpinnerAdapter reads it by
     * position.
     */
    public String[] contracts;
    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public BottomAppBar bottomAppBar;
    public Spinner contractSpinner;
    public FloatingActionButton fab;
    public ChatMessageDao chatMessageDao;
    public NotificationsDao notificationsDao;
    /**
     * Static so the static setupContractSpinner can read it. It is null until onCreate assigns it,
     * and the keys read or written here are "token", "login", "CONTRACTS", "LAST_SHOWING_CONTRACT"
     * and "chat".
     */
    public static SharedPreferences prefs;
    public UserService userService;
    public static final String TAG = HomeActivity.class.getSimpleName();


    /**
     * Inflates a new spinner_item row for every drop-down position and ignores convertView. The
     * row matching the spinner's current selection gets a dark card, white text and a bold italic
     * face.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {

        public MySpinnerAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = HomeActivity.this.getLayoutInflater();
            View mySpinner = inflater.inflate(R.layout.spinner_item, null);
            CardView sCard = mySpinner.findViewById(R.id.spinCard);
            TextView main_text = mySpinner.findViewById(R.id.spinText);
            // Reads the outer contracts array rather than the adapter's own items.
            // setupContractSpinner passes that same array as the adapter data, which keeps
            // positions aligned.
            main_text.setText(contracts[position]);
            // contractSpinner is assigned in setupContractSpinner before this adapter is attached,
            // so it is set whenever rows are built.
            if (position == contractSpinner.getSelectedItemPosition()) {
                sCard.setCardBackgroundColor(getColor(R.color.colorPrimaryDark));
                main_text.setTextColor(getColor(R.color.quantum_white_100));
                main_text.setTypeface(main_text.getTypeface(), Typeface.BOLD_ITALIC);
            }
            return mySpinner;
        }


    }

    /**
     * Any broadcast delivered here rebuilds the spinner. onResume registers it only for
     * "INIT_SPINNER", and onDestroy unregisters it.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setupContractSpinner(HomeActivity.this);
        }
    };

    /**
     * Builds the drawer-header contract spinner and does nothing when "CONTRACTS" is absent.
     * Example: a stored set {A, B} gives contracts [A, B, add_new], with A and B in the set's
     * iteration order. The initial selection is the index of LAST_SHOWING_CONTRACT in a list built
     * from the set alone.
     */
    public static void setupContractSpinner(HomeActivity homeActivity) {
        View view = homeActivity.navigationView.getHeaderView(0);
        Set<String> hSet = prefs.getStringSet("CONTRACTS", null);
        if (hSet != null) {
            ArrayList<String> ar = new ArrayList<>(hSet);

            System.out.println(prefs.getStringSet("CONTRACTS", null) + " Contracts");
            // The label is appended after copying the set, so it is always the last spinner item.
            ar.add(homeActivity.getString(R.string.add_new));
            System.out.println(hSet.toString() + " Contracts");
            homeActivity.contracts = ar.toArray(new String[0]);
            System.out.println(Arrays.toString(homeActivity.contracts) + " Contracts");
            // Drops the label from the set if it is present, so contractsArray below holds only
            // stored contracts.
            hSet.remove(homeActivity.getString(R.string.add_new));


            homeActivity.contractSpinner = view.findViewById(R.id.hSpinner);
            homeActivity.contractSpinner.setVisibility(View.VISIBLE);
            // Padding is in pixels: 32 on the left and 16 at the bottom.
            homeActivity.contractSpinner.setPadding(32, 0, 0, 16);
            ArrayAdapter ad = homeActivity.new MySpinnerAdapter(homeActivity, android.R.layout.simple_spinner_item, homeActivity.contracts);

            ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            homeActivity.contractSpinner.setAdapter(ad);
            ArrayList<String> contractsArray = new ArrayList<>(hSet);
            // indexOf yields -1 when LAST_SHOWING_CONTRACT is unset or is not in the set.
            int id = contractsArray.indexOf(prefs.getString("LAST_SHOWING_CONTRACT", null));
            homeActivity.contractSpinner.setSelection(id, true);
            ((TextView) homeActivity.contractSpinner.getSelectedView()).setTextColor(homeActivity.getResources().getColor(R.color.quantum_white_100, null));
            homeActivity.contractSpinner.setOnItemSelectedListener(new ContractSelectListener(homeActivity));
        }
    }

    /**
     * Sets all three bottom-bar icons to their black variants. It is used after drawer
     * destinations that have no bottom-bar tab.
     */
    public final void resetBottomIcons() {
        IconUtils.setMenuIcon(bottomAppBar, 0, R.drawable.ic_home_r_black_24dp);
        IconUtils.setMenuIcon(bottomAppBar, 1, R.drawable.ic_notifications_active_r_black_24dp);
        IconUtils.setMenuIcon(bottomAppBar, 2, R.drawable.ic_account_box_r_black_24dp);

    }

    /**
     * Shows or hides the bottom bar and the FAB together and records the state under "chat". In
     * this class only the contacts item passes true, and onPause always passes false.
     */
    public void hideBottom(boolean toHide) {
        SharedPreferences.Editor editor = prefs.edit();

        if (toHide) {
            bottomAppBar.setVisibility(View.GONE);
            fab.hide();
            editor.putBoolean("chat", true);
        } else {
            bottomAppBar.setVisibility(View.VISIBLE);
            editor.putBoolean("chat", false);
            fab.show();
        }
        // apply writes asynchronously, so the "chat" flag is updated in memory first.
        editor.apply();
    }

    /**
     * Shows the login item only when logged out, and shows exit, home and contacts only when
     * logged in. The services item is always hidden. It then requests the user's contract through
     * the UserService singleton, with a ContractCallback that holds the same "creds" preferences.
     */
    public void initDrawer(boolean isLogged) {
        navigationView.getMenu().findItem(R.id.nav_login).setVisible(!isLogged);
        navigationView.getMenu().findItem(R.id.nav_exit).setVisible(isLogged);
        navigationView.getMenu().findItem(R.id.nav_home).setVisible(isLogged);
        navigationView.getMenu().findItem(R.id.nav_services).setVisible(false);
        navigationView.getMenu().findItem(R.id.nav_contacts).setVisible(isLogged);

        SharedPreferences sharedPreferences = getSharedPreferences("creds", Context.MODE_PRIVATE);
        UserService.getInstance(this).getUserContract(new ContractCallback(this, sharedPreferences));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // signOut uses this separate instance, while initDrawer goes through
        // UserService.getInstance.
        userService = new UserService(this);
        chatMessageDao = MyConnectDB.getInstance(this).chatMessageDao();
        // Must be assigned before the signOut call below, which reads "token" from prefs.
        prefs = getSharedPreferences("creds", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        // Setup continues after this call. With no token, signOut only shows and then closes its
        // progress dialog.
        if (token == null) {
            signOut();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        notificationsDao = MyConnectDB.getInstance(this).notificationsDao();
        setSupportActionBar(toolbar);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener( this::showBottomSheet);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // setDrawerLayout makes the toolbar's navigation icon open the drawer on these top-level
        // destinations.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.homeGuestFragment, R.id.nav_faq, R.id.nav_modem, R.id.nav_tech
                , R.id.nav_tariffs, R.id.nav_services, R.id.nav_kompaniya, R.id.nav_contacts,
                R.id.nav_profile, R.id.nav_notification, R.id.nav_news
        ).setDrawerLayout(drawerLayout).build();

        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        bottomAppBar = findViewById(R.id.bottomAppBar);
        // Must come before the listener and the IconUtils calls, which address items by positions
        // 0 to 2 in this menu.
        bottomAppBar.replaceMenu(R.menu.bottomappbar_home_menu);
        // Each tab click sets the other two icons black and its own icon red, then navigates.
        // Returning true marks every click as handled, including ids with no case.
        bottomAppBar.setOnMenuItemClickListener(menuItem -> {
            int id = menuItem.getItemId();
            switch (id) {
                case R.id.nav_home: {
                    IconUtils.setMenuIcon(bottomAppBar, 1, R.drawable.ic_notifications_active_r_black_24dp);
                    bottomAppBar.getMenu().getItem(2).setIcon(R.drawable.ic_account_box_r_black_24dp);
                    menuItem.setIcon(R.drawable.ic_home_red_24dp);
                    navController.navigate(R.id.nav_home);
                    System.out.println("HOME");
                    break;
                }
                case R.id.nav_notification: {
                    IconUtils.setMenuIcon(bottomAppBar, 0, R.drawable.ic_home_r_black_24dp);
                    bottomAppBar.getMenu().getItem(2).setIcon(R.drawable.ic_account_box_r_black_24dp);
                    menuItem.setIcon(R.drawable.ic_notifications_active_red_24dp);
                    navController.navigate(R.id.nav_notification);
                    System.out.println("NOTIFY");
                    break;
                }
                case R.id.nav_profile: {
                    IconUtils.setMenuIcon(bottomAppBar, 1, R.drawable.ic_notifications_active_r_black_24dp);
                    bottomAppBar.getMenu().getItem(0).setIcon(R.drawable.ic_home_r_black_24dp);
                    menuItem.setIcon(R.drawable.ic_account_box_red_24dp);
                    navController.navigate(R.id.nav_profile);
                    System.out.println("Profile");

                    break;
                }
            }
            return true;
        });

        // setupWithNavController installs its own drawer listener. The
        // setNavigationItemSelectedListener call after it replaces that listener and routes clicks
        // to onNavigationItemSelected, so reversing the order would lose this handling.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        navigationView.setNavigationItemSelectedListener(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onResume.
        unregisterReceiver(receiver);
    }

    /**
     * LangBottomDialogFragment calls this with the clicked id. The three language ids map to
     * Locales values passed to updateLocale, and any other id is ignored.
     */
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
    @SuppressLint("RtlHardcoded")
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_pay: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                // getCurrentFocus may return null, but showPaymentSheet ignores its view argument.
                showPaymentSheet(getCurrentFocus());
                resetBottomIcons();
                break;
            }
            case R.id.nav_services: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_services);
                resetBottomIcons();
                break;
            }
            case R.id.nav_tech: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_tech);
                resetBottomIcons();
                break;
            }
            case R.id.nav_kompaniya: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_kompaniya);
                resetBottomIcons();
                break;
            }
            case R.id.nav_exit:
                hideBottom(false);
                System.out.println("EXIT PRESSED");
                resetBottomIcons();
                // signOut only starts an asynchronous token lookup, so startActivity and finish
                // run before the server call completes.
                signOut();
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.nav_news: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_news);
                resetBottomIcons();
                break;
            }
            case R.id.nav_home: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                IconUtils.setMenuIcon(bottomAppBar, 0, R.drawable.ic_home_red_24dp);
                IconUtils.setMenuIcon(bottomAppBar, 2, R.drawable.ic_account_box_r_black_24dp);
                IconUtils.setMenuIcon(bottomAppBar, 1, R.drawable.ic_notifications_active_r_black_24dp);
                navController.navigate(R.id.nav_home);

                break;
            }
            case R.id.nav_modem: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_modem);
                resetBottomIcons();
                break;
            }
            case R.id.nav_faq: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_faq);
                resetBottomIcons();
                break;
            }
            case R.id.nav_tariffs: {
                hideBottom(false);
                drawerLayout.closeDrawer(Gravity.LEFT);
                navController.navigate(R.id.nav_tariffs);
                resetBottomIcons();
                break;
            }
            case R.id.nav_contacts: {
                // Hides the bar while the chat page is open; onPause restores it when the activity
                // leaves the foreground.
                hideBottom(true);
                drawerLayout.closeDrawer(Gravity.LEFT);
                String login = prefs.getString("login", null);
                // Built before the asynchronous token lookup and captured by the completion
                // lambda, together with login.
                final CustomTabsIntent tabsIntent= new CustomTabsIntent.Builder()
                        .addDefaultShareMenuItem()
                        .setToolbarColor(getResources().getColor(R.color.colorPrimary)).setShowTitle(false).build();
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnCompleteListener(task -> {
                            // If the lookup fails nothing opens, though the drawer is already
                            // closed and the icons are reset anyway.
                            if (task.isSuccessful()) {
                                String token = task.getResult().getToken();
                                // The chat URL carries the stored login and the Firebase instance
                                // token as query parameters.
                                String LINK = "https://my.provider.example:8443/livechat?login="+login+"&token="+token;
                                tabsIntent.launchUrl(this, Uri.parse(LINK));
                            }
                        });
                resetBottomIcons();
                break;
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        // Clears the hidden state set by the contacts item, so the bar is visible when the user
        // comes back.
        hideBottom(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("INIT_SPINNER");
        registerReceiver(receiver, filter);
        // Always called with true, so the drawer shows the logged-in items.
        initDrawer(true);
        System.out.println(IconUtils.builder("RESUME ").append(TAG).toString());
        System.out.println(navController.getCurrentDestination().getLabel().toString());
        // Re-syncs the bottom icons to the current destination after a return, for example from
        // the chat tab. Any other destination leaves the icons unchanged.
        switch (navController.getCurrentDestination().getId()) {
            case R.id.nav_home: {
                IconUtils.setMenuIcon(bottomAppBar, 0, R.drawable.ic_home_red_24dp);
                IconUtils.setMenuIcon(bottomAppBar, 2, R.drawable.ic_account_box_r_black_24dp);
                IconUtils.setMenuIcon(bottomAppBar, 1, R.drawable.ic_notifications_active_r_black_24dp);
                System.out.println("HOME");
                break;
            }
            case R.id.nav_notification: {
                IconUtils.setMenuIcon(bottomAppBar, 0, R.drawable.ic_home_r_black_24dp);
                IconUtils.setMenuIcon(bottomAppBar, 2, R.drawable.ic_account_box_r_black_24dp);
                IconUtils.setMenuIcon(bottomAppBar, 1, R.drawable.ic_notifications_active_red_24dp);
                System.out.println("NOTIFY");
                break;
            }
            case R.id.nav_profile: {
                IconUtils.setMenuIcon(bottomAppBar, 0, R.drawable.ic_home_r_black_24dp);
                IconUtils.setMenuIcon(bottomAppBar, 2, R.drawable.ic_account_box_red_24dp);
                IconUtils.setMenuIcon(bottomAppBar, 1, R.drawable.ic_notifications_active_r_black_24dp);
                System.out.println("PROFILE");
                break;
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Looks the controller up again instead of using the field. navigateUp opens the drawer on
        // top-level destinations and pops back elsewhere; if it does not handle the event, the
        // default up behavior runs.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, appBarConfiguration)
                || super.onSupportNavigateUp();
    }
    /**
     * Marks the home tab red and the other two black, matching the nav_home branches.
     */
    public void setHomeButton(){
        IconUtils.setMenuIcon(bottomAppBar, 0, R.drawable.ic_home_red_24dp);
        IconUtils.setMenuIcon(bottomAppBar, 1, R.drawable.ic_notifications_active_r_black_24dp);
        IconUtils.setMenuIcon(bottomAppBar, 2, R.drawable.ic_account_box_r_black_24dp);
    }
    public void showBottomSheet(View view){
        LangBottomDialogFragment.newInstance().show(getSupportFragmentManager(), "LangBottomDialog");
    }
    public void showPaymentSheet(View view){
        PaymentSheetDialog.newInstance().show(getSupportFragmentManager(), "PaymentBottomDialog");
    }

    /**
     * Shows a progress dialog. When an auth token is stored, it fetches the Firebase instance
     * token asynchronously and passes both tokens to deleteFCM with a DeleteFcmCallback. The
     * dialog closes as soon as this method returns, before the lookup finishes. A failed lookup or
     * a JSONException skips the server call.
     */
    public void signOut() {
        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.showDialog(this, getString(R.string.loading));
        String authToken = prefs.getString("token", null);

        if (authToken != null) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String fcmToken = task.getResult().getToken();
                            try {
                                userService.deleteFCM(authToken, fcmToken, new DeleteFcmCallback(this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
        progressDialog.closeDialog();
    }


    /**
     * Bank card opens PaymentActivity. Scratch card opens CardPaymentActivity with
     * LAST_SHOWING_CONTRACT as the "login" extra, which is null if that key was never saved.
     */
    @Override
    public void onPayItemClick(int id) {
        switch (id) {
            case R.id.bank_card:
                startActivity(new Intent(this, PaymentActivity.class));
                break;
            case R.id.scratch_card:
                Intent intent = new Intent(this, CardPaymentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("login", prefs.getString("LAST_SHOWING_CONTRACT", null));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }



    /**
     * Unsubscribes from three fixed topics; being static, it needs no activity instance.
     */
    public static void unSubscribeFCMTopic(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic("INTERNET");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("TV");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("NNTV");
    }
}
