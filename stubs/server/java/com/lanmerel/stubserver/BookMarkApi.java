// Stand-in for the app's backend (server replacement): favourite members (BookMark/*).
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

public final class BookMarkApi extends Api {

    @Override
    protected void register() {
        server.route("/api/BookMark/Add", REQUIRED, r -> {
            Member m = st.find(r.p("randomKey"));
            if (m == null || m == r.me) return fail("This member is not available.");
            st.bookmarks.computeIfAbsent(r.me.pkey, k -> new LinkedHashMap<>()).putIfAbsent(m.pkey, st.now());
            return ok();
        });
        server.route("/api/BookMark/Remove", REQUIRED, r -> {
            Member m = st.find(r.p("randomKey"));
            if (m == null) return fail("This member is not available.");
            Map<String, Long> marks = st.bookmarks.get(r.me.pkey);
            if (marks != null) marks.remove(m.pkey);
            return ok();
        });
        server.route("/api/BookMark/Listing", REQUIRED, r -> {
            long cursor = cursor(r);
            Map<String, Long> marks = st.bookmarks.getOrDefault(r.me.pkey, new LinkedHashMap<>());
            List<Member> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : marks.entrySet()) {
                Member m = st.find(e.getKey());
                if (m != null && st.listable(r.me, m) && e.getValue() <= cursor) list.add(m);
            }
            list.sort((a, b) -> Long.compare(marks.get(b.pkey), marks.get(a.pkey)));
            Map<String, Object> res = ok();
            List<Object> out = new ArrayList<>();
            for (Member m : page(r, list, 20, res, cursor)) out.add(st.view(m, r.me, r));
            res.put("memberDatas", out);
            res.put("listingViewType", r.me.listingViewType);
            return res;
        });
    }
}
