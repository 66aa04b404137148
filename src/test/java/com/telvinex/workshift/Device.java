package com.telvinex.workshift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.appwrite.Client;
import io.appwrite.Query;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.services.Databases;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's OS for the start command (AppHost) and the tests: it builds each activity that
 * the app starts, idles the main looper, performs a user's steps and reads the screen as text. It
 * also plays the backend console (verify an e-mail, make a user admin).
 */
public class Device {

    public Activity activity;
    /** Intents that open no activity of this app, such as the export's ACTION_VIEW. */
    public final List<Intent> otherIntents = new ArrayList<>();
    private int toasts;

    public Device(Path storage) {
        // A device's public Documents folder lies inside its external storage.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
    }

    /** Starts the app from its launcher; extras as key=value, where a value naming an id is that id. */
    public Device launch(String... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), MainActivity.class)
                .addCategory(Intent.CATEGORY_LAUNCHER);
        for (String extra : extras) {
            String[] pair = extra.split("=", 2);
            int id = id(pair[1]);
            if (id != 0) intent.putExtra(pair[0], id);
            else intent.putExtra(pair[0], pair[1]);
        }
        open(intent);
        return this;
    }

    private void open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** Lets replies and posted work run, then opens what the app started, until nothing is left. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) return;
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                open(next);
                return;
            }
            otherIntents.add(next);
        }
    }

    /**
     * One user step: "type ID TEXT", "click ID", "tab ID", "select ID POSITION", "row ID INDEX",
     * "launch [KEY=VALUE]...", or the console's "verify EMAIL", "admin EMAIL" and "deny ID" (a collection or function).
     */
    public Device act(String step) {
        String[] words = step.trim().split(" ", 3);
        switch (words[0]) {
            case "type": ((TextView) view(words[1])).setText(words.length > 2 ? words[2] : ""); break;
            case "click": view(words[1]).performClick(); break;
            case "tab": ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).setSelectedItemId(id(words[1])); break;
            case "select": ((Spinner) view(words[1])).setSelection(Integer.parseInt(words[2])); break;
            case "row":
                RecyclerView list = (RecyclerView) view(words[1]);
                list.scrollToPosition(Integer.parseInt(words[2]));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                list.findViewHolderForAdapterPosition(Integer.parseInt(words[2])).itemView.performClick();
                break;
            case "launch":
                String[] all = step.trim().split(" ");
                return launch(Arrays.copyOfRange(all, 1, all.length));
            case "verify": io.appwrite.Backend.verifyEmail(words[1]); break;
            case "admin": update(words[1], Map.of("admin", true)); break;
            case "deny": io.appwrite.Backend.deny(words[1]); break;
            default: throw new IllegalArgumentException("unknown step: " + step);
        }
        settle();
        return this;
    }

    /** A new user registers from the login screen; registration signs the user in. */
    public Device register(String email, String name, String post) {
        return act("click goToRegisterTextView").act("type emailEditText " + email).act("type fioEditText " + name)
                .act("type jobPostEditText " + post).act("type passwordEditText 12345678")
                .act("type passwordConfirmEditText 12345678").act("click signUpButton");
    }

    /** The console's view of a collection: each document's attributes, in creation order. */
    public List<Map<String, Object>> documents(String collection) {
        List<Map<String, Object>> found = new ArrayList<>();
        try {
            new Databases(new Client(activity, "https://backend.example/v1")).listDocuments("679edcf8000f9ef0d597", collection,
                    List.of(Query.Companion.limit(100)), new CoroutineCallback<>((list, error) -> list.getDocuments().forEach(d -> found.add(d.getData()))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        settle();
        return found;
    }

    /** The console writes these attributes into the Users document with this e-mail. */
    public void update(String email, Map<String, Object> data) {
        Databases databases = new Databases(new Client(activity, "https://backend.example/v1"));
        try {
            databases.listDocuments("679edcf8000f9ef0d597", "Users", List.of(Query.Companion.equal("email", email)),
                    new CoroutineCallback<>((users, error) -> {
                        try {
                            databases.updateDocument("679edcf8000f9ef0d597", "Users", users.getDocuments().get(0).getId(),
                                    data, new CoroutineCallback<>((document, err) -> { }));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.telvinex.workshift");
    }

    /** A view of the dialog on top, if one is showing, else of the current activity. */
    public View view(String name) {
        View view = dialog() != null ? dialog().findViewById(id(name)) : null;
        return view != null ? view : activity.findViewById(id(name));
    }

    /** The latest dialog while it shows over the current activity. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context == activity ? dialog : null;
    }

    /** The screen as text: the activity, each shown text, the bottom menu, a dialog and the latest toast. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        if (dialog() != null) {
            out.append("-- dialog\n");
            describe(dialog().getWindow().getDecorView(), out);
        }
        if (ShadowToast.shownToastCount() > toasts) out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        toasts = ShadowToast.shownToastCount();
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) view).getMenu();
            out.append("menu:");
            for (int i = 0; i < menu.size(); i++) {
                if (!menu.getItem(i).isVisible()) continue;
                out.append(' ').append(menu.getItem(i).getTitle()).append(menu.getItem(i).isChecked() ? "*" : "");
            }
            out.append('\n');
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append('[').append(field.getHint() != null ? field.getHint() + ": " : "").append(field.getText()).append(']');
            if (field.getError() != null) out.append(" ! ").append(field.getError());
            out.append('\n');
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) out.append(text).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
