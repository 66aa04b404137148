/*
 * Builds the Appwrite client, checks for a current session and loads the signed-in user's Users
 * document before any layout is shown. The two lookups are chained: the session callback supplies
 * the user id that the document query filters on. Only a successful query calls main(), on the UI
 * thread. main() sets the content view, copies the loaded values into the AppInstance singleton,
 * subscribes admins to a messaging topic and wires the bottom navigation to a fixed map of
 * fragments. Intents that arrive later through onNewIntent go through the same handleIntent tab
 * switch.
 */
package com.telvinex.workshift;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.telvinex.workshift.bottomnav.PanelFragment;
import com.telvinex.workshift.bottomnav.ProfileFragment;
import com.telvinex.workshift.bottomnav.ShiftsFragment;
import com.telvinex.workshift.databinding.ActivityMainBinding;

import es.dmoral.toasty.Toasty;

import io.appwrite.Client;
import io.appwrite.ID;
import io.appwrite.Query;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;
import io.appwrite.models.Document;
import io.appwrite.models.Session;
import io.appwrite.services.Account;
import io.appwrite.services.Databases;
import io.appwrite.services.Messaging;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry screen. It shows no layout until the session and the matching Users document have loaded.
 * Without a session it hands off to LoginActivity, and without the document to WaitingActivity.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityMainBinding binding;
    private Client client;
    private Databases database;
    private Session session;
    private Account account;
    /**
     * userid, admin and working stay null until the document callback fills them. main() unboxes
     * admin in if(admin), so main() must only run after that callback.
     */
    private String userid;
    private Boolean admin, working;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding =  ActivityMainBinding.inflate(this.getLayoutInflater());
        this.client = new Client(this, "https://backend.example/v1");
        this.client.setProject("YOUR_APPWRITE_PROJECT_ID");
        this.account = new Account(client);
        this.database = new Databases(client);
        // Storing Account and Databases in the singleton lets RegisterActivity reach the same
        // client through getAccount() and getDatabase().
        AppInstance.getInstance().setAccount(account);
        AppInstance.getInstance().setDatabase(database);

        // The callbacks may run off the main thread, so every step that touches views or starts an
        // activity is wrapped in runOnUiThread.
        account.getSession("current", new CoroutineCallback<>((result, error) -> {
            if (error != null) {
                runOnUiThread(() -> {
                    Log.e("Appwrite", "getSessionEx: "+error.getMessage());
                    Intent intent = new Intent(this.getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    // finish() drops this screen, so Back from the login screen does not return to
                    // an activity that never set a layout.
                    finish();
                });
            } else {
                this.session = result;
                try {
                    // The query matches documents whose userid field equals the session's user id.
                    // When several match, only the first one returned is used below.
                    database.listDocuments("679edcf8000f9ef0d597","Users", List.of(Query.Companion.equal("userid", this.session.getUserId())), new CoroutineCallback<>((res, err) -> {
                        // A failed lookup or a missing Users document leaves nothing to show, so the
                        // user is told and sent to WaitingActivity, which retries or logs out.
                        if (err != null || res.getDocuments().isEmpty()) {
                            runOnUiThread(() -> {
                                Log.e("Appwrite", "DB error: " + (err != null ? err.getMessage() : "no Users document"));
                                Toasty.error(getApplicationContext(), "Не удалось загрузить профиль", Toast.LENGTH_LONG).show();
                                startActivity(new Intent(this, WaitingActivity.class));
                                finish();
                            });
                        } else {
                            runOnUiThread(() -> {
                                Document<Map<String, Object>> document = res.getDocuments().get(0);
                                Map<String, Object> data = document.getData();
                                // String.valueOf turns a missing field into the text "null", so an
                                // absent userid, email, post or name becomes "null" rather than
                                // null.
                                userid = String.valueOf(data.get("userid"));
                                // Only a value whose text is exactly "true" gives true. A false
                                // value or a missing field ("null") gives false.
                                admin = "true".equals(String.valueOf(data.get("admin")));
                                working = "true".equals(String.valueOf(data.get("working")));
                                AppInstance.getInstance().setEmail(String.valueOf(data.get("email")));
                                AppInstance.getInstance().setPost(String.valueOf(data.get("post")));
                                AppInstance.getInstance().setName(String.valueOf(data.get("name")));
                                // When shiftid is absent, setShiftId is not called and whatever
                                // AppInstance already holds is left unchanged.
                                if (data.get("shiftid") != null) {
                                    AppInstance.getInstance().setShiftId(String.valueOf(data.get("shiftid")));
                                }
                                Log.i("AppwriteFindUser", "Пользователь найден, userid = " + userid + ", админ = " + admin);
                                main();
                            });
                        }
                    }));
                } catch (AppwriteException e) {
                    Log.e("Appwrite", "DB exception: " + e.getMessage());
                }
            }
        }));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent instead of the one
        // that first launched the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Reads two optional extras: tab_id selects that menu item, and a channel_id of "new_shift"
     * selects the admin panel. The channel check runs second, so it wins when both are present.
     * Selecting an item fires the listener set in main(), which swaps the fragment.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && intent.hasExtra("tab_id")) {
            // getIntExtra returns the default -1 when the extra is not an int, so such an extra is
            // ignored.
            int tabId = intent.getIntExtra("tab_id", -1);
            if (tabId != -1) {
                binding.bottomNavigationView.setSelectedItemId(tabId);
            }
        }
        // Проверяем push-уведомление
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("channel_id") != null) {
            String channelId = intent.getExtras().getString("channel_id");
            if (channelId.equals("new_shift")) {
                binding.bottomNavigationView.setSelectedItemId(R.id.nav_admin_panel);
            }
        }
    }

    private void main() {
        AppInstance.setCustomTheme(this, true);
        setContentView(binding.getRoot());

        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Запрос на разрешение на получение уведомлений (для Android 13+)
        // Storage goes in the same request, because a second request while one is pending is dropped.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        // The isAdmin() check that sets menu visibility below reads from the singleton, so this
        // call has to come first.
        AppInstance.getInstance().setData(account, database, session, userid, admin, working);

        // Messaging is built on the account's client, so the subscriber is created under the
        // current session.
        Messaging messaging = new Messaging(account.getClient());
        if(admin) {
            // Runs every time an admin reaches main(), each time with a fresh unique subscriber
            // id. A failure is only logged and the screen carries on.
            messaging.createSubscriber("67ae352b0026a36224b8", ID.Companion.unique(6), AppInstance.getInstance().getTargetID(), new CoroutineCallback<>((result, error) -> {
                if (error != null) {
                    Log.e("createSubscriber", error.getMessage());
                } else {
                    Log.i("createSubscriber","Администратор подписан на топик Admins");
                }
            }));
        }

        binding.bottomNavigationView.setFitsSystemWindows(true);
        // This ProfileFragment is a separate instance from the one in the map, so choosing the
        // profile tab later replaces it with the map's instance.
        getSupportFragmentManager().beginTransaction().replace(binding.fragmentContainer.getId(), new ProfileFragment()).commit();

        // Обрабатываем выбор пунктов меню
        Map<Integer, Fragment> fragments = new HashMap<>();
        fragments.put(R.id.nav_admin_panel, new PanelFragment());
        fragments.put(R.id.nav_shifts, new ShiftsFragment());
        fragments.put(R.id.nav_profile, new ProfileFragment());

        // The listener is not attached yet, so this only marks the item as selected and starts no
        // transaction.
        binding.bottomNavigationView.setSelectedItemId(R.id.nav_profile);

        // Profile is made visible for both roles; admins also get the panel and others get shifts.
        // Only setVisible(true) is called, so items not named here keep the visibility the menu
        // resource gives them.
        if(AppInstance.getInstance().isAdmin()){
            binding.bottomNavigationView.getMenu().findItem(R.id.nav_profile).setVisible(true);
            binding.bottomNavigationView.getMenu().findItem(R.id.nav_admin_panel).setVisible(true);
        } else {
            binding.bottomNavigationView.getMenu().findItem(R.id.nav_profile).setVisible(true);
            binding.bottomNavigationView.getMenu().findItem(R.id.nav_shifts).setVisible(true);
        }

        binding.bottomNavigationView.setOnItemSelectedListener(item -> {
            Fragment selectedFragment = fragments.get(item.getItemId());
            getSupportFragmentManager().beginTransaction().replace(binding.fragmentContainer.getId(), selectedFragment).commit();
            // Returning true tells the view to show the item as selected.
            return true;
        });

        // Runs last so a tab_id or notification choice overrides the default profile tab, with the
        // listener already attached to swap the fragment.
        handleIntent(getIntent());
    }
}
