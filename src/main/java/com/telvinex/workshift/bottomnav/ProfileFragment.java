/*
 * Shows the signed-in user's profile from values already held by AppInstance, and lets the user
 * sign out. Admins see a fixed title in place of the post and no working status. They also get an
 * export button that reads non-admin users, then all shifts, and hands both to ExcelExporter.
 * Signing out deletes the current session on the server, and only on success opens LoginActivity
 * and closes the hosting activity. Nothing is fetched to fill the profile, and the fields are set
 * once when the view is created.
 */
package com.telvinex.workshift.bottomnav;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telvinex.workshift.AppInstance;
import com.telvinex.workshift.ExcelExporter;
import com.telvinex.workshift.LoginActivity;
import com.telvinex.workshift.R;
import com.telvinex.workshift.databinding.FragmentProfileBinding;

import io.appwrite.Query;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;

import java.util.List;

public class ProfileFragment extends Fragment
{
    private FragmentProfileBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        binding = FragmentProfileBinding.inflate(inflater,container,false);

        setupStyle();
        setupData();
        binding.logoutButton.setOnClickListener(v->logoutUser());

        return binding.getRoot();
    }

    private void exportUserData() {
        // Taken now, because the replies can come after the fragment has left the activity.
        Context context = requireContext();
        try {
            // Requests up to 10000 non-admin users and, after they arrive, up to 10000 shifts. The
            // second request starts inside the first reply, so the exporter receives both results
            // together.
            AppInstance.getInstance().getDatabase().listDocuments(
                    "679edcf8000f9ef0d597",
                    "Users",
                    List.of(Query.Companion.equal("admin",false),Query.Companion.limit(10000)),
                    new CoroutineCallback<>((userDocs,throwable)->{
                        try {
                            AppInstance.getInstance().getDatabase().listDocuments(
                                    "679edcf8000f9ef0d597",
                                    "Shifts",
                                    List.of(Query.Companion.limit(10000)),
                                    new CoroutineCallback<>((shiftDocs,shiftsError)->{
                                        // Receives the user and shift replies together with the
                                        // context taken before the requests.
                                        ExcelExporter.exportDataToExcel(context,userDocs,shiftDocs);
                                    })
                            );
                        } catch (AppwriteException e) {
                            // A failure while starting the shift request is rethrown unchecked
                            // inside the user callback, not in the click handler.
                            throw new RuntimeException(e);
                        }
                    })
            );
        } catch (AppwriteException e) {
            throw new RuntimeException(e);
        }
    }

    private void setupData()
    {
        binding.fioTextView.setText(AppInstance.getInstance().getName());

        // Admins show a fixed title instead of their post.
        if (AppInstance.getInstance().isAdmin())
        {
            binding.jobPostTextView.setText("Администратор");
        }
        else
        {
            binding.jobPostTextView.setText(AppInstance.getInstance().getPost());
        }

        // Reflects the working flag as AppInstance holds it at view creation; nothing here updates
        // it while the fragment is shown.
        if (AppInstance.getInstance().isWorking())
        {
            binding.workingTextView.setText("На работе");
        }
        else
        {
            binding.workingTextView.setText("Не на работе");
        }

        binding.emailTextView.setText(AppInstance.getInstance().getEmail());
    }

    private void setupStyle()
    {
        binding.shiftTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light), Typeface.BOLD);
        binding.fioTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light), Typeface.BOLD);
        binding.jobPostTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light), Typeface.BOLD);
        // Admins see no working status but get the export action, which only they can reach. For
        // other users the button is hidden and the status title is styled, since that is the only
        // case in which it shows.
        if (AppInstance.getInstance().isAdmin())
        {
            binding.statusTitle.setVisibility(View.GONE);
            binding.workingTextView.setVisibility(View.GONE);
            binding.exportButton.setVisibility(View.VISIBLE);
            binding.exportButton.setOnClickListener(v->exportUserData());
        }
        else
        {
            binding.exportButton.setVisibility(View.GONE);
            binding.statusTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light), Typeface.BOLD);
        }
        binding.emailTitle.setTypeface(ResourcesCompat.getFont(getContext(), R.font.ubuntu_light), Typeface.BOLD);
        // Gives the logout button's touch ripple the end-shift color.
        binding.logoutButton.setRippleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.endShiftColor)));
    }

    private void logoutUser()
    {
        // "current" ends only this device's session. On failure the error is logged and the user
        // stays signed in. The activity is taken now, because the reply can come after the
        // fragment has left it.
        FragmentActivity activity = requireActivity();
        AppInstance.getInstance().getAccount().deleteSession("current",new CoroutineCallback<>((object,throwable)->{
            if (throwable != null)
            {
                // Failures of other types are neither logged nor shown.
                if (throwable instanceof AppwriteException)
                {
                    activity.runOnUiThread(()->{
                        Log.e("Appwrite","deleteSessionEx"+throwable.getMessage());
                    });
                }
            }
            else
            {
                activity.runOnUiThread(() -> {
                    // LoginActivity is started from the application context and this activity is
                    // finished, so going back does not return to the signed-out profile.
                    activity.startActivity(new Intent(activity.getApplication(),LoginActivity.class));
                    activity.finish();
                });
            }
        }));
    }
}
