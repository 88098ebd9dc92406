// Stand-in for the app's backend (server replacement): blogs, their likes and replies, and the
// blog notices (Blog/*, BlogLike/*, BlogReply/*).
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * Listings are newest first. A like or reply by another member becomes a notice for the author
 * (blogLike, blogReply; an inner reply one for the author of the reply answered, blogInnerReply),
 * unread until the matching read-flag call. Blogs of members blocked either way are not shown.
 */
public final class BlogApi extends Api {

    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    public static final class Blog {
        public String pkey;
        public Member author;
        public String content;
        /** The attached photo, or null. */
        public Member.Photo image;
        public long created;
        /** liker pkey -> time */
        public final Map<String, Long> likes = new LinkedHashMap<>();
        /** Outer replies, oldest first. */
        public final List<Reply> replies = new ArrayList<>();
    }

    public static final class Reply {
        public String pkey;
        public Blog blog;
        /** The reply answered, null for an outer reply. */
        public Reply parent;
        public Member author;
        public String text;
        public long created;
        public final Map<String, Long> likes = new LinkedHashMap<>();
        public final List<Reply> inner = new ArrayList<>();
    }

    public static final class Notice {
        public String pkey;
        public Member owner;
        public Member actor;
        /** blogLike, blogReply or blogInnerReply */
        public String type;
        public Blog blog;
        /** The reply made (blogReply, blogInnerReply) or liked, else null. */
        public Reply reply;
        public long created;
        public boolean read;
    }

    public final Map<String, Blog> blogs = new LinkedHashMap<>();
    public final Map<String, Reply> replies = new LinkedHashMap<>();
    public final List<Notice> notices = new ArrayList<>();
    /** Photos uploaded by Blog/UploadPhoto and not yet posted: owner pkey -> photos. */
    private final Map<String, List<Member.Photo>> uploads = new LinkedHashMap<>();
    /** Writing a post (CheckBlogCreateRight): refused to members who are not VIP. */
    public boolean blogCreateVipOnly;

