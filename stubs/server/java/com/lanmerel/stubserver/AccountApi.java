// Stand-in for the app's backend (server replacement): the token endpoint /api/Login and Account/*.
package com.lanmerel.stubserver;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.NONE;
import static com.lanmerel.stubserver.StubServer.Auth.OPTIONAL;
import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * No mail can be sent from here: e-mail confirmation and password reset codes are printed on the
 * console (and kept in Member.confirmCode / resetCode).
 */
public final class AccountApi extends Api {

    /** androidID -> deviceID handed out in loginResult. */
    private final Map<String, String> devices = new HashMap<>();

    @Override
    protected void register() {
        server.route("/api/Login", NONE, true, this::token);
        server.route("/api/Account/SignUp", NONE, this::signUp);
        server.route("/api/Account/CheckAutoLogin", OPTIONAL, r -> {
            if (r.me != null) server.api(GeneralApi.class).updateDeviceToken(r);
            Map<String, Object> m = ok();
            Map<String, Object> has = new LinkedHashMap<>();
            has.put("hasLogin", r.me != null);
            m.put("checkHasLogin", has);
            return m;
        });
        server.route("/api/Account/AfterLogin", REQUIRED, this::afterLogin);
        server.route("/api/Account/Login", REQUIRED, r -> loginResult(r));
        server.route("/api/Account/LogOff", REQUIRED, r -> {
            st.revokeRefresh(r.p("refreshToken"));
            st.revokeAccess(r.accessToken);
            return ok();
        });
        server.route("/api/Account/ChangePassword", REQUIRED, r -> {
            if (!r.text("oldPassword").equals(r.me.password)) return fail("The old password is incorrect.");
            if (r.text("newPassword").isEmpty()) return fail("Please enter a new password.");
            r.me.password = r.text("newPassword");
            return ok("Your password has been changed.");
        });
        server.route("/api/Account/ChangeEmail", REQUIRED, r -> {
            String email = r.p("Email").trim();
            if (!validEmail(email)) return fail("Invalid email address");
            Member other = st.findByEmail(email);
            if (other != null && other != r.me) return fail("This e-mail address is already registered.");
            r.me.email = email;
            r.me.emailConfirmed = false;
            sendCode(r.me, "confirm");
            st.revokeAll(r.me);
            Map<String, Object> m = ok("A confirmation code has been sent to " + email + ".");
            m.put("needVerifyEmail", true);
            m.putAll(st.issueToken(r.me));
            return m;
        });
        server.route("/api/Account/ResendEmailConfirmationCode", REQUIRED, r -> {
            if (r.me.emailConfirmed) return fail("Your e-mail address is already confirmed.");
            sendCode(r.me, "confirm");
            return ok("A confirmation code has been sent to " + r.me.email + ".");
        });
        server.route("/api/Account/ForgotPassword", NONE, r -> {
            Member m = st.findByEmail(r.p("email"));
            if (m == null) return fail("This e-mail address is not registered.");
            sendCode(m, "reset");
            return ok("A password reset code has been sent to " + m.email + ".");
        });
        server.route("/api/Account/ResetPassword", NONE, r -> {
            Member m = st.findByEmail(r.p("Email"));
            if (m == null || m.resetCode.isEmpty() || !m.resetCode.equals(r.p("code").trim())) return fail("The code is not valid.");
            if (r.text("Password").isEmpty()) return fail("Please enter a new password.");
            m.password = r.text("Password");
            m.resetCode = "";
            st.revokeAll(m);
            Map<String, Object> res = ok("Your password has been reset.");
            res.putAll(st.issueToken(m));
            return res;
        });
        server.route("/api/Account/ConfirmEmail", NONE, r -> {
            Member m = st.findByEmail(r.p("Email"));
            if (m == null || m.confirmCode.isEmpty() || !m.confirmCode.equals(r.p("code").trim())) return fail("The code is not valid.");
            m.emailConfirmed = true;
            m.confirmCode = "";
            Map<String, Object> res = ok("Your e-mail address is confirmed.");
            res.putAll(st.issueToken(m));
            return res;
        });
        server.route("/api/Account/ValidateUserToken", REQUIRED, r -> {
            if (st.find(r.p("userKey")) != r.me) return fail("The link is not valid.");
            Map<String, Object> res = ok();
            res.putAll(st.issueToken(r.me));
            return res;
        });
        server.route("/api/Account/Delete", REQUIRED, r -> {
            r.me.deleted = true;
            st.revokeAll(r.me);
            return ok("Your account has been deleted.");
        });
        server.route("/api/Account/ExternalLogin", NONE, r -> {
            // A Facebook, LINE or Apple token cannot be verified here.
            Map<String, Object> m = fail("Invalid Provider or External Access Token");
            m.put("error", "");
            return m;
        });
    }

