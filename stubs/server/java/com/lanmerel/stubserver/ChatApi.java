// Stand-in for the app's backend (server replacement): chat messages between members (Chat/*).
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * Each message is stored once for both sides; "sender" is answered from the caller's side. Dates
 * are the device's local time as yyyy-MM-dd HH:mm:ss.SSS and serve as cursors. A conversation
 * removed by one member is hidden for that member up to the time of removal. A member who blocked
 * the sender never sees the sender's messages.
 */
public final class ChatApi extends Api {

    public static final String DATE = "yyyy-MM-dd HH:mm:ss.SSS";
    private static final int PAGE = 30;

    public static final class Msg {
        public String pkey;
        public String from;
        public String to;
        public String text;
        public String type;
        public String localKey;
        public long time;
        public boolean read;
        public boolean byUserBC;
        public boolean hiddenForReceiver;
    }

    public final List<Msg> messages = new ArrayList<>();
    /** "owner|other" -> time up to which owner removed the conversation. */
    private final Map<String, Long> removed = new HashMap<>();
    /**
     * The chat lock: when set, a member who is not VIP has to become VIP to read a conversation in
     * which only the other member has written (answered as showVIPAlert). Until then its messages are
     * neither sent to that member nor marked read.
     */
    public boolean vipToReadReceived;
    /**
     * Refused to members who are not VIP: sending photos (CheckUploadPhotoRight), sending messages
     * (Add, answered showVIPAlert; nothing is sent).
     */
    public boolean chatPhotoVipOnly, chatSendVipOnly;

    @Override
    protected void register() {
        server.route("/api/Chat/MemberListing", REQUIRED, this::memberListing);
        server.route("/api/Chat/Listing", REQUIRED, r -> {
            Member other = st.find(r.p("randomKey"));
            if (other == null) return fail("This member is not available.");
            List<Msg> all = readable(r.me, other);
            long cursor = Store.parseLocal(r.p("date"), r, DATE);
            List<Msg> out;
            boolean lastPage;
            if (r.bool("isGetLatest", false) && cursor >= 0) {
                out = new ArrayList<>();
                for (Msg m : all) {
                    if (m.time > cursor) out.add(m);
                }
                lastPage = true;
            } else {
                out = new ArrayList<>(all.subList(Math.max(0, all.size() - PAGE), all.size()));
                lastPage = all.size() <= PAGE;
            }
            for (Msg m : all) {
                if (m.to.equals(r.me.pkey)) m.read = true;
            }
            Map<String, Object> res = ok();
            res.put("chatDatas", json(out, r));
            res.put("lastPage", lastPage);
            res.put("canUseBlock", true);
            res.put("showHeartSymbol", st.matched(r.me, other));
            res.put("tips", "");
            res.put("showVIPAlert", locked(r.me, other));
            return res;
        });
        server.route("/api/Chat/LoadPreviousMsg", REQUIRED, r -> {
            Member other = st.find(r.p("randomKey"));
            if (other == null) return fail("This member is not available.");
            long cursor = Store.parseLocal(r.p("lastMsgTime"), r, DATE);
            List<Msg> older = new ArrayList<>();
            for (Msg m : readable(r.me, other)) {
                if (cursor < 0 || m.time < cursor) older.add(m);
            }
            Map<String, Object> res = ok();
            res.put("chatDatas", json(older.subList(Math.max(0, older.size() - PAGE), older.size()), r));
            res.put("lastPage", older.size() <= PAGE);
            return res;
        });
        server.route("/api/Chat/Add", REQUIRED, r -> {
            Member other = st.find(r.p("randomKey"));
            if (other == null || other == r.me) return fail("This member is not available.");
            if (st.blocked(r.me, other)) return fail("You have blocked this member. Unblock to send messages.");
            Map<String, Object> asked = server.api(PhoneVerificationApi.class).verificationAsked(r.me);
            if (asked != null) return asked;
            String text = r.text("message").trim().isEmpty() ? r.text("SystemMsg").trim() : r.text("message").trim();
            if (text.isEmpty()) return fail("Please enter a message.");
            if (sendRefused(r.me)) {
                Map<String, Object> res = ok("Become a VIP to send messages.");
                res.put("showVIPAlert", true);
                return res;
            }
            String type = r.p("type").equals("image") ? "image" : "text";
            boolean known = false;
            for (Msg m : messages) {
                // a retried request carries the same localKey
                if (!r.p("localKey").isEmpty() && m.from.equals(r.me.pkey) && r.p("localKey").equals(m.localKey)) known = true;
            }
            if (!known) send(r.me, other, text, type, false, r.p("localKey"));
            Map<String, Object> res = ok();
            res.put("showVIPAlert", false);
            res.put("cannotSentExcessMax", false);
            return res;
        });
        server.route("/api/Chat/UploadPhotoWithDegree", REQUIRED, r -> {
            Req.Upload up = r.file("type") != null ? r.file("type") : r.anyFile();
            if (up == null || up.data.length == 0) return fail("Please choose a photo.");
            Member.Photo p = st.storeImage("ChatImages", up, r.integer("rotateDegree", 0));
            return ok(Store.url(r, p, "_s2"));
        });
        server.route("/api/Chat/CheckUploadPhotoRight", REQUIRED, r -> {
            Map<String, Object> res = chatPhotoVipOnly && !Store.isVip(r.me) ? needsVip("Become a VIP to send photos.") : ok();
            res.putIfAbsent("redirectActionType", 0);
            res.put("showPopUpType", 0);
            res.put("defaultPlanNum", 0);
            return res;
        });
        server.route("/api/Chat/ReadAllMsg", REQUIRED, r -> {
            for (Msg m : messages) {
                if (m.to.equals(r.me.pkey)) m.read = true;
            }
            return ok();
        });
        server.route("/api/Chat/RemoveMember", REQUIRED, r -> {
            Member other = st.find(r.p("userKey"));
            if (other == null) return fail("This member is not available.");
            removed.put(r.me.pkey + "|" + other.pkey, st.now());
            return ok();
        });
        server.route("/api/Chat/GetUnreadCount", REQUIRED, r -> {
            Map<String, Object> res = ok();
            res.put("totalUnreadCount", unread(r.me));
            return res;
        });
        server.unreadCounts.put("chatUnreadCount", this::unread);
    }