    @Override
    protected void register() {
        server.route("/api/Blog/UploadPhoto", REQUIRED, r -> {
            Req.Upload up = r.file("type") != null ? r.file("type") : r.anyFile();
            if (up == null || up.data.length == 0) return fail("Please choose a photo.");
            Member.Photo p = st.storeImage("BlogImages", up, r.integer("rotateDegree", 0));
            uploads.computeIfAbsent(r.me.pkey, k -> new ArrayList<>()).add(p);
            return ok(Store.url(r, p, "_s2"));
        });
        server.route("/api/Blog/Add", REQUIRED, r -> {
            String content = r.text("BlogContent").trim();
            Member.Photo image = null;
            if (!r.p("image1").isEmpty()) {
                for (Member.Photo p : uploads.getOrDefault(r.me.pkey, new ArrayList<>())) {
                    if (r.p("image1").toLowerCase().contains(p.path.toLowerCase())) image = p;
                }
                if (image == null) return fail("The photo was not found. Please upload it again.");
                uploads.get(r.me.pkey).remove(image);
            }
            if (content.isEmpty() && image == null) return fail("Please write something.");
            Blog b = new Blog();
            b.pkey = st.newId();
            b.author = r.me;
            b.content = content;
            b.image = image;
            b.created = st.now();
            blogs.put(b.pkey, b);
            return ok();
        });
        server.route("/api/Blog/Listing", REQUIRED, this::listing);
        server.route("/api/Blog/Get", REQUIRED, r -> {
            Blog b = visibleBlog(r.p("blogPkey"), r.me);
            if (b == null) return fail("This blog has been removed.");
            Map<String, Object> res = ok();
            res.put("blogData", json(b, r));
            return res;
        });
        server.route("/api/Blog/getLatestBlog", REQUIRED, r -> {
            Member m = st.find(r.p("randomKey"));
            Blog b = m == null ? null : latest(m, r.me);
            if (b == null) return fail("This member has not posted a blog.");
            Map<String, Object> res = ok();
            res.put("blogData", json(b, r));
            return res;
        });
        server.route("/api/Blog/Remove", REQUIRED, r -> {
            Blog b = blogs.get(r.p("blogPkey"));
            if (b == null) return fail("This blog has been removed.");
            if (b.author != r.me) return fail("You can only remove your own blogs.");
            blogs.remove(b.pkey);
            replies.values().removeIf(x -> x.blog == b);
            notices.removeIf(n -> n.blog == b);
            if (b.image != null) st.removeImage(b.image);
            return ok();
        });
        server.route("/api/Blog/CheckBlogCreateRight", REQUIRED, r -> blogCreateVipOnly && !Store.isVip(r.me)
                ? needsVip("Become a VIP to write posts.") : ok());
        server.route("/api/Blog/GetUnreadCount", REQUIRED, r -> {
            Map<String, Object> res = ok();
            res.put("totalUnreadNoticeCount", unreadNotices(r.me));
            return res;
        });
        server.route("/api/Blog/NoticeListing", REQUIRED, r -> {
            long cursor = cursor(r);
            List<Notice> mine = new ArrayList<>();
            for (Notice n : notices) {
                if (n.owner == r.me && n.created <= cursor && shown(n)) mine.add(0, n);
            }
            Map<String, Object> res = ok();
            List<Object> out = new ArrayList<>();
            for (Notice n : page(r, mine, 20, res, cursor)) out.add(json(n, r));
            res.put("blogNoticeDatas", out);
            return res;
        });
        server.route("/api/BlogLike/Add", REQUIRED, r -> {
            Reply reply = r.p("blogPkey").isEmpty() ? replies.get(r.p("blogReplyPkey")) : null;
            Blog b = reply != null ? visibleBlog(reply.blog.pkey, r.me) : visibleBlog(r.p("blogPkey"), r.me);
            if (b == null) return fail("This blog has been removed.");
            Map<String, Long> likes = reply != null ? reply.likes : b.likes;
            if (likes.containsKey(r.me.pkey)) return ok();
            likes.put(r.me.pkey, st.now());
            notice(reply != null ? reply.author : b.author, r.me, "blogLike", b, reply);
            return ok();
        });
        server.route("/api/BlogLike/MemberListing", REQUIRED, r -> {
            Map<String, Long> likes = null;
            if (r.p("type").equalsIgnoreCase("blogreply")) {
                Reply x = replies.get(r.p("pkey"));
                if (x != null && visibleBlog(x.blog.pkey, r.me) != null) likes = x.likes;
            } else {
                Blog b = visibleBlog(r.p("pkey"), r.me);
                if (b != null) likes = b.likes;
            }
            if (likes == null) return fail("This blog has been removed.");
            List<Object> out = new ArrayList<>();
            for (String key : likes.keySet()) {
                Member m = st.find(key);
                if (m != null && (m == r.me || st.listable(r.me, m))) out.add(st.view(m, r.me, r));
            }
            Map<String, Object> res = ok();
            res.put("memberDatas", out);
            return res;
        });
        server.route("/api/BlogLike/UpdateReadFlag", REQUIRED, r -> markRead(r, "blogLike"));
        server.route("/api/BlogReply/Add", REQUIRED, r -> {
            Blog b = visibleBlog(r.p("blogPkey"), r.me);
            if (b == null) return fail("This blog has been removed.");
            Reply x = reply(r, b, null);
            if (x == null) return fail("Please write a reply.");
            b.replies.add(x);
            notice(b.author, r.me, "blogReply", b, x);
            return ok();
        });
        server.route("/api/BlogReply/InnerAdd", REQUIRED, r -> {
            Reply parent = replies.get(r.p("blogReplyPkey"));
            if (parent == null || parent.parent != null || visibleBlog(parent.blog.pkey, r.me) == null) {
                return fail("This reply has been removed.");
            }
            Reply x = reply(r, parent.blog, parent);
            if (x == null) return fail("Please write a reply.");
            parent.inner.add(x);
            notice(parent.author, r.me, "blogInnerReply", parent.blog, x);
            return ok();
        });
        server.route("/api/BlogReply/Listing", REQUIRED, r -> {
            Blog b = visibleBlog(r.p("blogPkey"), r.me);
            if (b == null) return fail("This blog has been removed.");
            Map<String, Object> res = ok();
            res.put("replyDatas", replyPage(r, b.replies, res));
            res.put("canReply", true);
            res.put("total", shownReplies(b.replies, r.me).size());
            return res;
        });
        server.route("/api/BlogReply/InnerListing", REQUIRED, r -> {
            Reply parent = replies.get(r.p("blogReplyPkey"));
            if (parent == null || parent.parent != null || visibleBlog(parent.blog.pkey, r.me) == null) {
                return fail("This reply has been removed.");
            }
            Map<String, Object> res = ok();
            List<Object> outer = new ArrayList<>();
            if (r.page() == 1) outer.add(json(parent, r));
            res.put("outerReplyDatas", outer);
            res.put("innerReplyDatas", replyPage(r, parent.inner, res));
            res.put("canReply", true);
            res.put("total", shownReplies(parent.inner, r.me).size());
            return res;
        });
        server.route("/api/BlogReply/CheckBlogReplyRight", REQUIRED, r -> {
            Reply parent = r.p("blogPkey").isEmpty() ? replies.get(r.p("blogReplyPkey")) : null;
            Blog b = visibleBlog(parent != null ? parent.blog.pkey : r.p("blogPkey"), r.me);
            if (b == null) return fail("This blog has been removed.");
            Map<String, Object> res = ok();
            res.put("redirectActionType", 0);
            res.put("showPopUpType", 0);
            res.put("defaultPlanNum", 0);
            return res;
        });
        server.route("/api/BlogReply/UpdateReadFlag", REQUIRED, r -> markRead(r, "blogReply"));
        server.route("/api/BlogReply/UpdateInnerReplyReadFlag", REQUIRED, r -> markRead(r, "blogInnerReply"));
        server.unreadCounts.put("blogNoticeUnreadCount", this::unreadNotices);
        server.profileParts.add((r, viewer, shown, res) -> {
            Blog b = latest(shown, viewer);
            if (b == null) return;
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("blogData", json(b, r));
            res.put("latestBlog", part);
        });
    }

