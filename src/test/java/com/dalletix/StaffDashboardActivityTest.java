/*
 * Drives StaffDashboardActivity under Robolectric. Each test calls the base class's signedIn with
 * a user ID and name, builds the activity through setup, and then checks one area: the greeting,
 * the enabled or locked state of the seven tiles, navigation, sign-out of an unknown user, or
 * location handling. The two nested shadow classes replace Geocoder and RestClient only in tests
 * that name them in @Config. With them, a geocode lookup yields one fixed address and the
 * dashboard reply lacks site_history. Preferences read through Global carry state from the
 * activity to the assertions, such as the Verify flag and the last fix with its address.
 */
package com.dalletix;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dalletix.activity.CheckInActivity;
import com.dalletix.activity.MainActivity;
import com.dalletix.activity.StaffDashboardActivity;
import com.dalletix.utils.Constant;
import com.dalletix.utils.Global;
import com.dalletix.utils.RestClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StaffDashboardActivityTest extends AppTestBase {

    /**
     * A geocoder that knows one address, as a phone's would.
     */
    @Implements(Geocoder.class)
    public static class KnownAddress {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "14 Hill Road, Pune");
            return Collections.singletonList(address);
        }
    }

    /**
     * A server whose dashboard answer leaves out site_history.
     */
    @Implements(RestClient.class)
    public static class NoSiteHistory {
        /**
         * Replaces getResponse with a fixed reply of msgcode 0 that carries every status key the
         * tiles use except site_history. The test therefore sees how the activity treats a missing
         * key.
         */
        @Implementation
        protected String getResponse() {
            return "{\"msgcode\":\"0\",\"message\":\"Dashboard\",\"msg\":\"\",\"version\":\"1.0\","
                    + "\"office_in\":\"Active\",\"office_out\":\"Inactive\",\"office_leave\":\"Active\","
                    + "\"history_status\":\"Inactive\",\"site_visit_in\":\"Inactive\",\"site_visit_out\":\"Inactive\"}";
        }
    }

    /**
     * Checks the three views that together show one tile's state. An unlocked tile is enabled, has
     * its lock view GONE and draws its label in R.color.Tex. A locked tile is disabled, shows the
     * lock view (VISIBLE) and uses R.color.grey_dark.
     */
    static void assertTile(StaffDashboardActivity activity, int tile, int lock, int label, boolean unlocked) {
        assertEquals(unlocked, activity.findViewById(tile).isEnabled());
        assertEquals(unlocked ? View.GONE : View.VISIBLE, activity.findViewById(lock).getVisibility());
        int color = activity.getResources().getColor(unlocked ? R.color.Tex : R.color.grey_dark);
        assertEquals(color, ((TextView) activity.findViewById(label)).getCurrentTextColor());
    }

    @Test
    public void greetsAndUnlocksWhatAFreshUserMayDo() {
        // Only check-in and leave are expected to unlock. This matches what StubServer's dashboard
        // view derives for a user with no check-in entries and no site visits: office_in and
        // office_leave Active, all else Inactive.
        signedIn("3", "Meera Shah");
        StaffDashboardActivity activity = Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
        assertEquals("Hello, Meera Shah", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertTile(activity, R.id.llCheckIn, R.id.ivInVisibleCheckIn, R.id.tvInVisibleCheckIn, true);
        assertTile(activity, R.id.llOnLeave, R.id.ivInVisibleLeave, R.id.tvInVisibleLeave, true);
        assertTile(activity, R.id.llCheckOut, R.id.ivInVisibleCheckOut, R.id.tvInVisibleCheckOut, false);
        assertTile(activity, R.id.llInOutHistory, R.id.ivInVisibleHistory, R.id.tvInVisibleHistory, false);
        assertTile(activity, R.id.llSiteIn, R.id.ivInVisibleSiteIn, R.id.tvInVisibleSiteIn, false);
        assertTile(activity, R.id.llSiteOut, R.id.ivInVisibleSiteOut, R.id.tvInVisibleSiteOut, false);
        assertTile(activity, R.id.llSiteInOutHistory, R.id.ivInVisibleSiteInOutHistory, R.id.tvSiteInOutHistory, false);

        click(activity, R.id.llCheckIn);
        // getNextStartedActivity removes the oldest recorded intent. The check-in intent is
        // consumed here, so the next call sees only what onBackPressed starts.
        assertEquals(CheckInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back on the dashboard is expected both to finish it and to start MainActivity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = NoSiteHistory.class)
    public void locksATileWhoseStatusTheServerLeavesOut() {
        // With NoSiteHistory in place, check-in still unlocks from office_in Active. The site
        // history tile, whose key is absent, stays locked just as if it were Inactive.
        signedIn("1", "Asha Patel");
        StaffDashboardActivity activity = Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
        assertTile(activity, R.id.llCheckIn, R.id.ivInVisibleCheckIn, R.id.tvInVisibleCheckIn, true);
        assertTile(activity, R.id.llSiteInOutHistory, R.id.ivInVisibleSiteInOutHistory, R.id.tvSiteInOutHistory, false);
    }

    @Test
    public void signsOutAUserTheServerDoesNotKnow() {
        // The expected toast is the message StubServer returns with msgcode 2 when the posted
        // userID is not in its staff map.
        signedIn("99", "Gone");
        // Verify is first set to true. The later assertFalse reads it with a default of true, so
        // it can pass only if the activity itself stored false.
        new Global(RuntimeEnvironment.getApplication()).setPrefBoolean("Verify", true);
        StaffDashboardActivity activity = Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
        assertEquals("User not found, please sign in again", ShadowToast.getTextOfLatestToast());
        assertFalse(new Global(activity).getPrefBoolean("Verify", true));
        // Null is the default passed to getString, so it comes back only when no user ID is kept
        // any more.
        assertNull(activity.getSharedPreferences(Constant.PREFS_NAME, 0).getString(Constant.USER_ID, null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested as a bit of the mask because other flags may be set alongside it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    @Config(shadows = KnownAddress.class)
    public void keepsEachFixWithItsAddress() {
        // The permission is granted before the activity is built. The last test shows that without
        // the grant, setup requests the permission instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signedIn("1", "Asha Patel");
        Robolectric.buildActivity(StaffDashboardActivity.class).setup();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation hands the fix to the listeners registered on the manager. Idling the
        // main looper runs the work that delivery posted there, so Global is read only after it is
        // handled.
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        Global global = new Global(RuntimeEnvironment.getApplication());
        assertEquals("18.52", global.getMyLat());
        assertEquals("73.85", global.getMyLng());
        assertEquals("14 Hill Road, Pune", global.getMyAdd());
    }

    @Test
    public void asksForLocationSettingsOrTellsOfADeniedPermission() {
        signedIn("1", "Asha Patel");
        StaffDashboardActivity denied = Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
        // With no grant, setup asks for ACCESS_FINE_LOCATION. The denial is fed back under
        // REQUEST_ID, the request code the activity exposes.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        denied.onRequestPermissionsResult(StaffDashboardActivity.REQUEST_ID,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Location Permission Denied!!!", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Here the permission is granted but the GPS provider is off, so setup is expected to open
        // the system location settings through startActivityForResult.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StaffDashboardActivity activity = Robolectric.buildActivity(StaffDashboardActivity.class).setup().get();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }
}
