/*
 * Collects three text fields and POSTs them, with the stored user ID appended to the URL. The
 * screen closes when the server answers msgcode "0".
 */
package com.dalletix.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalletix.R;
import com.dalletix.utils.ApiTask;
import com.dalletix.utils.Constant;
import com.dalletix.utils.RequestMethod;
import com.dalletix.utils.RestClient;

import org.json.JSONObject;

/**
 * Leave request: from date, to date and reason.
 */
public class OnLeaveActivity extends AppCompatActivity {

    /**
     * Plain text fields. The dates are sent exactly as typed, with no parsing or range check.
     */
    EditText etFromDate, etToDate, etReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_leave);
        Toolbar toolbar = findViewById(R.id.toolbarcon);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar() is not null because the toolbar was just set as the action bar.
        ab.setTitle(getString(R.string.title_on_leave));
        etFromDate = findViewById(R.id.etFromDate);
        etToDate = findViewById(R.id.etToDate);
        etReason = findViewById(R.id.etReason);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    private void submit() {
        String from = etFromDate.getText().toString().trim();
        String to = etToDate.getText().toString().trim();
        String reason = etReason.getText().toString().trim();
        // Each value is trimmed, so a field of only spaces counts as missing. One toast covers all
        // three fields, and nothing is sent.
        if (from.isEmpty() || to.isEmpty() || reason.isEmpty()) {
            Toast.makeText(this, "Please fill from date, to date and reason", Toast.LENGTH_SHORT).show();
            return;
        }
        // Read at send time, not in onCreate. It is "" when no ID is stored, which leaves the URL
        // ending at the constant.
        String userID = getSharedPreferences(Constant.PREFS_NAME, MODE_PRIVATE).getString(Constant.USER_ID, "");
        RestClient client = new RestClient(Constant.API_ON_LEAVE + userID);
        client.AddParam("from_date", from);
        client.AddParam("to_date", to);
        client.AddParam("reason", reason);
        new ApiTask(this, client, RequestMethod.POST, new ApiTask.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Toast.makeText(OnLeaveActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                // "0" is success. Any other code shows the message and keeps the entered values
                // for a retry.
                if (json.optString("msgcode").equals("0")) {
                    finish();
                }
            }
        }).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow works as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