    // ---------------------------------------------------------------- listings

    /** randomKey "": every member's blogs, else that member's; keyList: keys already shown. */
    private Map<String, Object> listing(Req r) {
        Member only = null;
        if (!r.p("randomKey").isEmpty()) {
            only = st.find(r.p("randomKey"));
            if (only == null || (only != r.me && !st.listable(r.me, only))) return fail("This member is not available.");
        }
        long cursor = cursor(r);
        Set<String> shownKeys = new HashSet<>(Arrays.asList(r.p("keyList").split(",")));
        List<Blog> list = new ArrayList<>();
        for (Blog b : blogs.values()) {
            if ((only == null || b.author == only) && b.created <= cursor && !shownKeys.contains(b.pkey) && visible(b, r.me)) {
                list.add(0, b);
            }
        }
        Map<String, Object> res = ok();
        // with a keyList the shown blogs are left out already, so the next page starts at the top
        List<Blog> part = r.p("keyList").isEmpty() ? page(r, list, 10, res, cursor)
                : new ArrayList<>(list.subList(0, Math.min(10, list.size())));
        if (!r.p("keyList").isEmpty()) {
            res.put("firstShowTime", String.valueOf(cursor));
            res.put("lastPage", part.size() >= list.size());
        }
        List<Object> out = new ArrayList<>();
        StringBuilder keys = new StringBuilder();
        for (Blog b : part) {
            out.add(json(b, r));
            keys.append(keys.length() > 0 ? "," : "").append(b.pkey);
        }
        res.put("blogDatas", out);
        res.put("keyList", keys.toString());
        return res;
    }

    private List<Object> replyPage(Req r, List<Reply> all, Map<String, Object> res) {
        long cursor = cursor(r);
        List<Reply> list = new ArrayList<>();
        for (Reply x : shownReplies(all, r.me)) {
            if (x.created <= cursor) list.add(0, x);
        }
        List<Object> out = new ArrayList<>();
        for (Reply x : page(r, list, 20, res, cursor)) out.add(json(x, r));
        return out;
    }

    private List<Reply> shownReplies(List<Reply> all, Member viewer) {
        List<Reply> out = new ArrayList<>();
        for (Reply x : all) {
            if (!x.author.deleted && !st.blocked(viewer, x.author)) out.add(x);
        }
        return out;
    }

    // ---------------------------------------------------------------- state helpers

    private boolean visible(Blog b, Member viewer) {
        return b.author == viewer || st.listable(viewer, b.author);
    }

