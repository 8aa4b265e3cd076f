/*
 * Walks a site visit through the stub. SiteInActivity finds an order by search, takes the car,
 * start km, team, work and a photo, and opens a visit. SiteInHistoryActivity lists open visits,
 * and its status cell starts SiteOutActivity. That screen takes the end km and closes the visit
 * into SiteOutHistoryActivity. The tests check the required fields, the km rule, the map points
 * recorded at each end, and the stored record read back through RestClient.
 */
package com.dalletix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalletix.activity.SiteInActivity;
import com.dalletix.activity.SiteInHistoryActivity;
import com.dalletix.activity.SiteOutActivity;
import com.dalletix.activity.SiteOutHistoryActivity;
import com.dalletix.model.SiteInList;
import com.dalletix.utils.ApiTask;
import com.dalletix.utils.Constant;
import com.dalletix.utils.RequestMethod;
import com.dalletix.utils.RestClient;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalletix.OnLeaveActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SiteVisitTest extends AppTestBase {

    /**
     * Expects exactly one open visit. The status click only records the intent, so it is replayed
     * into a freshly built SiteOutActivity.
     */
    private SiteOutActivity openSiteOut() {
        SiteInHistoryActivity open = Robolectric.buildActivity(SiteInHistoryActivity.class).setup().get();
        assertEquals(1, rows(open, R.id.rvList));
        row(open, R.id.rvList, 0).findViewById(R.id.tvStatus).performClick();
        Intent intent = shadowOf(open).getNextStartedActivity();
        return Robolectric.buildActivity(SiteOutActivity.class, intent).setup().get();
    }

    private void siteIn() {
        SiteInActivity activity = Robolectric.buildActivity(SiteInActivity.class).setup().get();
        type(activity, R.id.etSearch, "green");
        click(activity, R.id.btnSearch);
        // The search "green" must match exactly one order, whose row is then picked.
        assertEquals(1, rows(activity, R.id.rvOrders));
        row(activity, R.id.rvOrders, 0).findViewById(R.id.productitems).performClick();
        type(activity, R.id.etCarNo, "MH12 AB 1234");
        type(activity, R.id.etStartKm, "100");
        type(activity, R.id.etTeam, "Ravi, Meera");
        // A first submit without work is refused, showing that the field is required; the retry
        // takes a fresh photo.
        CheckInActivityTest.send(activity, "Please enter work");
        type(activity, R.id.etWork, "Boundary survey");
        CheckInActivityTest.send(activity, "Site in at");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sitesInAndOutOfAnOrderAndKeepsTheHistory() throws Exception {
        signedIn("1", "Asha Patel");
        CheckInActivityTest.atLocation("18.5", "73.75");
        siteIn();

        SiteOutActivity siteOut = openSiteOut();
        // The screen names the order picked in siteIn, with its customer and address.
        assertTrue(text(siteOut.getWindow().getDecorView(), R.id.tvOrder).contains("ORD-1001 - Green Acres Ltd, 14 Hill Road, Pune"));
        CheckInActivityTest.atLocation("19.25", "72.5");
        type(siteOut, R.id.etEndKm, "142");
        CheckInActivityTest.send(siteOut, "Site out at");
        assertTrue(siteOut.isFinishing());
        // The closed visit leaves the open list.
        assertEquals(0, rows(Robolectric.buildActivity(SiteInHistoryActivity.class).setup().get(), R.id.rvList));

        Activity history = Robolectric.buildActivity(SiteOutHistoryActivity.class).setup().get();
        assertEquals("Complete", text(row(history, R.id.rvList, 0), R.id.tvStatus));
        RestClient client = new RestClient(Constant.API_Site_IN_List + "2&userID=1");
        // Fetched with a plain POST outside ApiTask. The form is empty, so the query written into
        // the URL is all that selects the list.
        client.Execute(RequestMethod.POST);
        SiteInList visit = ApiTask.readList(new JSONObject(client.getResponse()), SiteInList.class).get(0);
        // Total km is end minus start: 142 - 100 = 42.
        assertEquals("42", visit.getTotal_km());
        assertEquals("MH12 AB 1234", visit.getCar_no());
    }

    @Test
    public void refusesAnEndKmBelowTheStart() {
        signedIn("1", "Asha Patel");
        siteIn();
        SiteOutActivity siteOut = openSiteOut();
        type(siteOut, R.id.etEndKm, "99");
        // 99 is below the start km of 100 set in siteIn, so the visit stays open.
        CheckInActivityTest.send(siteOut, "End km can not be less than start km");
        assertFalse(siteOut.isFinishing());
    }

    @Test
    public void rowsMapTheRightPointAndShowThePhoto() {
        signedIn("1", "Asha Patel");
        CheckInActivityTest.atLocation("18.5", "73.75");
        siteIn();
        Activity open = Robolectric.buildActivity(SiteInHistoryActivity.class).setup().get();
        View row = row(open, R.id.rvList, 0);
        row.findViewById(R.id.ivLocation).performClick();
        // The map link carries the in point with six decimals, so 18.5 becomes 18.500000.
        assertEquals("geo:18.500000,73.750000", shadowOf(open).getNextStartedActivity().getDataString());
        row.findViewById(R.id.ivOfficeIn).performClick();
        // Tapping the photo cell opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A new location before site-out lets the closed row's map link be told apart from the in
        // point.
        CheckInActivityTest.atLocation("19.25", "72.5");
        SiteOutActivity siteOut = openSiteOut();
        type(siteOut, R.id.etEndKm, "120");
        CheckInActivityTest.send(siteOut, "Site out at");
        Activity history = Robolectric.buildActivity(SiteOutHistoryActivity.class).setup().get();
        row = row(history, R.id.rvList, 0);
        row.findViewById(R.id.ivLocation).performClick();
        assertEquals("geo:19.250000,72.500000", shadowOf(history).getNextStartedActivity().getDataString());
        // Earlier intents are cleared, so a null next intent proves that tapping the status of a
        // closed visit starts nothing.
        shadowOf(history).clearNextStartedActivities();
        row.findViewById(R.id.tvStatus).performClick();
        assertNull(shadowOf(history).getNextStartedActivity());
    }
}
