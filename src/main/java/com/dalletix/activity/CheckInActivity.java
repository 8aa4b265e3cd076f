/*
 * Sends a camera photo plus the stored location and user ID to a server URL as one multipart
 * request. Subclasses change only the hooks layout(), title(), url() and addFields(). onCreate
 * reads the user ID, sets up the toolbar, and wires the two buttons. A capture result is written
 * to a cache file and stored in photo, which submit() needs before it sends anything. submit()
 * calls addFields() before the common parameters, and it closes the screen only when msgcode is
 * "0".
 */
package com.dalletix.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalletix.R;
import com.dalletix.utils.ApiTask;
import com.dalletix.utils.Constant;
import com.dalletix.utils.Global;
import com.dalletix.utils.RequestMethod;
import com.dalletix.utils.RestClient;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Office check-in: a photo from the camera sent with the kept location. The other photo screens
 * (check-out, site in, site out) extend it with their own layout, title, URL and fields.
 */
public class CheckInActivity extends AppCompatActivity {

    /**
     * Matches the camera's result in onActivityResult to the request made here.
     */
    private static final int REQUEST_IMAGE = 7;

    Global global;
    /**
     * Read once in onCreate. It is "" when no user ID has been stored.
     */
    String strUserID;
    ImageView ivPhoto;
    /**
     * Null until a capture has been saved. submit() refuses to send while it is null.
     */
    File photo;

    /**
     * Hook that subclasses override. onCreate calls it before any findViewById, so every id used
     * later must exist in the layout it returns.
     */
    protected int layout() {
        return R.layout.activity_check_in;
    }

    protected int title() {
        return R.string.title_check_in;
    }

    protected String url() {
        return Constant.API_OFFICE_IN;
    }

    /**
     * Adds the screen's own fields; false (after showing why) sends nothing.
     */
    protected boolean addFields(RestClient client) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        global = new Global(this);
        strUserID = getSharedPreferences(Constant.PREFS_NAME, MODE_PRIVATE).getString(Constant.USER_ID, "");
        Toolbar toolbar = findViewById(R.id.toolbarcon);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar() is not null here because a toolbar was set as the action bar on
        // the line before.
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getString(title()));

        ivPhoto = findViewById(R.id.ivPhoto);
        findViewById(R.id.btnPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail bitmap in
                // the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_IMAGE);
            }
        });
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or a result with no extras, leaves any earlier photo and its
        // preview as they were.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            try {
                // The file name is fixed, so each capture overwrites the last one. Only the latest
                // photo is ever sent.
                File file = new File(getCacheDir(), "photo.jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                // Set only after the file is written and closed. If the write throws, photo keeps
                // its earlier value and the preview is not updated.
                photo = file;
                ivPhoto.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void submit() {
        if (photo == null) {
            Toast.makeText(this, "Please take a photo", Toast.LENGTH_SHORT).show();
            return;
        }
        RestClient client = new RestClient(url());
        // The subclass fields are checked and added first. If it returns false, the request is
        // dropped before the common fields or the file are added.
        if (!addFields(client)) {
            return;
        }
        client.AddParam("userID", strUserID);
        client.AddParam("latitude", global.getMyLat());
        client.AddParam("longitude", global.getMyLng());
        client.AddParam("address", global.getMyAdd());
        // Because a file is attached, the request is sent as MULTIPART rather than as a plain
        // POST.
        client.AddFile("image", photo);
        new ApiTask(this, client, RequestMethod.MULTIPART, new ApiTask.Callback() {
            @Override
            public void onResult(JSONObject json) {
                Toast.makeText(CheckInActivity.this, json.optString("message"), Toast.LENGTH_SHORT).show();
                // "0" is success: the message shows, then the screen closes. Any other code leaves
                // the form as it is, so the user can retry.
                if (json.optString("msgcode").equals("0")) {
                    finish();
                }
            }
        }).execute();
    }

    /**
     * Adds the field's text as the form field name; when it is empty, asks for it by its hint and
     * returns false.
     */
    boolean addRequired(RestClient client, String name, int id) {
        EditText field = findViewById(id);
        String text = field.getText().toString().trim();
        // Text is trimmed first, so a field holding only spaces counts as empty. For example, a
        // hint of "Start km" gives "Please enter Start km".
        if (text.isEmpty()) {
            Toast.makeText(this, "Please enter " + field.getHint(), Toast.LENGTH_SHORT).show();
            return false;
        }
        client.AddParam(name, text);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
