/*
 * Sends one POST to the server's GetIP account endpoint and hands the JSON reply, as text, to a
 * delegate. The constructor stores the delegate, and doTestRequest builds the form arguments and
 * posts them tagged with kRequestTest. The connection layer then calls didConnectionFinished,
 * which prefixes "Finished:" and forwards the reply. The Bitmap and failure callbacks do nothing,
 * so a failed request never reaches the delegate.
 */
package com.lanmerel.app01.request.webView.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Global.DeviceInfo;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;

import org.json.JSONObject;

// MARK: - TestRequestDelegate



    public class TestRequest extends ConnectionBase implements ETConnection.ETConnectionListener
{
    public interface TestRequestDelegate
    {
        void didTestRequestFinish(TestRequest request, String result);
    }
    private static final int kRequestTest = 1;
    private TestRequestDelegate _delegate;
    public TestRequest(TestRequestDelegate delegate)
    {
        super();
        _delegate = delegate;
    }

    // MARK: - send/receive API

    public void doTestRequest(Context context)
    {
        ETKeyValuePairList args = new ETKeyValuePairList();
        // ByNewApp is true only when the package name equals the literal "PackageName", ignoring
        // case.
        args.add("ByNewApp",    context.getPackageName().equalsIgnoreCase("PackageName"));
        args.add("AppVersion", DeviceInfo.getVersionName(context));
        postRequest(AppGlobal.Server_Api + "/api/Account/GetIP", args, kRequestTest);
    }
    public void receiveResponse(JSONObject response, int requestType)
    {
    }

    // MARK: - ETURLConnection delegate
    public void didConnectionFinished(ETConnection urlConn, Bitmap result) {
    }
    public void didConnectionFinished(ETConnection urlConn, JSONObject result)
    {
        // The delegate is called without a null check, so it must be set when a JSON reply
        // arrives.
        _delegate.didTestRequestFinish(this, "Finished:\n" + result.toString());
    }
    public void didConnectionFailed(ETConnection urlConn, ETConnection.ConnectionErrorType errorType) {
    }
}
