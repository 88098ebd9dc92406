// Stand-in for the app's backend (server replacement): Member/*, Manage/Edit and ContactInfo/*.
package com.lanmerel.stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

public final class MemberApi extends Api {

    /** Search criteria fields the client sends (saved search) -> member field. */
    private static final String[][] CRITERIA = {{"location", "location"}, {"occupation", "occupation"},
            {"horoscope", "horoscope"}, {"educationlevel", "educationLevel"}, {"bodytype", "bodyType"},
            {"bloodtype", "bloodType"}, {"smoke", "smoke"}, {"religion", "religion"}, {"race", "race"},
            {"interest", "interest"}, {"relationship", "relationship"}};

    @Override
    protected void register() {
        server.route("/api/Member/Get", REQUIRED, r -> {
            Member m = st.find(r.p("randomKey"));
            if (m == null || (m != r.me && (!m.accActive || st.blocked(m, r.me)))) return fail("This member is not available.");
            Map<String, Object> res = ok();
            res.put("memberData", r.bool("viewmode", true) ? st.view(m, r.me, r) : st.edit(m));
            return res;
        });
        server.route("/api/Member/GetProfile", REQUIRED, this::profile);
        server.route("/api/Member/Listing", REQUIRED, this::listing);
        server.route("/api/Member/NoBrowseRecordListing", REQUIRED, r -> {
            // members the caller has not viewed yet
            List<Object> list = new ArrayList<>();
            for (Member m : candidates(r.me, r)) {
                Map<String, Store.Visit> v = st.visits.get(m.pkey);
                if (v == null || !v.containsKey(r.me.pkey)) list.add(st.view(m, r.me, r));
            }
            Map<String, Object> res = ok();
            res.put("memberDatas", list);
            return res;
        });
        server.route("/api/Member/ShowDailyPromote", REQUIRED, r -> dailyPromote(r.me));
        server.route("/api/Manage/Edit", REQUIRED, this::edit);
        server.route("/api/ContactInfo/Get", REQUIRED, r -> {
            Map<String, Object> c = new LinkedHashMap<>();
            for (String f : Member.CONTACT_FIELDS) c.put(f, r.me.contact.getOrDefault(f, ""));
            Map<String, Object> res = ok();
            res.put("contactData", c);
            return res;
        });
        server.route("/api/ContactInfo/Edit", REQUIRED, r -> {
            for (String f : Member.CONTACT_FIELDS) {
                if (r.has(f)) r.me.contact.put(f, r.p(f).equals("[EMPTY]") ? "" : r.text(f).trim());
            }
            return ok();
        });
    }

    /** Popups (popUpList entries) for the next daily promote answer, which hands them out once. */
    public final List<Map<String, Object>> popups = new ArrayList<>();
    /**
     * Popup types (comma-separated: 3, 6, 12, 13, 16) handed out with every daily promote answer (at
     * login and on each return), each not shown again within popupInterval seconds.
     */
    public String popupTypes = "";
    public int popupInterval;
    /** The popup the main screen opens when it first appears after a login (3: add a photo). */
    public int showPopUpType;

    /** Member/ShowDailyPromote resultDict (also AfterLogin "showDailyPromote"): the waiting popups. */
    public Map<String, Object> dailyPromote(Member me) throws java.io.IOException {
        Map<String, Object> m = ok();
        m.put("showPopUpType", showPopUpType);
        List<Map<String, Object>> list = new ArrayList<>(popups);
        for (String t : popupTypes.split(",")) {
            if (!t.trim().isEmpty()) list.add(popup(Integer.parseInt(t.trim())));
        }
        m.put("popUpList", list);
        popups.clear();
        return m;
    }

