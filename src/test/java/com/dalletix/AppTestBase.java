package com.dalletix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import static org.junit.Assert.assertEquals;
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

    /**
     * The camera's answer to the screen's photo request: a small bitmap in the extra "data".
     */
    static void takePhoto(Activity activity) {
        click(activity, R.id.btnPhoto);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /**
     * A list's row, laid out as the screen would.
     */
    static View row(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
