// Stand-in for the app's backend (server replacement): the shared in-memory state (members,
// tokens, stored files, selections and the member-to-member relations that several areas read).
package com.lanmerel.stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * All state of one server instance. Callers hold the server lock (requests are handled one at a
 * time), so nothing here synchronizes by itself.
 */
public final class Store {

    static final class Token {
        String access;
        String refresh;
        String pkey;
        long expiresAt;
    }

    /** A yes or no given by one member to another. */
    public static final class Like {
        public boolean yes;
        public long time;
        /** The receiver has seen this like (unread "likes me"). */
        public boolean seen;
        /** For a match: the giver has seen the match (YesNo both-like read flag). */
        public boolean matchRead;
        /** For a match: already shown to the giver in an unread-matches popup answer. */
        public boolean announced;
    }

    /** One profile visit: viewer opened the profile of the viewed member. */
    public static final class Visit {
        public long time;
        public boolean unread = true;
    }

    /** Access token lifetime; the client refreshes within the last hour, so this is far above it. */
    public long tokenLifetimeSeconds = 14L * 24 * 3600;

    public final Map<String, Member> members = new LinkedHashMap<>();
    /** type (lower case) -> id -> description, in file order. */
    public final Map<String, Map<String, String>> selections = new LinkedHashMap<>();
    /** Every selection row as the client reads it: {type, id, description}. */
    public final List<Map<String, Object>> selectionRows = new ArrayList<>();
    final Map<String, Token> byAccess = new HashMap<>();
    final Map<String, Token> byRefresh = new HashMap<>();
    /** Served files by lower-case path without leading slash. */
    final Map<String, byte[]> files = new HashMap<>();

    /** from pkey -> to pkey -> like */
    public final Map<String, Map<String, Like>> likes = new HashMap<>();
    /** owner pkey -> bookmarked pkey -> time */
    public final Map<String, Map<String, Long>> bookmarks = new HashMap<>();
    /** blocker pkey -> blocked pkeys */
    public final Map<String, Set<String>> blocks = new HashMap<>();
    /** {reporter, reported, reasonType, time} */
    public final List<String[]> reports = new ArrayList<>();
    /** viewed pkey -> viewer pkey -> visit */
    public final Map<String, Map<String, Visit>> visits = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long lastTime;
    private int nextId = 1000;

