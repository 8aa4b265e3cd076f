/*
 * Binds a list of OrderList records to rows inflated from row_order. Each row shows the record's
 * party name and site address, and taps on the row's productitems layout go to an optional
 * OnItemClickListener. The caller builds the adapter with a list and may register a listener
 * through setOnItemClickListener. RecyclerView then drives onCreateViewHolder, onBindViewHolder
 * and the count and type methods. The private type field decides, for every row alike, whether the
 * call icon and last-order text show or the arrow shows instead.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalletix.R;
import com.dalletix.model.OrderList;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
    private List<OrderList> listData;
    Context context;
    /**
     * Set to an empty string in the constructor and not changed anywhere in this class, so
     * onBindViewHolder takes its non-"call" branch: arrow visible, call icon and last-order text
     * gone.
     */
    private String type;

    public OrderAdapter(Context context, List<OrderList> listData) {
        this.listData = listData;
        this.context = context;
        this.type = "";
    }

    //define interface
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        /**
         * pos is the adapter position captured when the row was bound, v is the tapped view, and
         * id is 1 for taps on the row body.
         */
        public void onItemClick(int pos, View v, int id);
    }

    //set callback
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_order, parent, false);
        return new ViewHolder(listItem);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final OrderList myListData = listData.get(position);
        holder.tvName.setText(myListData.getParty_name());
        // The view named tvMobileNo receives the site address, not a phone number.
        holder.tvMobileNo.setText(myListData.getSite_address());

        // Both branches set all three views, so a reused holder never keeps visibility left over
        // from an earlier bind.
        if (type.equals("call")){
            holder.ivCall.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvLastOrder.setVisibility(View.VISIBLE);
        } else {
            holder.ivCall.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvLastOrder.setVisibility(View.GONE);
        }

        holder.productitems.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Taps made before any listener is registered are dropped instead of causing a
                // NullPointerException.
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position, v, 1);
                }
            }
        });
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
        // Returning the position gives every row its own view type. RecyclerView therefore only
        // reuses a holder for the same position, and each newly seen position inflates a fresh
        // row.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvMobileNo, tvLastOrder;
        ImageView ivArrow, ivCall;
        LinearLayout productitems;

        ViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvMobileNo = view.findViewById(R.id.tvMobileNo);
            tvLastOrder = view.findViewById(R.id.tvLastOrder);
            ivArrow = view.findViewById(R.id.ivArrow);
            ivCall = view.findViewById(R.id.ivCall);
            productitems = view.findViewById(R.id.productitems);
        }
    }
}
