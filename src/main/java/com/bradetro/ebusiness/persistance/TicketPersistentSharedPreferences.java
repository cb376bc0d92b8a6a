/*
 * Builds a Ticket from the ticket.key, ticket.mode and ticket.locale preference strings, each
 * empty when unset; nothing is written back.
 */
package com.bradetro.ebusiness.persistance;

import android.content.SharedPreferences;

import com.bradetro.ebusiness.data.Ticket;

public class TicketPersistentSharedPreferences {

    public static Ticket readTicket(SharedPreferences prefs) {
        Ticket data = new Ticket();
        data.ticket = prefs.getString("ticket.key", "");
        data.mode = prefs.getString("ticket.mode", "");
        data.locale = prefs.getString("ticket.locale", "");

        return data;
    }

}
