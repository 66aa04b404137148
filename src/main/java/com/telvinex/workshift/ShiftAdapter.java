/*
 * Binds a list of Shift objects to rows of the item_shift layout in a RecyclerView. Each view
 * holder sets its fonts and fixed labels once, when it is created, and each bind then only fills
 * in the four Shift strings. The user's post is kept in a static field set by the constructor.
 * Every view holder reads that field as it is created to decide whether the amount row is shown.
 */
package com.telvinex.workshift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ShiftAdapter extends RecyclerView.Adapter<ShiftAdapter.ShiftViewHolder> {

    private List<Shift> shiftList;
    /**
     * Static, so it is shared by all adapters: view holders read the value from the most recently
     * constructed adapter. It must be set before any holder is created, since the ShiftViewHolder
     * constructor calls equalsIgnoreCase on it.
     */
    private static String userPost;

    public ShiftAdapter(List<Shift> shiftList, String userPost) {
        this.shiftList = shiftList;
        ShiftAdapter.userPost = userPost;
    }

    @NonNull
    @Override
    public ShiftAdapter.ShiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_shift, parent, false);
        return new ShiftAdapter.ShiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShiftAdapter.ShiftViewHolder holder, int position) {
        Shift shift = shiftList.get(position);
        holder.shiftTitle.setText(shift.getTitle());
        holder.itemStartShiftDateTime.setText(shift.getFormattedStartDateTime());
        holder.itemEndShiftDateTime.setText(shift.getFormattedEndDateTime());
        holder.itemAmount.setText(shift.getAmount());
    }

    @Override
    public int getItemCount() {
        return shiftList.size();
    }

    static class ShiftViewHolder extends RecyclerView.ViewHolder {
        TextView shiftTitle;
        TextView itemStartShiftDateTime, itemEndShiftDateTime;
        TextView startShiftTitle, endShiftTitle;
        TextView amountTitle, itemAmount;


        public ShiftViewHolder(@NonNull View itemView) {
            super(itemView);
            shiftTitle = itemView.findViewById(R.id.itemShiftTitle);
            itemStartShiftDateTime = itemView.findViewById(R.id.itemStartShiftDateTime);
            itemEndShiftDateTime = itemView.findViewById(R.id.itemEndShiftDateTime);
            startShiftTitle = itemView.findViewById(R.id.startShiftTitle);
            endShiftTitle = itemView.findViewById(R.id.endShiftTitle);
            amountTitle = itemView.findViewById(R.id.amountTitle);
            itemAmount = itemView.findViewById(R.id.itemAmount);

            // Fonts and the fixed labels are set once per holder, not on each bind, because they
            // do not depend on which shift is shown.
            shiftTitle.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.ubuntu_medium));
            itemStartShiftDateTime.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.ubuntu_light));
            itemEndShiftDateTime.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.ubuntu_light));
            itemAmount.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.ubuntu_light));
            startShiftTitle.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.ubuntu_light));
            startShiftTitle.setText("Начало:");
            endShiftTitle.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.ubuntu_light));
            endShiftTitle.setText("Конец:");
            amountTitle.setTypeface(ResourcesCompat.getFont(itemView.getContext(), R.font.ubuntu_light));

            // Only a post equal to this string, ignoring case, keeps the amount label and value.
            // For any other post both views are GONE, so they take no space in the row. Holders
            // are recycled, so this choice stays fixed for the whole life of a holder.
            if (getUserPost().equalsIgnoreCase("водитель")) amountTitle.setText("Вес в кг:");
            else {
                amountTitle.setVisibility(View.GONE);
                itemAmount.setVisibility(View.GONE);
            }
        }
    }

    public static String getUserPost() {
        return userPost;
    }
}
