// Stand-in for the app's backend (server replacement): the first-message ("BC chat") settings and
// sending a first message to several members (UserBCChat/*). Templates from data/bcchat-templates.tsv.
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/** Messages sent with SendNoRecordBCMsg go into ChatApi's store as byUserBC chat messages. */
public final class UserBCChatApi extends Api {

    public static final class Setting {
        public String customMessage = "";
        public String templateKey = "";
        public boolean usedByYesNo;
        public boolean usedByUserBCChat;
    }

    /** member pkey -> setting */
    public final Map<String, Setting> settings = new HashMap<>();
    /** approvalStatus of a member's own first message: "1" approved, "0" rejected, "" waiting (templates are approved). */
    public String customMessageApproval = "1";

    @Override
    protected void register() {
        server.route("/api/UserBCChat/Get", REQUIRED, r -> {
            Map<String, Object> res = ok();
            res.put("userBCChatData", json(setting(r.me)));
            return res;
        });
        server.route("/api/UserBCChat/GetTemplates", REQUIRED, r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, String> row : server.tsv("bcchat-templates.tsv")) {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("pkey", row.get("pkey"));
                t.put("message", row.get("message"));
                out.add(t);
            }
            Map<String, Object> res = ok();
            res.put("templateDatas", out);
            return res;
        });
        server.route("/api/UserBCChat/Edit", REQUIRED, r -> {
            Setting s = setting(r.me);
            if (!r.p("TemplateKey").isEmpty()) {
                if (template(r.p("TemplateKey")) == null) return fail("Please choose a message.");
                s.templateKey = r.p("TemplateKey");
                s.customMessage = "";
            } else {
                s.templateKey = "";
                s.customMessage = r.text("Message").trim();
            }
            s.usedByYesNo = r.bool("UsedByYesNo", false);
            s.usedByUserBCChat = r.bool("UsedByUserBCChat", false);
            return ok();
        });
        server.route("/api/UserBCChat/CheckHasRight", REQUIRED, r -> {
            Map<String, Object> res = ok();
            res.put("hasRight", r.me.accActive);
            return res;
        });
        server.route("/api/UserBCChat/FillContentPopUp", REQUIRED, r -> {
            Setting s = setting(r.me);
            Map<String, Object> res = ok();
            res.put("userBCChatData", json(s));
            res.put("notShowSelectMessage", false);
            // ask for a first message while the member has none
            res.put("showFillContentPopUp", s.templateKey.isEmpty() && s.customMessage.isEmpty());
            return res;
        });
        server.route("/api/UserBCChat/SendNoRecordBCMsg", REQUIRED, r -> {
            String text = r.text("message").trim();
            if (text.isEmpty()) return fail("Please enter a message.");
            List<Member> to = new ArrayList<>();
            for (String key : r.p("randomKey").split(",")) {
                Member m = st.find(key);
                if (m != null && !to.contains(m) && st.listable(r.me, m)) to.add(m);
            }
            if (to.isEmpty()) return fail("Please choose at least one member.");
            ChatApi chat = server.api(ChatApi.class);
            for (Member m : to) chat.send(r.me, m, text, "text", true, "");
            return ok(to.size() == 1 ? "Your message was sent to 1 member." : "Your message was sent to " + to.size() + " members.");
        });
    }

    public Setting setting(Member m) {
        return settings.computeIfAbsent(m.pkey, k -> new Setting());
    }

    private String template(String key) throws java.io.IOException {
        for (Map<String, String> row : server.tsv("bcchat-templates.tsv")) {
            if (row.get("pkey").equals(key)) return row.get("message");
        }
        return null;
    }

    private Map<String, Object> json(Setting s) {
        Map<String, Object> j = new LinkedHashMap<>();
        j.put("customMessage", s.customMessage);
        j.put("templateKey", s.templateKey);
        j.put("usedByUserBCChat", s.usedByUserBCChat);
        j.put("usedByYesNo", s.usedByYesNo);
        j.put("approvalStatus", s.customMessage.isEmpty() ? "1" : customMessageApproval);
        j.put("autoSelectFirstMsg", !s.templateKey.isEmpty() || !s.customMessage.isEmpty());
        return j;
    }
}
