// Stand-in for the app's backend (server replacement): VIP plans and payment records (Payment/*,
// GooglePlay/*, Stripe/*). Plans from data/payment-plans.tsv, features from payment-features.tsv,
// dialling codes from country-codes.tsv.
package com.lanmerel.stubserver;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.lanmerel.stubserver.StubServer.Auth.REQUIRED;

/**
 * No billing service can be reached from here: GooglePlay/Add never verifies a purchase (answers
 * unpaid) and Stripe is unavailable, so no endpoint grants VIP. Only test code can put a paid
 * record in, with addPaidRecord. Coupon and trial codes cannot be mailed or texted: they are
 * printed on the console.
 */
public final class PaymentApi extends Api {

    private static final String DATE = "yyyy-MM-dd HH:mm:ss";

    public static final class Record {
        public String pkey;
        public String memberPkey;
        public String productID;
        public String orderID;
        public String item;
        public String period;
        public String currency;
        public String amount;
        public long time;
        public boolean recurring;
        /** When automatic renewal was cancelled, 0 if not. */
        public long cancelled;
    }

    public final List<Record> records = new ArrayList<>();
    /** Checkouts begun with GooglePlay/PreCheckout: {member pkey, productID, currency, amount, time}. */
    public final List<String[]> preCheckouts = new ArrayList<>();
    /** Purchase errors reported by the client: {member pkey, message, time}. */
    public final List<String[]> purchaseErrors = new ArrayList<>();
    /** Codes handed out: {member pkey, kind (coupon/trial), sent to, code}. */
    public final List<String[]> codes = new ArrayList<>();
    /** The coupon the plan screen offers members who are not VIP: "" none, "email" or "SMS" (how it is sent). */
    public String couponOffer = "";
    /** The coupon's value shown on the plan screen. */
    public String couponAmount = "$5";
    /** The VIP screen variant given to members (AfterLogin vipLayoutFlow): "" full screen, "B" popup. */
    public String layoutFlow = "";

    @Override
    protected void register() {
        server.route("/api/Payment/PlanListing", REQUIRED, this::planListing);
        server.route("/api/Payment/Listing", REQUIRED, this::listing);
        server.route("/api/Payment/CancelRecurring", REQUIRED, r -> {
            Record rec = recurring(r.me);
            if (rec == null) return fail("You have no automatic renewal to cancel.");
            rec.recurring = false;
            rec.cancelled = st.now();
            return ok("Automatic renewal has been cancelled.");
        });
        server.route("/api/Payment/sendCoupon", REQUIRED, r -> {
            if (!r.has("Email")) return couponForm(r, "coupon", couponOffer.equals("SMS") ? "SMS" : "email", "");
            String email = r.p("Email").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid e-mail address.");
            return couponForm(r, "coupon", "email", send(r.me, "coupon", email));
        });
        server.route("/api/Payment/sendCouponBySMS", REQUIRED, r -> {
            String phone = phone(r);
            if (phone == null) return fail("Please enter a valid phone number.");
            return couponForm(r, "coupon", "SMS", send(r.me, "coupon", phone));
        });
        server.route("/api/Payment/sendTrialBySMS", REQUIRED, r -> {
            String phone = phone(r);
            if (phone == null) return fail("Please enter a valid phone number.");
            return couponForm(r, "trial", "SMS", send(r.me, "trial", phone));
        });
        server.route("/api/Stripe/TrialUpgradeVIP", REQUIRED, r -> fail("Card payment is not available."));
        server.route("/api/GooglePlay/PreCheckout", REQUIRED, r -> {
            if (plan(r.p("ProductID")) == null) return fail("This plan is not available.");
            preCheckouts.add(new String[]{r.me.pkey, r.p("ProductID"), r.p("Currency"), r.p("Amount"), String.valueOf(st.now())});
            return ok();
        });
        server.route("/api/GooglePlay/CancelPreCheckout", REQUIRED, r -> {
            boolean found = preCheckouts.removeIf(c -> c[0].equals(r.me.pkey) && c[1].equals(r.p("ProductID")));
            return found ? ok() : fail("There is no checkout to cancel.");
        });
        server.route("/api/GooglePlay/Add", REQUIRED, r -> {
            if (r.p("PurchaseToken").isEmpty()) {
                // the client's report of a failed purchase
                purchaseErrors.add(new String[]{r.me.pkey, r.text("ErrorMeesage"), String.valueOf(st.now())});
                return ok();
            }
            Map<String, Object> res = fail("The purchase could not be verified (no billing service), so no VIP was added.");
            res.put("showServerErrMsg", true);
            res.put("showRestorePurchase", false);
            return res;
        });
    }

