/*
 * Binds a list of User objects to rows of the item_user layout, showing name, working status, post
 * and verification text. Tapping a row asks the Appwrite database for the shift documents that
 * match that user's id. It opens UserShiftsActivity with the user's id, name and post only when at
 * least one exists, and otherwise shows an error toast. The stored context is used for fonts,
 * colors, starting the activity and the toast. It must be an Activity, because the no-shifts
 * branch casts it.
 */
package com.telvinex.workshift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import io.appwrite.Query;
import io.appwrite.coroutines.CoroutineCallback;
import io.appwrite.exceptions.AppwriteException;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {

    private List<User> userList;
    private Context context;

    public UserAdapter(List<User> userList, Context context) {
        this.userList = userList;
        this.context = context;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        User user = userList.get(position);
        holder.itemUserName.setText(user.getName());
        // Fonts are set on every bind, so each recycled row gets the bold light font whatever its
        // earlier state was.
        holder.itemUserName.setTypeface(ResourcesCompat.getFont(context, R.font.ubuntu_light), Typeface.BOLD);
        holder.itemUserStatus.setTypeface(ResourcesCompat.getFont(context, R.font.ubuntu_light), Typeface.BOLD);

        // Status decides both the text and the color, so each branch sets both; otherwise a
        // recycled row could keep the other branch's color.
        if (user.getStatus()) {
            holder.itemUserStatus.setText("Работает");
            holder.itemUserStatus.setTextColor(ContextCompat.getColor(context, R.color.primaryColor));
        } else {
            holder.itemUserStatus.setText("Не работает");
            holder.itemUserStatus.setTextColor(ContextCompat.getColor(context, R.color.lightRed));
        }

        holder.itemUserPost.setText(user.getPost());

        // The text follows getVerif(); every row gets the same background.
        holder.verifStatus.setText(user.getVerif() ? "Аккаунт подтверждён" : "Аккаунт не подтверждён");
        holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.item_user_state_background));

        // A new listener replaces the old one on each bind, so it always captures the user bound
        // at this position.
        holder.itemView.setOnClickListener(v -> {
            try {
                // Only the match count from getTotal() is used here; the documents themselves are
                // ignored, and UserShiftsActivity loads them again.
                AppInstance.getInstance().getDatabase().listDocuments(
                        "679edcf8000f9ef0d597",
                        "Shifts",
                        List.of(
                                Query.Companion.equal("userid", user.getId())
                        ),
                        new CoroutineCallback<>((mapDocumentList, throwable) -> {
                            // On failure the tap has no visible effect; the error is only logged.
                            if (throwable != null) {
                                Log.e("Appwrite", "listShifts: " + throwable.getMessage());
                                return;
                            }
                            // A positive total opens the shift screen with the three extras it
                            // reads. A zero total posts the toast through runOnUiThread, which
                            // needs the context to be an Activity.
                            if (mapDocumentList.getTotal() > 0) {
                                Intent intent = new Intent(context, UserShiftsActivity.class);
                                intent.putExtra("userId", user.getId());
                                intent.putExtra("userName", user.getName());
                                intent.putExtra("userPost", user.getPost());
                                context.startActivity(intent);
                            } else
                                ((Activity) context).runOnUiThread(() -> Toasty.error(context, "Для выбранного сотрудника смены отсутствуют", 3).show());
                        })
                );
            } catch (AppwriteException e) {
                // An AppwriteException thrown while starting the request is rethrown unchecked,
                // because the click listener cannot throw checked exceptions.
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView itemUserName;
        TextView itemUserStatus;
        TextView itemUserPost;
        TextView verifStatus;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            itemUserName = itemView.findViewById(R.id.itemUserName);
            itemUserStatus = itemView.findViewById(R.id.itemUserStatus);
            itemUserPost = itemView.findViewById(R.id.itemUserPost);
            verifStatus = itemView.findViewById(R.id.verifStatus);
        }
    }
}