    /** A popup of a type named in popupTypes, with what that type shows. */
    private Map<String, Object> popup(int type) throws java.io.IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("showPopUpType", type);
        p.put("notShowWithIn", popupInterval);
        p.put("productID", server.tsv("payment-plans.tsv").get(0).get("productID"));
        if (type == 12) {
            p.put("title", "Your VIP trial ends today");
            p.put("content", "Keep VIP with the plan of your choice.");
            p.put("paymentMethod", "GooglePlay");
        } else if (type == 13) {
            p.put("header", "Free VIP trial");
            p.put("content", "Enter your phone number to get your free-trial code.");
            p.put("paymentMethod", "Stripe");
            p.put("sendCouponMethod", "SMS");
            List<Object> codes = new ArrayList<>();
            for (Map<String, String> row : server.tsv("country-codes.tsv")) codes.add(new LinkedHashMap<String, Object>(row));
            p.put("countryCodeList", codes);
        } else if (type == 16) {
            p.put("header", "Enjoying the app?");
            p.put("content", "Tap the stars to rate us.");
            List<Object> actions = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                // low ratings lead to the comment form
                actions.add(Map.of("rating", i, "action", i < 4 ? 1 : 0,
                        "message", i < 4 ? "Sorry to hear that. Tell us what to improve." : "Thank you!"));
            }
            p.put("actions", actions);
        }
        return p;
    }

    private Map<String, Object> profile(Req r) {
        Member m = st.find(r.p("randomKey"));
        // the client reads a refusal here as a profile without memberProfileView: it shows the message and closes
        if (m == null || (m != r.me && (!m.accActive || st.blocked(m, r.me)))) return ok("This member is not available.");
        if (m != r.me) {
            Store.Visit v = st.visits.computeIfAbsent(m.pkey, k -> new LinkedHashMap<>())
                    .computeIfAbsent(r.me.pkey, k -> new Store.Visit());
            v.time = st.now();
            v.unread = true;
            // opening the profile of someone who liked me shows the like
            Store.Like l = st.like(m, r.me);
            if (l != null) l.seen = true;
        }
        Map<String, Object> res = ok();
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("memberData", st.view(m, r.me, r));
        view.put("canUseBlock", m != r.me);
        res.put("memberProfileView", view);
        if (m == r.me) {
            Map<String, Object> edit = new LinkedHashMap<>();
            edit.put("memberData", st.edit(m));
            res.put("memberProfileEdit", edit);
        }
        Map<String, Object> photos = new LinkedHashMap<>();
        photos.put("photoDatas", server.api(PhotoApi.class).photoList(m, r.me, r));
        res.put("photoListing", photos);
        for (StubServer.ProfilePart part : server.profileParts) part.add(r, r.me, m, res);
        return res;
    }

    private Map<String, Object> listing(Req r) {
        List<Member> list = candidates(r.me, r);
        if (r.p("Type").equalsIgnoreCase("outstanding")) {
            list.sort(Comparator.comparingInt((Member m) -> -likesReceived(m)).thenComparingLong(m -> -m.lastActive));
        } else {
            list.sort(Comparator.comparingLong(m -> -m.lastActive));
        }
        List<Object> out = new ArrayList<>();
        for (Member m : list) out.add(st.view(m, r.me, r));
        Map<String, Object> res = ok(out.isEmpty() ? "No members match your search." : "");
        res.put("memberDatas", out);
        res.put("total", String.valueOf(out.size()));
        res.put("firstShowTime", "");
        res.put("lastPage", true);
        res.put("listingViewType", r.me.listingViewType);
        res.put("showSearchButton", true);
        res.put("hiddenPhoto", "");
        res.put("isEmptyMemberList", out.isEmpty());
        return res;
    }

    private int likesReceived(Member m) {
        int n = 0;
        for (Map<String, Store.Like> given : st.likes.values()) {
            Store.Like l = given.get(m.pkey);
            if (l != null && l.yes) n++;
        }
        return n;
    }

    /**
     * Members the caller may see in listings (opposite gender, active, no block either way) that
     * match the search criteria sent with the request (fromAge/toAge, fromHeight/toHeight and the
     * selection fields; multi-select ids joined by '|' or ',').
     */
    public List<Member> candidates(Member me, Req r) {
        List<Member> out = new ArrayList<>();
        for (Member m : st.members.values()) {
            if (!st.listable(me, m)) continue;
            if (!me.gender.isEmpty() && m.gender.equals(me.gender)) continue;
            if (!inRange(Store.age(m), r.p("fromAge"), r.p("toAge"))) continue;
            if (!inRange(m.field("height"), r.p("fromHeight"), r.p("toHeight"))) continue;
            boolean ok = true;
            for (String[] c : CRITERIA) {
                Set<String> wanted = ids(r.p(c[0]));
                if (wanted.isEmpty()) continue;
                Set<String> has = ids(m.field(c[1]));
                has.retainAll(wanted);
                if (has.isEmpty()) { ok = false; break; }
            }
            if (ok) out.add(m);
        }
        return out;
    }

    private static Set<String> ids(String v) {
        Set<String> s = new HashSet<>(Arrays.asList(v.split("[|,]")));
        s.remove("");
        s.remove("0");
        return s;
    }

    private static boolean inRange(String value, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) return true;
        try {
            double v = Double.parseDouble(value);
            return (from.isEmpty() || v >= Double.parseDouble(from)) && (to.isEmpty() || v <= Double.parseDouble(to));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Manage/Edit: each field the app edits; "[EMPTY]" clears. */
    private Map<String, Object> edit(Req r) {
        Member me = r.me;
        boolean any = false;
        for (String f : new String[]{"name", "profile", "birthday", "gender", "subscribeEDM", "accActive"}) {
            if (!r.has(f)) continue;
            any = true;
            String v = r.text(f).trim();
            boolean empty = v.equals("[EMPTY]");
            switch (f) {
                case "name":
                    if (empty || v.isEmpty()) return fail("Please enter your name.");
                    me.name = v;
                    me.tempName = "";
                    break;
                case "profile":
                    me.profile = empty ? "" : v;
                    me.tempProfile = "";
                    break;
                case "birthday":
                    try {
                        v = v.replace(" 00:00:00", "");
                        if (LocalDate.parse(v).isAfter(LocalDate.now())) return fail("Please enter your birthday.");
                        me.birthday = v;
                    } catch (Exception e) {
                        return fail("Please enter your birthday.");
                    }
                    break;
                case "gender":
                    if (!v.equals("male") && !v.equals("female")) return fail("Please choose your gender.");
                    me.gender = v;
                    break;
                case "subscribeEDM":
                    me.subscribeEDM = v.equalsIgnoreCase("true");
                    break;
                default:
                    me.accActive = v.equalsIgnoreCase("true");
                    break;
            }
        }
        for (Map.Entry<String, String> e : Member.SELECTION_FIELDS.entrySet()) {
            if (!r.has(e.getKey())) continue;
            any = true;
            String v = r.p(e.getKey()).trim();
            if (v.equals("[EMPTY]") || v.isEmpty()) {
                me.fields.remove(e.getKey());
                continue;
            }
            Map<String, String> sel = st.selections.get(e.getValue());
            for (String id : v.split("\\|")) {
                if (sel != null && !sel.containsKey(id)) return fail("Unknown " + e.getKey() + " value: " + id);
            }
            me.fields.put(e.getKey(), v);
        }
        for (String f : Member.PLAIN_FIELDS) {
            if (!r.has(f)) continue;
            any = true;
            String v = r.p(f).trim();
            if (v.equals("[EMPTY]")) me.fields.remove(f);
            else me.fields.put(f, v);
        }
        for (String f : Member.NOTIFY_FIELDS) {
            if (!r.has(f)) continue;
            any = true;
            try {
                me.notify.put(f, Integer.parseInt(r.p(f).trim()));
            } catch (NumberFormatException e) {
                return fail("Unknown notification setting.");
            }
        }
        return any ? ok("Your settings have been saved.") : fail("Nothing to update.");
    }
}
