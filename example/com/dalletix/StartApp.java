/*
 * Runs one start-up of the app under Robolectric against the backend stub, in the order a device
 * would. The Firebase provider and the location grant come first, before the launcher activity is
 * built and set up. When a mobile number is given and the login panel shows, the test signs in
 * through the real form. It then pumps the main looper until the home list or a refusal toast
 * arrives. Last, it walks the visible views to print their texts, draws the decor view into a PNG,
 * and clears Firebase's instances.
 */
package com.dalletix;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalletix.activity.MainActivity;
import com.dalletix.stub.StubServer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone would, against the backend stub: creates the declared Firebase
 * provider, launches the launcher activity and grants location. With -Dmobile=N it signs in
 * with that number as a user would. Prints the texts on screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Starts the stub and prints whatever its start call returns, before any app code can send
        // a request.
        System.out.println("Backend stub: " + StubServer.start());
        // Runs the provider under its authority before the activity is built, so FirebaseApp is
        // initialised by the time MainActivity starts.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalletix.firebaseinitprovider");
        // Granted before the activity exists, so any location request made while it is set up
        // finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty default skips sign-in. The visibility check also skips it when a stored
        // "Verify" pref has already switched to the home panel.
        String mobile = System.getProperty("mobile", "");
        if (!mobile.isEmpty() && activity.findViewById(R.id.llLogin).getVisibility() == View.VISIBLE) {
            ((EditText) activity.findViewById(R.id.etMobile)).setText(mobile);
            activity.findViewById(R.id.btnLogin).performClick();
            // The requests run on the app's own background threads: wait for the home's list or a refusal.
            for (int i = 0; i < 100 && ((RecyclerView) activity.findViewById(R.id.rvServices)).getAdapter() == null
                    && ShadowToast.getLatestToast() == null; i++) {
                // Up to 100 rounds of 50 ms, about 5 s in all. After that the test carries on even
                // if neither a list nor a toast has appeared.
                Thread.sleep(50);
                // Runs callbacks the background threads posted to the main thread, such as the one
                // that sets the services adapter.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // With a non-empty number, a toast here carries the server's refusal message.
            System.out.println(ShadowToast.getLatestToast() == null ? "Signed in" : ShadowToast.getTextOfLatestToast());
        }
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // Sized to the laid-out decor view. Under the qualifiers, xhdpi is 2 px per dp, so 360x640
        // dp comes to 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist.
        // Try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
        // Drops the FirebaseApp instances so a later test in the same JVM can initialise Firebase
        // again.
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * Depth-first walk. An INVISIBLE or GONE view is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is a TextView, so an EditText holding text takes this branch. Only an empty one
        // reaches the hint branch and prints as "[hint]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            System.out.println("  [" + ((EditText) view).getHint() + "]");
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs zero
        // rounds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
