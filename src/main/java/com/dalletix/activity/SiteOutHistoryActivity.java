package com.dalletix.activity;

import com.dalletix.R;
import com.dalletix.utils.Constant;

/**
 * All of the user's site visits, finished ones shown "Complete".
 */
public class SiteOutHistoryActivity extends SiteInHistoryActivity {

    @Override
    protected int title() {
        return R.string.title_site_history;
    }

    @Override
    protected String url() {
        return Constant.API_Site_IN_List + "2&userID=" + strUserID;
    }
}
