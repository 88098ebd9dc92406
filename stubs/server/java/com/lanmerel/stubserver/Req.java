// Stand-in for the app's backend (server replacement): one parsed API request as the app's
// ETUrlConnection sends it (POST, url-encoded form or multipart/form-data, chunked body).
package com.lanmerel.stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Field names are matched ignoring case (the client adds its default fields only when no field
 * of that name exists, ignoring case); the first occurrence wins. Query-string fields
 * (rotateDegree) are read the same way.
 */
public final class Req {

    /** An uploaded file part. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String path;
    /** The member the bearer token belongs to, or null. */
    public Member me;
    /** The access token sent, or null. */
    public String accessToken;
    final String host;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();

    Req(String path, String query, String contentType, byte[] body, String host) {
        this.path = path;
        this.host = host;
        if (query != null) form(query);
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, boundary(ct));
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.ISO_8859_1));
        }
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String ct) {
        for (String part : ct.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return "*****";
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headEnd + 4);
            if (next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    String type = "";
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                    }
                    if (!files.containsKey(name.toLowerCase())) files.put(name.toLowerCase(), new Upload(fileName, type, data));
                } else {
                    put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        String lower = head.toLowerCase();
        int from = 0;
        while (true) {
            int i = lower.indexOf(key + "=\"", from);
            if (i < 0) return null;
            char before = i == 0 ? ' ' : lower.charAt(i - 1);
            if (before == ' ' || before == ';') {
                int st = i + key.length() + 2;
                int end = head.indexOf('"', st);
                return end < 0 ? null : head.substring(st, end);
            }
            from = i + 1;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private void put(String k, String v) {
        params.putIfAbsent(k.toLowerCase(), v);
    }

    /** The field's value, "" when absent; the client's text "null" counts as absent. */
    public String p(String name) {
        String v = params.get(name.toLowerCase());
        return v == null || v.equals("null") ? "" : v;
    }

    /** Free text as typed (a typed "null" stays), "" when absent. */
    public String text(String name) {
        String v = params.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name.toLowerCase());
    }

    public boolean bool(String name, boolean def) {
        String v = p(name).trim();
        return v.isEmpty() ? def : v.equalsIgnoreCase("true") || v.equals("1");
    }

    public int integer(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Upload file(String name) {
        return files.get(name.toLowerCase());
    }

    /** The first uploaded file, whatever its field name. */
    public Upload anyFile() {
        return files.isEmpty() ? null : files.values().iterator().next();
    }

    /** Base address as the client reached this server, e.g. http://127.0.0.1:8088 (no slash). */
    public String base() {
        return "http://" + host;
    }

    /** Minutes to add to UTC for the device's local time (the client sends the negated offset). */
    public int utcOffsetMinutes() {
        return -integer("timeOffset", 0);
    }

    /** 1-based page number; "" means page 1. */
    public int page() {
        return Math.max(1, integer("page", 1));
    }
}
