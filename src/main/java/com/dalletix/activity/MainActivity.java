/*
 * Switches between a login panel and a home panel on one screen. At start, the "Verify" pref
 * chooses the home panel; otherwise the panels stay as the layout declares them. Sign-in POSTs the
 * mobile number. On msgcode "0" it stores the returned user ID and name, sets "Verify", and moves
 * to home. showHome() hides the login panel, shows the home panel and loads the services list. The
 * two buttons replace this screen with the dashboard or the unit convertor.
 */
package com.dalletix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalletix.R;
import com.dalletix.adapter.OurServiceAdapter;
import com.dalletix.model.MyOrderModel;
import com.dalletix.utils.ApiTask;
import com.dalletix.utils.Constant;
import com.dalletix.utils.Global;
import com.dalletix.utils.RequestMethod;
import com.dalletix.utils.RestClient;

import org.json.JSONObject;

/**
 * Launcher. Signed out (pref "Verify" false) it asks for the mobile number and signs in; signed in
 * it lists the company's services and opens the staff dashboard and the unit convertor.
 */
public class MainActivity extends AppCompatActivity {

    Global global;
    LinearLayout llLogin, llHome;
    EditText etMobile;
    RecyclerView rvServices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        global = new Global(this);
        Toolbar toolbar = findViewById(R.id.toolbarcon);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is not null because the toolbar was set as the action bar just
        // before.
        getSupportActionBar().setTitle(getString(R.string.app_name));

        llLogin = findViewById(R.id.llLogin);
        llHome = findViewById(R.id.llHome);
        etMobile = findViewById(R.id.etMobile);
        rvServices = findViewById(R.id.rvServices);
        rvServices.setLayoutManager(new LinearLayoutManager(this));

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn(etMobile.getText().toString().trim());
            }
        });
        findViewById(R.id.btnDashboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(StaffDashboardActivity.class);
            }
        });
        findViewById(R.id.btnUnitConvertor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                open(UnitConvertorActivity.class);
            }
        });

        // "Verify" is set only after a successful sign-in. Once it is true, each launch goes
        // straight to home without asking for the number.
        if (global.getPrefBoolean("Verify", false)) {
            showHome();
        }
    }

    /**
     * Finishes this screen before starting the next, so back from the opened screen does not
     * return here. The slide animations apply to this one transition.
     */
    private void open(Class<?> screen) {
        finish();
        startActivity(new Intent(this, screen));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void signIn(String mobile) {
        // The number arrives trimmed. A blank one shows a toast and sends no request.
        if (mobile.isEmpty()) {
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        // The number is appended to the URL as typed, without encoding.
        RestClient client = new RestClient(Constant.BASE_URL + Constant.VERIFY_MOBILE_URL + mobile);
        new ApiTask(this, client, RequestMethod.POST, new ApiTask.Callback() {
            @Override
            public void onResult(JSONObject json) {
                // Any code other than "0" shows the server's message. It leaves the prefs
                // untouched and keeps the login panel.
                if (!json.optString("msgcode").equals("0")) {
                    Toast.makeText(MainActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The ID and name are written before "Verify" is set, so any screen that sees
                // "Verify" also finds them. apply() updates the in-memory prefs at once and writes
                // to disk later.
                SharedPreferences.Editor editor = getSharedPreferences(Constant.PREFS_NAME, MODE_PRIVATE).edit();
                editor.putString(Constant.USER_ID, json.optString("userID"));
                editor.putString(Constant.USER_NAME, json.optString("name"));
                editor.apply();
                global.setPrefBoolean("Verify", true);
                showHome();
            }
        }).execute();
    }

    /**
     * Called both from onCreate and after sign-in. Each call fetches the services list again and
     * replaces its adapter.
     */
    private void showHome() {
        llLogin.setVisibility(View.GONE);
        llHome.setVisibility(View.VISIBLE);
        RestClient client = new RestClient(Constant.BASE_URL + Constant.OURSERVICE_URL);
        new ApiTask(this, client, RequestMethod.POST, new ApiTask.Callback() {
            @Override
            public void onResult(JSONObject json) {
                rvServices.setAdapter(new OurServiceAdapter(MainActivity.this, ApiTask.readList(json, MyOrderModel.class)));
            }
        }).execute();
    }
}