    /**
     * Test hook, called by no endpoint: records a paid plan purchase for m as if verified, with the
     * plan's price, and extends m's VIP by the plan's period (plus extra period) in months.
     */
    public Record addPaidRecord(Member m, String productID, String orderID, boolean recurring) throws java.io.IOException {
        Map<String, String> plan = plan(productID);
        if (plan == null) throw new IllegalArgumentException("unknown plan " + productID);
        Record rec = new Record();
        rec.pkey = st.newId();
        rec.memberPkey = m.pkey;
        rec.productID = productID;
        rec.orderID = orderID;
        rec.item = plan.get("item");
        rec.period = plan.get("period");
        rec.currency = plan.get("currency");
        rec.amount = plan.get("amount");
        rec.time = st.now();
        rec.recurring = recurring;
        records.add(rec);
        DateTimeFormatter f = DateTimeFormatter.ofPattern(DATE);
        LocalDateTime from = LocalDateTime.ofInstant(Instant.ofEpochMilli(rec.time), ZoneOffset.ofHours(8));
        if (Store.isVip(m)) from = LocalDateTime.parse(m.vipExpireDate, f);
        m.vipExpireDate = f.format(from.plusMonths(Long.parseLong(plan.get("period")) + Long.parseLong(plan.get("extraPeriod"))));
        return rec;
    }

    private Map<String, String> plan(String productID) throws java.io.IOException {
        for (Map<String, String> row : server.tsv("payment-plans.tsv")) {
            if (row.get("productID").equals(productID)) return row;
        }
        return null;
    }

    private Record recurring(Member m) {
        for (Record rec : records) {
            if (rec.memberPkey.equals(m.pkey) && rec.recurring) return rec;
        }
        return null;
    }

