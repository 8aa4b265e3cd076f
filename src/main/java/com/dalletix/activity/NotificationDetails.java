/*
 * Shows a push message from string extras on its Intent. Title, message and date go straight into
 * text views; a missing extra leaves a view empty. The image is loaded with Glide from the
 * "shareimage" URL unless the display flag says "No". The up arrow acts as back.
 */
package com.dalletix.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalletix.R;

/**
 * A push message opened from its notification: title, message, date and, unless
 * sharedisplay_image is "No", its image.
 */
public class NotificationDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        Toolbar toolbar = findViewById(R.id.toolbarcon);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getString(R.string.title_notification));

        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("sharetitle"));
        ((TextView) findViewById(R.id.tvMessage)).setText(getIntent().getStringExtra("sharemessage"));
        ((TextView) findViewById(R.id.tvDate)).setText(getIntent().getStringExtra("shareadded_on"));
        ImageView ivImage = findViewById(R.id.ivImage);
        // The literal is the receiver, so a missing extra does not throw. A missing extra is not
        // "No", so the image is loaded; "NO" or "no" hides it.
        if ("No".equalsIgnoreCase(getIntent().getStringExtra("sharedisplay_image"))) {
            ivImage.setVisibility(View.GONE);
        } else {
            // The placeholder shows until the image loads, and it stays if the load fails.
            Glide.with(this).load(getIntent().getStringExtra("shareimage")).placeholder(R.drawable.default_ss).into(ivImage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the toolbar's up arrow as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
