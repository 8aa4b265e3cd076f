package com.dalletix.activity;

import com.dalletix.R;
import com.dalletix.utils.Constant;

/**
 * Office check-out: the check-in screen sending to the check-out view.
 */
public class CheckOutActivity extends CheckInActivity {

    @Override
    protected int title() {
        return R.string.title_check_out;
    }

    @Override
    protected String url() {
        return Constant.API_OFFICE_OUT;
    }
}
