package com.dalletix;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;


import com.dalletix.preference.AppPersistence;
import com.dalletix.stub.StubServer;
import com.dalletix.utils.Constant;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stub with its seed state and the app's Firebase provider as the phone would;
 * the app's background requests run at once so that idling the main looper completes them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startApp() throws Exception {
        StubServer.start();
        StubServer.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalletix.firebaseinitprovider");
        // The location store is a process-wide singleton, so it outlives each test's application.
        AppPersistence.start(RuntimeEnvironment.getApplication()).removeAll();
    }

    @After
    public void stopFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    /**
     * What a sign-in keeps.
     */
    static void signedIn(String userID, String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constant.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(Constant.USER_ID, userID).putString(Constant.USER_NAME, name).commit();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
