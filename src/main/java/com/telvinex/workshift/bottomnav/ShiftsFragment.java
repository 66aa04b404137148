/*
 * Shows the signed-in user's work shifts, read from an Appwrite database, and offers one button
 * that opens or closes a shift. On creation the views are styled, the cached shift id and working
 * flag are read, and loadData starts a chain: getData refreshes the working flag from open shifts,
 * getShifts fetches the shift history, updateUI fills the list, and setupUI shows the shift whose
 * id is cached. A button tap goes to changeShift, which checks the server for an open shift and
 * then either creates one or closes it. On success, changeWorkingStatus writes the new state to
 * the user's record and reloads the screen. Callback results reach the views through runOnUiThread
 * or a main-looper Handler, and the isButtonEnabled flag blocks repeated taps until a request
 * finishes.
 */
package com.telvinex.workshift.bottomnav;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvinex.workshift.AppInstance;
import com.telvinex.workshift.CustomDialog;
import com.telvinex.workshift.R;
import com.telvinex.workshift.Shift;
import com.telvinex.workshift.ShiftAdapter;
import com.telvinex.workshift.databinding.FragmentShiftsBinding;

import io.appwrite.ID;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShiftsFragment extends Fragment {

    /**
     * View binding set in onCreateView; every method below reaches the layout through it.
     */
    private FragmentShiftsBinding binding;
    /**
     * Raw start and end values of the shown shift, read in setupUI before they are formatted for
     * display.
     */
    private String startDateTime;
    private String endDateTime;
    /**
     * Id of the shift shown in setupUI and written to the user's record in changeWorkingStatus; it
     * starts from the cached AppInstance value and is replaced when changeShift creates a shift.
     */
    private String shiftid;
    private ShiftAdapter shiftAdapter;
    /**
     * Tap guard cleared in changeShift and set again from network callbacks and main-thread posts;
     * an atomic flag lets those threads share it.
     */
    private AtomicBoolean isButtonEnabled = new AtomicBoolean(true);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Not attached to the container; the fragment returns the root view and the system
        // attaches it.
        binding = FragmentShiftsBinding.inflate(inflater, container, false);

        binding.shiftTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light),
                Typeface.BOLD);
        binding.allShiftsTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light),
                Typeface.BOLD);
        binding.changeShiftStatusButton.setTypeface(ResourcesCompat.getFont(getContext(),
                R.font.ubuntu_light));

        binding.currentShiftTitle.setTypeface(ResourcesCompat.getFont(getContext(),
                R.font.ubuntu_light), Typeface.BOLD);

        // Read before loadData so that setupUI, reached later through the callback chain, fetches
        // the right document.
        shiftid = AppInstance.getInstance().getShiftId();

        // Styles the button from the cached flag so it shows a state at once; updateUI styles it
        // again once the server has answered.
        changeButtonStyle(AppInstance.getInstance().isWorking());

        loadData();

        binding.changeShiftStatusButton.setOnClickListener(v -> changeShift());

        return binding.getRoot();
    }

    private void loadData() {
        getData();
    }

    /**
     * Lists this user's open shifts, meaning start is set and end is null, and sets the shared
     * working flag to whether any exist. getShifts runs after this callback, so the history is
     * drawn with a flag that already reflects the server.
     */
    private void getData() {
        try {
            List<String> queries = List.of(
                    io.appwrite.Query.Companion.equal("userid",
                            AppInstance.getInstance().getSession().getUserId()),
                    io.appwrite.Query.Companion.isNotNull("start"),
                    io.appwrite.Query.Companion.isNull("end"));

            AppInstance.getInstance().getDatabase().listDocuments("679edcf8000f9ef0d597",
                            "Shifts", queries,
                            new CoroutineCallback<>((documentList, throwable) -> {
                                // A failed lookup keeps the cached flag.
                                if (throwable != null) {
                                    Log.e("Appwrite", "getData: " + throwable.getMessage());
                                } else if (documentList.getDocuments().isEmpty()) {
                                    AppInstance.getInstance().setIsWorking(false);
                                } else {
                                    AppInstance.getInstance().setIsWorking(true);
                                }

                                // Runs even after a failed lookup, so the history still loads with
                                // the cached flag.
                                getShifts();
                            }));
        } catch (AppwriteException e) {
            // Only failures thrown while the request is being issued land here; request errors
            // arrive in the callback as throwable.
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches up to 500 of the user's shifts that have a start value, newest first, stores the
     * server's total count, and passes both to updateUI.
     */
    private void getShifts() {
        try {
            List<String> queries = List.of(
                    io.appwrite.Query.Companion.equal("userid",
                            AppInstance.getInstance().getSession().getUserId()),
                    io.appwrite.Query.Companion.isNotNull("start"),
                    io.appwrite.Query.Companion.orderDesc("$createdAt"),
                    io.appwrite.Query.Companion.limit(500));

            AppInstance.getInstance().getDatabase().listDocuments("679edcf8000f9ef0d597",
                    "Shifts", queries,
                    new CoroutineCallback<io.appwrite.models.DocumentList<Map<String, Object>>>((result, throwable) -> {
                        if (throwable != null) {
                            Log.e("Appwrite", "getShifts: " + throwable.getMessage());
                            return;
                        }
                        // Stored for setupUI, which numbers a finished shift with this total.
                        AppInstance.getInstance().setTotal(result.getTotal());

                        // The total can exceed the number of documents returned, since the query
                        // is capped at 500.
                        updateUI(result.getDocuments(), result.getTotal());
                    }));
        } catch (AppwriteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rebuilds the history list on the main thread, or shows the empty-list state when no document
     * came back.
     */
    private void updateUI(List<io.appwrite.models.Document<Map<String, Object>>> result, long total) {
        // The callback can arrive after the fragment has left the screen; touching binding or
        // requireActivity then would fail, so the update is dropped.
        if (!isAdded() || getActivity() == null || getView() == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            if (result != null && !result.isEmpty()) {
                // By now getData has set the flag from the server, so this corrects the style set
                // from the cached value.
                changeButtonStyle(AppInstance.getInstance().isWorking());

                List<Shift> shifts = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    io.appwrite.models.Document<Map<String, Object>> document = result.get(i);
                    // Open shifts (end still null) are left out of the list, but they still take
                    // an index, so numbering stays tied to position in the newest-first result.
                    if (document.getData().get("end") != null) {
                        // Numbers count down from the server total: with total 5, the document at
                        // i = 0 is shift 5, at i = 1 shift 4, and so on; if i = 0 is open and
                        // skipped, the first listed shift is 4.
                        Shift shift = new Shift("Смена №" + (total - i),
                                AppInstance.getInstance().getFormattedDate(Objects
                                        .requireNonNull(document.getData()
                                                .get("start")).toString()),
                                AppInstance.getInstance().getFormattedDate(Objects
                                        .requireNonNull(document.getData()
                                                .get("end")).toString()),
                                document.getData().get("amount").toString());
                        shifts.add(shift);
                    }
                }
                // A new layout manager and adapter are made on every refresh, replacing whatever
                // list was shown before.
                binding.recyclerViewShifts.setLayoutManager(new LinearLayoutManager(getContext()));
                // The user's post goes to the adapter along with the list.
                shiftAdapter = new ShiftAdapter(shifts,
                        AppInstance.getInstance().getPost());
                binding.recyclerViewShifts.setAdapter(shiftAdapter);
                shiftAdapter.notifyDataSetChanged();

                binding.changeShiftStatusButton.setVisibility(View.VISIBLE);

                // The shift panel is filled only when history exists; the empty branch below hides
                // that panel instead.
                setupUI();
            } else {
                binding.currentShiftTitle
                        .setText("Список смен пуст");

                binding.currentShiftStartDateTimeLayout.setVisibility(View.GONE);
                binding.currentShiftEndDateTimeLayout.setVisibility(View.GONE);
                binding.allShiftsTitle.setVisibility(View.GONE);
                binding.recyclerViewShifts.setVisibility(View.GONE);

                binding.changeShiftStatusButton.setVisibility(View.VISIBLE);

                // The button still reflects the working flag, so a first shift can be started from
                // the empty screen.
                changeButtonStyle(AppInstance.getInstance().isWorking());
            }
        });
    }

    /**
     * Fetches the shift document whose id is in shiftid and shows it at the top, either as the
     * running shift or as the last finished one.
     */
    private void setupUI() {
        if (!isAdded() || getActivity() == null || getView() == null) {
            return;
        }
        try {
            AppInstance.getInstance().getDatabase().getDocument("679edcf8000f9ef0d597",
                    "Shifts", shiftid,
                    new CoroutineCallback<>((documentResult, throwable) -> {
                        // Checked again inside the callback, because the fragment may have been
                        // detached while the request ran.
                        if (!isAdded() || getActivity() == null || getView() == null) {
                            return;
                        }
                        requireActivity().runOnUiThread(() -> {
                            binding.startDateTitle.setText("Начало:");
                            binding.endTextTitle.setText("Конец:");

                            // Makes the sections visible again in case an earlier empty-list
                            // update hid them.
                            binding.currentShiftStartDateTimeLayout
                                    .setVisibility(View.VISIBLE);
                            binding.currentShiftEndDateTimeLayout
                                    .setVisibility(View.VISIBLE);
                            binding.allShiftsTitle
                                    .setVisibility(View.VISIBLE);
                            binding.recyclerViewShifts
                                    .setVisibility(View.VISIBLE);

                            if (documentResult != null) {
                                // While working, the document is treated as the open shift: only
                                // its start is shown and the end row is hidden.
                                if (AppInstance.getInstance().isWorking()) {
                                    startDateTime = Objects.requireNonNull(documentResult.getData()
                                            .get("start")).toString();
                                    binding.currentShiftTitle
                                            .setText("Текущая смена:");
                                    // Start is written as an empty string when a shift is created,
                                    // so formatting is skipped while it is empty.
                                    if (!startDateTime.isEmpty()) {
                                        binding.currentShiftStartDateTime
                                                .setText(AppInstance.getInstance()
                                                        .getFormattedDate(startDateTime));
                                        binding.currentShiftEndDateTimeLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    // When not working, the panel is filled only if the document
                                    // has an end value; otherwise it keeps its labels with no
                                    // dates set.
                                    if (documentResult.getData().get("end") != null) {
                                        startDateTime = Objects.requireNonNull(documentResult.getData()
                                                .get("start")).toString();
                                        endDateTime = Objects.requireNonNull(documentResult.getData()
                                                .get("end")).toString();
                                        // The number comes from the total saved by getShifts; with
                                        // a total of 7 the title ends in 7.
                                        binding.currentShiftTitle
                                                .setText("Завершённая смена №"
                                                        + AppInstance.getInstance().getTotal());
                                        binding.currentShiftEndDateTimeLayout
                                                .setVisibility(View.VISIBLE);
                                        if (!startDateTime.isEmpty()) {
                                            binding.currentShiftStartDateTime
                                                    .setText(AppInstance.getInstance()
                                                            .getFormattedDate(startDateTime));
                                            binding.currentShiftEndDateTime
                                                    .setText(AppInstance.getInstance()
                                                            .getFormattedDate(endDateTime));
                                        }
                                    }
                                }
                            } else {
                                // A missing document gives the same empty-list view as updateUI's
                                // empty branch.
                                binding.currentShiftTitle
                                        .setText("Список смен пуст");

                                binding.currentShiftStartDateTimeLayout.setVisibility(View.GONE);
                                binding.currentShiftEndDateTimeLayout.setVisibility(View.GONE);
                                binding.allShiftsTitle.setVisibility(View.GONE);
                                binding.recyclerViewShifts.setVisibility(View.GONE);
                            }
                        });
                    }));
        } catch (AppwriteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets the button text and background for the given state; the ripple colour is the same in
     * both states.
     */
    private void changeButtonStyle(boolean workingStatus) {
        // Colour lookups use requireContext, which would throw once the fragment is detached, so
        // the call is skipped.
        if (!isAdded() || getActivity() == null || getView() == null) {
            return;
        }
        if (workingStatus) {
            binding.changeShiftStatusButton.setText("Завершить работу");
            binding.changeShiftStatusButton
                    .setBackgroundColor(ContextCompat.getColor(requireContext(),
                            R.color.endShiftColor));
            binding.changeShiftStatusButton
                    .setRippleColor(ColorStateList
                            .valueOf(ContextCompat.getColor(requireContext(),
                                    R.color.rippleColor)));
        } else {
            binding.changeShiftStatusButton.setText("Начать работу");
            binding.changeShiftStatusButton
                    .setBackgroundColor(ContextCompat.getColor(requireContext(),
                            R.color.primaryColor));
            binding.changeShiftStatusButton
                    .setRippleColor(ColorStateList
                            .valueOf(ContextCompat.getColor(requireContext(),
                                    R.color.rippleColor)));
        }
    }

    /**
     * Opens a shift when the server has none open for this user, and closes the first open one
     * otherwise. The button stays disabled until the create or update call has answered, the
     * closing dialog has been dismissed, or a failure has been logged.
     */
    private void changeShift() {
        // A tap while a request is still pending is ignored.
        if (!isButtonEnabled.get()) {
            return;
        }

        // Both the flag and the view are turned off: the flag stops taps already queued, and the
        // view shows the button as unavailable.
        isButtonEnabled.set(false);
        binding.changeShiftStatusButton.setEnabled(false);

        try {
            // Same open-shift query as getData, run again so the action follows the server's state
            // rather than the cached flag.
            List<String> queries = List.of(
                    io.appwrite.Query.Companion.equal("userid",
                            AppInstance.getInstance().getSession().getUserId()),
                    io.appwrite.Query.Companion.isNotNull("start"),
                    io.appwrite.Query.Companion.isNull("end"));

            AppInstance.getInstance().getDatabase().listDocuments("679edcf8000f9ef0d597",
                    "Shifts", queries,
                    new CoroutineCallback<>((documents, throwable) -> {
                        // On a failed lookup nothing changes on the server; the button is only
                        // freed again, on the main thread, because it touches a view.
                        if (throwable != null) {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Log.e("Appwrite", throwable.getMessage());
                                isButtonEnabled.set(true);
                                binding.changeShiftStatusButton.setEnabled(true);
                            });
                        } else if (documents.getDocuments().isEmpty()) {
                            try {
                                AppInstance.getInstance().getDatabase()
                                        .createDocument("679edcf8000f9ef0d597",
                                                "Shifts",
                                                ID.Companion.unique(4),
                                                Map.of(
                                                        "userid",
                                                        AppInstance.getInstance().getSession().getUserId(),
                                                        "start",
                                                        ""
                                                ),
                                                new CoroutineCallback<>((document, e) -> {
                                                    if (e != null) {
                                                        Log.e("AppwriteShiftOpen"
                                                                , e.getMessage());
                                                    } else {
                                                        Log.i("AppwriteShiftOpen",
                                                                "Успешно начата смена для userid = "
                                                                        + AppInstance.getInstance()
                                                                        .getSession().getUserId());
                                                        // The new document id becomes the shown shift and is
                                                        // cached in AppInstance before changeWorkingStatus
                                                        // writes it to the user's record.
                                                        this.shiftid = document.getId();
                                                        AppInstance.getInstance().setShiftId(this.shiftid);
                                                        changeWorkingStatus(true);
                                                    }
                                                    // Runs whether creation succeeded or failed, so the
                                                    // button is always freed after the answer.
                                                    new Handler(Looper.getMainLooper()).post(() -> {
                                                        isButtonEnabled.set(true);
                                                        binding.changeShiftStatusButton.setEnabled(true);
                                                    });
                                                }));
                            } catch (AppwriteException e) {
                                Log.e("Appwrite", e.getMessage());
                                isButtonEnabled.set(true);
                                binding.changeShiftStatusButton.setEnabled(true);
                            }
                        } else {
                            // The post is compared without regard to case; that one post is asked
                            // for a cargo weight, and every other post closes the shift straight
                            // away.
                            if (AppInstance
                                            .getInstance()
                                            .getPost()
                                    .equalsIgnoreCase("водитель")) {
                                // The screen was left while the lookup ran: no dialog, and the
                                // button is free again when the screen returns.
                                if (getActivity() == null) {
                                    isButtonEnabled.set(true);
                                    return;
                                }
                                // The dialog is built on the callback thread but shown through
                                // runOnUiThread further down.
                                CustomDialog dialog = new CustomDialog(getContext());

                                dialog.setTitle("Перевезённый груз");
                                dialog.setMessage("Введите вес перевезённого груза в килограммах:");
                                dialog.setPositiveButtonText("Ок");

                                // Confirming writes an empty end value and the entered weight,
                                // parsed to a Double, to the open shift.
                                dialog.setPositiveButtonListener((v) -> {
                                    try {
                                        AppInstance.getInstance().getDatabase()
                                                .updateDocument("679edcf8000f9ef0d597",
                                                        "Shifts",
                                                        documents.getDocuments().get(0).getId(),
                                                        Map.of(
                                                                "end",
                                                                "",
                                                                "amount",
                                                                Double.valueOf(dialog.getAmount())
                                                        ),
                                                        new CoroutineCallback<>((document, ex) -> {
                                                            if (ex != null) {
                                                                Log.e("Appwrite",
                                                                        ex.getMessage());
                                                            } else {
                                                                Log.i("AppwriteShiftClose",
                                                                        "Успешно закрыта смена для userid = "
                                                                                + AppInstance.getInstance()
                                                                                .getSession().getUserId());
                                                                // shiftid still points at the shift just closed, so
                                                                // the reload shows it as the finished shift.
                                                                changeWorkingStatus(false);
                                                            }
                                                            // The button is freed after the update answers,
                                                            // whether it failed or succeeded.
                                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                                isButtonEnabled.set(true);
                                                                binding.changeShiftStatusButton.setEnabled(true);
                                                            });
                                                        }));
                                    } catch (AppwriteException e) {
                                        Log.e("Appwrite", e.getMessage());
                                        getActivity().runOnUiThread(() -> {
                                            isButtonEnabled.set(true);
                                            binding.changeShiftStatusButton.setEnabled(true);
                                        });
                                    }
                                });

                                // Dismissing also frees the button, so closing the dialog without
                                // confirming lets the user tap again.
                                dialog.setOnDismissListener((v) -> {
                                    Log.d("CustomDialog", "Диалог закрыт");
                                    getActivity().runOnUiThread(() -> {
                                        isButtonEnabled.set(true);
                                        binding.changeShiftStatusButton.setEnabled(true);
                                    });
                                });

                                requireActivity().runOnUiThread(() -> {
                                    dialog.show(true);
                                });
                            } else {
                                try {
                                    AppInstance.getInstance().getDatabase()
                                            .updateDocument("679edcf8000f9ef0d597",
                                                    "Shifts",
                                                    documents.getDocuments().get(0).getId(),
                                                    Map.of(
                                                            "end",
                                                            "",
                                                            "amount",
                                                            -1
                                                    ),
                                                    new CoroutineCallback<>((document, e) -> {
                                                        if (e != null) {
                                                            Log.e("Appwrite",
                                                                    e.getMessage());
                                                        } else {
                                                            Log.i("AppwriteShiftClose",
                                                                    "Успешно закрыта смена для userid = "
                                                                            + AppInstance.getInstance()
                                                                            .getSession().getUserId());
                                                            changeWorkingStatus(false);
                                                        }
                                                        new Handler(Looper.getMainLooper()).post(() -> {
                                                            isButtonEnabled.set(true);
                                                            binding.changeShiftStatusButton.setEnabled(true);
                                                        });
                                                    }));
                                } catch (AppwriteException e) {
                                    Log.e("Appwrite", e.getMessage());
                                    getActivity().runOnUiThread(() -> {
                                        isButtonEnabled.set(true);
                                        binding.changeShiftStatusButton.setEnabled(true);
                                    });
                                }
                            }
                        }
                    }));
        } catch (AppwriteException e) {
            Log.e("Appwrite", e.getMessage());
            getActivity().runOnUiThread(() -> {
                isButtonEnabled.set(true);
                binding.changeShiftStatusButton.setEnabled(true);
            });
        }
    }

    /**
     * Finds the user's record in the Users collection by user id, then writes the working state
     * and the current shiftid to it. Only after that write succeeds does it update the cached flag
     * and reload the screen through getData and getShifts.
     */
    private void changeWorkingStatus(boolean status) {
        try {
            AppInstance.getInstance().getDatabase().listDocuments("679edcf8000f9ef0d597",
                    "Users",
                    List.of(
                            io.appwrite.Query.Companion.equal("userid",
                                    AppInstance.getInstance().getSession().getUserId())),
                    new CoroutineCallback<>((documentList, throwable) -> {
                        if (throwable != null) {
                            Log.e("Appwrite", Objects.requireNonNull(throwable.getMessage()));
                        } else {
                            try {
                                // If the user has no record, nothing is written and the cached
                                // flag and screen stay as they were.
                                if (!documentList.getDocuments().isEmpty()) {
                                    AppInstance.getInstance().getDatabase()
                                            .updateDocument("679edcf8000f9ef0d597",
                                                    "Users",
                                                    documentList.getDocuments().get(0).getId(),
                                                    Map.of(
                                                            "working",
                                                            status,
                                                            "shiftid",
                                                            shiftid
                                                    ),
                                                    new CoroutineCallback<>((user, ex) -> {
                                                        if (ex != null) {
                                                            Log.e("Appwrite", ex.getMessage());
                                                        } else {
                                                            Log.i("AppwriteUserChange",
                                                                    "Сменён статус на " + status);
                                                            // The cached flag is set before the reload so that
                                                            // updateUI and setupUI draw the new state even
                                                            // before getData's own answer arrives.
                                                            AppInstance
                                                                    .getInstance().setIsWorking(status);
                                                            getData();
                                                            getShifts();
                                                        }
                                                    }));
                                }
                            } catch (AppwriteException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }));
        } catch (AppwriteException e) {
            throw new RuntimeException(e);
        }
    }
}
