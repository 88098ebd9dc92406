// Stand-in for the app's backend (server replacement): the help screens' endpoints, FAQ/* (from
// data/faq.tsv) and UserComment/Add.
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

public final class FaqApi extends Api {

    /** Comments received: {member pkey, comeFrom, text, time}. */
    public final List<String[]> comments = new ArrayList<>();
    /** member pkey -> the account that the service hands over after this member's next comment (set by test code). */
    public final Map<String, Member> switchAfterComment = new java.util.HashMap<>();
    /** E-mail of the account that the service hands over after any member's comment ("" none). */
    public String switchToAfterComment = "";

    @Override
    @SuppressWarnings("unchecked")
    protected void register() {
        server.route("/api/FAQ/GetQuestion", REQUIRED, r -> {
            Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
            for (Map<String, String> row : server.tsv("faq.tsv")) {
                Map<String, Object> c = categories.get(row.get("categoryID"));
                if (c == null) {
                    c = new LinkedHashMap<>();
                    c.put("categoryID", row.get("categoryID"));
                    c.put("category", row.get("category"));
                    c.put("categorySeq", row.get("categorySeq"));
                    c.put("questions", new ArrayList<Object>());
                    categories.put(row.get("categoryID"), c);
                }
                Map<String, Object> q = new LinkedHashMap<>();
                q.put("pkey", row.get("pkey"));
                q.put("seq", row.get("seq"));
                q.put("question", row.get("question"));
                ((List<Object>) c.get("questions")).add(q);
            }
            Map<String, Object> res = ok();
            res.put("faqDatas", new ArrayList<>(categories.values()));
            return res;
        });
        server.route("/api/FAQ/GetAnswer", REQUIRED, r -> {
            for (Map<String, String> row : server.tsv("faq.tsv")) {
                if (row.get("pkey").equals(r.p("questionKey"))) {
                    Map<String, Object> res = ok();
                    res.put("answer", row.get("answer"));
                    return res;
                }
            }
            return fail("This question was not found.");
        });
        server.route("/api/UserComment/Add", REQUIRED, r -> {
            String text = r.text("Comment").trim();
            if (text.isEmpty()) return fail("Please write your comment.");
            comments.add(new String[]{r.me.pkey, String.valueOf(r.integer("comeFrom", 0)), text, String.valueOf(st.now())});
            Map<String, Object> res = ok("Thank you, we have received your comment.");
            Member to = switchAfterComment.remove(r.me.pkey);
            if (to == null && !switchToAfterComment.isEmpty()) to = st.findByEmail(switchToAfterComment);
            if (to != null) res.putAll(st.issueToken(to));
            return res;
        });
    }
}
