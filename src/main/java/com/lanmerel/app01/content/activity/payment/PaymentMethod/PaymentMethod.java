/*
 * Data for one payment method row: method code, display name, promo text with colours, an optional
 * extra-period line and a selection flag.
 */
package com.lanmerel.app01.content.activity.payment.PaymentMethod;

import android.graphics.Color;

public class PaymentMethod {
    public static final int TextColor_NormalText = Color.parseColor("#FFFFFF");

    public String name = "";
    public String method = "";

    public int nameTextColor = TextColor_NormalText;
    public String promoSentence = "";
    public int promoTextColor = TextColor_NormalText;
    public String extraPeriod;

    public boolean isSelected = false;
}
