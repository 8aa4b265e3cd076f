/*
 * Base list screen that fetches a JSON list and shows it in one RecyclerView. Subclasses supply
 * title(), url() and adapter(). onCreate reads the user ID before any request, so url() can use
 * it. Each onResume POSTs to url() and swaps in a fresh adapter built from the reply, so changes
 * made on other screens show when the user returns.
 */
package com.dalletix.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.dalletix.R;
import com.dalletix.adapter.InOutAdapter;
import com.dalletix.model.OfficeInList;
import com.dalletix.utils.ApiTask;
import com.dalletix.utils.Constant;
import com.dalletix.utils.RequestMethod;
import com.dalletix.utils.RestClient;

import org.json.JSONObject;

/**
 * The user's office entries, reloaded on each resume. The other lists (site visits, staff
 * notifications) extend it with their own title, URL and adapter.
 */
public class InOutHistoryActivity extends AppCompatActivity {

    String strUserID;
    RecyclerView rvList;

    protected int title() {
        return R.string.title_in_out_history;
    }

    protected String url() {
        // The constant is followed directly by "2" and the user ID. For user "15" this gives the
        // constant + "2&userID=15". An empty ID leaves "userID=" blank.
        return Constant.API_OFFICE_IN_List + "2&userID=" + strUserID;
    }

    protected RecyclerView.Adapter adapter(JSONObject json) {
        return new InOutAdapter(this, ApiTask.readList(json, OfficeInList.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        strUserID = getSharedPreferences(Constant.PREFS_NAME, MODE_PRIVATE).getString(Constant.USER_ID, "");
        Toolbar toolbar = findViewById(R.id.toolbarcon);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getString(title()));
        rvList = findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        new ApiTask(this, new RestClient(url()), RequestMethod.POST, new ApiTask.Callback() {
            @Override
            public void onResult(JSONObject json) {
                // Builds a new adapter for every reply, replacing the old one instead of updating
                // it.
                RecyclerView.Adapter adapter = adapter(json);
                // An empty list shows the server's message, but the empty adapter is still set, so
                // rows from an earlier load are cleared.
                if (adapter.getItemCount() == 0) {
                    Toast.makeText(InOutHistoryActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                }
                rvList.setAdapter(adapter);
            }
        }).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
