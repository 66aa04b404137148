/*
 * Checks the admin's screens against employees created through the app itself. Each test resets
 * Backend and gets a new device backed by a temporary storage folder. employees creates three
 * employees with different shift and verification states, and signInAsAdmin signs in an account
 * that the console has marked as admin. The panel tests then read the dumped screen for names,
 * statuses and the selected tab.
 */
package com.telvinex.workshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import io.appwrite.Backend;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The admin's screen, the panel, an employee's shifts, the export. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {

    private Device device;
    /**
     * Kept as a field because the export test looks for the written file under this folder.
     */
    private Path storage;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        storage = Files.createTempDirectory("storage");
        device = new Device(storage);
    }

    /** The console made boss@example.com an admin; the admin signs in through LoginActivity. */
    private Device signInAsAdmin() {
        return device.act("admin boss@example.com").act("verify boss@example.com").act("type emailEditText boss@example.com")
                .act("type passwordEditText 12345678").act("click loginButton");
    }

    /** Three employees: Пётр works, Иван (a driver) has a finished shift and a verified e-mail, Олег has no shift. */
    private void employees() {
        // The working employee starts a shift and logs out. The driver starts a shift, ends it
        // with a weight of 300 and is then verified. The third employee only registers, and the
        // admin's own account is registered last. Row indexes used by the tests follow this order.
        device.launch().register("petr@example.com", "Пётр", "грузчик").act("tab nav_shifts").act("click changeShiftStatusButton")
                .act("tab nav_profile").act("click logoutButton");
        device.register("ivan@example.com", "Иван", "водитель").act("tab nav_shifts").act("click changeShiftStatusButton")
                .act("click changeShiftStatusButton").act("type editText 300").act("click dialogButton")
                .act("tab nav_profile").act("click logoutButton").act("verify ivan@example.com");
        device.register("oleg@example.com", "Олег", "кассир").act("click logoutButton");
        device.register("boss@example.com", "Босс", "директор").act("click logoutButton");
    }

    @Test
    public void adminSeesProfileAndPanelAndIsSubscribed() {
        device.launch().register("boss@example.com", "Босс", "директор").act("click logoutButton");
        String screen = signInAsAdmin().screen();
        // The admin profile shows the post as Администратор instead of the registered post, has no
        // status line, and has a panel tab instead of shifts.
        assertTrue(screen, screen.startsWith("== MainActivity\nПрофиль\nФИО:\nБосс\nДолжность:\nАдминистратор\nПочта:\nboss@example.com\nВыгрузить в Excel\nВыйти\nmenu: Профиль* Панель\n"));
        // The subscriber list for that id must hold exactly one entry: the target id this sign-in
        // stored.
        assertEquals(List.of(AppInstance.getInstance().getTargetID()), Backend.subscribers("67ae352b0026a36224b8"));
        // Both the channel_id extra and the tab_id extra must open the panel.
        assertTrue(device.launch("channel_id=new_shift").screen().contains("Панель администратора"));
        assertTrue(device.launch("tab_id=nav_admin_panel").screen().contains("menu: Профиль Панель*"));
    }

    @Test
    public void panelListsEmployeesByFilter() {
        employees();
        signInAsAdmin().act("tab nav_admin_panel");
        assertEquals("Пётр Иван Олег", names(device.screen()));
        assertTrue(device.screen().contains("Пётр\nгрузчик\nРаботает\nАккаунт не подтверждён\n"));
        assertTrue(device.screen().contains("Иван\nводитель\nНе работает\nАккаунт подтверждён\n"));
        // Filter positions, traced with the employees above: 1 keeps only those at work, which is
        // the working employee. 2 keeps those not at work, which are the driver and the third
        // employee. 3 keeps unverified accounts, which are the working employee and the third
        // employee. 0 shows everyone.
        assertEquals("Пётр", names(device.act("select filterSpinner 1").screen()));
        assertEquals("Иван Олег", names(device.act("select filterSpinner 2").screen()));
        assertEquals("Пётр Олег", names(device.act("select filterSpinner 3").screen()));
        assertEquals("Пётр Иван Олег", names(device.act("select filterSpinner 0").screen()));
    }

    @Test
    public void panelSurvivesFailedRequests() {
        employees();
        // With that id denied, the list must still load but no row may claim a verified account.
        String unverified = signInAsAdmin().act("deny 67a98e940032a2a1ad7a").act("tab nav_admin_panel").screen();
        assertEquals("Пётр Иван Олег", names(unverified));
        assertFalse(unverified, unverified.contains("Аккаунт подтверждён"));

        // With Shifts denied, tapping an employee must leave the admin on MainActivity.
        assertTrue(device.act("deny Shifts").act("row recyclerViewUsers 1").screen().startsWith("== MainActivity"));
        // With Users denied, switching tabs away and back must keep the panel tab selected.
        assertTrue(device.act("deny Users").act("tab nav_profile").act("tab nav_admin_panel").screen().contains("menu: Профиль Панель*"));
    }

    /**
     * Collects the three known names that appear as whole lines, joined by spaces in this array's
     * order rather than screen order. For example, a screen with lines for only the second and
     * third names gives those two names separated by one space.
     */
    private static String names(String screen) {
        StringBuilder names = new StringBuilder();
        for (String name : new String[] {"Пётр", "Иван", "Олег"}) {
            if (screen.contains("\n" + name + "\n")) names.append(names.length() > 0 ? " " : "").append(name);
        }
        return names.toString();
    }

    @Test
    public void tappingEmployeeOpensShiftsOrToast() {
        employees();
        signInAsAdmin().act("tab nav_admin_panel").act("row recyclerViewUsers 2");
        // Row 2 is the employee without shifts: the app shows a toast and stays on MainActivity.
        assertTrue(ShadowToast.showedToast("Для выбранного сотрудника смены отсутствуют"));
        assertTrue(device.screen().startsWith("== MainActivity"));

        String driver = device.act("row recyclerViewUsers 1").screen();
        // Row 1 is the driver's finished shift. Its start and end must both be filled, and the
        // typed 300 must be shown as 300.0.
        assertTrue(driver, driver.matches("== UserShiftsActivity\nСотрудник: Иван\nСмена №1\nНачало:\n.+\nКонец:\n.+\nВес в кг:\n300.0\n"));
        String working = device.launch("tab_id=nav_admin_panel").act("row recyclerViewUsers 0").screen();
        // A shift still open is titled as the current shift, and the dump must end right after the
        // end label, with no end time.
        assertTrue(working, working.matches("== UserShiftsActivity\nСотрудник: Пётр\nТекущая смена №1\nНачало:\n.+\nКонец:\n"));
    }

    @Test
    public void exportWritesReportAndOpensIt() throws Exception {
        employees();
        signInAsAdmin().act("click exportButton");
        // The report must be written under Documents in the device's storage folder.
        assertTrue(new File(storage.toFile(), "Documents/work-report.xlsx").isFile());
        assertTrue(ShadowToast.showedToast("Файл Excel сохранён в Документы"));
        // With no viewer registered, the export still saves the file and shows the fallback toast.
        assertTrue(ShadowToast.showedToast("Файл создан, но нет приложения для его открытия"));

        Intent view = new Intent(Intent.ACTION_VIEW);
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new android.content.pm.ActivityInfo();
        viewer.activityInfo.packageName = "com.example.sheets";
        viewer.activityInfo.name = "Viewer";
        // Registers a viewer for ACTION_VIEW with this content URI and spreadsheet MIME type, so
        // the second export finds an app to open the file.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                view.setDataAndType(android.net.Uri.parse("content://com.telvinex.workshift.fileprovider/documents/work-report.xlsx"),
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), viewer);
        device.act("click exportButton");
        // The most recent intent sent outside the app must be the view request.
        Intent opened = device.otherIntents.get(device.otherIntents.size() - 1);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("content://com.telvinex.workshift.fileprovider/documents/work-report.xlsx", opened.getData().toString());
        // The intent must carry at least one flag; the exact flag is not checked.
        assertFalse(opened.getFlags() == 0);
    }
}
