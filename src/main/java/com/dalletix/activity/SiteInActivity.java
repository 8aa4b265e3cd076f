/*
 * Site-in screen built on the check-in flow. A search POSTs the typed text and fills a list of the
 * user's orders. Tapping a row makes that order the selected one and shows it. On submit,
 * addFields() requires a selected order and adds its number and party details. It then adds four
 * required text fields before CheckInActivity appends the photo and location.
 */
package com.dalletix.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalletix.R;
import com.dalletix.adapter.OrderAdapter;
import com.dalletix.model.OrderList;
import com.dalletix.utils.ApiTask;
import com.dalletix.utils.Constant;
import com.dalletix.utils.RequestMethod;
import com.dalletix.utils.RestClient;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Site in: search the user's orders, pick one, enter the visit's details and send them with a
 * photo and the kept location.
 */
public class SiteInActivity extends CheckInActivity {

    RecyclerView rvOrders;
    TextView tvOrder;
    /**
     * Replaced on each search result. The row listener reads this field, so positions match the
     * adapter built from the same result.
     */
    ArrayList<OrderList> orders = new ArrayList<>();
    /**
     * Stays selected across later searches until another row is tapped. Null blocks submit.
     */
    OrderList order;

    @Override
    protected int layout() {
        return R.layout.activity_site_in;
    }

    @Override
    protected int title() {
        return R.string.title_site_in;
    }

    @Override
    protected String url() {
        return Constant.API_Site_In;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate inflates layout(), so the views looked up below come from
        // activity_site_in.
        super.onCreate(savedInstanceState);
        tvOrder = findViewById(R.id.tvOrder);
        rvOrders = findViewById(R.id.rvOrders);
        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search(((EditText) findViewById(R.id.etSearch)).getText().toString().trim());
            }
        });
    }

    private void search(String text) {
        RestClient client;
        try {
            // Encodes the search text, so "main road" is sent as "main+road". strUserID is
            // appended unencoded. If building the client throws, the search is dropped silently.
            client = new RestClient(Constant.API_Order_Search + strUserID + "&search=" + URLEncoder.encode(text, "UTF-8"));
        } catch (Exception e) {
            return;
        }
        new ApiTask(this, client, RequestMethod.POST, new ApiTask.Callback() {
            @Override
            public void onResult(JSONObject json) {
                orders = ApiTask.readList(json, OrderList.class);
                // An empty result shows the server's message, and the empty adapter still replaces
                // the old rows.
                if (orders.isEmpty()) {
                    Toast.makeText(SiteInActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                }
                OrderAdapter adapter = new OrderAdapter(SiteInActivity.this, orders);
                adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int pos, View v, int id) {
                        order = orders.get(pos);
                        // The label shows the order number, then the party name and site address.
                        tvOrder.setText(order.getOrder_no() + " - " + order.getParty_name() + ", " + order.getSite_address());
                    }
                });
                rvOrders.setAdapter(adapter);
            }
        }).execute();
    }

    @Override
    protected boolean addFields(RestClient client) {
        if (order == null) {
            Toast.makeText(this, "Please select an order", Toast.LENGTH_SHORT).show();
            return false;
        }
        client.AddParam("order_no", order.getOrder_no());
        client.AddParam("party_detail", order.getParty_name() + ", " + order.getSite_address());
        // && stops at the first empty field, so only one toast shows. Fields passed before it are
        // already on the client, but addFields returns false, so nothing is sent.
        return addRequired(client, "car_no", R.id.etCarNo) && addRequired(client, "start_km", R.id.etStartKm)
                && addRequired(client, "team_member", R.id.etTeam) && addRequired(client, "work", R.id.etWork);
    }
}
