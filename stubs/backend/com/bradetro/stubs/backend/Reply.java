/*
 * Stand-in for the app's backend (the real one can't be had here): one HTTP answer of the local
 * document store: status, Content-Type and body, plus a note for the request log line.
 */
package com.bradetro.stubs.backend;

import java.nio.charset.StandardCharsets;

final class Reply {
    static final String JSON = "application/json; charset=utf-8";

    final int status;
    final String contentType;
    final byte[] body;
    /** Shown in the log line only; may be null. */
    final String note;

    Reply(int status, String contentType, byte[] body, String note) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
        this.note = note;
    }

    static Reply json(int status, String json) {
        return new Reply(status, JSON, json.getBytes(StandardCharsets.UTF_8), null);
    }

    /** An error answers an empty JSON object; the reason goes to the log line only. */
    static Reply error(int status, String note) {
        return new Reply(status, JSON, "{}".getBytes(StandardCharsets.UTF_8), note);
    }

    Reply withBody(byte[] newBody) {
        return new Reply(status, contentType, newBody, note);
    }

    Reply withNote(String newNote) {
        return new Reply(status, contentType, body, newNote);
    }
}
