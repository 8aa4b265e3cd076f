/*
 * Lists the user's site visits with the list-screen flow, using list type "1" in the URL in place
 * of "2", and SiteInAdapter rows.
 */
package com.dalletix.activity;

import android.support.v7.widget.RecyclerView;

import com.dalletix.R;
import com.dalletix.adapter.SiteInAdapter;
import com.dalletix.model.SiteInList;
import com.dalletix.utils.ApiTask;
import com.dalletix.utils.Constant;

import org.json.JSONObject;

/**
 * The user's open site visits; a row's status opens its site out.
 */
public class SiteInHistoryActivity extends InOutHistoryActivity {

    @Override
    protected int title() {
        return R.string.title_site_out;
    }

    @Override
    protected String url() {
        // For user "15" this gives the constant + "1&userID=15".
        return Constant.API_Site_IN_List + "1&userID=" + strUserID;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONObject json) {
        return new SiteInAdapter(this, ApiTask.readList(json, SiteInList.class));
    }
}
