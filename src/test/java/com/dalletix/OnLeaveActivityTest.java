/*
 * Checks the required fields of the leave request form. Also checks the office in/out history
 * built from check-ins and check-outs through the stub. Holds text(), the row-text reader that
 * NotificationTest and SiteVisitTest import.
 */
package com.dalletix;

import android.widget.TextView;

import com.dalletix.activity.CheckInActivity;
import com.dalletix.activity.CheckOutActivity;
import com.dalletix.activity.InOutHistoryActivity;
import com.dalletix.activity.OnLeaveActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OnLeaveActivityTest extends AppTestBase {

    @Test
    public void sendsALeaveRequestOnlyWithEveryField() {
        signedIn("2", "Ravi Kumar");
        OnLeaveActivity activity = Robolectric.buildActivity(OnLeaveActivity.class).setup().get();
        type(activity, R.id.etFromDate, "21-12-2026");
        type(activity, R.id.etToDate, "23-12-2026");
        click(activity, R.id.btnSubmit);
        // With the reason still empty, the form is refused and the screen stays open.
        assertEquals("Please fill from date, to date and reason", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        type(activity, R.id.etReason, "Family function");
        click(activity, R.id.btnSubmit);
        assertEquals("Leave request sent", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsTheOfficeEntriesWithTheirFields() {
        signedIn("2", "Ravi Kumar");
        InOutHistoryActivity empty = Robolectric.buildActivity(InOutHistoryActivity.class).setup().get();
        assertEquals(0, rows(empty, R.id.rvList));
        // A user with no entries sees an empty list and a toast.
        assertEquals("No records found", ShadowToast.getTextOfLatestToast());

        // In, out, in leaves one closed entry and one still open, hence the two rows checked
        // below.
        CheckInActivityTest.send(Robolectric.buildActivity(CheckInActivity.class).setup().get(), "Checked in");
        CheckInActivityTest.send(Robolectric.buildActivity(CheckOutActivity.class).setup().get(), "Checked out");
        CheckInActivityTest.send(Robolectric.buildActivity(CheckInActivity.class).setup().get(), "Checked in");
        InOutHistoryActivity activity = Robolectric.buildActivity(InOutHistoryActivity.class).setup().get();
        assertEquals(2, rows(activity, R.id.rvList));
        assertEquals("Ravi Kumar", text(row(activity, R.id.rvList, 0), R.id.tvName));
        // Row 0 is the earlier, closed entry: its status reads "Check Out" and it has an out date.
        // Row 1 is still open and has none.
        assertTrue(text(row(activity, R.id.rvList, 0), R.id.tvNo).startsWith("IN1("));
        assertEquals("Check Out", text(row(activity, R.id.rvList, 0), R.id.tvStatus));
        assertFalse(text(row(activity, R.id.rvList, 0), R.id.tvOutDate).isEmpty());
        assertEquals("Check In", text(row(activity, R.id.rvList, 1), R.id.tvStatus));
        assertEquals("", text(row(activity, R.id.rvList, 1), R.id.tvOutDate));
    }

    /**
     * Reads a TextView's text by id inside any view, whether a list row or a screen's decor view.
     */
    static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
