/*
 * Feeds MyFirebaseMessageService a hand-built RemoteMessage, varying its type and image fields.
 * Each test follows the posted notification's tap intent to the screen it opens. One test instead
 * lists the staff notifications the stub serves. push() returns the Intent saved inside the
 * notification's PendingIntent, so a test can start that screen with it.
 */
package com.dalletix;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalletix.activity.NotificationDetails;
import com.dalletix.activity.StaffNotificationActivity;
import com.dalletix.stub.StubServer;
import com.dalletix.utils.MyFirebaseMessageService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.dalletix.OnLeaveActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends AppTestBase {

    /**
     * Every push uses ID "7" and the same message text; only the title, type, image and
     * display_image vary.
     */
    private static Intent push(String title, String type, String image, String displayImage) {
        Bundle data = new Bundle();
        data.putString("ID", "7");
        data.putString("title", title);
        data.putString("type", type);
        data.putString("message", "The office is closed on Friday");
        data.putString("image", image);
        data.putString("display_image", displayImage);
        data.putString("added_on", "18-12-2026 10:00");
        data.putString("shre_msg", "");
        Robolectric.buildService(MyFirebaseMessageService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Requiring exactly one notification means a second push in the same test must replace the
        // first rather than add to it.
        assertEquals(1, posted.size());
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void listsTheStaffNotifications() {
        signedIn("1", "Asha Patel");
        StaffNotificationActivity activity = Robolectric.buildActivity(StaffNotificationActivity.class).setup().get();
        assertEquals(2, rows(activity, R.id.rvList));
        View row = row(activity, R.id.rvList, 0);
        assertEquals("Monthly meeting", text(row, R.id.tvTitle));
        // The description row joins message and added_on with " - ", and the icon shows added_by.
        assertEquals("All staff meet at the head office at 10:00 on Monday - 01-12-2026 09:00", text(row, R.id.tvDesc));
        assertEquals("Admin", text(row, R.id.tvIcon));
    }

    @Test
    public void aMessageWithoutImageOpensItsDetails() {
        Intent intent = push("Office closed", "general", "", "No");
        assertEquals(NotificationDetails.class.getName(), intent.getComponent().getClassName());
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, intent).setup().get();
        View screen = details.getWindow().getDecorView();
        assertEquals("Office closed", text(screen, R.id.tvTitle));
        assertEquals("The office is closed on Friday", text(screen, R.id.tvMessage));
        assertEquals("18-12-2026 10:00", text(screen, R.id.tvDate));
        // With no image and display_image "No", the image view is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.ivImage).getVisibility());
    }

    @Test
    public void aLaterMessageOpensItsOwnDetails() {
        push("Holiday", "general", "", "No");
        // The later intent must carry its own title, not the extras of the first push's intent.
        assertEquals("Office closed", push("Office closed", "general", "", "No").getStringExtra("sharetitle"));
    }

    @Test
    public void aStaffNotificationOpensTheList() {
        Intent intent = push("Office closed", "staff_notification", "", "No");
        // Type staff_notification opens the list rather than the details screen.
        assertEquals(StaffNotificationActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aMessageWithAnImageFetchesAndShowsIt() {
        Intent intent = push("Office closed", "general", StubServer.imageUrl(0), "Yes");
        // With display_image "Yes", the image URL travels as "shareimage" and the details screen
        // shows the image view.
        assertEquals(StubServer.imageUrl(0), intent.getStringExtra("shareimage"));
        NotificationDetails details = Robolectric.buildActivity(NotificationDetails.class, intent).setup().get();
        assertEquals(View.VISIBLE, details.findViewById(R.id.ivImage).getVisibility());
    }

    @Test
    public void aMessageWhoseImageCannotBeFetchedStillNotifies() {
        Intent intent = push("Office closed", "general", StubServer.imageUrl(9), "Yes");
        // A failed image fetch still posts a notification that opens the details for this title.
        assertEquals("Office closed", intent.getStringExtra("sharetitle"));
    }
}
