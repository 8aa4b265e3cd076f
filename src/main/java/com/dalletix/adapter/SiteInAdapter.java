/*
 * Lists site check-in records from row_site_in, each with its name, order number and date,
 * check-in and check-out times, a check-in photo and a status label. Three views on each row react
 * to taps: the location icon opens a geo: URI in a map app, the photo opens full screen in a
 * dialog, and the status label starts SiteOutActivity with the record. Every handler reads the
 * shared dataSet at the position captured during binding. The status string chooses between
 * check-in and check-out coordinates and images.
 */
package com.dalletix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalletix.R;
import com.dalletix.activity.SiteOutActivity;
import com.dalletix.model.SiteInList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class SiteInAdapter extends RecyclerView.Adapter<SiteInAdapter.MyViewHolder> {
    private Context context;
    /**
     * Each bind and each click reads records straight from this list, so a click acts on whatever
     * record sits at the captured position when the click fires.
     */
    private List<SiteInList> dataSet;

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvInDate, tvName, tvNo, tvStatus, tvDateLable, tvOutDate;
        LinearLayout llMain;
        CardView cvStatus;
        CircleImageView ivOfficeIn;
        ImageView ivLocation;

        MyViewHolder(View itemView) {
            super(itemView);
            tvInDate = itemView.findViewById(R.id.tvInDate);
            tvName = itemView.findViewById(R.id.tvName);
            tvNo = itemView.findViewById(R.id.tvNo);
            llMain = itemView.findViewById(R.id.llMain);
            cvStatus = itemView.findViewById(R.id.cvStatus);
            ivOfficeIn = itemView.findViewById(R.id.ivOfficeIn);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvDateLable = itemView.findViewById(R.id.tvDateLable);
            ivLocation = itemView.findViewById(R.id.ivLocation);
            tvOutDate = itemView.findViewById(R.id.tvOutDate);
        }
    }

    public SiteInAdapter(Context context, List<SiteInList> data) {
        this.dataSet = data;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_site_in, parent, false);
        return new MyViewHolder(listItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int listPosition) {
        holder.tvName.setText(dataSet.get(listPosition).getName());
        // For example, order number "A12" and date "Mon" produce "A12(Mon)".
        holder.tvNo.setText(dataSet.get(listPosition).getOrder_no() + "(" + dataSet.get(listPosition).getDate() + ")");
        holder.tvOutDate.setText(dataSet.get(listPosition).getCheck_out_time());

        // A null status would throw here. Only the exact text "Site Out" gives the "Complete"
        // label; any other status shows a "Site Out" label in the second color.
        if (dataSet.get(listPosition).getStatus().equals("Site Out")) {
            holder.tvStatus.setBackgroundColor(Color.parseColor("#398439"));
            holder.tvStatus.setText("Complete");
            holder.tvInDate.setText(dataSet.get(listPosition).getCheck_in_time());
            // Both branches load the check-in image, with default_ss shown until Glide finishes or
            // if the load fails.
            Glide.with(context).load(dataSet.get(listPosition).getCheck_in_image()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_ss).into(holder.ivOfficeIn);
        } else {
            holder.tvStatus.setBackgroundColor(Color.parseColor("#de815c"));
            holder.tvStatus.setText("Site Out");
            holder.tvInDate.setText(dataSet.get(listPosition).getCheck_in_time());
            Glide.with(context).load(dataSet.get(listPosition).getCheck_in_image()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_ss).into(holder.ivOfficeIn);
        }


        holder.ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the status "Site In" uses check-in coordinates. "Site Out" and any other
                // value use the check-out pair.
                if (dataSet.get(listPosition).getStatus().equals("Site In")) {
                    openMap(dataSet.get(listPosition).getCheck_in_lattitude(), dataSet.get(listPosition).getCheck_in_longitude());
                } else {
                    openMap(dataSet.get(listPosition).getCheck_out_lattitude(), dataSet.get(listPosition).getCheck_out_longitude());
                }
            }
        });

        holder.ivOfficeIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As with the map icon, only "Site In" shows the check-in photo; every other
                // status shows the check-out photo.
                if (dataSet.get(listPosition).getStatus().equals("Site In")) {
                    showImage(dataSet.get(listPosition).getCheck_in_image());
                } else {
                    showImage(dataSet.get(listPosition).getCheck_out_image());
                }
            }
        });

        holder.tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only open visits can be closed: for other statuses the tap does nothing.
                if (dataSet.get(listPosition).getStatus().equals("Site In")) {
                    // The record goes as an intent extra, so SiteInList must be Serializable or
                    // Parcelable. The following cast to Activity requires the adapter to be built
                    // with an Activity context.
                    Intent intent = new Intent(context, SiteOutActivity.class);
                    intent.putExtra("site_in_data", dataSet.get(listPosition));
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
    }

    private void openMap(String latitude, String longitude) {
        // Float.parseFloat throws on null or non-numeric text. Locale.ENGLISH keeps a dot as the
        // decimal separator, and %f gives six decimals, so "12.5" and "77.25" become
        // "geo:12.500000,77.250000".
        String uri = String.format(Locale.ENGLISH, "geo:%f,%f", Float.parseFloat(latitude), Float.parseFloat(longitude));
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        // With no app able to handle the geo: intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(intent);
    }

    private void showImage(String url) {
        final Dialog dialog = new Dialog(context);
        // The title feature must be removed before the dialog is shown or given content, otherwise
        // requestWindowFeature fails.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        ImageView showImage = new ImageView(context);
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_ss).into(showImage);
        // Adding the view to the dialog's window at match-parent size lets the image fill the
        // transparent dialog.
        dialog.addContentView(showImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
