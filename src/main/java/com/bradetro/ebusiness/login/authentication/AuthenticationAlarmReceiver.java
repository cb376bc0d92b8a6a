/*
 * Schedules and performs periodic renewal of the login session using the stored eID token.
 * setAlarm stores the renewal URL in both the alarm intent and default preferences and registers a
 * repeating wake-up alarm; cancelAlarm removes it. Each firing reaches onReceive, which reads the
 * token and URL, splits the URL into parts and sends the renewal request through LoginService
 * asynchronously. onResponse saves returned credentials on success, and both callbacks finish the
 * pending result that onReceive obtained before enqueuing.
 */
package com.bradetro.ebusiness.login.authentication;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.util.Headers;
import com.bradetro.android.module.volumesgroup.login.model.Login;
import com.bradetro.android.module.volumesgroup.login.persistence.PersistentSharedPreferences;
import com.bradetro.ebusiness.data.source.RemoteConfigRepository;
import com.bradetro.ebusiness.login.network.LoginService;
import com.bradetro.ebusiness.login.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receiver that renews the authentication if the eID token is available.
 */
public class AuthenticationAlarmReceiver extends BroadcastReceiver implements Callback<Login> {

    /**
     * Set on each onReceive so onResponse can save credentials with it after the network call
     * returns.
     */
    public Context mContext;

    /**
     * The broadcast that onReceive keeps open until the renewal's answer arrives.
     */
    public PendingResult mPendingResult;

    /**
     * The interval comes from remote config in minutes, e.g. refresh_time_minutes 15 gives 15 * 60
     * * 1000 = 900000 ms; the first firing is one interval from now, not immediately.
     */
    public static void setAlarm(Context context, String url, Headers headers) {

        Intent myIntent = new Intent(context, AuthenticationAlarmReceiver.class);
        long interval =
            RemoteConfigRepository.getInstance().getLong("refresh_time_minutes") * 60 * 1000;

        Bundle bundle = new Bundle();
        bundle.putString("renew_eid_url", url);
        // Headers travel only in the intent as a serializable HashMap, since Bundle needs a
        // serializable value; unlike the URL they are not kept in preferences.
        bundle.putSerializable("map.headers", (HashMap) headers.getHeaders());
        myIntent.putExtras(bundle);

        // The URL is also persisted so onReceive can fall back to it when the intent's extra is
        // empty.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("renew.eid.url", url)
            .apply();

        // Request code 0 with FLAG_CANCEL_CURRENT drops any earlier pending intent for this
        // receiver, so the new URL and headers replace the old extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            myIntent,
            // Android 12 requires the mutability to be given; the alarm never changes the intent.
            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot including sleep and wakes the device;
        // inexact repeating lets the system batch the firings.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + interval, interval, pendingIntent);
    }

    /**
     * PendingIntent matching ignores extras, so an intent for the same receiver with request code
     * 0 finds the alarm set by setAlarm, and cancel removes it.
     */
    public static void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AuthenticationAlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        String eid = sharedPrefs.getString("encryptedId", "");

        // The alarm stays registered, so each later firing checks for a token again.
        if (TextUtils.isEmpty(eid)) {
            return; // cannot renew with no eID token
        }

        // The extra takes priority; the preference copy covers an intent delivered without the
        // URL.
        String path = intent.getExtras().getString("renew_eid_url", "");
        if (path.isEmpty()) {
            path = sharedPrefs.getString("renew.eid.url", "");
        }

        // When UrlUtils returns no parts, a local authentication_failure broadcast tells in-app
        // listeners and no request is sent.
        Map<String, String> parts = UrlUtils.getLoginUrlParts(path);
        if (parts.isEmpty()) {
            Intent authFailureBroadcast = new Intent("authentication_failure");
            LocalBroadcastManager.getInstance(context).sendBroadcast(authFailureBroadcast);
            return;
        }
        HashMap map = (HashMap) intent.getExtras().getSerializable("map.headers");
        // The broadcast stays open until the answer is handled, so the process is kept for it.
        mPendingResult = goAsync();
        // The base part becomes Retrofit's base URL while the full path goes as @Url, with the eID
        // as the eid query parameter.
        new LoginService(parts.get("base"), map)
            .renewLoginNoPath(path, eid)
            .enqueue(this);
    }


    @Override
    public void onResponse(Call<Login> call, Response<Login> response) {
        // Unsuccessful HTTP answers are dropped without saving; stored credentials are replaced
        // only by a successful body.
        if (response.isSuccessful()) {
            PersistentSharedPreferences.saveCredentials(mContext, response.body());
        }
        // Finishing is needed in both callbacks to release the broadcast held open by goAsync.
        mPendingResult.finish();
    }

    @Override
    public void onFailure(Call<Login> call, Throwable t) {
        t.getMessage();
        // A network failure leaves stored credentials untouched and just ends the broadcast.
        mPendingResult.finish();

    }


}
