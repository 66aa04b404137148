/*
 * Signs up a new user: it validates the form, then chains three calls that create the account,
 * write a matching Users document with admin and working set to false, and sign in with the same
 * email and password before opening MainActivity. Each call starts inside the previous one's
 * callback, so a failure stops the chain and is shown with AppInstance.showCustomDialog. All calls
 * go through the Account and Databases held by AppInstance, which MainActivity stores in onCreate.
 */
package com.telvinex.workshift;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.telvinex.workshift.databinding.ActivityRegisterBinding;

import es.dmoral.toasty.Toasty;

import io.appwrite.ID;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;

import java.util.Map;

public class RegisterActivity extends AppCompatActivity {

    private ActivityRegisterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        this.binding = ActivityRegisterBinding.inflate(this.getLayoutInflater());
        setContentView(this.binding.getRoot());
        AppInstance.setCustomTheme(this, false);

        binding.signUpButton.setOnClickListener(v -> createUser());
        binding.goToLoginTextView.setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        });
    }

    /**
     * Checks stop at the first failing field, so only one error shows at a time. The order is
     * email, name, post, password, password length, confirmation and match.
     */
    private void createUser(){
        if(binding.emailEditText.getText().toString().isEmpty()) {
            binding.emailEditText.setError("Введите почту");
            return;
        }
        if(binding.fioEditText.getText().toString().isEmpty()){
            binding.fioEditText.setError("Введите ФИО");
            return;
        }
        if(binding.jobPostEditText.getText().toString().isEmpty()){
            binding.jobPostEditText.setError("Введите должность");
            return;
        }
        if(binding.passwordEditText.getText().toString().isEmpty()) {
            binding.passwordEditText.setError("Введите пароль");
            return;
        }
        // The length counts characters, so "abcd123" (7) is rejected and "abcd1234" (8) passes.
        if(binding.passwordEditText.getText().toString().length()<8){
            binding.passwordEditText.setError("Пароль должен быть не менее 8 символов");
            return;
        }
        if(binding.passwordConfirmEditText.getText().toString().isEmpty()){
            binding.passwordConfirmEditText.setError("Введите пароль ещё раз");
            return;
        }
        if(!binding.passwordConfirmEditText.getText().toString().equals(binding.passwordEditText.getText().toString())){
            binding.passwordConfirmEditText.setError("Пароли должны совпадать");
            return;
        }
        try {
            // The arguments are a new unique id, the trimmed email, the password and the name
            // field as the account name. The password is read from the confirmation field, which
            // the previous check made equal to the password field.
            AppInstance.getInstance().getAccount().create(ID.Companion.unique(1), binding.emailEditText.getText().toString().trim(), binding.passwordConfirmEditText.getText().toString(), binding.fioEditText.getText().toString(),new CoroutineCallback<>((result, error) -> {
                if (error != null) {
                    // Errors that are not AppwriteException, such as a network failure, get the
                    // generic dialog.
                    if (error instanceof AppwriteException) {
                        runOnUiThread(() -> {
                            Log.e("Appwrite", "createUser"+error.getMessage());
                            // A duplicate account is told apart by the start of the server's error
                            // message. Any other message is shown in full.
                            if(error.getMessage().startsWith("A user with the same")){
                                AppInstance.showCustomDialog(RegisterActivity.this, "Ошибка регистрации", "Пользователь с таким логином/почтой уже существует");
                            }else {
                                Log.e("Appwrite", "createUser" + error.getMessage());
                                AppInstance.showCustomDialog(RegisterActivity.this, "Ошибка регистрации", "Неизвестная ошибка при регистрации: " + error.getMessage());
                            }
                        });
                    } else {
                        runOnUiThread(() -> AppInstance.showCustomDialog(RegisterActivity.this, "Ошибка регистрации", "Неизвестная ошибка при регистрации: " + error.getMessage()));
                    }
                } else {
                    runOnUiThread(() -> {
                        // The success toast follows account creation alone; the document write and
                        // sign-in below can still fail.
                        Toasty.success(getApplicationContext(), "Успешная регистрация", Toast.LENGTH_SHORT).show();
                        try {
                            // The userid field holds the new account's id, which is what
                            // MainActivity's lookup matches on. Email and name come from the
                            // created account, and post comes from the trimmed field.
                            AppInstance.getInstance().getDatabase().createDocument("679edcf8000f9ef0d597", "Users", ID.Companion.unique(2),
                                    Map.of("userid", result.getId(), "admin", false, "email", result.getEmail(), "post", binding.jobPostEditText.getText().toString().trim(),
                                            "working", false, "name", result.getName()),
                                    new CoroutineCallback<>((res, err) -> {
                                        if (err != null) {
                                            runOnUiThread(() -> {
                                                Log.e("Appwrite", err.getMessage());
                                                AppInstance.showCustomDialog(RegisterActivity.this, "Ошибка регистрации", "Неизвестная ошибка при регистрации: " + err.getMessage());
                                            });
                                            // Returning here skips sign-in, so no session is
                                            // opened for an account that has no Users document.
                                            return;
                                        }
                                        // Sign-in waits for the document, because MainActivity
                                        // looks it up. Делаем вход по логину и паролю
                                        AppInstance.getInstance().getAccount().createEmailPasswordSession(binding.emailEditText.getText().toString().trim(), binding.passwordEditText.getText().toString(), new CoroutineCallback<>((session, sessionError) -> {
                                            if (sessionError != null) {
                                                runOnUiThread(() -> {
                                                    Log.e("Appwrite", sessionError.getMessage());
                                                    // The account and document already exist at this
                                                    // point, so the message sends the user to the login
                                                    // screen rather than to register again.
                                                    AppInstance.showCustomDialog(RegisterActivity.this, "Ошибка входа", "Аккаунт создан, войдите с экрана входа");
                                                });
                                            } else {
                                                runOnUiThread(() -> {
                                                    // MainActivity will now find both the session and
                                                    // the Users document and show the main screen.
                                                    Intent intent = new Intent(this, MainActivity.class);
                                                    startActivity(intent);
                                                    this.finish();
                                                });
                                            }
                                        }));
                                    }));
                        } catch (AppwriteException e) {
                            throw new RuntimeException(e);
                        }
                    });
                }
            }));
        } catch (AppwriteException | NullPointerException e) {
            runOnUiThread(() -> {});
        }
    }
}
