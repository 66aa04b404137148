/*
 * Shows the non-admin users of the app in a list that a spinner can filter by working state or
 * e-mail verification state. When the view is created, the fragment styles its titles, wires the
 * spinner and starts getUsers. getUsers reads the Users collection, then runs a server function
 * for verification states, and joins the two by user id into userList. The list is shown only
 * after both replies have arrived, and then on the UI thread. filterUsers rebuilds the shown list
 * from userList on each spinner choice, and does nothing until the first load has set both
 * userList and userAdapter.
 */
package com.telvinex.workshift.bottomnav;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvinex.workshift.AppInstance;
import com.telvinex.workshift.R;
import com.telvinex.workshift.User;
import com.telvinex.workshift.UserAdapter;
import com.telvinex.workshift.databinding.FragmentPanelBinding;

import io.appwrite.Query;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;
import io.appwrite.services.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PanelFragment extends Fragment {
    private FragmentPanelBinding binding;
    /**
     * Replaced with a new adapter on every load and every filter change, and set only on the UI
     * thread. It stays null until the first load finishes, which filterUsers uses to tell that
     * data is not ready.
     */
    private UserAdapter userAdapter;
    /**
     * The full set from the server, never filtered in place; every filter starts from it.
     */
    private List<User> userList;
    /**
     * The list currently handed to the adapter; each filter replaces it with a new list instead of
     * changing the old one.
     */
    private List<User> filteredUserList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPanelBinding.inflate(inflater, container, false);
        binding.shiftTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light), Typeface.BOLD);
        binding.allShiftsTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light), Typeface.BOLD);
        binding.recyclerViewUsers.setLayoutManager(new LinearLayoutManager(getContext()));

        setupSpinner();
        getUsers();

        return binding.getRoot();
    }

    private void setupSpinner() {
        // The labels double as the keys matched in filterUsers' switch, so a label changed here
        // must be changed in the matching case there too.
        String[] filterOptions = {"Все", "Работает", "Не работает", "Не подтверждённые"};

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                requireContext(),
                R.layout.spinner_item,
                filterOptions
        );

        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        binding.filterSpinner.setAdapter(spinnerAdapter);

        binding.filterSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Position indexes filterOptions directly because the adapter was built from that
                // same array; e.g. position 2 picks the third label, which keeps users whose
                // status is false. If this fires before the users arrive, filterUsers returns
                // early.
                String selectedFilter = filterOptions[position];
                filterUsers(selectedFilter);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    private void getUsers() {
        try {
            // The database and collection ids are fixed. The query keeps only documents whose
            // admin field is false, and at most 1000 of them, so any further users are not shown.
            AppInstance.getInstance().getDatabase().listDocuments(
                    "679edcf8000f9ef0d597",
                    "Users",
                    List.of(Query.Companion.equal("admin",false),Query.Companion.limit(1000)),
                    new CoroutineCallback<>((documentList,throwable)->{
                        // Without the users there is nothing to list, and the panel stays empty.
                        if (throwable != null) {
                            Log.e("Appwrite", "listUsers: " + throwable.getMessage());
                            return;
                        }
                        // The execution starts only after the list has succeeded, inside its
                        // callback, so both results are at hand when the users are built.
                        Functions functions = new Functions(AppInstance.getInstance().getAccount().getClient());

                        // The function returns the e-mail verification state of every user
                        functions.createExecution("67a98e940032a2a1ad7a",
                                new CoroutineCallback<>((execution,executionError)->{
                                    // A failed execution gives no body, so the users are listed
                                    // with no verification state, which User reads as unconfirmed.
                                    Map<String, Boolean> verificationMap =
                                            AppInstance.parseEmailVerificationResponse(executionError == null ? execution.getResponseBody() : null);

                                    userList = new ArrayList<>();
                                    // Each document must carry userid, name, working and post.
                                    // Working counts as true only when its text form is exactly
                                    // "true". The verification flag is looked up by the same
                                    // userid, so a user the function did not report gets null.
                                    for (int i=0; i<documentList.getDocuments().size();i++) {
                                        userList.add(new User(
                                                documentList.getDocuments().get(i).getData().get("userid").toString(),
                                                documentList.getDocuments().get(i).getData().get("name").toString(),
                                                documentList.getDocuments().get(i).getData().get("working").toString().equals("true"),
                                                documentList.getDocuments().get(i).getData().get("post").toString(),
                                                verificationMap.get(documentList.getDocuments().get(i).getData().get("userid").toString())
                                                ));
                                    }
                                    // A separate copy goes to the adapter, so userList stays the
                                    // full set.
                                    filteredUserList = new ArrayList<>(userList);

                                    // The reply can come after the fragment has left its activity;
                                    // in that case the list is built but not shown.
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> {
                                            binding.recyclerViewUsers.setLayoutManager(new LinearLayoutManager(getContext()));
                                            userAdapter = new UserAdapter(filteredUserList, getContext());
                                            binding.recyclerViewUsers.setAdapter(userAdapter);
                                            userAdapter.notifyDataSetChanged();
                                        });
                                    }
                                })
                                );

                    })
            );
        } catch (AppwriteException e) {
            // Only a failure thrown while starting the request lands here, and it is rethrown
            // unchecked out of onCreateView; failures in the reply go to the callback instead.
            throw new RuntimeException(e);
        }
    }

    private void filterUsers(String filter) {
        // Both are set only by a finished load, so a filter chosen before that is not applied.
        if (userList == null || userAdapter == null) {
            return;
        }

        filteredUserList = new ArrayList<>();

        // A filter text that matches no case leaves filteredUserList empty, so the list shows
        // nothing.
        switch (filter) {
            case "Все":
                filteredUserList.addAll(userList);
                break;
            case "Работает":
                for (User user : userList) {
                    if (user.getStatus()) {
                        filteredUserList.add(user);
                    }
                }
                break;
            case "Не работает":
                for (User user : userList) {
                    if (!user.getStatus()) {
                        filteredUserList.add(user);
                    }
                }
                break;
            case "Не подтверждённые":
                for (User user : userList) {
                    // Filters by verification only, regardless of working state, so a user can
                    // appear both here and under a working-state filter.
                    if (!user.getVerif()) {
                        filteredUserList.add(user);
                    }
                }
                break;
        }

        // A new adapter is built instead of updating the old one, because the old one still holds
        // the previous list.
        getActivity().runOnUiThread(() -> {
            userAdapter = new UserAdapter(filteredUserList, getContext());
            binding.recyclerViewUsers.setAdapter(userAdapter);
            userAdapter.notifyDataSetChanged();
        });
    }
}
