/*
 * Shows a waiting screen with two actions. Refresh reports a successful login and moves on to
 * MainActivity. Logout ends the current Appwrite session and returns to LoginActivity. Both paths
 * finish this activity so it does not stay on the back stack.
 */
package com.telvinex.workshift;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telvinex.workshift.databinding.ActivityWaitingBinding;

import es.dmoral.toasty.Toasty;

import io.appwrite.coroutines.CoroutineCallback;

public class WaitingActivity extends AppCompatActivity {

    private ActivityWaitingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityWaitingBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        AppInstance.setCustomTheme(this, false);

        // The logout button's touch ripple uses lightRed.
        binding.logoutButton.setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.lightRed)));
        binding.logoutButton.setOnClickListener(v -> logoutUser());
        binding.refreshButton.setOnClickListener(v -> refresh());
    }

    private void refresh() {
        // No account state is checked here: every tap shows the success toast, opens MainActivity
        // and finishes this screen.
        Toasty.success(getApplicationContext(), "Успешный вход", 3).show();
        startActivity(new Intent(WaitingActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Deletes the current session. Only on success does it open LoginActivity and finish this
     * screen. On failure, from the server or the network, the user stays here and is told why.
     */
    private void logoutUser() {
        // The session id "current" targets the session this client is signed in with. The callback
        // switches to the UI thread before showing a toast or starting an activity.
        AppInstance.getInstance().getAccount().deleteSession(
                "current",
                new CoroutineCallback<>((result, throwable) -> {
                    if (throwable != null) {
                        runOnUiThread(() -> Toasty.error(getApplicationContext(), "Не удалось выйти: " + throwable.getMessage(), 3).show());
                    } else
                        runOnUiThread(() -> {
                            startActivity(new Intent(getApplication(), LoginActivity.class));
                            finish();
                        });
                }));
    }
}
