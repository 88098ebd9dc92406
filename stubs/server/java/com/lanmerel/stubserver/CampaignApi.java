// Stand-in for the app's backend (server replacement): the store-review campaign
// (AndroidCampaign/*). Review texts from data/campaign-comments.tsv.
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * GiveScore hands each member a code of their own and a review text (texts in turn); the member
 * posts one of them in a store review and then sends the store user name with SaveGoogleUserName.
 */
public final class CampaignApi extends Api {

    /** member pkey -> {code, comment pkey, comment} */
    public final Map<String, String[]> issued = new HashMap<>();
    /** {member pkey, code or comment pkey sent, store user name} */
    public final List<String[]> claims = new ArrayList<>();

    @Override
    protected void register() {
        server.route("/api/AndroidCampaign/GiveScore", REQUIRED, r -> {
            String[] mine = issued.get(r.me.pkey);
            if (mine == null) {
                List<Map<String, String>> texts = server.tsv("campaign-comments.tsv");
                Map<String, String> t = texts.get(issued.size() % texts.size());
                mine = new String[]{st.randomHex(3).toUpperCase(), t.get("pkey"), t.get("comment")};
                issued.put(r.me.pkey, mine);
            }
            Map<String, Object> res = ok();
            res.put("code", mine[0]);
            res.put("comment", mine[2]);
            res.put("commentPkey", mine[1]);
            return res;
        });
        server.route("/api/AndroidCampaign/SaveGoogleUserName", REQUIRED, r -> {
            String[] mine = issued.get(r.me.pkey);
            String user = r.text("GoogleUsername").trim();
            if (user.isEmpty()) return fail("Please enter your Google Play name.");
            // the client sends the code with its label in front of it
            boolean byCode = mine != null && !r.p("Code").isEmpty() && r.p("Code").endsWith(mine[0]);
            boolean byComment = mine != null && r.p("CommentPkey").equals(mine[1]);
            if (!byCode && !byComment) return fail("Please get your code first.");
            claims.add(new String[]{r.me.pkey, byCode ? mine[0] : mine[1], user});
            return ok();
        });
    }
}
