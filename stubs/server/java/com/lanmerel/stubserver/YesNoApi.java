// Stand-in for the app's backend (server replacement): yes/no (likes), matches and their unread
// counts (YesNo/*, the endpoints of the app's YesNoRequest and ChatRequest's matched list).
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * A yes by both members is a match. A member who is not VIP may give dailyYesLimit yeses a day
 * (device-local day); the limit is answered as maxDailyLimitClickForNonVIP (-1 for VIP).
 */
public final class YesNoApi extends Api {

    public int dailyYesLimit = 30;
    /**
     * Refused to members who are not VIP: saving search criteria (CheckSearchRight), the matched list
     * (CheckMatchRight; new matches then come hidden).
     */
    public boolean searchVipOnly, matchVipOnly;
    /** pkey -> yes/no listing type saved by YesNo/UpdateListingType. */
    public final Map<String, Integer> listingTypes = new HashMap<>();

    @Override
    protected void register() {
        server.route("/api/YesNo/Listing", REQUIRED, r -> {
            List<Member> list = server.api(MemberApi.class).candidates(r.me, r);
            list.removeIf(m -> st.like(r.me, m) != null);
            list.sort(Comparator.comparingLong(m -> -m.lastActive));
            List<Object> out = new ArrayList<>();
            for (Member m : list.subList(0, Math.min(20, list.size()))) out.add(st.view(m, r.me, r));
            Map<String, Object> res = ok(out.isEmpty() ? "No more members here. Try another search." : "");
            res.put("memberDatas", out);
            res.put("showSearchButton", true);
            return res;
        });
        server.route("/api/YesNo/Add", REQUIRED, r -> {
            Member target = st.find(r.p("memberPkey"));
            if (target == null || !st.listable(r.me, target)) return fail("This member is not available.");
            boolean before = st.matched(r.me, target);
            Map<String, Object> refused = click(r.me, target, r.bool("isYes", false), r);
            if (refused != null) return refused;
            return clickAnswer(r, !before && st.matched(r.me, target));
        });
        server.route("/api/YesNo/AddList", REQUIRED, r -> {
            String[] keys = r.p("memberPkeys").split(",");
            String[] yes = r.p("yesNos").split(",");
            boolean match = false;
            for (int i = 0; i < keys.length; i++) {
                Member target = st.find(keys[i]);
                if (target == null || !st.listable(r.me, target)) continue;
                boolean before = st.matched(r.me, target);
                Map<String, Object> refused = click(r.me, target, i < yes.length && yes[i].trim().equalsIgnoreCase("true"), r);
                if (refused != null) return refused;
                match |= !before && st.matched(r.me, target);
            }
            return clickAnswer(r, match);
        });
        server.route("/api/YesNo/CheckYesNoRight", REQUIRED, r -> {
            Map<String, Object> res = ok();
            res.put("numAlreadyClickToday", yesToday(r.me, r));
            res.put("maxDailyLimitClickForNonVIP", Store.isVip(r.me) ? -1 : dailyYesLimit);
            res.put("becomeVIPToUseUnlimitedYesNo", "Become VIP to send unlimited likes.");
            res.put("showPopUpType", 0);
            // what the client does once a non-VIP member reaches the limit: open the VIP plans
            res.put("redirectActionType", Store.isVip(r.me) ? 0 : 1);
            return res;
        });
        server.route("/api/YesNo/CheckSearchRight", REQUIRED, r -> searchVipOnly && !Store.isVip(r.me)
                ? needsVip("Become a VIP to search with your own criteria.") : ok());
        server.route("/api/YesNo/CheckMatchRight", REQUIRED, r -> matchRefused(r.me)
                ? needsVip("Become a VIP to see your matches.") : ok());
        server.route("/api/YesNo/GetUnreadCount", REQUIRED, r -> {
            int matched = 0, unreadMatched = 0, unreadLikeMe = 0;
            for (Member m : st.members.values()) {
                if (!st.listable(r.me, m)) continue;
                Store.Like toMe = st.like(m, r.me);
                if (st.matched(r.me, m)) {
                    matched++;
                    if (!st.like(r.me, m).matchRead) unreadMatched++;
                } else if (toMe != null && toMe.yes && !toMe.seen) {
                    unreadLikeMe++;
                }
            }
            Map<String, Object> res = ok();
            res.put("totalMatchedCount", matched);
            res.put("unreadLikeMeCount", unreadLikeMe);
            res.put("unreadMatchedCount", unreadMatched);
            res.put("totalUnreadCount", unreadLikeMe + unreadMatched);
            return res;
        });
        server.route("/api/YesNo/GetUnreadMatchedUserList", REQUIRED, r -> clickAnswer(r, false));
        server.route("/api/YesNo/UpdateBothLikeReadFlag", REQUIRED, r -> {
            for (String key : keyList(r.text("pkey"))) {
                Member m = st.find(key);
                if (m != null && st.matched(r.me, m)) {
                    st.like(r.me, m).matchRead = true;
                    st.like(r.me, m).announced = true;
                }
            }
            return ok();
        });
        server.route("/api/YesNo/UpdateListingType", REQUIRED, r -> {
            listingTypes.put(r.me.pkey, r.integer("listingType", 0));
            return ok();
        });
        server.route("/api/YesNo/GetMatchedUserList", REQUIRED, r -> {
            List<Member> list = matches(r.me);
            list.sort(Comparator.comparingLong(m -> -matchTime(r.me, m)));
            List<Object> out = new ArrayList<>();
            for (Member m : list) {
                Map<String, Object> j = st.view(m, r.me, r);
                boolean read = st.like(r.me, m).matchRead;
                j.put("readflag", read);
                j.put("isbothLikeUnread", !read);
                out.add(j);
            }
            Map<String, Object> res = ok();
            res.put("memberDatas", out);
            res.put("lastPage", true);
            res.put("tipsIcon", "");
            res.put("tipsContent", "");
            res.put("hiddenMember", 0);
            res.put("hiddenPhoto", "");
            res.put("isEmptyMemberList", false);
            return res;
        });
        server.unreadCounts.put("matchedUnreadCount", me -> {
            int n = 0;
            for (Member m : matches(me)) {
                if (!st.like(me, m).matchRead) n++;
            }
            return n;
        });
    }

