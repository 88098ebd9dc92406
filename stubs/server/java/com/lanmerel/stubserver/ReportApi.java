// Stand-in for the app's backend (server replacement): block and report (Report/*, the endpoints
// of the app's ReportUserRequest).
package com.lanmerel.stubserver;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * Report/Add blocks the member (reasonType "0" = block only, otherwise the report reason id is
 * kept too); Report/Remove unblocks. A blocked member disappears from the blocker's listings,
 * matches and chat list, and the blocker no longer receives that member's messages.
 */
public final class ReportApi extends Api {

    @Override
    protected void register() {
        server.route("/api/Report/Add", REQUIRED, r -> {
            Member m = st.find(r.p("memberPkey"));
            if (m == null || m == r.me) return fail("This member is not available.");
            st.setBlocked(r.me, m, true);
            String reason = r.p("reasonType");
            if (reason.isEmpty() || reason.equals("0")) return ok();
            st.reports.add(new String[]{r.me.pkey, m.pkey, reason, String.valueOf(st.now())});
            return ok("Thank you. Your report has been received.");
        });
        server.route("/api/Report/Remove", REQUIRED, r -> {
            Member m = st.find(r.p("memberPkey"));
            if (m == null) return fail("This member is not available.");
            st.setBlocked(r.me, m, false);
            return ok();
        });
    }
}
