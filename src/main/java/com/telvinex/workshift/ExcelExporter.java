/*
 * Builds an attendance workbook from user and shift documents, then saves it and opens it. Each
 * shift's start becomes a Moscow calendar date, filed under its month and the user's name. Each
 * month gets one sheet with a row per name and a check mark under each day worked. context is cast
 * to Activity for runOnUiThread, so it must be one.
 */
package com.telvinex.workshift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import es.dmoral.toasty.Toasty;

import io.appwrite.models.Document;
import io.appwrite.models.DocumentList;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelExporter {

    public static void exportDataToExcel(Context context, DocumentList<Map<String, Object>> userDocs, DocumentList<Map<String, Object>> shiftDocs) {
        try {
            // If a userid appears twice, the later name wins.
            Map<String, String> userIdToName = new HashMap<>();
            for (Document<Map<String, Object>> doc : userDocs.getDocuments()) {
                Map<String, Object> data = doc.getData();
                userIdToName.put((String) data.get("userid"), (String) data.get("name"));
            }

            // month key (yyyy-MM) -> user name -> worked days of month
            Map<String, Map<String, Set<Integer>>> monthlyData = new TreeMap<>();

            for (Document<Map<String, Object>> doc : shiftDocs.getDocuments()) {
                Map<String, Object> data = doc.getData();
                String userId = (String) data.get("userid");
                // Shifts of users absent from userDocs all fall under this fallback name and share
                // one row per month, and two users with the same name share a row too.
                String name = userIdToName.getOrDefault(userId, "Неизвестный");
                String startRaw = (String) data.get("start");
                if (startRaw == null) continue;

                // A start that fails to parse throws, and the catch below stops the whole export
                // with the error toast. A start at 22:00 UTC on a month's last day is 01:00 the
                // next day in Moscow, so it counts on day 1 of the next month's sheet.
                LocalDate date = ZonedDateTime.parse(startRaw)
                        .withZoneSameInstant(ZoneId.of("Europe/Moscow"))
                        .toLocalDate();

                String monthKey = date.format(DateTimeFormatter.ofPattern("yyyy-MM"));
                monthlyData.putIfAbsent(monthKey, new TreeMap<>());
                monthlyData.get(monthKey).putIfAbsent(name, new TreeSet<>());
                // The TreeSet keeps days sorted and counts two shifts on the same day only once.
                monthlyData.get(monthKey).get(name).add(date.getDayOfMonth());
            }

            Workbook wb = new XSSFWorkbook();

            // yyyy-MM keys sort by date in the TreeMap, so sheets run from the oldest month. Each
            // title is the Russian standalone month name and year, and titles are unique because
            // the keys are.
            for (String monthKey : monthlyData.keySet()) {
                LocalDate date = LocalDate.parse(monthKey + "-01", DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                String title = date.format(DateTimeFormatter.ofPattern("LLLL yyyy", new Locale("ru")));
                Sheet sheet = wb.createSheet(title);

                Row header = sheet.createRow(0);
                header.createCell(0).setCellValue("Водитель");

                int daysInMonth = date.lengthOfMonth();
                for (int day = 1; day <= daysInMonth; day++) {
                    // The column index equals the day number because column 0 holds names, so a
                    // 30-day month fills columns 1 to 30.
                    Cell cell = header.createCell(day);
                    cell.setCellValue(String.format("%02d", day));
                }

                int rowIndex = 1;
                for (Map.Entry<String, Set<Integer>> entry : monthlyData.get(monthKey).entrySet()) {
                    Row row = sheet.createRow(rowIndex++);
                    row.createCell(0).setCellValue(entry.getKey());

                    for (Integer day : entry.getValue()) {
                        Cell cell = row.createCell(day);
                        cell.setCellValue("✔");
                    }
                }

                for (int i = 0; i <= daysInMonth; i++) {
                    // Widths are in 1/256 of a character, so 1024 makes every column, including
                    // the name column, about four characters wide.
                    sheet.setColumnWidth(i, 1024);
                }
            }

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
            if (!dir.exists()) dir.mkdirs();

            // The file name is fixed, so each export overwrites the previous one.
            File file = new File(dir, "work-report.xlsx");
            // Both are closed even when writing fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                wb.write(out);
            } finally {
                wb.close();
            }

            ((Activity) context).runOnUiThread(() -> Toasty.success(context, "Файл Excel сохранён в Документы", Toast.LENGTH_LONG).show());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority must match the app's declared FileProvider, and the read flag lets the
            // viewer open the content URI.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                ((Activity) context).runOnUiThread(() -> Toasty.info(context, "Файл создан, но нет приложения для его открытия", Toast.LENGTH_LONG).show());
            }

        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) context).runOnUiThread(() -> Toasty.error(context, "Ошибка при создании Excel", Toast.LENGTH_LONG).show());
        }
    }
}
