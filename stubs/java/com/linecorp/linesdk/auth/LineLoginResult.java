// Stand-in for com.linecorp.linesdk.auth.LineLoginResult (LINE SDK, not served by any registry here).
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;

public class LineLoginResult {
    private final LineApiResponseCode mResponseCode;

    public LineLoginResult(LineApiResponseCode responseCode) {
        mResponseCode = responseCode;
    }

    public LineApiResponseCode getResponseCode() {
        return mResponseCode;
    }
}
