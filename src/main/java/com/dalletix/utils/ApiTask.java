/*
 * Runs one RestClient request through the AsyncTask lifecycle. The constructor builds the dialog
 * and, for MULTIPART, links the client's progress listener to publishProgress. onPreExecute shows
 * the dialog, doInBackground executes the request and parses the answer, and onPostExecute
 * dismisses the dialog before routing the result. The RestClient is shared by the sending thread
 * and the listener, which reads its content length. readList is a separate static helper that
 * turns an answer's "data" array into model objects by reflection.
 */
package com.dalletix.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Sends one RestClient request off the main thread behind a ProgressDialog (showing the upload's
 * percentage for MULTIPART) and hands the answer's JSON to the callback. When no JSON answer
 * comes, it shows a message instead and the callback is not called.
 */
@SuppressLint("StaticFieldLeak")
public class ApiTask extends AsyncTask<Void, Integer, JSONObject> {

    /**
     * Called on the main thread, and only with a parsed, non-null answer. The HTTP status is not
     * checked, so a JSON error body also arrives here.
     */
    public interface Callback {
        void onResult(JSONObject json);
    }

    private final Context context;
    private final RestClient client;
    private final RequestMethod method;
    private final Callback callback;
    private final ProgressDialog progressDialog;

    public ApiTask(Context context, final RestClient client, RequestMethod method, Callback callback) {
        this.context = context;
        this.client = client;
        this.method = method;
        this.callback = callback;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        if (method == RequestMethod.MULTIPART) {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            client.setProgressListener(new AndroidMultiPartEntity.ProgressListener() {
                @Override
                public void transferred(long num) {
                    // Multiplying before dividing stops small shares from truncating to zero, and
                    // long arithmetic avoids overflow. For example, 512 of 2048 bytes gives 51200
                    // / 2048 = 25.
                    publishProgress((int) (num * 100 / client.getContentLength()));
                }
            });
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            client.Execute(method);
            return new JSONObject(client.getResponse());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(JSONObject json) {
        progressDialog.dismiss();
        if (json == null) {
            Toast.makeText(context, "Server not reachable, please try again", Toast.LENGTH_SHORT).show();
        } else {
            callback.onResult(json);
        }
    }

    /**
     * The answer's "data" items, each read into a new T whose String fields take the item's values
     * of the same names.
     */
    public static <T> ArrayList<T> readList(JSONObject json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        JSONArray data = json.optJSONArray("data");
        // A missing or non-array "data" gives an empty list rather than an exception.
        for (int i = 0; data != null && i < data.length(); i++) {
            try {
                // The type needs an accessible no-argument constructor. An item that fails to
                // build or read is skipped, so the list can be shorter than the array.
                T item = type.newInstance();
                for (Field field : type.getDeclaredFields()) {
                    // Only the class's own String fields are filled. A field whose key is absent
                    // keeps whatever value the constructor gave it.
                    if (field.getType() == String.class && data.getJSONObject(i).has(field.getName())) {
                        field.setAccessible(true);
                        field.set(item, data.getJSONObject(i).getString(field.getName()));
                    }
                }
                list.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
