/*
 * Shows the service name of each MyOrderModel in a row inflated from row_ourservice, with no click
 * handling. The adapter keeps the caller's list and reads it on every bind and count, so later
 * changes to that list appear once the caller notifies the adapter.
 */
package com.dalletix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalletix.R;
import com.dalletix.model.MyOrderModel;
import com.dalletix.utils.Global;

import java.util.ArrayList;

public class OurServiceAdapter extends RecyclerView.Adapter<OurServiceAdapter.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    ArrayList<MyOrderModel> listData;
    Global global;

    public OurServiceAdapter(Context context, ArrayList<MyOrderModel> listData) {
        this.context = context;
        this.listData = listData;
        inflater = LayoutInflater.from(context);
        global = new Global(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvServicename;

        public ViewHolder(View view) {
            super(view);
            tvServicename = view.findViewById(R.id.tvServicename);
        }
    }

    @Override
    public OurServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ourservice, parent, false);
        return new OurServiceAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final OurServiceAdapter.ViewHolder holder, final int position) {
        final MyOrderModel myListData = listData.get(position);
        // Only the service name is read from each model; its other fields play no part in the row.
        holder.tvServicename.setText(myListData.getServicename());
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a row's views are never recycled into another position,
        // so every new position inflates its own row.
        return position;
    }


}