    private Blog visibleBlog(String pkey, Member viewer) {
        Blog b = blogs.get(pkey);
        return b != null && visible(b, viewer) ? b : null;
    }

    /** The member's newest blog as viewer may see it, or null. */
    public Blog latest(Member m, Member viewer) {
        Blog found = null;
        for (Blog b : blogs.values()) {
            if (b.author == m && visible(b, viewer)) found = b;
        }
        return found;
    }

    private Reply reply(Req r, Blog b, Reply parent) {
        String text = r.text("ReplyContent").trim();
        if (text.isEmpty()) return null;
        Reply x = new Reply();
        x.pkey = st.newId();
        x.blog = b;
        x.parent = parent;
        x.author = r.me;
        x.text = text;
        x.created = st.now();
        replies.put(x.pkey, x);
        return x;
    }

    private void notice(Member owner, Member actor, String type, Blog b, Reply reply) {
        if (owner == actor) return;
        Notice n = new Notice();
        n.pkey = st.newId();
        n.owner = owner;
        n.actor = actor;
        n.type = type;
        n.blog = b;
        n.reply = reply;
        n.created = st.now();
        notices.add(n);
    }

    private boolean shown(Notice n) {
        return !n.actor.deleted && !st.blocked(n.owner, n.actor);
    }

    public int unreadNotices(Member me) {
        int count = 0;
        for (Notice n : notices) {
            if (n.owner == me && !n.read && shown(n)) count++;
        }
        return count;
    }

    /** Read-flag payload pkey = [{'pkey':'<notice>'},...]: the caller's notices of that type. */
    private Map<String, Object> markRead(Req r, String type) {
        Set<String> keys = new HashSet<>(keyList(r.p("pkey")));
        for (Notice n : notices) {
            if (n.owner == r.me && n.type.equals(type) && keys.contains(n.pkey)) n.read = true;
        }
        return ok();
    }

    // ---------------------------------------------------------------- JSON

    private Map<String, Object> author(Member m, Req r) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("userPkey", m.pkey);
        j.put("randomKey", m.randomKey);
        j.put("name", m.name);
        j.put("gender", m.gender);
        j.put("age", Store.age(m));
        j.put("photo", st.photoUrl(m, r.me, r));
        return j;
    }

    private Map<String, Object> json(Blog b, Req r) {
        Map<String, Object> j = author(b.author, r);
        j.put("pkey", b.pkey);
        j.put("type", b.image == null ? "text" : "image");
        j.put("blogContent", b.content);
        j.put("createdDate", Store.local(b.created, r, DATE));
        j.put("image1", b.image == null ? "" : Store.url(r, b.image, "_s2"));
        j.put("image2", "");
        j.put("likeNum", b.likes.size());
        j.put("userLiked", b.likes.containsKey(r.me.pkey) ? "1" : "0");
        j.put("approvalStatus", "1");
        j.put("replyNum", String.valueOf(shownReplies(b.replies, r.me).size()));
        return j;
    }

    private Map<String, Object> json(Reply x, Req r) {
        Map<String, Object> j = author(x.author, r);
        j.put("pkey", x.pkey);
        j.put("replyContent", x.text);
        boolean unread = false;
        for (Notice n : notices) {
            if (n.owner == r.me && !n.read && n.type.equals("blogInnerReply") && n.reply.parent == x) unread = true;
        }
        j.put("hasUnreadReply", unread);
        j.put("numOfInnerReply", shownReplies(x.inner, r.me).size());
        return j;
    }

    private Map<String, Object> json(Notice n, Req r) {
        Map<String, Object> j = author(n.actor, r);
        j.put("pkey", n.pkey);
        j.put("readflag", n.read);
        j.put("type", n.type);
        j.put("description", n.reply == null ? n.blog.content : n.reply.text);
        j.put("createdDate", Store.local(n.created, r, DATE));
        j.put("notice", n.actor.name + (n.type.equals("blogReply") ? " replied to your blog."
                : n.type.equals("blogInnerReply") ? " replied to your comment."
                : n.reply != null ? " liked your comment." : " liked your blog."));
        j.put("blogPkey", n.blog.pkey);
        j.put("blogReplyPkey", n.type.equals("blogInnerReply") ? n.reply.parent.pkey : n.reply == null ? "" : n.reply.pkey);
        return j;
    }
}