    /** Stores a message from one member to another (also for UserBCChat/SendNoRecordBCMsg). */
    public Msg send(Member from, Member to, String text, String type, boolean byUserBC, String localKey) {
        Msg m = new Msg();
        m.pkey = st.newId();
        m.from = from.pkey;
        m.to = to.pkey;
        m.text = text;
        m.type = type;
        m.byUserBC = byUserBC;
        m.localKey = localKey;
        m.time = st.now();
        m.hiddenForReceiver = st.blocked(to, from);
        messages.add(m);
        return m;
    }

    private boolean visible(Msg m, Member owner) {
        String other = m.from.equals(owner.pkey) ? m.to : m.from;
        Long cut = removed.get(owner.pkey + "|" + other);
        if (cut != null && m.time <= cut) return false;
        return !(m.to.equals(owner.pkey) && m.hiddenForReceiver);
    }

    private boolean locked(Member me, Member other) {
        if (!vipToReadReceived || Store.isVip(me)) return false;
        for (Msg m : conversation(me, other)) {
            if (m.from.equals(me.pkey)) return false;
        }
        return true;
    }

    /** The conversation without the messages received while it is locked for me (left unread). */
    private List<Msg> readable(Member me, Member other) {
        List<Msg> out = conversation(me, other);
        if (locked(me, other)) out.removeIf(m -> m.to.equals(me.pkey));
        return out;
    }

    /** Sending a message is refused to me (chatSendVipOnly for a member who is not VIP). */
    boolean sendRefused(Member me) {
        return chatSendVipOnly && !Store.isVip(me);
    }

