/*
 * Fills rows from row_staff_notification with one StaffNotification each. The title goes on top,
 * then the message joined with its added_on text, and the added_by value goes in the view named
 * tvIcon. The adapter keeps the caller's list and reads it on every bind and count, and it has no
 * click handling.
 */
package com.dalletix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletix.R;
import com.dalletix.model.StaffNotification;

import java.util.ArrayList;

public class StaffNotificationAdapter extends RecyclerView.Adapter<StaffNotificationAdapter.DataObjectHolder> {
    private Context context;
    private ArrayList<StaffNotification> bean;

    class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDesc, tvIcon;

        DataObjectHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            tvIcon = itemView.findViewById(R.id.tvIcon);
        }
    }

    public StaffNotificationAdapter(Context context, ArrayList<StaffNotification> bean) {
        this.context = context;
        this.bean = bean;
    }

    @NonNull
    @Override
    public DataObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_staff_notification, parent, false);
        return new DataObjectHolder(listItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull DataObjectHolder holder, int position) {
        holder.tvTitle.setText(bean.get(position).getTitle());
        // For example, message "Meeting moved" and added_on "noon" show as "Meeting moved - noon".
        holder.tvDesc.setText(bean.get(position).getMessage() + " - " + bean.get(position).getAdded_on());
        // The icon slot is a TextView holding the added_by text, not an image.
        holder.tvIcon.setText(bean.get(position).getAdded_by());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so RecyclerView never calls onBindViewHolder.
        return bean.size();
    }

}