    private Map<String, Object> planListing(Req r) throws java.io.IOException {
        List<Object> plans = new ArrayList<>();
        Map<String, Object> res = ok();
        List<Map<String, String>> rows = server.tsv("payment-plans.tsv");
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> row = rows.get(i);
            Map<String, Object> p = new LinkedHashMap<>();
            for (String f : new String[]{"productID", "item", "period", "extraPeriod", "currency", "amount", "monthlyAmount",
                    "mainPrice", "subPrice", "tips", "googlePlayExtraPeriod"}) {
                p.put(f, row.get(f));
            }
            p.put("pkey", row.get("productID"));
            p.put("discountRate", Integer.parseInt(row.get("discountRate")));
            p.put("basicFunction", list(row.get("basicFunction")));
            p.put("exclusiveFunction", list(row.get("exclusiveFunction")));
            plans.add(p);
            for (String mark : row.get("mark").split(",")) {
                if (!mark.isEmpty()) res.put(mark + "PlanNum", i);
            }
        }
        List<Object> features = new ArrayList<>();
        for (Map<String, String> row : server.tsv("payment-features.tsv")) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("title", row.get("title"));
            f.put("desc", row.get("desc"));
            f.put("icon", row.get("icon"));
            f.put("memberPhoto", "");
            features.add(f);
        }
        boolean hasRecord = false;
        for (Record rec : records) {
            if (rec.memberPkey.equals(r.me.pkey)) hasRecord = true;
        }
        res.put("paymentPlanDatas", plans);
        res.put("basicFunction", features);
        res.put("groupNum", 0);
        res.put("availablePaymentMethod", "googleplay");
        res.put("hasResumePurchase", hasRecord);
        res.put("canUseBrowseRecord", Store.isVip(r.me));
        res.put("currency", rows.isEmpty() ? "$" : rows.get(0).get("currency"));
        res.put("showSelectMethodPopup", false);
        res.put("showExclusiveFunctionTag", true);
        res.put("exclusiveFunctionIcon", "");
        res.put("popupTitle", "");
        res.put("popupMessage", "");
        res.put("discountImage", "");
        res.put("showCoupon", !couponOffer.isEmpty() && !Store.isVip(r.me));
        res.put("couponAmount", couponAmount);
        return res;
    }

    private Map<String, Object> listing(Req r) {
        List<Object> out = new ArrayList<>();
        boolean hasRecurring = false;
        long cancelled = 0;
        for (Record rec : records) {
            if (!rec.memberPkey.equals(r.me.pkey)) continue;
            Map<String, Object> j = new LinkedHashMap<>();
            String date = Store.local(rec.time, r, DATE);
            j.put("pkey", rec.pkey);
            j.put("platform", "GooglePlay");
            j.put("internalRefNum", rec.pkey);
            j.put("transactionID", rec.orderID);
            j.put("currency", rec.currency);
            j.put("amount", rec.amount);
            j.put("filePath", "");
            j.put("transferDate", date);
            j.put("settledDate", date);
            j.put("createdDate", date);
            j.put("item", rec.item);
            j.put("period", rec.period);
            j.put("productID", rec.productID);
            out.add(0, j);
            hasRecurring |= rec.recurring;
            cancelled = Math.max(cancelled, rec.cancelled);
        }
        List<Object> info = new ArrayList<>();
        Map<String, Object> line = new LinkedHashMap<>();
        if (hasRecurring) {
            line.put("cancelRecurringAction", 2);
            line.put("cancelRecurringMessage", "Your VIP renews automatically. <a>Cancel automatic renewal<a>");
            line.put("cancelRecurringUrl", "");
            info.add(line);
        } else if (cancelled > 0) {
            line.put("cancelRecurringAction", 0);
            line.put("cancelRecurringMessage", "Automatic renewal was cancelled on " + Store.local(cancelled, r, DATE) + ".");
            line.put("cancelRecurringUrl", "");
            info.add(line);
        }
        Map<String, Object> res = ok();
        res.put("paymentDatas", out);
        res.put("hasRecurring", hasRecurring);
        res.put("hasiTunesRecurring", false);
        res.put("cancelledRecurringDate", cancelled > 0 && !hasRecurring ? Store.local(cancelled, r, DATE) : "");
        res.put("cancelRecurringInfo", info);
        return res;
    }

    /** The coupon screen's content (sendCouponMethod "email" or "SMS"), message = what was sent. */
    private Map<String, Object> couponForm(Req r, String kind, String method, String message) throws java.io.IOException {
        Map<String, Object> res = ok(message);
        res.put("sendCouponMethod", method);
        res.put("header", kind.equals("trial") ? "Free VIP trial" : "Get a VIP coupon");
        res.put("content", method.equals("SMS") ? "Enter your phone number and we will text you a code."
                : "Enter your e-mail address and we will send you a code.");
        res.put("cannotReceive", "Did not receive it? Check the " + (method.equals("SMS") ? "number" : "address") + " and try again.");
        res.put("receiveBy", "");
        res.put("receiveByIcon", "");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> row : server.tsv("country-codes.tsv")) list.add(new LinkedHashMap<String, Object>(row));
        res.put("countryCodeList", list);
        return res;
    }

    /** "+<CountryCode> <phoneNo>" when both are digits, else null. */
    private static String phone(Req r) {
        String cc = r.p("CountryCode").trim().replace("+", "");
        String no = r.p("phoneNo").trim().replaceAll("[\\s-]", "");
        return cc.matches("\\d{1,4}") && no.matches("\\d{6,15}") ? "+" + cc + " " + no : null;
    }

    private String send(Member m, String kind, String to) {
        String code = st.randomHex(4).toUpperCase();
        codes.add(new String[]{m.pkey, kind, to, code});
        System.out.println("[stub server] " + kind + " code for " + m.email + " sent to " + to + ": " + code);
        return "Your " + (kind.equals("trial") ? "free-trial" : "coupon") + " code has been sent to " + to + ".";
    }

    private static List<String> list(String joined) {
        return joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split("\\|"));
    }
}
