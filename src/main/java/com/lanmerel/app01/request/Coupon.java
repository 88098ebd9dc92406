/*
 * Plain holder for banner and coupon display state. bannerType starts as BannerType_NoShow, and
 * both show flags start false.
 */
package com.lanmerel.app01.request;

public class Coupon {

    public static final int BannerType_Coupon = 0;
    public static final int BannerType_FreeTrial = 1;
    public static final int BannerType_NoShow = -1;

    public int bannerType = BannerType_NoShow;
    public String couponAmount;
    public String bannerURL;
    public boolean showCoupon = false;
    public boolean showCouponBanner = false;

    public String freeTrialPlanProductID;
}
