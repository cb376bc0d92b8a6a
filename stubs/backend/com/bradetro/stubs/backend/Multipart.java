/*
 * Stand-in for the app's backend (the real one can't be had here): a minimal multipart/form-data
 * reader for the image uploads the app posts (text parts such as "key", "policy", ..., and the file
 * part "file"; filename "newImage.png").
 */
package com.bradetro.stubs.backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a multipart/form-data body into parts: boundary() takes the boundary parameter from a
 * Content-Type, and parse() walks the bytes from one delimiter to the next. For each part it reads
 * the headers up to the blank line and keeps the raw bytes before the next CRLF-prefixed delimiter
 * as data. Only Content-Disposition name and filename (quoted values unescaped) and Content-Type
 * are kept. A missing boundary, header end or closing delimiter throws IOException.
 */
final class Multipart {

    static final class Part {
        /** Form field name, or null. */
        String name;
        /** File name for file parts; null for plain fields. */
        String filename;
        String contentType;
        byte[] data;
    }

    private static final Pattern PARAM = Pattern.compile(
            "(?i)([a-z0-9_*-]+)\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;\\s]*))");
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] HEADER_END = {'\r', '\n', '\r', '\n'};

    private Multipart() {
    }

    /** The boundary parameter of a multipart Content-Type, or null. */
    static String boundary(String contentType) {
        if (contentType == null) return null;
        Matcher m = PARAM.matcher(contentType);
        while (m.find()) {
            if (m.group(1).equalsIgnoreCase("boundary")) {
                String value = m.group(2) != null ? m.group(2) : m.group(3);
                return value == null || value.isEmpty() ? null : value;
            }
        }
        return null;
    }

    static List<Part> parse(byte[] body, String boundary) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] innerDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<Part>();
        int pos = indexOf(body, delimiter, 0);
        if (pos < 0) throw new IOException("multipart boundary not found");
        pos += delimiter.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;
            int lineEnd = indexOf(body, CRLF, pos);
            if (lineEnd < 0) break;
            pos = lineEnd + 2;
            String headers;
            int dataStart;
            if (startsWith(body, CRLF, pos)) {
                headers = "";
                dataStart = pos + 2;
            } else {
                int headerEnd = indexOf(body, HEADER_END, pos);
                if (headerEnd < 0) throw new IOException("multipart part without header end");
                headers = new String(body, pos, headerEnd - pos, StandardCharsets.UTF_8);
                dataStart = headerEnd + 4;
            }
            int next = indexOf(body, innerDelimiter, dataStart);
            if (next < 0) throw new IOException("multipart part without closing boundary");
            Part part = new Part();
            part.data = Arrays.copyOfRange(body, dataStart, next);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String header = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (header.equals("content-disposition")) {
                    Matcher m = PARAM.matcher(value);
                    while (m.find()) {
                        String v = m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3);
                        String param = m.group(1).toLowerCase(Locale.ROOT);
                        if (param.equals("name")) part.name = v;
                        if (param.equals("filename")) part.filename = v;
                    }
                } else if (header.equals("content-type")) {
                    part.contentType = value;
                }
            }
            parts.add(part);
            pos = next + innerDelimiter.length;
        }
        return parts;
    }

    private static boolean startsWith(byte[] data, byte[] prefix, int from) {
        if (from + prefix.length > data.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if (data[from + i] != prefix[i]) return false;
        }
        return true;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i + pattern.length <= data.length; i++) {
            if (startsWith(data, pattern, i)) return i;
        }
        return -1;
    }
}
