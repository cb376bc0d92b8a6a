/*
 * Callback wrapper that stores a loaded ticket through TicketRepository.saveTicket and then
 * forwards it to the wrapped callback; errors are forwarded without saving anything.
 */
package com.bradetro.ebusiness.data.source;

import com.bradetro.android.module.volumesgroup.data.source.ErrorType;
import com.bradetro.ebusiness.data.Ticket;

public class TicketSavingCallback implements TicketDataSource.TicketCallback {

    public final TicketRepository repository;
    public final TicketDataSource.TicketCallback callback;

    public TicketSavingCallback(TicketRepository repository, TicketDataSource.TicketCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onTicketLoaded(Ticket ticket) {
        // Saving before forwarding means the wrapped callback already sees the new ticket in
        // preferences.
        repository.saveTicket(ticket);
        callback.onTicketLoaded(ticket);
    }

    @Override
    public void onTicketError(ErrorType error) {
        callback.onTicketError(error);
    }
}
