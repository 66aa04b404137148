package com.telvinex.workshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.appwrite.Backend;

import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An employee starts and ends shifts; a driver enters the cargo weight. */
@RunWith(RobolectricTestRunner.class)
public class ShiftsTest {

    /**
     * Matches one date as the screen prints it, dd.MM.yyyy HH:mm, followed by its line break.
     */
    private static final String TIME = "\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d\n";

    private Device device;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        device = new Device(Files.createTempDirectory("storage"));
    }

    @Test
    public void employeeStartsAndEndsShifts() {
        device.launch().register("petr@example.com", "Пётр", "грузчик").act("tab nav_shifts");

        String open = device.act("click changeShiftStatusButton").screen();
        // (?s) lets .* run across the screen's line breaks.
        assertTrue(open, open.matches("(?s).*Текущая смена:\nНачало:\n" + TIME + "Завершить работу\n.*"));
        Map<String, Object> shift = device.documents("Shifts").get(0);
        assertNotNull(shift.get("start"));
        assertNull(shift.get("end"));
        Map<String, Object> user = device.documents("Users").get(0);
        assertEquals(true, user.get("working"));
        // The user document's shiftid must be the open shift's id that AppInstance holds.
        assertEquals(AppInstance.getInstance().getShiftId(), user.get("shiftid"));
        assertTrue(device.act("tab nav_profile").screen().contains("Статус:\nНа работе\n"));

        String closed = device.act("tab nav_shifts").act("click changeShiftStatusButton").screen();
        assertTrue(closed, closed.matches("(?s).*Завершённая смена №1\nНачало:\n" + TIME + "Конец:\n" + TIME
                + "Начать работу\nИстория смен\nСмена №1\nНачало:\n" + TIME + "Конец:\n" + TIME + "menu:.*"));
        // A non-driver gets no weight dialog; ending the shift stores -1.0 as the amount.
        assertEquals(-1.0, device.documents("Shifts").get(0).get("amount"));
        assertEquals(false, device.documents("Users").get(0).get("working"));

        String second = device.act("click changeShiftStatusButton").act("click changeShiftStatusButton").screen();
        // The history lists the newest shift first, so "Смена №2" appears above "Смена №1".
        assertTrue(second, second.indexOf("Смена №2") < second.indexOf("Смена №1") && second.contains("Завершённая смена №2"));
    }

    @Test
    public void startButtonIgnoresSecondTapWhileRequestIsPending() {
        device.launch().register("petr@example.com", "Пётр", "грузчик").act("tab nav_shifts");
        // Both taps land before settle, while the first start request's reply is still queued, so
        // the second must not create another shift.
        device.view("changeShiftStatusButton").performClick();
        device.view("changeShiftStatusButton").callOnClick();
        device.settle();
        assertEquals(1, device.documents("Shifts").size());
    }

    @Test
    public void leavingScreenWhileShiftStartsKeepsButtonWorking() {
        device.launch().register("petr@example.com", "Пётр", "грузчик").act("tab nav_shifts");
        device.view("changeShiftStatusButton").performClick();
        // The tab switch happens before the start reply is delivered; act settles afterwards, so
        // the reply arrives after the shifts screen was left.
        device.act("tab nav_profile");
        assertEquals(1, device.documents("Shifts").size());
        String closed = device.act("tab nav_shifts").act("click changeShiftStatusButton").screen();
        assertTrue(closed, closed.contains("Завершённая смена №1"));
    }

    @Test
    public void shiftsScreenSurvivesFailedLoad() {
        // After "deny Shifts" every call on the Shifts collection fails, yet the shifts tab must
        // still open and show its menu with Смены selected.
        device.launch().register("petr@example.com", "Пётр", "грузчик").act("deny Shifts");
        assertTrue(device.act("tab nav_shifts").screen().contains("menu: Профиль Смены*"));
    }

    @Test
    public void driverEntersCargoWeight() {
        device.launch().register("ivan@example.com", "Иван", "Водитель").act("tab nav_shifts").act("click changeShiftStatusButton");

        // The first tap started the shift; the second opens the weight dialog, and an empty field
        // is rejected with an error.
        String dialog = device.act("click changeShiftStatusButton").act("click dialogButton").screen();
        assertTrue(dialog, dialog.contains("-- dialog\nПеревезённый груз\n") && dialog.contains("! Введите число в кг"));

        // A lone "." is rejected and the dialog stays open.
        String point = device.act("type editText .").act("click dialogButton").screen();
        assertTrue(point, point.contains("-- dialog\n") && point.contains("[.] ! Введите число в кг"));

        String closed = device.act("type editText 1250.5").act("click dialogButton").screen();
        assertFalse(closed, closed.contains("-- dialog"));
        assertTrue(closed, closed.contains("Вес в кг:\n1250.5\n"));
        // The backend stores a double attribute as a Double, so the stored amount compares equal
        // to 1250.5.
        assertEquals(1250.5, device.documents("Shifts").get(0).get("amount"));
    }
}