    /** Messages between me and other that I can see, oldest first. */
    public List<Msg> conversation(Member me, Member other) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : messages) {
            boolean between = (m.from.equals(me.pkey) && m.to.equals(other.pkey)) || (m.from.equals(other.pkey) && m.to.equals(me.pkey));
            if (between && visible(m, me)) out.add(m);
        }
        return out;
    }

    public int unread(Member me) {
        int n = 0;
        for (Msg m : messages) {
            Member from = st.find(m.from);
            if (m.to.equals(me.pkey) && !m.read && visible(m, me) && from != null && !st.blocked(me, from)) n++;
        }
        return n;
    }

    private List<Object> json(List<Msg> list, Req r) {
        List<Object> out = new ArrayList<>();
        for (Msg m : list) {
            Member from = st.members.get(m.from);
            Map<String, Object> j = new LinkedHashMap<>();
            j.put("pkey", m.pkey);
            j.put("message", m.text);
            j.put("type", m.type);
            j.put("sender", m.from.equals(r.me.pkey) ? 1 : 0);
            j.put("date", Store.local(m.time, r, DATE));
            j.put("displayDate", Store.local(m.time, r, DATE));
            j.put("dateText", Store.local(m.time, r, "yyyy-MM-dd"));
            j.put("timeText", Store.local(m.time, r, "HH:mm"));
            j.put("canSent", true);
            j.put("actionURL", "");
            j.put("actionText", "");
            j.put("isHide", false);
            j.put("isBlur", false);
            j.put("byUserBC", m.byUserBC);
            j.put("tempImageUrl", "");
            j.put("randomKey", from == null ? "" : from.randomKey);
            out.add(j);
        }
        return out;
    }

    /**
     * showType 3: every conversation, 5: conversations with bookmarked members; randomKey: only
     * that member's entry (also when blocked or without messages). Newest conversation first.
     * With no conversation at all, members to write to are offered (isEmptyMemberList).
     */
    private Map<String, Object> memberListing(Req r) {
        long cursor = cursor(r);
        Member only = r.p("randomKey").isEmpty() ? null : st.find(r.p("randomKey"));
        Map<String, Msg> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Msg m : messages) {
            if (m.time > cursor || (!m.from.equals(r.me.pkey) && !m.to.equals(r.me.pkey)) || !visible(m, r.me)) continue;
            String other = m.from.equals(r.me.pkey) ? m.to : m.from;
            latest.put(other, m);
            if (m.to.equals(r.me.pkey) && !m.read) unread.merge(other, 1, Integer::sum);
        }
        List<Member> partners = new ArrayList<>();
        if (only != null) {
            partners.add(only);
        } else {
            for (String key : latest.keySet()) {
                Member m = st.find(key);
                if (m == null || st.blocked(r.me, m)) continue;
                if (r.p("showType").equals("5") && !st.bookmarked(r.me, m)) continue;
                partners.add(m);
            }
            partners.sort((a, b) -> Long.compare(latest.get(b.pkey).time, latest.get(a.pkey).time));
        }
        Map<String, Object> res = ok();
        List<Member> shown = page(r, partners, 20, res, cursor);
        List<Object> out = new ArrayList<>();
        for (Member m : shown) {
            Map<String, Object> j = st.view(m, r.me, r);
            Msg last = latest.get(m.pkey);
            boolean locked = locked(r.me, m);
            // a locked conversation opens the app's unlock popup; its row says what that popup says
            j.put("message", last == null ? "" : locked ? "Become a VIP to read all your messages." : last.text);
            j.put("type", last == null || locked ? "text" : last.type);
            j.put("date", last == null ? "" : Store.local(last.time, r, DATE));
            j.put("dateText", last == null ? "" : Store.local(last.time, r, "yyyy-MM-dd"));
            j.put("timeText", last == null ? "" : Store.local(last.time, r, "HH:mm"));
            j.put("unReadEmail", unread.getOrDefault(m.pkey, 0));
            j.put("isTopMsg", "0");
            j.put("topMsgIcon", "");
            j.put("showVIPAlert", locked);
            j.put("blur", false);
            out.add(j);
        }
        boolean empty = only == null && partners.isEmpty() && r.page() == 1 && !r.p("showType").equals("5");
        if (empty) {
            for (Member m : server.api(MemberApi.class).candidates(r.me, r)) {
                if (out.size() < 8) out.add(st.view(m, r.me, r));
            }
            res.put("lastPage", true);
        }
        res.put("memberDatas", out);
        res.put("tipsIcon", "");
        res.put("tipsContent", "");
        res.put("hiddenMember", 0);
        res.put("hiddenPhoto", "");
        res.put("isEmptyMemberList", empty);
        return res;
    }
}
