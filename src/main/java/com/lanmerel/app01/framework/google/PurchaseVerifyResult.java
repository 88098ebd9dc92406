/*
 * Carries the outcome of checking a Play Billing Purchase. Two static factories fill either a
 * valid or an invalid result, and callers read the public fields directly.
 */
package com.lanmerel.app01.framework.google;

import com.android.billingclient.api.Purchase;

public class PurchaseVerifyResult {
    public boolean isValid;
    public String message;
    public String redirect;
    public boolean showServerErrMsg;
    public boolean showRestorePurchase;
    public Purchase purchase;

    /**
     * A valid result sets redirect; showServerErrMsg and showRestorePurchase keep their default of
     * false.
     */
    static public PurchaseVerifyResult NewValidResult(Purchase purchase, String message, String redirect){
        PurchaseVerifyResult result = new PurchaseVerifyResult();
        result.purchase = purchase;
        result.isValid = true;
        result.message = message;
        result.redirect = redirect;
        return result;
    }

    /**
     * An invalid result leaves redirect null and passes both display flags through as given.
     */
    static public PurchaseVerifyResult NewInvalidResult(Purchase purchase, String message, boolean showServerErrMsg, boolean showRestorePurchase){
        PurchaseVerifyResult result = new PurchaseVerifyResult();
        result.purchase = purchase;
        result.isValid = false;
        result.message = message;
        result.showServerErrMsg = showServerErrMsg;
        result.showRestorePurchase = showRestorePurchase;
        return result;
    }
}
