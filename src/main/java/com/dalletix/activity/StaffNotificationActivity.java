/*
 * Lists staff notifications with the list-screen flow and StaffNotificationAdapter rows.
 */
package com.dalletix.activity;

import android.support.v7.widget.RecyclerView;

import com.dalletix.R;
import com.dalletix.adapter.StaffNotificationAdapter;
import com.dalletix.model.StaffNotification;
import com.dalletix.utils.ApiTask;
import com.dalletix.utils.Constant;

import org.json.JSONObject;

/**
 * The notifications sent to the staff.
 */
public class StaffNotificationActivity extends InOutHistoryActivity {

    @Override
    protected int title() {
        return R.string.title_notification;
    }

    @Override
    protected String url() {
        // Unlike the other lists, the URL is BASE_URL + the path + the user ID, with no list-type
        // number.
        return Constant.BASE_URL + Constant.STAFF_NOTIFICATION_LIST + strUserID;
    }

    @Override
    protected RecyclerView.Adapter adapter(JSONObject json) {
        return new StaffNotificationAdapter(this, ApiTask.readList(json, StaffNotification.class));
    }
}
