/*
 * Plain holder for one chat line: sender, text, time and an isOrigin flag.
 */
package com.bradetro.android.module.volumesgroup.model.chatbot;

import java.util.Date;

public class Message {
    public String sender;
    public String message;
    public Date date;
    public boolean isOrigin;
}
