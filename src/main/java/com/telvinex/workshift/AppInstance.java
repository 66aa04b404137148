/*
 * Keeps one shared set of session values in a lazily created singleton: the Appwrite account,
 * database and session, the user id, admin and working flags, shift id, email, post, name, target
 * id and total. setData fills the core values that getUser, isAdmin and isWorking return, and the
 * other values each have their own setter and stay null, false or 0 until set. The helpers read no
 * instance state: one formats timestamps in Moscow time, one styles the system bars, one shows a
 * one-button dialog and one maps user ids to email-verification flags.
 */
package com.telvinex.workshift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import io.appwrite.Client;
import io.appwrite.models.Session;
import io.appwrite.services.Account;
import io.appwrite.services.Databases;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInstance {

    /**
     * This is created on the first getInstance call, and the private constructor stops other code
     * from making more instances.
     */
    private static AppInstance instance;

    private Account account;
    private Databases database;
    private Session session;
    private String userid;
    private String shiftid;
    private String email;
    private String post;
    private boolean admin;
    private boolean working;
    private String name;
    private Client client;
    private String targetID;
    private String token;
    private Integer size;
    private long total;

    private AppInstance() {}

    /**
     * synchronized makes the null check and the creation one step, so threads racing on the first
     * call all get the same object; the getters and setters are not synchronized.
     */
    public static synchronized AppInstance getInstance() {
        if (instance == null) instance = new AppInstance();
        return instance;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Databases getDatabase() {
        return database;
    }

    public void setDatabase(Databases database) {
        this.database = database;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public String getUser() {
        return userid;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isWorking() {
        return working;
    }

    public void setIsWorking(boolean isWorking) {
        this.working = isWorking;
    }

    public String getShiftId() {
        return shiftid;
    }

    public void setShiftId(String shiftid) {
        this.shiftid = shiftid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getPost() {
        return post;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * This sets the values that getSession, getUser, isAdmin and isWorking return in a single
     * call. userid and admin have no other setter, and email, post, name and shift id are left
     * untouched.
     */
    public void setData(Account account, Databases database, Session session, String userid, boolean admin, boolean isWorking) {
        this.account = account;
        this.database = database;
        this.session = session;
        this.userid = userid;
        this.admin = admin;
        this.working = isWorking;
    }

    /**
     * This parses an ISO-8601 timestamp that carries an offset, moves it to the same instant in
     * Europe/Moscow, and prints it as dd.MM.yyyy HH:mm. For example, 21:30 at offset +00:00
     * becomes 00:30 on the next day at Moscow's UTC+3. Text without an offset throws
     * DateTimeParseException to the caller.
     */
    public String getFormattedDate(String stringData) {
        OffsetDateTime odt = OffsetDateTime.parse(stringData);
        ZonedDateTime moscowTime = odt.atZoneSameInstant(ZoneId.of("Europe/Moscow"));
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
        return moscowTime.format(formatter);
    }

    /**
     * The status bar is always white, and the navigation bar is primaryColor for the main fragment
     * and white otherwise. Dark status-bar icons are then requested so they stay visible on the
     * white bar.
     */
    public static void setCustomTheme(Activity activity, boolean isMainFragment) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));

        if (isMainFragment) activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.primaryColor));
        else activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));

        // Android 11 and later use the insets controller. Older versions use the system UI flags,
        // which also lay content out behind the status bar with stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            if (controller != null) {
                // The first call clears the light-status-bar bit and the second sets it, so the
                // bit ends up set whatever it was before.
                controller.setSystemBarsAppearance(
                        0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
                controller.setSystemBarsAppearance(
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                );
            }
        } else {
            int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Shows an AlertDialog built from the custom_dialog layout, with bold ubuntu_light title and
     * button text; its one button only dismisses it.
     */
    public static void showCustomDialog(Context context, String titleText, String messageText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);

        TextView title = dialogView.findViewById(R.id.dialogTitle);
        TextView message = dialogView.findViewById(R.id.dialogMessage);
        Button button = dialogView.findViewById(R.id.dialogButton);

        Typeface typeface = ResourcesCompat.getFont(context, R.font.ubuntu_light);
        title.setTypeface(typeface, Typeface.BOLD);
        button.setTypeface(typeface, Typeface.BOLD);

        title.setText(titleText);
        message.setText(messageText);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();

        // The lambda captures dialog, so the dialog has to be built before this listener is
        // attached.
        button.setOnClickListener(v -> dialog.dismiss());

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_background);
        }

        dialog.show();
    }

    /**
     * Expects a JSON array of objects, each with a userId string and an emailVerification boolean.
     * Null or blank input returns an empty map, and a repeated userId keeps the later flag.
     */
    public static Map<String, Boolean> parseEmailVerificationResponse(String jsonResponse) {
        Map<String, Boolean> emailVerificationMap = new HashMap<>();

        if (jsonResponse == null || jsonResponse.trim().isEmpty()) {
            Log.e("Appwrite", "Пустой JSON-ответ — ничего не парсим");
            return emailVerificationMap;
        }

        // Errors such as a missing key or a non-array string are logged and swallowed. Entries
        // read before the failing element stay in the map, so a caller can get a partial result
        // instead of an exception.
        try {
            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String userId = jsonObject.getString("userId");
                boolean isVerified = jsonObject.getBoolean("emailVerification");
                emailVerificationMap.put(userId, isVerified);
            }
        } catch (Exception e) {
            Log.e("Appwrite", "Ошибка при парсинге JSON: " + e.getMessage());
            e.printStackTrace();
        }

        return emailVerificationMap;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getTotal() {
        return total;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetID() {
        return targetID;
    }
}
