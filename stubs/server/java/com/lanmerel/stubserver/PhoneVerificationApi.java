// Stand-in for the app's backend (server replacement): phone verification by SMS code
// (PhoneVerification/SendSMS, VerifyCode). No SMS gateway can be had: the code is printed on the
// console instead.
package com.lanmerel.stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * A code is valid for 10 minutes; a new one for the same number can be asked for after 60 s.
 * A refusal is result "0" with errorState (SendSMS: 1 = not sent; VerifyCode: 0 = wrong code,
 * 1 = expired or none sent, 2 = with function "Login": the code is right, but no account had this
 * number yet; the number is then the member's verified phone, as on a success).
 */
public final class PhoneVerificationApi extends Api {

    private static final int RESEND_SEC = 60;
    private static final long VALID_MS = 10 * 60 * 1000L;
    private static final String PROVIDER = "StubServer";
    private static final int NO_ACCOUNT = 2;

    public static final class Code {
        public String phone;
        public String code;
        public long sent;
        public int failures;
    }

    /** member pkey -> last code sent */
    public final Map<String, Code> codes = new HashMap<>();
    /** member pkey -> verified phone ("+886 912345678") */
    public final Map<String, String> verified = new HashMap<>();
    /** pkeys of members whom the service asks for a verified phone before they send a chat message (set by test code). */
    public final Set<String> askBeforeChat = new HashSet<>();
    /** Every member is asked for a verified phone before sending a chat message. */
    public boolean askPhoneBeforeChat;

    /** The refusal that sends the app to phone verification (redirectActionType 11), or null when m may go on. */
    public Map<String, Object> verificationAsked(Member m) throws java.io.IOException {
        if (!(askPhoneBeforeChat || askBeforeChat.contains(m.pkey)) || verified.containsKey(m.pkey)) return null;
        Map<String, Object> res = fail("Please verify your mobile phone number first.");
        res.put("redirectActionType", 11);
        List<Object> list = new ArrayList<>();
        for (Map<String, String> row : server.tsv("country-codes.tsv")) list.add(new LinkedHashMap<String, Object>(row));
        res.put("countryCodeList", list);
        res.put("userCountry", m.country);
        res.put("content", "Verify your mobile phone number to send messages.");
        res.put("smsProvider", PROVIDER);
        return res;
    }

    @Override
    protected void register() {
        server.route("/api/PhoneVerification/SendSMS", REQUIRED, r -> {
            Code last = codes.get(r.me.pkey);
            if (r.bool("isHadCode", false)) {
                if (last == null) return smsAnswer(fail("No code has been sent to you yet."), last);
                return smsAnswer(ok(), last);
            }
            String phone = phone(r);
            if (phone == null) return smsAnswer(fail("Please enter a valid phone number."), last);
            long wait = last == null || !last.phone.equals(phone) ? 0 : last.sent + RESEND_SEC * 1000L - System.currentTimeMillis();
            if (wait > 0) return smsAnswer(fail("Please wait " + (wait / 1000 + 1) + " seconds before asking for a new code."), last);
            Code c = new Code();
            c.phone = phone;
            c.code = String.format("%06d", Integer.parseInt(st.randomHex(3), 16) % 1000000);
            c.sent = System.currentTimeMillis();
            codes.put(r.me.pkey, c);
            System.out.println("[stub server] SMS to " + phone + " (" + r.me.email + "): your verification code is " + c.code);
            return smsAnswer(ok(), c);
        });
        server.route("/api/PhoneVerification/VerifyCode", REQUIRED, r -> {
            Code c = codes.get(r.me.pkey);
            String phone = phone(r);
            Map<String, Object> res;
            if (c == null || (phone != null && !phone.equals(c.phone)) || c.sent + VALID_MS < System.currentTimeMillis()) {
                res = fail("The code has expired. Please ask for a new one.");
                res.put("errorState", 1);
            } else if (!c.code.equals(r.p("code").trim())) {
                res = fail(++c.failures >= 5 ? "Too many wrong codes. Please ask for a new one." : "The code is not correct.");
                res.put("errorState", c.failures >= 5 ? 1 : 0);
                if (c.failures >= 5) codes.remove(r.me.pkey);
            } else {
                boolean noAccount = r.p("function").equals("Login") && !verified.containsValue(c.phone);
                codes.remove(r.me.pkey);
                verified.put(r.me.pkey, c.phone);
                res = noAccount ? fail("No account has this number yet.") : ok();
                res.put("errorState", noAccount ? NO_ACCOUNT : 0);
                if (!noAccount) res.put("code", c.code);
            }
            return res;
        });
    }

    private static Map<String, Object> smsAnswer(Map<String, Object> res, Code c) {
        boolean sent = "1".equals(res.get("result"));
        res.put("errorState", 1);
        res.put("reminder", sent ? "We sent a code to " + c.phone + ". It is valid for 10 minutes." : "");
        long wait = c == null ? 0 : Math.max(0, c.sent + RESEND_SEC * 1000L - System.currentTimeMillis());
        res.put("canResendSMSCode", sent);
        res.put("resendSMSCodeSec", (int) ((wait + 999) / 1000));
        res.put("smsProvider", PROVIDER);
        return res;
    }

    /** "+<countryCode> <phoneNo>" when both are digits, else null. */
    private static String phone(Req r) {
        String cc = r.p("countryCode").trim().replace("+", "");
        String no = r.p("phoneNo").trim().replaceAll("[\\s-]", "");
        return cc.matches("\\d{1,4}") && no.matches("\\d{6,15}") ? "+" + cc + " " + no : null;
    }
}
