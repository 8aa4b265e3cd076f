/*
 * RecyclerView adapter over office entries. Each row inflates row_site_in. Binding copies the
 * entry's name, number and date, in and out times, and status into text views. It hides the
 * location icon and loads the check-in image with Glide.
 */
package com.dalletix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalletix.R;
import com.dalletix.model.OfficeInList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Lists office entries in row_site_in rows: name, date, check-in and check-out times, status and
 * the check-in photo.
 */
public class InOutAdapter extends RecyclerView.Adapter<InOutAdapter.MyViewHolder> {
    private Context context;
    /**
     * The list passed to the constructor is kept as is. The item count reads its current size.
     */
    private List<OfficeInList> dataSet;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvInDate, tvName, tvNo, tvStatus, tvOutDate;
        CircleImageView ivOfficeIn;
        ImageView ivLocation;

        MyViewHolder(View itemView) {
            super(itemView);
            tvInDate = itemView.findViewById(R.id.tvInDate);
            tvName = itemView.findViewById(R.id.tvName);
            tvNo = itemView.findViewById(R.id.tvNo);
            ivOfficeIn = itemView.findViewById(R.id.ivOfficeIn);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            ivLocation = itemView.findViewById(R.id.ivLocation);
            tvOutDate = itemView.findViewById(R.id.tvOutDate);
        }
    }

    public InOutAdapter(Context context, List<OfficeInList> data) {
        this.dataSet = data;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, which the RecyclerView does itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_site_in, parent, false);
        return new MyViewHolder(listItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int listPosition) {
        OfficeInList entry = dataSet.get(listPosition);
        holder.tvName.setText(entry.getName());
        // Number and date with no space between them: entry "7" with date D shows as "7(D)".
        holder.tvNo.setText(entry.getEntry_no() + "(" + entry.getCheck_in_date() + ")");
        holder.tvInDate.setText(entry.getCheck_in_time());
        holder.tvOutDate.setText(entry.getCheck_out_time());
        holder.tvStatus.setText(entry.getStatus());
        // The row layout has a location icon; it is hidden in every office row.
        holder.ivLocation.setVisibility(View.GONE);
        // Caches both the source and the resized bitmap on disk. The placeholder shows until the
        // load finishes, and it stays if the load fails.
        Glide.with(context).load(entry.getCheck_in_image()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_ss).into(holder.ivOfficeIn);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
