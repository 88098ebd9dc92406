/*
 * Holds an empty static body for the delegate interface's default didUploadPhoto, which takes the
 * delegate as its first argument.
 */
package com.lanmerel.app01.request.webView.request;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "5e5398f0546d1d7afd62641edb14d82894f11ddc41bce363a0c8d0dac82c9c5a")
public final class WebViewRequest$WebViewRequestDelegate$_CC {
    public static void $default$didUploadPhoto(WebViewRequest.WebViewRequestDelegate $this, WebViewRequest request, int result, String message) {
    }
}
