/*
 * Receives a PDF from a web page as base64 text through a WebView JavaScript bridge, saves it in
 * the app's internal files directory, and posts a notification that opens the file in a PDF viewer
 * when tapped. The single bridge method runs the whole path in order: it strips the data-URL
 * prefix, decodes, writes the file, builds a view intent through a FileProvider, creates a channel
 * where the platform needs one, and then notifies. The file name and notification id are fixed, so
 * each new download overwrites the previous file and replaces the previous notification.
 */
package com.bradetro.ebusiness.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bradetro.ebusiness.R;

import java.io.File;
import java.io.FileOutputStream;

/** Bindings exposed to JavaScript for saving a PDF sent by the web page.
 */
public class JavaScriptInterface {

    /**
     * Used for the files directory, the FileProvider authority, the pending intent and the
     * notification service.
     */
    public final Context context;
    /**
     * This id is fixed, so notify replaces any earlier download notification instead of adding
     * another.
     */
    private final int DOWNLOAD_NOTIFICATION_ID = 1;

    /**
     * JavaScript Interface whose methods are called by the web page.
     */
    public JavaScriptInterface(Context c) {
        context = c;
    }

    /* Save the file when we receive data from the html.
    * decode the base64 data into bytes
    * write it to a file in the app's internal files directory
    * pass the saved file's Uri to the intent to open the file
    * create the notification and add flags to show it */
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data){
        String pdfDirPath = context.getFilesDir()+"/BradetroInfo.pdf";
        File pdfFile = new File(pdfDirPath);
        // The pattern is a regex anchored with ^, so the prefix is removed only when the text
        // starts with it. Plain base64 without the prefix passes through unchanged.
        String dataPrefix = "^data:application/pdf;base64,", cleanData = base64Data.replaceFirst(dataPrefix, "");
        byte[] pdfAsBytes = Base64.decode(cleanData, Base64.DEFAULT);

        // Opening with append set to false truncates any existing file before writing.
        try(FileOutputStream os =  new FileOutputStream(pdfFile, false)){
            os.write(pdfAsBytes);
            os.flush();
        }catch (Exception e){
            e.printStackTrace();
            // If the write fails, no notification is posted.
            return;
        }
        if(pdfFile.exists()) {
            Intent viewPdfIntent = new Intent();
            viewPdfIntent.setAction(android.content.Intent.ACTION_VIEW);
            // The authority is the package name plus .provider. FileProvider throws if no provider
            // with that authority covers the files directory.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()+ ".provider", pdfFile);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            viewPdfIntent.setDataAndType(uri,mimeType);
            // Lets the viewer app read the content URI through the granted permission.
            viewPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 1, so the
            // notification carries this intent.
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                    context, 1, viewPdfIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_DOWNLOAD_ID = "DownloadingFile";
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        NOTIFICATION_CHANNEL_DOWNLOAD_ID,
                        "name",
                        NotificationManager.IMPORTANCE_LOW);
                Notification.Builder builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_DOWNLOAD_ID);
                notification = builder.setContentText("Download complete.")
                        .setContentTitle(pdfFile.getName())
                        .setContentIntent(pendingNotificationIntent)
                        .setChannelId(NOTIFICATION_CHANNEL_DOWNLOAD_ID)
                        .setSmallIcon(R.drawable.notification_icon)
                        .build();
                if (notificationManager != null) {
                    // The channel is created before notify because, on Android O and later, a
                    // notification posted to a channel that does not exist is not shown.
                    notificationManager.createNotificationChannel(channel);
                    notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);

                }
            }else{
                // Below Android O the channel id passed to NotificationCompat is ignored.
                // DEFAULT_ALL adds the default sound, vibration and lights.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_DOWNLOAD_ID);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setWhen(System.currentTimeMillis());
                builder.setSmallIcon(R.drawable.notification_icon);
                builder.setContentText("Download complete.");
                builder.setContentTitle(pdfFile.getName());
                builder.setContentIntent(pendingNotificationIntent);
                if (notificationManager != null) {
                    notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, builder.build());
                }
            }
        }
    }
}
