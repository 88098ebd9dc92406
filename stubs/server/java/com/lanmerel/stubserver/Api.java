// Stand-in for the app's backend (server replacement): base of the per-area endpoint classes.
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One area of endpoints (AccountApi, ChatApi, ...). register() adds its routes; area state lives
 * in the instance, so it is per server. Handlers return the content of resultDict.
 */
public abstract class Api {

    protected StubServer server;
    protected Store st;

    /** Adds this area's routes with server.route(...). */
    protected abstract void register();

    final void attach(StubServer s) {
        server = s;
        st = s.store;
        register();
    }

    /** Success: result "1", message "". */
    protected static Map<String, Object> ok() {
        return ok("");
    }

    protected static Map<String, Object> ok(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "1");
        m.put("message", message);
        return m;
    }

    /** Failure: result "0" with a message that the client shows as is (plain alert, no popup). */
    protected static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "0");
        m.put("message", message);
        m.put("redirectActionType", 0);
        m.put("showPopUpType", 0);
        return m;
    }

    /** Refusal that sends a member who is not VIP to the VIP plans (redirectActionType 1). */
    protected static Map<String, Object> needsVip(String message) {
        Map<String, Object> m = fail(message);
        m.put("redirectActionType", 1);
        return m;
    }

    /**
     * One page of items (1-based "page", "" = 1, pageSize rows). Sets lastPage and echoes the
     * firstShowTime cursor (or the time of page 1); callers drop items newer than cursor(r).
     */
    protected static <T> List<T> page(Req r, List<T> items, int pageSize, Map<String, Object> res, long cursor) {
        int from = Math.min(items.size(), (r.page() - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        res.put("firstShowTime", String.valueOf(cursor));
        res.put("lastPage", to >= items.size());
        return new ArrayList<>(items.subList(from, to));
    }

    /** The firstShowTime snapshot sent back by the client, or now for page 1. */
    protected long cursor(Req r) {
        try {
            return Long.parseLong(r.p("firstShowTime").trim());
        } catch (NumberFormatException e) {
            return st.now();
        }
    }

    /** Read-flag payloads: [{'pkey':'12'},{'pkey':'13'}] (single-quoted) or plain "12,13". */
    @SuppressWarnings("unchecked")
    protected static List<String> keyList(String text) {
        List<String> keys = new ArrayList<>();
        String t = text == null ? "" : text.trim();
        if (t.startsWith("[")) {
            try {
                for (Object o : (List<Object>) Json.read(t)) {
                    Object k = o instanceof Map ? ((Map<String, Object>) o).get("pkey") : o;
                    if (k != null) keys.add(k instanceof Double ? String.valueOf(((Double) k).longValue()) : k.toString());
                }
                return keys;
            } catch (RuntimeException e) {
                // fall through to the plain form
            }
        }
        for (String s : t.replaceAll("[\\[\\]{}'\"]|pkey:", "").split(",")) {
            if (!s.trim().isEmpty()) keys.add(s.trim());
        }
        return keys;
    }
}
