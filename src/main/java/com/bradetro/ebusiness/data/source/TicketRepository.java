/*
 * Wraps a remote ticket source and stores each ticket it loads in the default SharedPreferences
 * before passing it on; errors are forwarded unchanged. Both getTicket and account renewal go
 * through saveTicket, directly or through TicketSavingCallback.
 */
package com.bradetro.ebusiness.data.source;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.ebusiness.data.Ticket;

public class TicketRepository implements TicketDataSource {


    public static TicketRepository INSTANCE = null;

    public final TicketDataSource mTicketRemoteRepository;

    public SharedPreferences preferences;


    /**
     * Both arguments are required; a null throws at construction instead of failing on a later
     * call.
     */
    public TicketRepository(Context context, TicketDataSource repository) {
        if (context == null) {
            throw new NullPointerException();
        }
        if (repository == null) {
            throw new NullPointerException();
        }
        mTicketRemoteRepository = repository;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void getTicket(TicketCallback callback) {
        mTicketRemoteRepository.getTicket(new TicketCallback() {
            @Override
            public void onTicketLoaded(Ticket ticket) {
                saveTicket(ticket);
                callback.onTicketLoaded(ticket);
            }

            @Override
            public void onTicketError(ErrorType error) {
                callback.onTicketError(error);
            }
        });
    }

    public void saveTicket(final Ticket ticket) {
        // A null ticket stores nothing, but getTicket still forwards the null to its caller.
        if (ticket == null) {
            return;
        }
        // Overwrites the three stored ticket fields together. apply() updates the in-memory
        // preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("ticket.mode", ticket.mode);
        editor.putString("ticket.key", ticket.ticket);
        editor.putString("ticket.locale", ticket.locale);
        editor.apply();
    }

    @Override
    public void renewTicketByAccount(TicketCallback callback, String cbNumber) {
        // The account "parent" is served by a plain getTicket rather than a renewal. cbNumber must
        // not be null, or equals throws.
        if (cbNumber.equals("parent")) {
            getTicket(callback);
        } else {
            // Renewals for other accounts are saved the same way, through the wrapper callback.
            mTicketRemoteRepository.renewTicketByAccount(new TicketSavingCallback(this, callback), cbNumber);
        }
    }
}