    /** Current time in ms, strictly increasing so that time cursors order every item. */
    public long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    public String newId() {
        return String.valueOf(++nextId);
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---------------------------------------------------------------- members

    /** A live member by pkey or randomKey (the client sends either, depending on the call). */
    public Member find(String key) {
        if (key == null || key.trim().isEmpty()) return null;
        String k = key.trim();
        Member m = members.get(k);
        if (m == null) {
            for (Member x : members.values()) {
                if (x.randomKey.equals(k)) { m = x; break; }
            }
        }
        return m == null || m.deleted ? null : m;
    }

    public Member findByEmail(String email) {
        for (Member m : members.values()) {
            if (!m.deleted && m.email.equalsIgnoreCase(email.trim())) return m;
        }
        return null;
    }

    public Member addMember(String email, String password, String name, String gender, String birthday) {
        Member m = new Member();
        m.pkey = newId();
        m.randomKey = randomHex(8);
        m.email = email.trim();
        m.password = password;
        m.name = name.trim();
        m.gender = gender;
        m.birthday = birthday;
        m.created = now();
        m.lastActive = m.created;
        for (String f : Member.NOTIFY_FIELDS) m.notify.put(f, 0);
        members.put(m.pkey, m);
        return m;
    }

    /** VIP while vipExpireDate (GMT+8, yyyy-MM-dd HH:mm:ss) lies ahead; only a verified purchase sets it. */
    public static boolean isVip(Member m) {
        try {
            return LocalDateTime.parse(m.vipExpireDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                    .toInstant(ZoneOffset.ofHours(8)).toEpochMilli() > System.currentTimeMillis();
        } catch (Exception e) {
            return false;
        }
    }

    public static String age(Member m) {
        try {
            return String.valueOf(Period.between(LocalDate.parse(m.birthday), LocalDate.now()).getYears());
        } catch (Exception e) {
            return "";
        }
    }

    /** Display text of '|'-joined selection ids, joined by ", ". */
    public String text(String type, String ids) {
        Map<String, String> sel = selections.get(type);
        if (sel == null || ids == null || ids.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split("\\|")) {
            String d = sel.get(id);
            if (d == null) continue;
            if (sb.length() > 0) sb.append(", ");
            sb.append(d);
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- relations

    public Like like(Member from, Member to) {
        Map<String, Like> m = likes.get(from.pkey);
        return m == null ? null : m.get(to.pkey);
    }

    public boolean likes(Member from, Member to) {
        Like l = from == null || to == null ? null : like(from, to);
        return l != null && l.yes;
    }

    public boolean matched(Member a, Member b) {
        return likes(a, b) && likes(b, a);
    }

    public boolean bookmarked(Member owner, Member other) {
        Map<String, Long> m = owner == null ? null : bookmarks.get(owner.pkey);
        return m != null && m.containsKey(other.pkey);
    }

    public boolean blocked(Member blocker, Member other) {
        Set<String> s = blocker == null ? null : blocks.get(blocker.pkey);
        return s != null && s.contains(other.pkey);
    }

    public void setBlocked(Member blocker, Member other, boolean on) {
        if (on) blocks.computeIfAbsent(blocker.pkey, k -> new HashSet<>()).add(other.pkey);
        else if (blocks.containsKey(blocker.pkey)) blocks.get(blocker.pkey).remove(other.pkey);
    }

    /** Whether viewer may see other in a listing: another live, active member with no block either way. */
    public boolean listable(Member viewer, Member other) {
        return other != viewer && !other.deleted && other.accActive && !blocked(viewer, other) && !blocked(other, viewer);
    }

    // ---------------------------------------------------------------- tokens

    public Map<String, Object> issueToken(Member m) {
        Token t = new Token();
        t.access = randomHex(24);
        t.refresh = randomHex(24);
        t.pkey = m.pkey;
        t.expiresAt = System.currentTimeMillis() + tokenLifetimeSeconds * 1000;
        byAccess.put(t.access, t);
        byRefresh.put(t.refresh, t);
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("access_token", t.access);
        j.put("token_type", "bearer");
        j.put("expires_in", tokenLifetimeSeconds);
        j.put("refresh_token", t.refresh);
        return j;
    }

    /** The member of a live access token, or null when the token is unknown, expired or revoked. */
    public Member checkAccess(String access) {
        Token t = access == null ? null : byAccess.get(access);
        if (t == null || t.expiresAt < System.currentTimeMillis()) return null;
        Member m = members.get(t.pkey);
        return m == null || m.deleted ? null : m;
    }

    /** Uses up a refresh token; the member it belonged to, or null when refused. */
    public Member useRefresh(String refresh) {
        Token t = refresh == null ? null : byRefresh.remove(refresh);
        if (t == null) return null;
        Member m = members.get(t.pkey);
        return m == null || m.deleted ? null : m;
    }

    public void revokeRefresh(String refresh) {
        byRefresh.remove(refresh);
    }

    public void revokeAccess(String access) {
        byAccess.remove(access);
    }

    public void revokeAll(Member m) {
        byAccess.values().removeIf(t -> t.pkey.equals(m.pkey));
        byRefresh.values().removeIf(t -> t.pkey.equals(m.pkey));
    }

    // ---------------------------------------------------------------- files and photos

    /**
     * Stores an uploaded image under dir, rotated by degree when it decodes, as both size variants
     * (name_s1.ext and name_s2.ext, same bytes). Returns the path without the size suffix and ext.
     */
    public Member.Photo storeImage(String dir, Req.Upload up, int degree) {
        String ext = ".jpg";
        String fn = up.fileName == null ? "" : up.fileName.toLowerCase();
        for (String e : new String[]{".png", ".gif", ".jpeg"}) {
            if (fn.endsWith(e)) ext = e;
        }
        byte[] data = rotate(up.data, degree, ext);
        Member.Photo p = new Member.Photo();
        p.pkey = newId();
        p.path = dir + "/" + p.pkey + "_" + randomHex(4);
        p.ext = ext;
        p.created = now();
        putImage(p, data);
        return p;
    }

    void putImage(Member.Photo p, byte[] data) {
        files.put((p.path + "_s1" + p.ext).toLowerCase(), data);
        files.put((p.path + "_s2" + p.ext).toLowerCase(), data);
    }

    byte[] image(Member.Photo p) {
        return files.get((p.path + "_s1" + p.ext).toLowerCase());
    }

    public void removeImage(Member.Photo p) {
        files.remove((p.path + "_s1" + p.ext).toLowerCase());
        files.remove((p.path + "_s2" + p.ext).toLowerCase());
    }

    /** Absolute URL of a stored image variant ("_s1" large, "_s2" small). */
    public static String url(Req r, Member.Photo p, String size) {
        return r.base() + "/" + p.path + size + p.ext;
    }

    private static byte[] rotate(byte[] data, int degree, String ext) {
        int d = ((degree % 360) + 360) % 360;
        if (d == 0) return data;
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return data;
            boolean swap = d == 90 || d == 270;
            int w = src.getWidth(), h = src.getHeight();
            BufferedImage dst = new BufferedImage(swap ? h : w, swap ? w : h,
                    src.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int nx = d == 90 ? h - 1 - y : d == 180 ? w - 1 - x : y;
                    int ny = d == 90 ? x : d == 180 ? h - 1 - y : w - 1 - x;
                    dst.setRGB(nx, ny, src.getRGB(x, y));
                }
            }
            return encode(dst, ext, data);
        } catch (Exception e) {
            return data;
        }
    }

    /** Crops (x, y, w, h in original pixels), then rotates by degree; the input when it does not decode. */
    static byte[] crop(byte[] data, int x, int y, int w, int h, int degree, String ext) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(data));
            if (src == null) return data;
            int cx = Math.max(0, Math.min(x, src.getWidth() - 1));
            int cy = Math.max(0, Math.min(y, src.getHeight() - 1));
            int cw = Math.max(1, Math.min(w, src.getWidth() - cx));
            int ch = Math.max(1, Math.min(h, src.getHeight() - cy));
            BufferedImage part = src.getSubimage(cx, cy, cw, ch);
            return rotate(encode(part, ext, data), degree, ext);
        } catch (Exception e) {
            return data;
        }
    }

    private static byte[] encode(BufferedImage img, String ext, byte[] fallback) throws java.io.IOException {
        String format = ext.equals(".png") ? "png" : ext.equals(".gif") ? "gif" : "jpg";
        BufferedImage out = img;
        if (format.equals("jpg") && img.getColorModel().hasAlpha()) {
            out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            out.getGraphics().drawImage(img, 0, 0, null);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        return ImageIO.write(out, format, bos) ? bos.toByteArray() : fallback;
    }

    // ---------------------------------------------------------------- member JSON

    /** The member's shown photo (main photo, large variant), "" when none or hidden from viewer. */
    public String photoUrl(Member m, Member viewer, Req r) {
        Member.Photo p = m.mainPhoto();
        if (p == null || (viewer != m && (!m.photoShowToPublic || !"1".equals(p.approvalStatus)))) return "";
        return url(r, p, "_s1");
    }

    /** Member in the view layout (display texts), as seen by viewer. */
    public Map<String, Object> view(Member m, Member viewer, Req r) {
        boolean self = m == viewer;
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("pkey", m.pkey);
        j.put("randomKey", m.randomKey);
        j.put("name", m.name);
        j.put("email", self ? m.email : "");
        j.put("gender", m.gender);
        j.put("age", age(m));
        j.put("birthday", m.birthday);
        j.put("photo", photoUrl(m, viewer, r));
        j.put("displayLocation", text("location", m.field("location")));
        for (Map.Entry<String, String> e : Member.SELECTION_FIELDS.entrySet()) {
            if (!e.getKey().equals("location")) j.put(e.getKey(), text(e.getValue(), m.field(e.getKey())));
        }
        for (String f : Member.PLAIN_FIELDS) j.put(f, m.field(f));
        j.put("profile", m.profile);
        j.put("tempName", m.tempName);
        j.put("tempProfile", m.tempProfile);
        j.put("nameApproved", m.tempName.isEmpty());
        j.put("profileApproved", m.tempProfile.isEmpty());
        j.put("vipExpireDate", m.vipExpireDate);
        j.put("country", m.country);
        j.put("isReplyCase", likes(m, viewer));
        j.put("islikedRecord", likes(viewer, m));
        j.put("islikedMe", likes(m, viewer));
        j.put("isBookmarkedRecord", bookmarked(viewer, m));
        j.put("isBlackListedRecord", blocked(viewer, m));
        j.put("isBlocked", blocked(viewer, m));
        j.put("photoShowToPublic", m.photoShowToPublic);
        if (self) {
            j.put("subscribeEDM", m.subscribeEDM);
            j.put("accActive", m.accActive);
            j.put("emailConfirmed", m.emailConfirmed);
            for (String f : Member.NOTIFY_FIELDS) j.put(f, m.notify.get(f));
            j.put("lockInEditProfile", m.lockInEditProfile);
        }
        return j;
    }

    /** Member in the edit layout (selection ids). */
    public Map<String, Object> edit(Member m) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("pkey", m.pkey);
        j.put("randomKey", m.randomKey);
        j.put("vipExpireDate", m.vipExpireDate);
        j.put("name", m.name);
        j.put("age", age(m));
        j.put("birthday", m.birthday);
        j.put("gender", m.gender);
        j.put("tempName", m.tempName);
        j.put("tempProfile", m.tempProfile);
        j.put("nameApproved", m.tempName.isEmpty());
        j.put("profileApproved", m.tempProfile.isEmpty());
        j.put("displayLocation", m.field("location"));
        for (String f : Member.SELECTION_FIELDS.keySet()) {
            if (!f.equals("location")) j.put(f, m.field(f));
        }
        for (String f : Member.PLAIN_FIELDS) j.put(f, m.field(f));
        j.put("readflag", true);
        return j;
    }

    public Map<String, Object> photoJson(Member.Photo p, Member owner, Req r) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("pkey", p.pkey);
        j.put("photoURL", url(r, p, "_s2"));
        j.put("approvalStatus", p.approvalStatus);
        j.put("mainPhoto", p.pkey.equals(owner.mainPhotoKey));
        j.put("createdDate", local(p.created, r, "yyyy-MM-dd HH:mm:ss"));
        j.put("canCrop", true);
        return j;
    }

    // ---------------------------------------------------------------- time texts

    /** ms as the device's local time (the client sends its UTC offset as timeOffset). */
    public static String local(long ms, Req r, String pattern) {
        return DateTimeFormatter.ofPattern(pattern)
                .format(Instant.ofEpochMilli(ms).atOffset(ZoneOffset.ofTotalSeconds(r.utcOffsetMinutes() * 60)));
    }

    /** Inverse of local(); -1 when the text does not parse. */
    public static long parseLocal(String text, Req r, String pattern) {
        try {
            return LocalDateTime.parse(text.trim(), DateTimeFormatter.ofPattern(pattern))
                    .toInstant(ZoneOffset.ofTotalSeconds(r.utcOffsetMinutes() * 60)).toEpochMilli();
        } catch (Exception e) {
            return -1;
        }
    }
}
