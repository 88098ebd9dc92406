// Stand-in for the app's backend (server replacement): who viewed my profile (BrowseRecord/*).
// Visits are recorded by Member/GetProfile (MemberApi).
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

public final class BrowseRecordApi extends Api {

    /**
     * How many viewers a member who is not VIP sees (-1: all). When some are held back, the
     * listing's result is "4": become VIP to see them.
     */
    public int freeViewers = -1;

    @Override
    protected void register() {
        server.route("/api/BrowseRecord/Listing", REQUIRED, r -> {
            long cursor = cursor(r);
            List<Member> viewers = viewers(r.me, cursor);
            Map<String, Store.Visit> visits = st.visits.get(r.me.pkey);
            Map<String, Object> res = ok(viewers.isEmpty() ? "No one has viewed your profile yet." : "");
            List<Object> out = new ArrayList<>();
            boolean held = freeViewers >= 0 && !Store.isVip(r.me) && viewers.size() > freeViewers;
            if (held) res.put("result", "4");
            for (Member m : page(r, held ? viewers.subList(0, freeViewers) : viewers, 20, res, cursor)) {
                Map<String, Object> j = st.view(m, r.me, r);
                j.put("isUnreadRecord", visits.get(m.pkey).unread);
                out.add(j);
            }
            res.put("memberDatas", out);
            res.put("total", String.valueOf(viewers.size()));
            res.put("isEmptyMemberList", viewers.isEmpty());
            res.put("hiddenPhoto", "");
            return res;
        });
        server.route("/api/BrowseRecord/UpdateReadFlag", REQUIRED, r -> {
            Map<String, Store.Visit> visits = st.visits.get(r.me.pkey);
            for (String key : keyList(r.text("pkey"))) {
                Member m = st.find(key);
                if (visits != null && m != null && visits.containsKey(m.pkey)) visits.get(m.pkey).unread = false;
            }
            return ok();
        });
        server.route("/api/BrowseRecord/GetUnreadCount", REQUIRED, r -> {
            Map<String, Object> res = ok();
            res.put("totalUnreadCount", unread(r.me));
            return res;
        });
        server.unreadCounts.put("browseRecordUnreadCount", this::unread);
    }

    /** Listable members who viewed me at or before cursor, latest visit first. */
    private List<Member> viewers(Member me, long cursor) {
        List<Member> out = new ArrayList<>();
        Map<String, Store.Visit> visits = st.visits.get(me.pkey);
        if (visits == null) return out;
        for (Map.Entry<String, Store.Visit> e : visits.entrySet()) {
            Member m = st.find(e.getKey());
            if (m != null && st.listable(me, m) && e.getValue().time <= cursor) out.add(m);
        }
        out.sort((a, b) -> Long.compare(visits.get(b.pkey).time, visits.get(a.pkey).time));
        return out;
    }

    private int unread(Member me) {
        int n = 0;
        Map<String, Store.Visit> visits = st.visits.get(me.pkey);
        for (Member m : viewers(me, Long.MAX_VALUE)) {
            if (visits.get(m.pkey).unread) n++;
        }
        return n;
    }
}
