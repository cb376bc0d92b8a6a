/*
 * Requests and renews tickets using URLs stored in SharedPreferences, through a TicketService
 * built from the given Retrofit. getTicket reads the ticket URL from the settings preferences and
 * encryptedId from the default preferences, and sends that token as Basic credentials.
 * renewTicketByAccount puts the account id into the renew URL and sends no Authorization header.
 * Both replace $CLIENT$ with a fixed client value and report through TicketCallback: the body on
 * 2xx, NETWORK_ERROR otherwise, NO_INTERNET on IOException, and UNKNOWN_ERROR for a missing URL or
 * any other failure.
 */
package com.bradetro.ebusiness.data.source.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.bradetro.android.library.utilities.util.FileManager;
import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.ebusiness.data.Ticket;
import com.bradetro.ebusiness.data.source.TicketDataSource;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TicketRemoteDataSource implements TicketDataSource {

    /**
     * Created once from the Retrofit instance in the constructor and used for both requests.
     */
    public TicketService mService;
    /**
     * The default preferences supply the encryptedId token; settingsPreferences, a named private
     * file, supplies both ticket URLs.
     */
    public SharedPreferences preferences;
    public SharedPreferences settingsPreferences;

    public TicketRemoteDataSource(Context context, Retrofit retrofit) {
        // A null context is rejected before any field is set.
        if (context == null) {
            throw new NullPointerException();
        }
        mService = retrofit.create(TicketService.class);

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        settingsPreferences = context.getSharedPreferences("com.bradetro.mobileMarketing.android.settings", Context.MODE_PRIVATE);
    }

    @Override
    public void getTicket(final TicketCallback callback) {
        // Missing keys read as empty strings, which the check below treats as absent.
        String ticketUrl = settingsPreferences.getString("shared.ticket.url", "");
        String token = preferences.getString("encryptedId", "");

        // The request is skipped when either the URL or the token is empty. Both must be
        // present for the request to go out.
        if (ticketUrl.isEmpty() || token.isEmpty()) {
            callback.onTicketError(ErrorType.UNKNOWN_ERROR);
            return;
        }

        ticketUrl = ticketUrl.replace("$CLIENT$", "vgAndroid");
        // The token is sent as Basic credentials with an empty password: token abc becomes "abc:",
        // whose Base64 form gives "Basic YWJjOg=="; NO_WRAP keeps the value free of line breaks.
        mService.getTicket(ticketUrl, "Basic " + Base64.encodeToString((token+":").getBytes(), Base64.NO_WRAP)).enqueue(new Callback<Ticket>() {
            @Override
            public void onResponse(Call<Ticket> call, Response<Ticket> response) {
                if (response.isSuccessful()) {
                    callback.onTicketLoaded(response.body());
                } else {
                    // Any non-2xx code, 401 included, is reported as NETWORK_ERROR.
                    callback.onTicketError(ErrorType.NETWORK_ERROR);
                }
            }

            @Override
            public void onFailure(Call<Ticket> call, Throwable throwable) {
                // Connection failures are reported as NO_INTERNET and are not passed to
                // FileManager.logFailure. Other throwables are.
                if (throwable instanceof IOException) {
                    callback.onTicketError(ErrorType.NO_INTERNET);
                } else {
                    FileManager.logFailure(throwable);
                    callback.onTicketError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }

    @Override
    public void renewTicketByAccount(final TicketCallback callback, String accountId) {
        // Unlike getTicket, renewal reads no token and sends no Authorization header.
        String ticketUrl = settingsPreferences.getString("shared.renew.ticket.url", "");

        if (ticketUrl.isEmpty()) {
            callback.onTicketError(ErrorType.UNKNOWN_ERROR);
            return;
        }
        // The account id fills the $ACCOUNT_TYPE$ slot: a URL containing $ACCOUNT_TYPE$ with
        // accountId 7 gets 7 in its place.
        ticketUrl = ticketUrl.replace("$ACCOUNT_TYPE$", accountId);
        ticketUrl = ticketUrl.replace("$CLIENT$", "vgAndroid");

        mService.renewTicket(ticketUrl).enqueue(new Callback<Ticket>() {
            @Override
            public void onResponse(Call<Ticket> call, Response<Ticket> response) {
                if (response.isSuccessful()) {
                    callback.onTicketLoaded(response.body());
                } else {
                    callback.onTicketError(ErrorType.NETWORK_ERROR);
                }
            }

            @Override
            public void onFailure(Call<Ticket> call, Throwable throwable) {
                // As in getTicket, IOException is reported without logging, and other throwables
                // are logged first.
                if (throwable instanceof IOException) {
                    callback.onTicketError(ErrorType.NO_INTERNET);
                } else {
                    FileManager.logFailure(throwable);
                    callback.onTicketError(ErrorType.UNKNOWN_ERROR);
                }
            }
        });
    }
}
