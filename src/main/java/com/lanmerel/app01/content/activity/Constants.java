/*
 * Shared constants used across activities: integer flags, Intent extra key names, SMS provider and
 * function names, a payment method name, and preference keys. Senders and receivers refer to these
 * fields instead of literal strings so their keys match.
 */
package com.lanmerel.app01.content.activity;

public class Constants
{
    /**
     * Integer flag values; callers compare them by value, so each meaning depends only on the
     * number assigned here.
     */
    public static final int FLAG_NORMAL = 1;
    public static final int FLAG_YESNO = 2;
    public static final int FLAG_CONTACT = 3;
    public static final int FLAG_CHAT_TEXT = 4;
    public static final int FLAG_CHAT_PHOTO = 5;
    public static final int FLAG_BLOG = 6;
    public static final int FLAG_BROWSE = 7;
    public final static int FLAG_CHAT_TOPMSG = 7;

    /**
     * Names under which values are put into and read from Intent extras; changing one changes both
     * sides at once only if both use this constant.
     */
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_FUNCTION = "function";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESC = "desc";
    public static final String EXTRA_PROVIDER = "provider";
    public static final String EXTRA_ICON = "icon";
    public static final String EXTRA_BUTTON = "button";
    public static final String EXTRA_RESULT = "result";
    public final static String EXTRA_URL = "url";
    public static final String EXTRA_REMINDER = "reminder";
    public static final String EXTRA_TERMS = "terms";
    public static final String EXTRA_CANNOTRECEIVE = "cannotReceive";
    public static final String EXTRA_ICON_URL = "iconURLL";
    public static final String EXTRA_AMOUNT = "content";
    public final static String EXTRA_DISCOUNT = "discount";
    public static final String EXTRA_PaymentMethod = "paymentMethod";
    public static final String EXTRA_CouponType = "couponType";
    public final static String EXTRA_COME_FROM = "comeFrom";
    public final static String EXTRA_ReceiveBy = "receiveBy";
    public final static String EXTRA_ReceiveByIcon = "receiveByIcon";
    public final static String EXTRA_USER_COUNTRY = "userCountry";

    /**
     * Provider names matched against the provider value carried with SMS flows, such as the
     * smsProvider passed to the blog error callback.
     */
    public final static String SMS_PROVIDER_SERVER = "Server";
    public final static String SMS_PROVIDER_FIREBASE = "Firebase";

    /**
     * Function names for the SMS code screen, telling it whether the code is used to log in or to
     * verify a phone.
     */
    public final static String SMS_FUNCTION_LOGIN = "Login";
    public final static String SMS_FUNCTION_VERIFY = "VerifyPhone";

    /**
     * Not final, so any class can reassign it at runtime and later readers see the new value.
     */
    public static String PaymentMethod_GooglePlay = "googleplay";

    /**
     * Extra keys for the SMS verification flow, including resend timing, country code list and
     * verification state.
     */
    public final static String EXTRA_RESEND_SMSCODE_SEC = "resendSMSCodeSec";
    public final static String EXTRA_CAN_RESEND_SMSCODE = "canResendSMSCode";
    public final static String EXTRA_ERROR_STATE = "errorState";
    public final static String EXTRA_COUNTRY_CODE_ARR = "countryCodeArr";
    public final static String EXTRA_VERIFY_CODE = "verificationCode";
    public final static String EXTRA_PHONE_NUMBER = "phoneNumber";
    public static final String EXTRA_COUNTRY_CODE = "countryCode";
    public static final String EXTRA_COUNTRY_CODE_LIST = "countryCodeArrayList";
    public final static String EXTRA_FIREBASE_RESEND_TOKEN = "firebaseResendToken";
    public final static String EXTRA_FIREBASE_VERIFICATION_ID = "firebaseVerificationID";

    public final static String EXTRA_SEND_COUPON_METHOD = "sendCouponMethod";
    public static final String EXTRA_SHOW_HAVE_CODE_BTN = "showHaveCodeBtn";

    /**
     * Keys for stored settings; changing a string means values saved earlier under the old key are
     * no longer read through it.
     */
    public final static String PREF_KEY_IS_SINGUP = "isSingup";
    public final static String PREF_KEY_USER_COUNTRY = "userCountry";
    public final static String PREF_KEY_SMS_DESC = "smsDesc";
    public final static String PREF_KEY_PROVIDER = "smsProvider";
    public final static String PREF_KEY_FACEBOOK_ADV_APP_ID = "facebookAdvAppId";
    public final static String PREF_KEY_COUNTRY_CODE_LIST = "countryCodeList";
    public final static String PREF_KEY_SIGNIN_WITH_APPLE_URL = "signInWithAppleUrl";
}
