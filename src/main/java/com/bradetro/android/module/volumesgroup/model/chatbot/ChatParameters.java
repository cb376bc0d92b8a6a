/*
 * Parameters of a ChatContext; clientId and clientSecret are written under the snake_case keys
 * client_id and client_secret, and the other fields under their own names.
 */
package com.bradetro.android.module.volumesgroup.model.chatbot;

import com.google.gson.annotations.SerializedName;

public class ChatParameters {
    @SerializedName("client")
    public String client;
    @SerializedName("ticket")
    public String ticket;
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("host")
    public String host;
    @SerializedName("client_secret")
    public String clientSecret;
}
