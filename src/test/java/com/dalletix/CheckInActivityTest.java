/*
 * Drives the check-in and check-out screens against the backend stub and checks that the dashboard
 * tiles follow the server's state. Each test signs in through the stored preferences and sets a
 * location. It then builds each screen afresh, because a finished activity is not reused. send()
 * takes a photo, submits, and matches the latest toast. OnLeaveActivityTest and SiteVisitTest
 * reuse atLocation and send.
 */
package com.dalletix;

import android.app.ProgressDialog;
import android.content.Context;

import com.dalletix.activity.CheckInActivity;
import com.dalletix.activity.CheckOutActivity;
import com.dalletix.activity.StaffDashboardActivity;
import com.dalletix.preference.AppPersistence;
import com.dalletix.preference.AppPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckInActivityTest extends AppTestBase {

    /**
     * Stores latitude, longitude and address under the keys that Global's getters read back, as
     * LibraryTest shows.
     */
    static void atLocation(String latitude, String longitude) {
        Context context = RuntimeEnvironment.getApplication();
        AppPreference.setPreference(context, AppPersistence.keys.MyLat, latitude);
        AppPreference.setPreference(context, AppPersistence.keys.MyLng, longitude);
        AppPreference.setPreference(context, AppPersistence.keys.MyAdd, "14 Hill Road, Pune");
    }

    static void send(CheckInActivity activity, String answer) {
        takePhoto(activity);
        click(activity, R.id.btnSubmit);
        // Matches only the start of the message, so the text after it is not pinned. The failure
        // message shown is the toast itself.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith(answer));
    }

    @Test
    public void checksInThenOutAndTheTilesFollow() {
        signedIn("1", "Asha Patel");
        atLocation("18.5", "73.75");
        CheckInActivity checkIn = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        send(checkIn, "Checked in at");
        assertTrue(checkIn.isFinishing());
        // A full bar shows that the multipart upload reported every byte through ApiTask's
        // percentage.
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());

        StaffDashboardActivity dashboard = Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
        // After a check-in, only the check-out and site-in tiles of these four are enabled.
        assertFalse(dashboard.findViewById(R.id.llCheckIn).isEnabled());
        assertTrue(dashboard.findViewById(R.id.llCheckOut).isEnabled());
        assertTrue(dashboard.findViewById(R.id.llSiteIn).isEnabled());
        assertFalse(dashboard.findViewById(R.id.llOnLeave).isEnabled());

        // Holding a CheckOutActivity in a CheckInActivity variable relies on it being a subclass,
        // so send() serves both screens.
        CheckInActivity checkOut = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        send(checkOut, "Checked out at");
        assertTrue(checkOut.isFinishing());
        dashboard = Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
        assertTrue(dashboard.findViewById(R.id.llCheckIn).isEnabled());
        assertFalse(dashboard.findViewById(R.id.llCheckOut).isEnabled());
        assertTrue(dashboard.findViewById(R.id.llInOutHistory).isEnabled());

        checkOut = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        // A second check-out without a new check-in is refused, and the screen stays open.
        send(checkOut, "You have not checked in");
        assertFalse(checkOut.isFinishing());
    }

    @Test
    public void sendsNothingWithoutAPhoto() {
        signedIn("1", "Asha Patel");
        CheckInActivity activity = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        click(activity, R.id.btnSubmit);
        assertEquals("Please take a photo", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        StaffDashboardActivity dashboard = Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
        // Nothing was recorded, so the dashboard still offers check-in.
        assertTrue(dashboard.findViewById(R.id.llCheckIn).isEnabled());
    }
}
