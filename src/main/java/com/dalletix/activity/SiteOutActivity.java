/*
 * Site-out screen for one visit passed by the caller. onCreate reads the visit from the Intent and
 * shows its order, party and start km. addFields sends the visit ID and a required end km ahead of
 * the common photo and location fields.
 */
package com.dalletix.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dalletix.R;
import com.dalletix.model.SiteInList;
import com.dalletix.utils.Constant;
import com.dalletix.utils.RestClient;

/**
 * Site out of the open visit given in the extra "site_in_data": the end km and a photo, sent with
 * the kept location.
 */
public class SiteOutActivity extends CheckInActivity {

    SiteInList visit;

    @Override
    protected int layout() {
        return R.layout.activity_site_out;
    }

    @Override
    protected int title() {
        return R.string.title_site_out;
    }

    @Override
    protected String url() {
        return Constant.API_Site_Out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate has inflated activity_site_out, so tvOrder below comes from
        // that layout.
        visit = (SiteInList) getIntent().getSerializableExtra("site_in_data");
        ((TextView) findViewById(R.id.tvOrder)).setText(visit.getOrder_no() + " - " + visit.getParty_detail()
                + "\nStart km: " + visit.getStart_km());
    }

    @Override
    protected boolean addFields(RestClient client) {
        // Added before end_km is checked. An empty end km still stops the send.
        client.AddParam("visitID", visit.getVisitID());
        return addRequired(client, "end_km", R.id.etEndKm);
    }
}
