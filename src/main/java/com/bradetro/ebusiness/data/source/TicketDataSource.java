/*
 * Contract for getting a ticket asynchronously, either the current one or one renewed for a given
 * account number, with results delivered through TicketCallback.
 */
package com.bradetro.ebusiness.data.source;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.ebusiness.data.Ticket;

public interface TicketDataSource {

    interface TicketCallback {

        void onTicketLoaded(Ticket ticket);

        void onTicketError(ErrorType error);

    }

    void getTicket(final TicketCallback callback);

    void renewTicketByAccount(final TicketCallback callback, String cbNumber);

}
