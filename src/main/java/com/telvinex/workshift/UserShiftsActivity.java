/*
 * Shows the shifts of one employee, chosen by the userId, userName and userPost extras of the
 * launching intent. onCreate reads the extras, sets the title and starts an asynchronous Appwrite
 * query for shift documents with that user id. The callback turns each document into a Shift and
 * reverses the list. Then, on the UI thread, it either installs a ShiftAdapter or replaces the
 * title with a no-shifts message. The binding is inflated before the query starts, so the callback
 * can use it whenever it returns.
 */
package com.telvinex.workshift;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinex.workshift.databinding.ActivityUserShiftsBinding;

import io.appwrite.Query;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class UserShiftsActivity extends AppCompatActivity {

    private ActivityUserShiftsBinding binding;

    private RecyclerView recyclerView;
    private List<Shift> shiftList;
    private ShiftAdapter shiftAdapter;
    private String userId;
    private String userName;
    private String userPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        binding = ActivityUserShiftsBinding.inflate(getLayoutInflater());

        AppInstance.setCustomTheme(this, false);
        binding.recyclerViewUserShifts.setLayoutManager(new LinearLayoutManager(this));

        userId = getIntent().getStringExtra("userId");
        userName = getIntent().getStringExtra("userName");
        userPost = getIntent().getStringExtra("userPost");

        binding.userShiftsTitle.setText("Сотрудник: " + userName);

        // The load starts before setContentView; this works because results are applied later,
        // through runOnUiThread, to the binding that is already inflated.
        loadUserShifts(userId);


        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
    }

    private void loadUserShifts(String ID) {
        try {
            // The query asks for at most 5000 matching documents in one call.
            AppInstance.getInstance().getDatabase().listDocuments(
                    "679edcf8000f9ef0d597",
                    "Shifts",
                    List.of(
                            Query.Companion.equal("userid", ID),
                            Query.Companion.limit(5000)
                    ),
                    new CoroutineCallback<>((mapDocumentList, throwable) -> {
                        // A failed load leaves the list empty under the employee's name.
                        if (throwable != null) {
                            Log.e("Appwrite", "loadUserShifts: " + throwable.getMessage());
                            return;
                        }
                        // A fresh list is built on each load instead of being added to the
                        // previous one.
                        shiftList = new ArrayList<>();
                        for (int i = 0; i < mapDocumentList.getDocuments().size(); i++) {

                            // Every document must have start, or requireNonNull throws inside the
                            // callback.
                            String time = Objects.requireNonNull(mapDocumentList.getDocuments().get(i).getData().get("start")).toString();
                            // A document without end is an open shift: it is titled as current and
                            // gets empty end and amount strings, which ShiftAdapter shows as blank
                            // text.
                            if (mapDocumentList.getDocuments().get(i).getData().get("end") != null) {
                                String endTime = mapDocumentList.getDocuments().get(i).getData().get("end").toString();

                                // Numbers come from the fetched order before reversal, so with
                                // three documents the rows read №3, №2, №1 from the top.
                                shiftList.add(new Shift("Смена №" + (i + 1),
                                        AppInstance.getInstance().getFormattedDate(time),
                                        AppInstance.getInstance().getFormattedDate(endTime),
                                        mapDocumentList.getDocuments().get(i).getData().get("amount").toString()
                                ));
                            } else {
                                shiftList.add(new Shift("Текущая смена №" + (i + 1),
                                        AppInstance.getInstance().getFormattedDate(time),
                                        "",
                                        ""
                                ));
                            }
                        }
                        // Reversal puts the last fetched document first in the list.
                        Collections.reverse(shiftList);
                        // The adapter and title are changed on the UI thread, since they are set
                        // from inside the callback.
                        runOnUiThread(() -> {
                            if (shiftList.isEmpty())
                                binding.userShiftsTitle.setText("Смены для сотрудника\n" + userName + " отсутствуют");
                            else binding.recyclerViewUserShifts.setAdapter(new ShiftAdapter(shiftList, userPost));
                        });
                    })
            );
        } catch (AppwriteException e) {
            throw new RuntimeException(e);
        }
    }
}
