/*
 * Staff home screen that greets the signed-in user, opens a separate screen from each dashboard
 * tile, keeps the device location in app preferences, and enables or locks each tile from a server
 * response. onCreate reads the user id and name from the shared preferences file and the push
 * token, wires the tile clicks, then either asks for fine-location permission or goes straight to
 * the provider check. A granted permission, an enabled provider or a return from the location
 * settings screen leads to startFetchingLocation, which hands this activity as the listener to
 * LocationHelper. Each onResume with network runs DashboardData, whose background step stores
 * parsed strings in activity fields that onPostExecute reads on the main thread to style the tiles
 * or to sign the user out.
 */
package com.dalletix.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.location.LocationListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dalletix.R;
import com.dalletix.location.LocationHelper;
import com.dalletix.preference.AppPersistence;
import com.dalletix.preference.AppPreference;
import com.dalletix.utils.Constant;
import com.dalletix.utils.Global;
import com.dalletix.utils.RequestMethod;
import com.dalletix.utils.RestClient;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class StaffDashboardActivity extends AppCompatActivity implements LocationListener {

    /**
     * Each tile comes as a triple: this clickable layout, a matching label among the text views
     * and a lock icon among the image views, which onPostExecute always switches together.
     */
    LinearLayout llCheckIn,llCheckOut,llOnLeave,llInOutHistory,llSiteIn,llSiteOut,llSiteInOutHistory,llNotification;
    TextView tvName,tvInVisibleCheckIn,tvInVisibleCheckOut,tvInVisibleLeave,tvInVisibleSiteIn,tvInVisibleSiteOut,
            tvInVisibleHistory,tvSiteInOutHistory;
    ImageView ivInVisibleCheckIn,ivInVisibleCheckOut,ivInVisibleLeave,ivInVisibleSiteIn,ivInVisibleSiteOut,ivInVisibleHistory,ivInVisibleSiteInOutHistory;


    ProgressDialog progressDialog;
    /**
     * Status strings written by DashboardData.doInBackground and read in onPostExecute; optString
     * never returns null, so once a response with code "0" has been parsed, none of them is null.
     */
    String office_in,office_leave,site_in_status,site_out_status, msg, version,office_out,history_status, site_history;
    String strUserID = "", strName = "", strToken = "";
    /**
     * These start empty, so if the first refresh fails before msgcode is read, onPostExecute takes
     * its last branch and toasts an empty message; a later failed refresh keeps the values from
     * the previous success and redraws the same tiles.
     */
    String resMessage = "", resCode = "";
    /**
     * onActivityResult only toasts when a result under this code is cancelled; it does not start
     * location fetching for it.
     */
    private static final int REQUEST_CHECK_SETTINGS = 151;
    /**
     * Request code for the fine-location permission prompt, matched in onRequestPermissionsResult.
     */
    public static final int  REQUEST_ID = 2;
    /**
     * Request code for the system location settings screen opened by checkGPS, matched in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 3;

    Activity context;
    Global global;
    SharedPreferences mprefs;
    /**
     * Holds this activity so that startFetchingLocation can pass it to LocationHelper.
     */
    LocationListener locationListener;
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_dashboard);
        context=this;
        global=new Global(context);
        mprefs = getSharedPreferences(Constant.PREFS_NAME, MODE_PRIVATE);
        // A missing key yields an empty id, which is still appended to the dashboard URL.
        strUserID=mprefs.getString(Constant.USER_ID,"");
        strName=mprefs.getString(Constant.USER_NAME,"");
        // If no token exists yet, this is null and string concatenation in doInBackground writes
        // the text "null" into the URL.
        strToken = FirebaseInstanceId.getInstance().getToken();

        initToolbar();
        // initComp must run before the greeting and listeners below, since it fills every view
        // field they use.
        initComp();

        tvName.setText("Hello, "+strName);

        // A tile that onPostExecute disabled does not deliver clicks to these listeners, so
        // locking a tile blocks navigation to its screen.
        llCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CheckInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        llCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CheckOutActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        llOnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), OnLeaveActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        llInOutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), InOutHistoryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        llSiteIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SiteInActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        llSiteOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SiteInHistoryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        llSiteInOutHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SiteOutHistoryActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        llNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), StaffNotificationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        locationListener = this;
        // Only fine location is checked; a denial ends the flow with a toast, and no location is
        // fetched in this session.
        int permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ID);
        else
            checkGPS();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID:
                // Only one permission is requested, so this loop normally runs once; a grant calls
                // checkGPS before the toast is shown.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                        checkGPS();
                        Toast.makeText(context, "Location Permission Granted!", Toast.LENGTH_SHORT).show();
                    }
                    else if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                        Toast.makeText(context,"Location Permission Denied!!!",Toast.LENGTH_SHORT).show();
                    }}
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void checkGPS() {
        // This setting holds a comma-separated list of enabled providers, for example
        // "gps,network".
        String provider = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if(provider.equals("")){
            // No location provider enabled: open the location settings
            Intent intent=new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // The settings screen reports back through onActivityResult under REQUEST_CODE, where
            // fetching starts whatever the result.
            startActivityForResult(intent,REQUEST_CODE);
        }else {
            startFetchingLocation();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // Latitude and longitude are written before the address, so if the geocoder step
            // throws, the new coordinates are already saved while the address key keeps its
            // previous value.
            AppPreference.setPreference(context, AppPersistence.keys.MyLat, String.valueOf(location.getLatitude()));
            AppPreference.setPreference(context, AppPersistence.keys.MyLng, String.valueOf(location.getLongitude()));
            AppPreference.setPreference(context, AppPersistence.keys.MyAdd, getAddress(location.getLatitude(),location.getLongitude()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first address line for a point, or an empty string when the geocoder throws an
     * IOException.
     */
    private String getAddress(Double lat,Double lng)
    {
        String add = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try
        {
            // Asks for at most one match; an empty list makes get(0) throw
            // IndexOutOfBoundsException, which is not caught here and reaches onLocationChanged's
            // catch.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            add = addresses.get(0).getAddressLine(0) ;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return add;
    }
    private void startFetchingLocation() {
        // The helper is not kept in a field; updates arrive through the listener passed in, which
        // is this activity's onLocationChanged.
        new LocationHelper(context, locationListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(context, "Location not enabled..", Toast.LENGTH_LONG).show();
                        break;
                }
                break;

            // Leaving the settings screen usually returns RESULT_CANCELED even when the user
            // turned location on, so both outcomes start fetching.
            case REQUEST_CODE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        startFetchingLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        startFetchingLocation();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after a tile's screen closes, so tile
        // states refresh; without a network the tiles keep their current look.
        if (global.isNetworkAvailable()) {
            new DashboardData().execute();
        }
    }
    /**
     * Binds the tiles, labels, lock icons and greeting to layout views; a view id missing from the
     * layout leaves its field null.
     */
    public void initComp()
    {
        llCheckIn=findViewById(R.id.llCheckIn);
        llCheckOut=findViewById(R.id.llCheckOut);
        tvName=findViewById(R.id.tvName);
        llOnLeave=findViewById(R.id.llOnLeave);
        llSiteIn=findViewById(R.id.llSiteIn);
        llSiteOut=findViewById(R.id.llSiteOut);
        llInOutHistory=findViewById(R.id.llInOutHistory);
        llSiteInOutHistory=findViewById(R.id.llSiteInOutHistory);

        ivInVisibleCheckIn=findViewById(R.id.ivInVisibleCheckIn);
        ivInVisibleCheckOut=findViewById(R.id.ivInVisibleCheckOut);
        ivInVisibleLeave=findViewById(R.id.ivInVisibleLeave);
        ivInVisibleSiteIn=findViewById(R.id.ivInVisibleSiteIn);
        ivInVisibleSiteOut=findViewById(R.id.ivInVisibleSiteOut);
        ivInVisibleHistory=findViewById(R.id.ivInVisibleHistory);
        ivInVisibleSiteInOutHistory=findViewById(R.id.ivInVisibleSiteInOutHistory);

        tvInVisibleCheckIn=findViewById(R.id.tvInVisibleCheckIn);
        tvInVisibleCheckOut=findViewById(R.id.tvInVisibleCheckOut);
        tvInVisibleLeave=findViewById(R.id.tvInVisibleLeave);
        tvInVisibleSiteIn=findViewById(R.id.tvInVisibleSiteIn);
        tvInVisibleSiteOut=findViewById(R.id.tvInVisibleSiteOut);
        tvInVisibleHistory=findViewById(R.id.tvInVisibleHistory);
        tvSiteInOutHistory=findViewById(R.id.tvSiteInOutHistory);
        llNotification=findViewById(R.id.llNotification);
    }
    public void initToolbar()
    {
        // The action bar is taken from this toolbar, so getSupportActionBar returns it right after
        // setSupportActionBar.
        Toolbar toolbar = findViewById(R.id.toolbarcon);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeButtonEnabled(true);
        ab.setTitle(getString(R.string.nav_item_dashboard_staff));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like the back button, so both lead to MainActivity.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes this screen and starts MainActivity with the reverse slide animation of the tile
        // transitions.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    /**
     * An inner non-static task that holds this activity and reads and writes its fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class DashboardData extends AsyncTask<String, Void, String> {
        JSONObject jsonObject;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is built only when none exists or the last one is no longer showing, so
            // an overlapping refresh reuses the visible dialog.
            if (progressDialog != null) {
                if (!(progressDialog.isShowing())) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.show();
                    // The message is set after show(); the dialog cannot be dismissed by the user
                    // until onPostExecute closes it.
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                }
            } else {
                progressDialog = new ProgressDialog(context);
                progressDialog.show();
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            // The user id and token are appended to the base URL; for a token "ab c" the string
            // ends in "&token=ab c", which the next line turns into "&token=ab%20c".
            String strDashboardUrl = Constant.API_DASHBOARD + strUserID+"&token="+strToken;
            strDashboardUrl = strDashboardUrl.replaceAll(" ", "%20");
            Log.d("strDashboardUrl", strDashboardUrl);
            try {
                RestClient client = new RestClient(strDashboardUrl);
                try {
                    // A failed request is only logged; the response is still read below and may be
                    // null or empty.
                    client.Execute(RequestMethod.POST);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String getResponse = client.getResponse();
                Log.e("Register", getResponse);

                // A null or empty body skips parsing, leaving every field as it was from the last
                // run.
                if (getResponse != null) {
                    if (getResponse.length() != 0) {
                        // msgcode and message are required; a missing one throws, which the outer
                        // catch swallows. A missing status key reads as "", which locks its tile.
                        jsonObject = new JSONObject(getResponse);
                        // An empty JSON object also skips all assignments, so resCode keeps its
                        // previous value.
                        if (jsonObject.length() != 0) {
                            resMessage = jsonObject.getString("message");
                            resCode = jsonObject.getString("msgcode");
                            msg = jsonObject.optString("msg");
                            version = jsonObject.optString("version");
                            office_in = jsonObject.optString("office_in");
                            office_out = jsonObject.optString("office_out");
                            office_leave = jsonObject.optString("office_leave");
                            history_status = jsonObject.optString("history_status");
                            site_in_status = jsonObject.optString("site_visit_in");
                            site_out_status = jsonObject.optString("site_visit_out");
                            site_history = jsonObject.optString("site_history");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result travels through activity fields, not this return value, which
            // onPostExecute ignores.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before any branch, so the dialog closes whether the response succeeded,
            // failed or signed the user out.
            progressDialog.dismiss();
            // Code "0" restyles the tiles, code "2" signs the user out, and any other code,
            // including an empty one after a failed request, only shows the server message.
            if (resCode.equalsIgnoreCase("0")) {
                // Only the exact string "Active" unlocks a tile: the lock icon is hidden, the
                // layout enabled and the label given the normal text colour; any other value shows
                // the icon, disables the layout and greys the label.
                if (site_history.equals("Active")) {
                    ivInVisibleSiteInOutHistory.setVisibility(View.GONE);
                    llSiteInOutHistory.setEnabled(true);
                    tvSiteInOutHistory.setTextColor(getResources().getColor(R.color.Tex));
                }else {
                    ivInVisibleSiteInOutHistory.setVisibility(View.VISIBLE);
                    llSiteInOutHistory.setEnabled(false);
                    tvSiteInOutHistory.setTextColor(getResources().getColor(R.color.grey_dark));
                }

                if (office_in.equals("Active")) {
                    ivInVisibleCheckIn.setVisibility(View.GONE);
                    llCheckIn.setEnabled(true);
                    tvInVisibleCheckIn.setTextColor(getResources().getColor(R.color.Tex));
                }else {
                    ivInVisibleCheckIn.setVisibility(View.VISIBLE);
                    llCheckIn.setEnabled(false);
                    tvInVisibleCheckIn.setTextColor(getResources().getColor(R.color.grey_dark));
                }

                if (office_out.equals("Active")) {
                    ivInVisibleCheckOut.setVisibility(View.GONE);
                    tvInVisibleCheckOut.setTextColor(getResources().getColor(R.color.Tex));
                    llCheckOut.setEnabled(true);
                }else {
                    ivInVisibleCheckOut.setVisibility(View.VISIBLE);
                    llCheckOut.setEnabled(false);
                    tvInVisibleCheckOut.setTextColor(getResources().getColor(R.color.grey_dark));
                }

                if (office_leave.equals("Active")) {
                    ivInVisibleLeave.setVisibility(View.GONE);
                    llOnLeave.setEnabled(true);
                    tvInVisibleLeave.setTextColor(getResources().getColor(R.color.Tex));
                }else {
                    ivInVisibleLeave.setVisibility(View.VISIBLE);
                    llOnLeave.setEnabled(false);
                    tvInVisibleLeave.setTextColor(getResources().getColor(R.color.grey_dark));
                }

                if (site_in_status.equals("Active")) {
                    ivInVisibleSiteIn.setVisibility(View.GONE);
                    llSiteIn.setEnabled(true);
                    tvInVisibleSiteIn.setTextColor(getResources().getColor(R.color.Tex));
                }else {
                    ivInVisibleSiteIn.setVisibility(View.VISIBLE);
                    llSiteIn.setEnabled(false);
                    tvInVisibleSiteIn.setTextColor(getResources().getColor(R.color.grey_dark));
                }

                if (site_out_status.equals("Active")) {
                    ivInVisibleSiteOut.setVisibility(View.GONE);
                    llSiteOut.setEnabled(true);
                    tvInVisibleSiteOut.setTextColor(getResources().getColor(R.color.Tex));
                }else {
                    ivInVisibleSiteOut.setVisibility(View.VISIBLE);
                    llSiteOut.setEnabled(false);
                    tvInVisibleSiteOut.setTextColor(getResources().getColor(R.color.grey_dark));
                }

                if (history_status.equals("Active")) {
                    ivInVisibleHistory.setVisibility(View.GONE);
                    llInOutHistory.setEnabled(true);
                    tvInVisibleHistory.setTextColor(getResources().getColor(R.color.Tex));
                }else {
                    ivInVisibleHistory.setVisibility(View.VISIBLE);
                    llInOutHistory.setEnabled(false);
                    tvInVisibleHistory.setTextColor(getResources().getColor(R.color.grey_dark));
                }

            }else if(resCode.equals("2")) {
                // Code "2" shows the server message, then signs the user out before returning to
                // the start screen.
                Toast.makeText(context, resMessage, Toast.LENGTH_SHORT).show();
                // Written before the preferences file is cleared below.
                global.setPrefBoolean("Verify", false);

                SharedPreferences mPreferences = getSharedPreferences(Constant.PREFS_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = mPreferences.edit();
                // Removes every key in the app preferences file, including the user id and name
                // read in onCreate.
                editor.clear();
                editor.apply();

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // Clearing the task removes this dashboard and any screens beneath it, so back
                // does not return to the signed-out session.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                // Shown for any code other than "0" or "2"; on a failed first refresh the message
                // is empty.
                Toast.makeText(context, resMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
