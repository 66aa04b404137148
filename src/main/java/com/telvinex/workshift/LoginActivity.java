/*
 * Runs the sign-in screen. onCreate builds the view through the binding and wires two handlers:
 * the button starts loginUser and the link opens RegisterActivity. loginUser checks the two fields
 * and then opens a session on the shared account object from AppInstance. The session callback
 * asks the Firebase messaging library for a token, registers it as a push target and stores the
 * target id in AppInstance. openNextScreen then reads the account and picks the next activity. The
 * error dialog and the screen change are posted with runOnUiThread.
 */
package com.telvinex.workshift;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.messaging.FirebaseMessaging;
import com.telvinex.workshift.databinding.ActivityLoginBinding;

import io.appwrite.ID;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;

/**
 * Sign-in screen. It validates the form, opens a session, registers this device's push target and
 * opens MainActivity, or WaitingActivity while the account's e-mail is not verified.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Set in onCreate; the handlers read the form fields through it, so none of them may run
     * before onCreate.
     */
    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.binding = ActivityLoginBinding.inflate(this.getLayoutInflater());
        setContentView(this.binding.getRoot());
        AppInstance.setCustomTheme(this, false);

        binding.loginButton.setOnClickListener(v -> loginUser());
        binding.goToRegisterTextView.setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            startActivity(intent);
            // finish takes sign-in off the back stack, so going back from registration does not
            // return to this screen.
            finish();
        });
    }

    private void loginUser() {
        // The first empty field is marked and stops the sign-in, as on the registration screen.
        if (binding.emailEditText.getText().toString().isEmpty()) {
            binding.emailEditText.setError("Введите почту");
            return;
        }
        if (binding.passwordEditText.getText().toString().isEmpty()) {
            binding.passwordEditText.setError("Введите пароль");
            return;
        }
        // The e-mail is trimmed but the password is sent exactly as typed, so spaces in a password
        // count. The callback gets either a result or an error; on success the result itself is
        // not read, only the fact that the session now exists.
        AppInstance.getInstance().getAccount().createEmailPasswordSession(binding.emailEditText.getText().toString().trim(), binding.passwordEditText.getText().toString(), new CoroutineCallback<>((result, error) -> {
            if (error != null) {
                // Any AppwriteException is shown as a wrong e-mail or password, whatever its
                // message says; the message goes only to the log. Any other error shows its own
                // message in the dialog.
                if (error instanceof AppwriteException) {
                    runOnUiThread(() -> {
                        Log.e("Appwrite", "createEmailPasswordSession" + error.getMessage());
                        AppInstance.showCustomDialog(LoginActivity.this, "Ошибка входа", "Неверная почта или пароль");
                    });
                } else {
                    runOnUiThread(() -> AppInstance.showCustomDialog(LoginActivity.this, "Ошибка входа", "Неизвестная ошибка при входе: " + error.getMessage()));
                }
                // Without a session, no token is fetched and no push target is created.
                return;
            }
            // MainActivity subscribes admins to push messages with the target stored here.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                // A failed token fetch does not block sign-in: the push target is skipped and the
                // user still moves on.
                if (!task.isSuccessful()) {
                    Log.e("FCM", "getToken: " + task.getException());
                    openNextScreen();
                    return;
                }
                // ID.Companion.unique builds a new id for the target, and the token from the task
                // is passed with it. A failed createPushTarget is only logged and leaves the
                // stored target id as it was; the next screen opens in both cases.
                AppInstance.getInstance().getAccount().createPushTarget(ID.Companion.unique(5), task.getResult(), new CoroutineCallback<>((target, err) -> {
                    if (err != null) {
                        Log.e("Appwrite", "createPushTarget" + err.getMessage());
                    } else {
                        AppInstance.getInstance().setTargetID(target.getId());
                    }
                    openNextScreen();
                }));
            });
        }));
    }

    /**
     * A verified account goes on to MainActivity; an unverified one waits on WaitingActivity.
     */
    private void openNextScreen() {
        // The error branch returns before user is read, so a failed account read only logs and
        // leaves the user on this screen.
        AppInstance.getInstance().getAccount().get(new CoroutineCallback<>((user, error) -> runOnUiThread(() -> {
            if (error != null) {
                Log.e("Appwrite", "getAccount" + error.getMessage());
                return;
            }
            Intent intent = new Intent(this, user.getEmailVerification() ? MainActivity.class : WaitingActivity.class);
            startActivity(intent);
            finish();
        })));
    }
}
