/*
 * Signs in on MainActivity by mobile number against the stub. A registered number stores the
 * user's ID and name with a true "Verify" flag, and swaps the login panel for the home panel with
 * its service list. An empty or unknown number leaves the login panel up and shows a toast.
 */
package com.dalletix;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import com.dalletix.activity.MainActivity;
import com.dalletix.activity.StaffDashboardActivity;
import com.dalletix.activity.UnitConvertorActivity;
import com.dalletix.utils.Constant;
import com.dalletix.utils.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void signsInThenListsServicesAndOpensScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(activity, R.id.etMobile, "9876500002");
        // click idles the main looper, and AppTestBase runs background requests inline, so the
        // sign-in has finished when this returns.
        click(activity, R.id.btnLogin);

        Context app = RuntimeEnvironment.getApplication();
        // The stub's seed maps this number to user "2", Ravi Kumar.
        assertEquals("2", app.getSharedPreferences(Constant.PREFS_NAME, 0).getString(Constant.USER_ID, ""));
        assertEquals("Ravi Kumar", app.getSharedPreferences(Constant.PREFS_NAME, 0).getString(Constant.USER_NAME, ""));
        assertTrue(new Global(app).getPrefBoolean("Verify", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llHome).getVisibility());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rvServices)).getAdapter().getItemCount());

        click(activity, R.id.btnDashboard);
        // getNextStartedActivity consumes the intent, so the next check sees only the second
        // button's screen.
        assertEquals(StaffDashboardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.btnUnitConvertor);
        assertEquals(UnitConvertorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyOrUnknownNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.btnLogin);
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etMobile, "1111111111");
        click(activity, R.id.btnLogin);
        assertEquals("This mobile number is not registered", ShadowToast.getTextOfLatestToast());
        // The refused number leaves no verified sign-in behind.
        assertFalse(new Global(activity).getPrefBoolean("Verify", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llLogin).getVisibility());
    }
}
