/*
 * Retrofit GET calls to full URLs passed per call; getTicket also sends an Authorization header,
 * renewTicket sends none.
 */
package com.bradetro.ebusiness.data.source.remote;

import com.bradetro.ebusiness.data.Ticket;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface TicketService {
    @GET
    Call<Ticket> getTicket(@Url String url, @Header("Authorization") String authHeader);

    @GET
    Call<Ticket> renewTicket(@Url String url);
}
