/*
 * Bundles helpers bound to one Context: connectivity checks, reads of the stored location through
 * AppPreference, boolean flags, toasts, dp-to-pixel conversion, keyboard hiding, and a static
 * downsampled bitmap loader. The location getters read the "Location" file through AppPersistence,
 * while the flags use the app's default preferences.
 */
package com.dalletix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dalletix.preference.AppPersistence;
import com.dalletix.preference.AppPreference;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Global {

    private Context mContext;

    public Global(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only logs and wraps checkNetworkAvailable. The lock is on the instance, so concurrent
     * callers on one Global run one at a time.
     */
    public synchronized boolean isNetworkAvailable() {

        boolean connected = false;
        if (checkNetworkAvailable()) {
            connected = true;
        } else {
            connected = false;
            Log.d("", "No network available!");
        }
        return connected;
    }

    /**
     * Returns null until a value has been stored under MyAdd, and the latitude and longitude
     * getters behave the same way.
     */
    public String getMyAdd() {
        return AppPreference.getPreference(mContext, AppPersistence.keys.MyAdd);
    }

    public String getMyLat() {
        return AppPreference.getPreference(mContext, AppPersistence.keys.MyLat);
    }

    public String getMyLng() {
        return AppPreference.getPreference(mContext, AppPersistence.keys.MyLng);
    }

    private boolean checkNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Tests only that an active network exists, not whether it is connected.
        return networkInfo != null;
    }

    public void setPrefBoolean(String key, Boolean data) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, data);
        editor.apply();
    }

    public boolean getPrefBoolean(String key, Boolean defValue) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPrefs.getBoolean(key, defValue);
    }

    public void showMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public int convertDpToPixel(float dp) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Scales by density over the 160 dpi baseline, so at 240 dpi, 10 dp gives 15.0, which the
        // trimming below turns into 15.
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        String pixel = String.valueOf(px);
        // Cutting everything from the dot onward truncates toward zero, so 15.9 becomes 15, not
        // 16.
        if (pixel.contains(".")) {
            pixel = pixel.substring(0, pixel.indexOf("."));
        }
        return Integer.parseInt(pixel);
    }

    public static Bitmap getSampleBitmapFromFile(String pathName, int reqWidth,
                                                 int reqHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the width and height and builds no bitmap, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(new File(pathName))) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e1) {
            // If the file is missing, the second open fails too, giving null.
            e1.printStackTrace();
        }
        // A fresh stream is opened because the bounds pass has already read and closed the first
        // one.
        try (FileInputStream in = new FileInputStream(new File(pathName))) {
            options.inSampleSize = calculateInSampleSize(options, reqWidth,
                    reqHeight);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Picks the smaller of the rounded height and width ratios, so the decoded image stays near or
     * above the request on both sides. A 4000 by 3000 image asked for at 800 by 600 gives ratios 5
     * and 5, hence 5. Images already within the request keep 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    public void hideKeyboard() {

        // mContext must be an Activity, or this cast throws ClassCastException. With no focused
        // view, nothing happens.
        Activity activity = (Activity) mContext;
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
