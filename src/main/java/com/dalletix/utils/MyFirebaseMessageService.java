/*
 * Turns incoming Firebase data messages into system notifications that open an activity named by a
 * class string. onMessageReceived copies the payload fields into instance fields, then picks the
 * picture or plain path from display_image. Both senders read those fields back as Intent extras.
 * The picture path downloads and scales an image, and the static count varies request codes and
 * notification ids across messages.
 */
package com.dalletix.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalletix.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessageService extends FirebaseMessagingService {

    /**
     * Overwritten by each message before either sender runs. Keys absent from the payload leave
     * these fields null.
     */
    String nId = "", nTitle = "", nMessage = "", nImageUrl = "", nImageCheck = "", nAddedOn = "", nsharemsg = "", type = "";
    NotificationCompat.Builder notificationBuilder;
    /**
     * Static, so it keeps rising across messages for the life of the process and starts again at 0
     * after a restart.
     */
    public static int count = 0;
    NotificationManager notificationManager;
    /**
     * Both notification kinds use this same channel id, and the channel is created on demand on
     * Android O and later.
     */
    String CHANNEL_ID = "my_channel_ss";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Map<String, String> params = remoteMessage.getData();
        nId = params.get("ID");
        nTitle = params.get("title");
        type = params.get("type");
        nMessage = params.get("message");
        nImageUrl = params.get("image");
        nImageCheck = params.get("display_image");
        nAddedOn = params.get("added_on");
        nsharemsg = params.get("shre_msg");

        // "No" in any letter case picks the plain notification, and any other value picks the
        // picture path.
        if (nImageCheck.equalsIgnoreCase("No")) {
            SendNotificationWithoutIMG(nTitle, nMessage);
        } else {
            SendNotificationIMG(nTitle, nMessage, nImageUrl);
        }
    }

    /**
     * If the image cannot be fetched, bmp is null and the notification shows without the picture.
     */
    private void SendNotificationIMG(String title, String messageBody, String imageUrl) {
        try {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setSummaryText(messageBody);

            // onMessageReceived runs off the main thread, so this blocking fetch is allowed here.
            Bitmap bmp = getBitmapFromURL(imageUrl);

            if (bmp != null) {
                int imageWidth = bmp.getWidth();
                int imageHeight = bmp.getHeight();
                int displayMetricsWidth = this.getResources().getDisplayMetrics().widthPixels;
                // Scales the image to the screen width while keeping its proportions. A 500 by 250
                // image on a 1080-pixel-wide screen gets ratio 2.16 and becomes 1080 by 540.
                float ratio = (float) displayMetricsWidth / (float) imageWidth;
                int newImageHeight = (int) (imageHeight * ratio);

                Bitmap bitmap = Bitmap.createScaledBitmap(bmp, displayMetricsWidth, newImageHeight, true);
                bigPictureStyle.bigPicture(bitmap);
            }

            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent();
            intent.putExtra("shareId", nId);
            intent.putExtra("sharetitle", nTitle);
            intent.putExtra("sharemessage", nMessage);
            intent.putExtra("shareimage", nImageUrl);
            intent.putExtra("sharedisplay_image", nImageCheck);
            intent.putExtra("shareadded_on", nAddedOn);
            intent.putExtra("shareshre_msg", nsharemsg);
            intent.setClassName(getApplicationContext(), "com.dalletix.activity.NotificationDetails");

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelName = getString(R.string.app_name);
                // Creating a channel again with an existing id still leaves a single channel, so
                // calling this for each message is allowed.
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Extras do not count when PendingIntents are matched. The changing count gives each
            // message its own PendingIntent instead of reusing one that holds an earlier message's
            // extras.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, count, intent, PendingIntent.FLAG_ONE_SHOT);
            // setStyle is called twice and the last call wins, so the picture style replaces the
            // BigTextStyle set earlier.
            Notification notification = new NotificationCompat.Builder(this)
                    .setColor(getResources().getColor(R.color.newprimarylight))
                    .setSmallIcon(R.drawable.ic_pushiconn)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentIntent(resultPendingIntent)
                    .setVibrate(new long[]{100, 250})
                    .setSound(defaultRingtoneUri)
                    .setChannelId(CHANNEL_ID)
                    .setContentText(messageBody)
                    .setStyle(bigPictureStyle)
                    .build();
            // Incremented before notify, so each picture notification gets a new id and stays
            // alongside earlier ones.
            count++;
            notificationManager.notify(count, notification);
        } catch (Exception e) {
            // Any failure while building or posting is only logged, and the message then produces
            // no notification.
            Log.e("This", e.getMessage());
        }
    }

    private void SendNotificationWithoutIMG(String title, String messageBody) {
        Log.e("Ohk 2", "ShowCommonNotification");
        try {

            Intent intent = new Intent();
            // Staff messages open their own activity with no extras, while all others open the
            // details screen with the payload copied in.
            if (type.equals("staff_notification")) {
                intent.setClassName(getApplicationContext(), "com.dalletix.activity.StaffNotificationActivity");
            } else {
                intent.putExtra("shareId", nId);
                intent.putExtra("sharetitle", nTitle);
                intent.putExtra("sharemessage", nMessage);
                intent.putExtra("shareimage", nImageUrl);
                intent.putExtra("sharedisplay_image", nImageCheck);
                intent.putExtra("shareadded_on", nAddedOn);
                intent.putExtra("shareshre_msg", nsharemsg);
                intent.setClassName(getApplicationContext(), "com.dalletix.activity.NotificationDetails");
            }
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setSummaryText(messageBody);
            notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent contentIntent = PendingIntent.getActivity(this, count, intent,
                    PendingIntent.FLAG_ONE_SHOT);

            Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setColor(getResources().getColor(R.color.newprimarylight));
            notificationBuilder.setSmallIcon(R.drawable.ic_pushiconn);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(messageBody);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(defaultRingtoneUri);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setChannelId(CHANNEL_ID);


            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            count++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = getString(R.string.app_name);
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                mNotifyMgr.createNotificationChannel(mChannel);
            }
            // Every plain notification uses id 0, so each one replaces the previous plain one,
            // while count still advances for the next request code.
            mNotifyMgr.notify(0, notificationBuilder.build());

        } catch (Exception e) {
            Log.e("This", e.getMessage());
        }
    }

    /**
     * Returns null when the connection or read fails, including a malformed URL, which is an
     * IOException. It also returns null when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                // Runs after try-with-resources has closed the stream, whether decoding returned
                // or threw.
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("This Second", e.getMessage());
            return null;
        }
    }
}