    /** /api/Login: password grant and refresh-token grant; failures as OAuth error fields. */
    private Map<String, Object> token(Req r) {
        String grant = r.p("grant_type");
        Member m;
        if (grant.equals("password")) {
            m = st.findByEmail(r.p("username"));
            if (m == null || !m.password.equals(r.text("password"))) return tokenError("The user name or password is incorrect.");
        } else if (grant.equals("refresh_token")) {
            m = st.useRefresh(r.p("refresh_token"));
            if (m == null) return tokenError("The refresh token is invalid or has expired.");
        } else {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("error", "unsupported_grant_type");
            e.put("error_description", "The grant type is not supported.");
            return e;
        }
        return st.issueToken(m);
    }

    private static Map<String, Object> tokenError(String description) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("error", "invalid_grant");
        e.put("error_description", description);
        return e;
    }

    private Map<String, Object> signUp(Req r) {
        String email = r.p("email").trim();
        String name = r.text("displayName").trim();
        String gender = r.p("gender");
        String birthday = r.p("birthday").replace(" 00:00:00", "");
        if (!validEmail(email)) return fail("Invalid email address");
        if (r.text("password").isEmpty()) return fail("Please enter a password.");
        if (name.isEmpty()) return fail("Please enter your name.");
        if (!gender.equals("male") && !gender.equals("female")) return fail("Please choose your gender.");
        try {
            if (LocalDate.parse(birthday).isAfter(LocalDate.now())) return fail("Please enter your birthday.");
        } catch (Exception e) {
            return fail("Please enter your birthday.");
        }
        if (st.findByEmail(email) != null) return fail("This e-mail address is already registered.");
        Member m = st.addMember(email, r.text("password"), name, gender, birthday);
        sendCode(m, "confirm");
        // an empty message is what lets the client log in right after signing up
        return ok();
    }

    /** Account/Login resultDict (also AfterLogin "loginResult"). */
    public Map<String, Object> loginResult(Req r) {
        Map<String, Object> m = ok();
        m.put("memberData", st.view(r.me, r.me, r));
        MemberApi daily = server.api(MemberApi.class);
        m.put("showDailyPromote", !daily.popups.isEmpty() || !daily.popupTypes.trim().isEmpty());
        m.put("showPopUpType", daily.showPopUpType);
        String android = r.p("androidID");
        m.put("deviceID", devices.computeIfAbsent(android.isEmpty() ? r.me.pkey : android, k -> st.randomHex(8)));
        return m;
    }

    private Map<String, Object> afterLogin(Req r) throws java.io.IOException {
        GeneralApi general = server.api(GeneralApi.class);
        Map<String, Object> m = ok();
        m.put("appStatus", general.appStatus());
        m.put("getCulture", general.culture(r));
        m.put("appLabelList", ok());
        m.put("appTypeList", general.appTypeList());
        m.put("loginResult", loginResult(r));
        m.put("showWebview", general.showWebview());
        m.put("showDailyPromote", server.api(MemberApi.class).dailyPromote(r.me));
        m.put("getUnreadCount", general.unreadCount(r.me));
        m.put("updateUserDeviceToken", general.updateDeviceToken(r));
        m.put("useGridView", r.me.listingViewType.equals("grid"));
        m.put("vipLayoutFlow", server.api(PaymentApi.class).layoutFlow);
        return m;
    }

    private void sendCode(Member m, String kind) {
        String code = String.valueOf(100000 + (int) (Math.random() * 900000));
        if (kind.equals("reset")) m.resetCode = code;
        else m.confirmCode = code;
        System.out.println("stub server: " + (kind.equals("reset") ? "password reset" : "e-mail confirmation")
                + " code for " + m.email + ": " + code);
    }

    static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }
}
