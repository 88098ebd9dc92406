/*
 * Holds one popup request parsed from a server JSON object and records, per device, when that kind
 * of popup was last shown. toDialogData fills the fields. DialogHelper queues the result and asks
 * canShowWithInterval whether it may open. While the popup is shown, DialogHelper sets intent,
 * isPopupShow, requestCode and callback, and it calls saveShowTime once the result returns. The
 * time is stored in the DialogDatas preferences under deviceFlag, so entries with the same popup
 * type and redirect type share one timer.
 */
package com.lanmerel.app01.content.activity.Dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.request.CountryCode;
import com.lanmerel.app01.request.Member;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogData {

    public static final String DeviceFlagWithPopupType = "PopupData_";
    /**
     * 是否正在显示
     */
    public boolean isPopupShow = false; //是否正在显示
    /**
     * RequestCode
     */
    public int requestCode;
    /**
     * 延时多少秒显示下一个popup
     */
    public int delayTime = 0;

    /**
     * 多少秒内不在显示 （默认为0秒
     */
    public int notShowWithIn = 0;

    /**
     * 是否针对任意页面
     */
    public boolean showAtAnyView = false;

    /**
     * 跳转类型
     * 0：无
     * 1：跳转到Vip页面
     */

    public int redirectActionType = 0;

    /**
     * Popup类型
     *  0: 无
     *  3: 上传头像提醒
     *  6: 成为客服端(B-C)
     *  12: 试用VIP
     *  13: 免费试用VIP
     *  16: 评分
     */
    public int showPopUpType = 0;

    /**
     * Set when the popup starts; its ObjectEqual extra lets DialogHelper.addMatchedActivity link
     * the created activity back to this entry.
     */
    public Intent intent;
    /**
     * Set only when DialogHelper accepts the entry into its queue; it receives the popup's result
     * after the show time is saved.
     */
    public ActivityResultHelper.Callback callback;

    /**
     * 本地保存显示时间用的标识
     */
    public String deviceFlag() {
        // Example: showPopUpType 12 with redirectActionType 0 gives PopupData_12_0. Both numbers
        // are part of the key, so a payment redirect and a popup type keep separate timers.
        return DialogData.DeviceFlagWithPopupType + this.showPopUpType + "_" + this.redirectActionType;
    }

    /**
     * 获取当前时间
     */
    public Long currentTime() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * 判断时间间隔，超过notShowWithIn秒以后才可以再次显示
     */
    public boolean canShowWithInterval () {
        SharedPreferences sharedPreferences = MyApplication.getApplication().mCurrentActivity.getSharedPreferences("DialogDatas", Context.MODE_PRIVATE);
        long lastTime = sharedPreferences.getLong(this.deviceFlag(), 0);
        // A missing key reads as 0, so a popup that was never shown may always open.
        if (lastTime == 0) { // 如果没有打开
            return true;
        } else { //读取，然后判断时间间隔
            long currentTime = currentTime();
            // notShowWithIn is in seconds and the stored time is in milliseconds. Example: with
            // notShowWithIn 60 and a show 45 000 ms ago, 45 000 > 60 000 is false; at 61 000 ms it
            // passes. With 0, any later time passes.
            if (currentTime - lastTime> this.notShowWithIn * 1000L) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存时间到本地
     */
    public void saveShowTime() {
        SharedPreferences sharedPreferences = MyApplication.getApplication().mCurrentActivity.getSharedPreferences("DialogDatas", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(this.deviceFlag(), this.currentTime()).apply();
    }

    public void setShowAnyWhere() {
        // Clearing the interval and setting showAtAnyView lets DialogHelper open the popup
        // regardless of the last show time or an ignored current screen.
        this.notShowWithIn = 0;
        this.showAtAnyView = true;
    }

    /**
     * 当前显示弹框的Activity
     */
    public DialogBaseActivity activity;

    /**
     * Popup MSG
     */
    public String message;

    /**
     * Popup 标题
     */
    public String title = "";

    /**
     * Popup内容
     */
    public String content = "";

    /**
     * 产品ID
     */
    public String productID = "";

    /**
     * Forwarded to the type 12 popup as the planNum extra.
     */
    public String planNum = "";

    /**
     * 跳转链接
     */
    public String redirectUrl = "";

    /**
     * Not set by toDialogData; it is sent as comeFrom when redirectActionType 1 opens the payment
     * plan screen.
     */
    public String source = "";

    /**
     * 国家区号列表
     */
    public ArrayList<CountryCode> phoneCountryCodeArrayList = new ArrayList<>();
    /**
     * 用户所在国家
     */
    public String userCountry;
    /**
     * 描述
     */
    public String desc;
    /**
     * 第三方短信发送
     */
    public String smsProvider;
    /**
     * 是否显示已有短信验证码
     */
    public boolean showHaveCodeBtn;
    /**
     * 描述
     */
    public String description = "";
    /**
     * 顶部图标
     */
    public String icon = "";
    /**
     * 支付方式
     */
    public String paymentMethod = "";
    /**
     * 名称标题
     */
    public String header = "";

    /**
     * These coupon fields and terms are forwarded to the type 13 popup; terms also goes to type
     * 12.
     */
    public String cannotReceive = "";

    public String sendCouponMethod = "";

    public String receiveBy = "";

    public String receiveByIcon = "";

    public String terms = "";

    /**
     * 评分Popup的按钮
     */
    public JSONArray actionArray;

    private DialogData() {
    }

    ArrayList<Member> memberList =  new ArrayList<>();

    /**
     * Returns null instead of throwing when any step fails, for example when an element of
     * countryCodeList or memberDatas is not a JSON object; DialogHelper.addDialogToQueue ignores
     * that null.
     */
    public static DialogData toDialogData (JSONObject jObj) {
        try {
            DialogData data = new DialogData();
            data.message = jObj.optString("message", "");
            data.delayTime = jObj.optInt("delayTime", 0);
            data.notShowWithIn = jObj.optInt("notShowWithIn", 0);
            data.redirectActionType = jObj.optInt("redirectActionType", 0);
            data.showPopUpType = jObj.optInt("showPopUpType", 0);
            // Each optString with a nested default prefers the plain key, then falls back to the
            // freeTrial key, then to an empty string.
            data.terms = jObj.optString("terms", jObj.optString("freeTrialTerms",""));
            JSONArray countryCodeList = jObj.optJSONArray("countryCodeList");
            // The freeTrial list is read only when countryCodeList is absent or not an array; the
            // two lists are never merged.
            if (countryCodeList == null) {
                countryCodeList = jObj.optJSONArray("freeTrialCountryCodeList");
            }
            if (countryCodeList != null) {
                for (int i = 0; i < countryCodeList.length(); i++) {
                    JSONObject countryCodeObj = countryCodeList.getJSONObject(i);
                    data.phoneCountryCodeArrayList.add(new CountryCode(countryCodeObj));
                }
            }
            data.userCountry = jObj.optString("userCountry", "");
            // desc and content both come from the content key, but only content falls back to
            // freeTrialcontent.
            data.desc = jObj.optString("content", "");
            data.smsProvider = jObj.optString("smsProvider", "");
            data.showHaveCodeBtn = jObj.optBoolean("showHaveCodeBtn", false);
            // 顶部图标
            data.icon = jObj.optString("icon", jObj.optString("freeTrialIcon", ""));
            // 支付方式
            data.paymentMethod = jObj.optString("paymentMethod", jObj.optString("freeTrialPaymentMethod", ""));
            // 名称标题
            data.header = jObj.optString("header", jObj.optString("freeTrialheader", ""));
            data.cannotReceive = jObj.optString("cannotReceive", jObj.optString("freeTrialcannotReceive", ""));
            data.sendCouponMethod = jObj.optString("sendCouponMethod", jObj.optString("freeTrialSendCouponMethod", ""));
            data.receiveBy = jObj.optString("receiveBy", jObj.optString("freeTrialreceiveBy", ""));
            data.receiveByIcon = jObj.optString("receiveByIcon", jObj.optString("freeTrialreceiveByIcon", ""));
            data.planNum = jObj.optString("planNum", "");
            // 跳转链接
            data.redirectUrl = jObj.optString("redirectUrl", "");
            // 弹出标题
            data.title = jObj.optString("title", jObj.optString("freeTrialHeader", ""));
            // 弹出内容
            data.content = jObj.optString("content", jObj.optString("freeTrialcontent", ""));
            // 充值套餐
            data.productID = jObj.optString("productID", jObj.optString("freeTrialPlanProductID", ""));
            // 描述
            data.description = jObj.optString("description", jObj.optString("freeTrialDescription"));
            // 评分按钮
            if (jObj.has("actions")) {
                // actionArray stays null when "actions" is missing. createAndShowDialog then
                // passes an empty array for type 16.
                data.actionArray = jObj.optJSONArray("actions");
            }
            // 用户列表
            JSONArray memberArr = jObj.optJSONArray("memberDatas");
            if (memberArr != null) {
                for (int i = 0; i < memberArr.length(); i++) {
                    JSONObject member = memberArr.getJSONObject(i);
                    data.memberList.add(new Member(member));
                }
            }
            return data;
        } catch (Exception ex) {
            Log.e("ChungTest", "DialogData-ex:" + ex);
            return null;
        }
    }
}
