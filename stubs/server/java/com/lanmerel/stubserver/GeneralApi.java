// Stand-in for the app's backend (server replacement): start-up and general endpoints
// (General/*, Device/UpdateUserDeviceToken, NotificationAccessLog/Add).
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.lanmerel.stubserver.StubServer.Auth.NONE;
import static com.lanmerel.stubserver.StubServer.Auth.OPTIONAL;
import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

public final class GeneralApi extends Api {

    /** Uploaded client exception logs (exData), ratings, notification opens: kept as received. */
    public final List<String> exceptionLogs = new ArrayList<>();
    public final List<String[]> notificationOpens = new ArrayList<>();
    public final List<String[]> advertisementFigures = new ArrayList<>();

    /** The app status answered (AppStatus, AfterLogin/ReOpen "appStatus"): "1" forced, "2" optional update. */
    public String forceUpdate = "0", forceUpdateURL = "", statusMessage = "";
    public boolean maintenance;
    /** The use rights answered with the app status (a block and its interval in seconds). */
    public boolean canUseApp = true;
    public String reConnectInterval = "0";
    /** AppStatus requests still to fail with HTTP 500 (a null answer has no resultDict), counted down. */
    public int appStatusFailures;
    /** The web prompt offered (ShowWebview, AfterLogin/ReOpen "showWebview"); none while the URL is empty. */
    public String promptTitle = "", promptUrl = "";
    /** The culture answered instead of the client's own, when set. */
    public String culture = "";

    @Override
    protected void register() {
        server.route("/api/General/AppStatus", NONE, r -> {
            if (appStatusFailures <= 0) return appStatus();
            appStatusFailures--;
            return null;
        });
        server.route("/api/General/GetAppURL", NONE, r -> {
            Map<String, Object> m = ok();
            m.put("apiurl", r.base());
            m.put("webViewURL", r.base());
            m.put("appleSignInUrl", "");
            return m;
        });
        server.route("/api/General/GetCulture", OPTIONAL, this::culture);
        server.route("/api/General/AppTypeList", OPTIONAL, r -> appTypeList());
        server.route("/api/General/ShowWebview", OPTIONAL, r -> showWebview());
        server.route("/api/General/UseWebViewOrNative", NONE, r -> {
            Map<String, Object> m = ok();
            m.put("app", "native");
            return m;
        });
        server.route("/api/General/GetRegisterPage", NONE, r -> {
            Map<String, Object> m = ok();
            m.put("page", "Full");
            return m;
        });
        server.route("/api/General/AddAdvertisementActionFigure", OPTIONAL, r -> {
            advertisementFigures.add(new String[]{r.me == null ? "" : r.me.pkey, r.p("advType"), r.p("actionType")});
            return ok();
        });
        server.route("/api/General/ReOpen", REQUIRED, r -> {
            Map<String, Object> m = ok();
            m.put("appStatus", appStatus());
            m.put("showWebview", showWebview());
            m.put("updateUserDeviceToken", updateDeviceToken(r));
            return m;
        });
        server.route("/api/General/UpdateRating", REQUIRED, r -> {
            int rating = r.integer("rating", 0);
            if (rating < 1 || rating > 5) return fail("Please choose 1 to 5 stars.");
            r.me.rating = rating;
            return ok();
        });
        server.route("/api/General/AddExceptionDetails", REQUIRED, r -> {
            exceptionLogs.add(r.text("exData"));
            return ok();
        });
        server.route("/api/General/UpdateListingViewType", REQUIRED, r -> {
            String t = r.p("viewType");
            if (!t.equals("grid") && !t.equals("list")) return fail("Unknown view type.");
            r.me.listingViewType = t;
            return ok();
        });
        server.route("/api/General/GetUnreadCount", REQUIRED, r -> unreadCount(r.me));
        server.route("/api/Device/UpdateUserDeviceToken", OPTIONAL, this::updateDeviceToken);
        server.route("/api/NotificationAccessLog/Add", REQUIRED, r -> {
            notificationOpens.add(new String[]{r.me.pkey, r.p("notificationType"), String.valueOf(st.now())});
            return ok();
        });
    }

    /** General/AppStatus resultDict (also AfterLogin/ReOpen "appStatus"). */
    public Map<String, Object> appStatus() {
        Map<String, Object> m = ok(statusMessage);
        m.put("forceUpdate", forceUpdate);
        m.put("maintenance", maintenance);
        m.put("forceUpdateURL", forceUpdateURL);
        m.put("facebookAdvAppId", "");
        Map<String, Object> rights = new LinkedHashMap<>();
        rights.put("canUseApp", canUseApp);
        rights.put("reConnectInterval", reConnectInterval);
        m.put("useAppRights", rights);
        return m;
    }

    /** General/GetCulture: the app locale sent (zh_TW) in the client's form (zh-TW). */
    public Map<String, Object> culture(Req r) {
        String c = r.p("Culture").isEmpty() ? r.p("Localization") : r.p("Culture");
        Map<String, Object> m = ok();
        if (!culture.isEmpty()) c = culture;
        m.put("culture", c.isEmpty() ? "en" : c.replace('_', '-'));
        return m;
    }

    /** General/AppTypeList (also AfterLogin "appTypeList"): the selection lists from selections.tsv. */
    public Map<String, Object> appTypeList() {
        Map<String, Object> m = ok();
        m.put("localizedSelection", st.selectionRows);
        m.put("appPreLoadPage", "MemberListing_ActiveMember");
        m.put("paymentTerms", "");
        return m;
    }

    /** General/ShowWebview: the prompt set in promptTitle/promptUrl, or none. */
    public Map<String, Object> showWebview() {
        Map<String, Object> m = promptUrl.isEmpty() ? fail("") : ok();
        m.put("webViewTitle", promptTitle);
        m.put("webViewURL", promptUrl);
        return m;
    }

    /** Every registered unread counter for the member (General/GetUnreadCount, AfterLogin "getUnreadCount"). */
    public Map<String, Object> unreadCount(Member me) {
        Map<String, Object> m = ok();
        for (Map.Entry<String, Function<Member, Integer>> e : server.unreadCounts.entrySet()) {
            m.put(e.getKey(), e.getValue().apply(me));
        }
        return m;
    }

    /** Device/UpdateUserDeviceToken: by token, or by memberPkey when sent without one. */
    public Map<String, Object> updateDeviceToken(Req r) {
        Member m = r.me != null ? r.me : st.find(r.p("memberPkey"));
        if (m == null) return fail("Member not found.");
        String token = r.p("deviceToken");
        if (!token.isEmpty() && !token.equalsIgnoreCase("Null")) m.deviceToken = token;
        return ok();
    }
}