    /** Records a yes or no; a refusal answer when the daily limit is used up, else null. */
    private Map<String, Object> click(Member me, Member target, boolean yes, Req r) {
        if (target == me) return fail("You cannot like yourself.");
        Store.Like l = st.like(me, target);
        if (l != null && l.yes) return null;
        if (yes && !Store.isVip(me) && yesToday(me, r) >= dailyYesLimit) {
            return needsVip("You have used today's likes. Become VIP to send unlimited likes.");
        }
        if (l == null) {
            l = new Store.Like();
            st.likes.computeIfAbsent(me.pkey, k -> new HashMap<>()).put(target.pkey, l);
        }
        l.yes = yes;
        l.time = st.now();
        if (yes && st.matched(me, target)) {
            // the one who completes the match sees it at once; the other finds it unread
            l.matchRead = true;
            l.announced = true;
        }
        return null;
    }

    /** Answer of Add/AddList/GetUnreadMatchedUserList: the unread matches not announced yet. */
    private Map<String, Object> clickAnswer(Req r, boolean matchSuccess) {
        List<Object> out = new ArrayList<>();
        for (Member m : matches(r.me)) {
            Store.Like l = st.like(r.me, m);
            if (!l.matchRead && !l.announced) {
                out.add(st.view(m, r.me, r));
                l.announced = true;
            }
        }
        Map<String, Object> res = ok();
        res.put("matchSuccess", matchSuccess);
        res.put("showPopUpType", 0);
        res.put("totalUnreadCount", out.size());
        res.put("memberDatas", out);
        res.put("canSentMsg", !server.api(ChatApi.class).sendRefused(r.me));
        res.put("isContentHidden", matchRefused(r.me));
        return res;
    }

    /** The matched list is refused to me, and new matches come hidden (matchVipOnly for a member who is not VIP). */
    private boolean matchRefused(Member me) {
        return matchVipOnly && !Store.isVip(me);
    }

    /** Listable members matched with me. */
    public List<Member> matches(Member me) {
        List<Member> out = new ArrayList<>();
        for (Member m : st.members.values()) {
            if (st.listable(me, m) && st.matched(me, m)) out.add(m);
        }
        return out;
    }

    private long matchTime(Member a, Member b) {
        return Math.max(st.like(a, b).time, st.like(b, a).time);
    }

    private int yesToday(Member me, Req r) {
        String today = Store.local(System.currentTimeMillis(), r, "yyyy-MM-dd");
        int n = 0;
        Map<String, Store.Like> given = st.likes.get(me.pkey);
        if (given == null) return 0;
        for (Map.Entry<String, Store.Like> e : given.entrySet()) {
            Store.Like l = e.getValue();
            // a like back to someone who liked me first is a reply and uses none of the quota (as the client counts)
            Member other = st.find(e.getKey());
            Store.Like back = other == null ? null : st.like(other, me);
            boolean reply = back != null && back.yes && back.time < l.time;
            if (l.yes && !reply && Store.local(l.time, r, "yyyy-MM-dd").equals(today)) n++;
        }
        return n;
    }
}
