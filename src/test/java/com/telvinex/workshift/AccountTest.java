/*
 * Checks an employee's account flows by driving the app through a Device helper and reading
 * screens as text dumps. Each test starts from Backend.reset and a new temporary storage folder,
 * so accounts, sessions and documents do not carry over between tests. act takes a command string
 * and returns the device, so steps chain. In the expected dumps, the first line names the top
 * activity, field errors follow an exclamation mark, dialogs follow a dialog marker, and the
 * current tab in the menu line carries an asterisk.
 */
package com.telvinex.workshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.appwrite.Backend;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An employee's start, sign-in, registration, waiting screen, profile and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Recreated before each test, so each test gets its own device state.
     */
    private Device device;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        device = new Device(Files.createTempDirectory("storage"));
    }

    @Test
    public void startWithoutSessionOpensLogin() {
        assertTrue(device.launch().screen().startsWith("== LoginActivity"));
    }

    @Test
    public void signInChecksFieldsAndOpensWaitingOrMain() {
        // After register, the new user is signed in on MainActivity; logging out brings back the
        // sign-in form so it can be tried empty.
        device.launch().register("anna@example.com", "Анна", "кассир").act("click logoutButton");
        // With both fields empty, only the e-mail field gets an error, because the check stops at
        // the first empty field.
        assertTrue(device.act("click loginButton").screen().contains("[Почта: ] ! Введите почту"));
        assertTrue(device.act("type emailEditText anna@example.com").act("click loginButton").screen().contains("[Пароль: ] ! Введите пароль"));
        // A wrong password must produce the fixed dialog text, not the server's message.
        String wrong = device.act("type passwordEditText 87654321").act("click loginButton").screen();
        assertTrue(wrong, wrong.contains("-- dialog\nОшибка входа\nНеверная почта или пароль"));

        // Correct credentials on an unverified account lead to WaitingActivity, not MainActivity.
        assertTrue(device.act("type passwordEditText 12345678").act("click loginButton").screen().startsWith("== WaitingActivity"));
        assertTrue(device.act("click logoutButton").screen().startsWith("== LoginActivity"));

        // verify marks the e-mail as confirmed; the same sign-in must then reach MainActivity.
        device.act("verify anna@example.com").act("type emailEditText anna@example.com").act("type passwordEditText 12345678").act("click loginButton");
        assertTrue(device.screen().startsWith("== MainActivity"));
    }

    @Test
    public void registrationChecksEachFieldInTurn() {
        device.launch().act("click goToRegisterTextView");
        // Each row holds a command to run first (empty for none), the field expected to carry the
        // error, and the error text. The rows build on each other, so each click fails on the next
        // rule. Seven characters fail the length rule and eight pass it. A confirmation that
        // differs only in its last digit fails the match rule.
        String[][] steps = {
                {"", "emailEditText", "Введите почту"},
                {"type emailEditText anna@example.com", "fioEditText", "Введите ФИО"},
                {"type fioEditText Анна", "jobPostEditText", "Введите должность"},
                {"type jobPostEditText кассир", "passwordEditText", "Введите пароль"},
                {"type passwordEditText 1234567", "passwordEditText", "Пароль должен быть не менее 8 символов"},
                {"type passwordEditText 12345678", "passwordConfirmEditText", "Введите пароль ещё раз"},
                {"type passwordConfirmEditText 12345679", "passwordConfirmEditText", "Пароли должны совпадать"},
        };
        for (String[] step : steps) {
            if (!step[0].isEmpty()) device.act(step[0]);
            device.act("click signUpButton");
            // getError returns a CharSequence; String.valueOf turns it into text for the
            // comparison, and a missing error becomes the text null, which fails the check.
            assertEquals(step[2], String.valueOf(((android.widget.EditText) device.view(step[1])).getError()));
        }
        // No profile document may be written while any check fails.
        assertTrue(device.documents("Users").isEmpty());
    }

    @Test
    public void registrationStoresUserAndOpensProfile() {
        // The post is typed with spaces on both sides. The screen and the stored document must
        // both show it trimmed, which the post assertion below checks.
        String screen = device.launch().register("anna@example.com", "Анна", " кассир ").screen();
        assertTrue(ShadowToast.showedToast("Успешная регистрация"));
        assertTrue(screen, screen.startsWith("== MainActivity\nПрофиль\nФИО:\nАнна\nДолжность:\nкассир\nСтатус:\nНе на работе\nПочта:\nanna@example.com\n"));
        Map<String, Object> user = device.documents("Users").get(0);
        assertEquals("anna@example.com", user.get("email"));
        assertEquals("кассир", user.get("post"));
        assertEquals("Анна", user.get("name"));
        // A new profile starts with admin and working both false.
        assertEquals(false, user.get("admin"));
        assertEquals(false, user.get("working"));
    }

    @Test
    public void registrationOfTakenEmailShowsDialog() {
        device.launch().register("anna@example.com", "Анна", "кассир").act("click logoutButton");
        // A second registration with the same e-mail must show the dialog and must not add a
        // second document.
        String screen = device.register("anna@example.com", "Анна Вторая", "кассир").screen();
        assertTrue(screen, screen.contains("-- dialog\nОшибка регистрации\nПользователь с таким логином/почтой уже существует"));
        assertEquals(1, device.documents("Users").size());
    }

    @Test
    public void registrationStopsWhenProfileIsNotSaved() {
        // deny Users makes writes to that collection fail. Registration must then stay on
        // RegisterActivity and show an error dialog.
        String screen = device.launch().act("deny Users").register("anna@example.com", "Анна", "кассир").screen();
        assertTrue(screen, screen.startsWith("== RegisterActivity") && screen.contains("-- dialog\nОшибка регистрации\n"));
    }

    @Test
    public void mainWithoutProfileOpensWaitingScreen() throws Exception {
        // The account and session are made directly on the backend with no profile document, so
        // launch cannot load a profile and falls back to WaitingActivity.
        Backend.createAccount("u1", "anna@example.com", "12345678", "Анна");
        Backend.createSession("anna@example.com", "12345678");
        assertTrue(device.launch().screen().startsWith("== WaitingActivity"));
        assertTrue(ShadowToast.showedToast("Не удалось загрузить профиль"));
        assertTrue(device.act("click logoutButton").screen().startsWith("== LoginActivity"));

        // Here the profile is written and then the collection is denied, so the next launch cannot
        // read the profile and must also open WaitingActivity.
        device.register("oleg@example.com", "Олег", "кассир").act("deny Users");
        assertTrue(device.launch().screen().startsWith("== WaitingActivity"));
    }

    @Test
    public void profileWithoutAdminOrWorkingFieldIsEmployeeOffWork() {
        device.launch().register("anna@example.com", "Анна", "кассир");
        // Null values clear both fields. The screen must then treat the profile as a non-admin
        // employee who is off work.
        Map<String, Object> unset = new java.util.HashMap<>();
        unset.put("admin", null);
        unset.put("working", null);
        device.update("anna@example.com", unset);
        device.settle();
        String screen = device.launch().screen();
        assertTrue(screen, screen.contains("Статус:\nНе на работе\n") && screen.contains("menu: Профиль* Смены\n"));
    }

    @Test
    public void employeeMainScreenShowsProfileAndShiftsTabs() {
        device.launch().register("anna@example.com", "Анна", "кассир");
        assertTrue(device.screen().contains("menu: Профиль* Смены\n"));
        assertTrue(device.act("tab nav_shifts").screen().contains("Смены\nСписок смен пуст\nНачать работу\n"));
        assertTrue(device.act("tab nav_profile").screen().contains("Профиль\nФИО:\nАнна\n"));
        // The tab_id extra must select the shifts tab at launch instead of the profile tab.
        String shifts = device.launch("tab_id=nav_shifts").screen();
        assertTrue(shifts, shifts.contains("Список смен пуст") && shifts.contains("menu: Профиль Смены*"));
    }

    @Test
    public void waitingScreenRefreshOpensMain() {
        device.launch().register("anna@example.com", "Анна", "кассир").act("click logoutButton")
                .act("type emailEditText anna@example.com").act("type passwordEditText 12345678").act("click loginButton");
        // Refresh must lead to MainActivity with a toast, even though this account was never
        // verified in this test.
        assertTrue(device.act("click refreshButton").screen().startsWith("== MainActivity"));
        assertTrue(ShadowToast.showedToast("Успешный вход"));
    }

    @Test
    public void profileLogoutEndsSession() {
        device.launch().register("anna@example.com", "Анна", "кассир");
        assertTrue(device.act("click logoutButton").screen().startsWith("== LoginActivity"));
        // A new launch after logout must still open sign-in, which shows the session was ended.
        assertTrue(device.launch().screen().startsWith("== LoginActivity"));
    }
}
