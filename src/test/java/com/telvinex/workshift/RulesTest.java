package com.telvinex.workshift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvinex.workshift.databinding.ActivityLoginBinding;
import com.telvinex.workshift.databinding.ActivityMainBinding;
import com.telvinex.workshift.databinding.ActivityRegisterBinding;
import com.telvinex.workshift.databinding.ActivityUserShiftsBinding;
import com.telvinex.workshift.databinding.ActivityWaitingBinding;
import com.telvinex.workshift.databinding.FragmentPanelBinding;
import com.telvinex.workshift.databinding.FragmentProfileBinding;
import com.telvinex.workshift.databinding.FragmentShiftsBinding;
import com.telvinex.workshift.databinding.ItemShiftBinding;
import com.telvinex.workshift.databinding.ItemUserBinding;
import com.telvinex.workshift.databinding.SpinnerDropdownItemBinding;

import io.appwrite.Backend;
import io.appwrite.Client;
import io.appwrite.Query;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.models.DocumentList;
import io.appwrite.services.Databases;

import java.io.File;
import java.nio.file.Files;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: Moscow time, the verification response, the weight row, the report's months. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        // The inflater comes from a started LoginActivity, so each layout inflates with that
        // activity's context and theme rather than the bare application's.
        LayoutInflater inflater = LayoutInflater.from(Robolectric.setupActivity(LoginActivity.class));
        Class<?>[] bindings = {ActivityLoginBinding.class, ActivityMainBinding.class, ActivityRegisterBinding.class,
                ActivityUserShiftsBinding.class, ActivityWaitingBinding.class, FragmentPanelBinding.class, FragmentProfileBinding.class,
                FragmentShiftsBinding.class, ItemShiftBinding.class, ItemUserBinding.class, SpinnerDropdownItemBinding.class};
        // Each binding's static inflate(LayoutInflater) is called by reflection; a layout that
        // fails to inflate throws an InvocationTargetException and fails the test.
        for (Class<?> binding : bindings) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        // spinner_item and custom_dialog have no binding in the list above, so they are inflated
        // directly and their root or field type is checked.
        assertTrue(inflater.inflate(R.layout.spinner_item, null) instanceof TextView);
        assertTrue(inflater.inflate(R.layout.custom_dialog, null).findViewById(R.id.editText) instanceof EditText);
    }

    @Test
    public void formattedDateIsMoscowTimeAndNeedsAnOffset() {
        // 22:30 UTC plus the three-hour Moscow offset is 01:30 on the next day, so the formatted
        // date also crosses into the new year.
        assertEquals("01.01.2027 01:30", AppInstance.getInstance().getFormattedDate("2026-12-31T22:30:00.000+00:00"));
        // 14:00 at +05:00 is 09:00 UTC, which is 12:00 in Moscow; the input's own offset is
        // honoured, not assumed to be UTC.
        assertEquals("17.12.2026 12:00", AppInstance.getInstance().getFormattedDate("2026-12-17T14:00:00+05:00"));
        // A timestamp without an offset cannot be parsed, and getFormattedDate lets the
        // DateTimeParseException through instead of guessing a zone.
        assertThrows(DateTimeParseException.class, () -> AppInstance.getInstance().getFormattedDate("2026-12-17T14:00:00"));
    }

    @Test
    public void emailVerificationResponseIsParsedOrEmpty() {
        assertEquals(Map.of("a", true, "b", false),
                AppInstance.parseEmailVerificationResponse("[{\"userId\":\"a\",\"emailVerification\":true},{\"userId\":\"b\",\"emailVerification\":false}]"));
        // Blank and null input give an empty map rather than an exception.
        assertTrue(AppInstance.parseEmailVerificationResponse(" ").isEmpty());
        assertTrue(AppInstance.parseEmailVerificationResponse(null).isEmpty());
        // An entry without emailVerification is dropped while the valid entries around it are
        // kept.
        assertEquals(Map.of("a", true),
                AppInstance.parseEmailVerificationResponse("[{\"userId\":\"a\",\"emailVerification\":true},{\"userId\":\"b\"}]"));
        // Text that is not JSON also yields an empty map.
        assertTrue(AppInstance.parseEmailVerificationResponse("not json").isEmpty());
    }

    @Test
    public void onlyDriversSeeTheWeightRow() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The match ignores case ("ВОДИТЕЛЬ" counts) but needs the whole post, so a post that only
        // starts with the word, like "водитель-экспедитор", hides the row.
        String[][] cases = {{"водитель", "visible"}, {"ВОДИТЕЛЬ", "visible"}, {"грузчик", "gone"}, {"водитель-экспедитор", "gone"}};
        for (String[] post : cases) {
            // The test never binds a row, so the visibility must already be set in
            // onCreateViewHolder from the post given to the constructor.
            ShiftAdapter adapter = new ShiftAdapter(List.of(new Shift("Смена №1", "a", "b", "300.0")), post[0]);
            View row = adapter.onCreateViewHolder(parent, 0).itemView;
            // The post is the assertion message, so a failure names the case that broke.
            assertEquals(post[0], post[1].equals("visible") ? View.VISIBLE : View.GONE, row.findViewById(R.id.amountTitle).getVisibility());
            assertEquals(post[0], post[1].equals("visible") ? View.VISIBLE : View.GONE, row.findViewById(R.id.itemAmount).getVisibility());
        }
    }

    @Test
    public void reportSplitsMonthsByMoscowDate() throws Exception {
        // Backend keeps its data in static fields, so data from earlier tests in the same process
        // is cleared first.
        Backend.reset();
        File storage = Files.createTempDirectory("storage").toFile();
        Device device = new Device(storage.toPath());
        // The activity is set directly instead of through launch, so no app flow runs; Device
        // serves only for its storage folder and settle.
        device.activity = Robolectric.setupActivity(LoginActivity.class);
        Databases databases = new Databases(new Client(device.activity, "https://backend.example/v1"));
        String[][] users = {{"u1", "Борис"}, {"u2", "Анна"}};
        for (String[] user : users) {
            databases.createDocument("679edcf8000f9ef0d597", "Users", user[0], Map.of("userid", user[0], "name", user[1], "admin", false),
                    new CoroutineCallback<>((document, error) -> { }));
        }
        // Worked case: 20:30 UTC on 30 November is 23:30 in Moscow, still November, but 21:30 UTC
        // is 00:30 on 1 December, so Анна's shift lands on December's day 1 although its UTC date
        // is 30 November.
        String[][] shifts = {{"u1", "2026-11-30T20:30:00.000+00:00"}, {"u2", "2026-11-30T21:30:00.000+00:00"}, {"u1", "2026-12-02T08:00:00.000+00:00"}};
        for (String[] shift : shifts) {
            // Each shift's id is "s" plus the hash of its start text, which differs for the three
            // starts.
            databases.createDocument("679edcf8000f9ef0d597", "Shifts", "s" + shift[1].hashCode(), Map.of("userid", shift[0], "start", shift[1]),
                    new CoroutineCallback<>((document, error) -> { }));
        }
        List<DocumentList<Map<String, Object>>> lists = new ArrayList<>();
        // The listings are posted after the creates, and the looper runs posted work in order, so
        // both lists see every document; Users replies first and becomes lists.get(0).
        for (String collection : new String[] {"Users", "Shifts"}) {
            databases.listDocuments("679edcf8000f9ef0d597", collection, List.of(Query.Companion.limit(100)), new CoroutineCallback<>((list, error) -> lists.add(list)));
        }
        // Nothing above has run yet; creates and listings run only when settle idles the main
        // looper.
        device.settle();

        // The report is written under the public Documents folder, which Device pointed at the
        // temp directory.
        ExcelExporter.exportDataToExcel(device.activity, lists.get(0), lists.get(1));

        try (XSSFWorkbook book = new XSSFWorkbook(new File(storage, "Documents/work-report.xlsx"))) {
            // Only the two months that hold shifts get a sheet.
            assertEquals(2, book.getNumberOfSheets());
            Sheet november = book.getSheet("ноябрь 2026");
            // The header row has one name column plus one column per day, so November's 30 days
            // give 31 cells and December's 31 days give 32.
            assertEquals(31, november.getRow(0).getLastCellNum());
            assertEquals("Водитель", november.getRow(0).getCell(0).getStringCellValue());
            assertEquals("30", november.getRow(0).getCell(30).getStringCellValue());
            assertEquals("Борис", november.getRow(1).getCell(0).getStringCellValue());
            assertEquals("✔", november.getRow(1).getCell(30).getStringCellValue());
            // Анна has no November shift, so November has the header and only Борис's row.
            assertEquals(1, november.getLastRowNum());
            Sheet december = book.getSheet("декабрь 2026");
            assertEquals(32, december.getRow(0).getLastCellNum());
            // Анна's row comes before Борис's although Борис was created first, so rows do not
            // follow creation order.
            Row anna = december.getRow(1);
            Row boris = december.getRow(2);
            assertEquals("Анна", anna.getCell(0).getStringCellValue());
            assertEquals("✔", anna.getCell(1).getStringCellValue());
            assertEquals("Борис", boris.getCell(0).getStringCellValue());
            assertEquals("✔", boris.getCell(2).getStringCellValue());
            // A day without a shift has no cell at all, not an empty one.
            assertEquals(null, boris.getCell(1));
        }
    }
}
