// Stand-in for com.linecorp.linesdk.LineAccessToken (LINE SDK, not served by any registry here).
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String mAccessToken;

    public LineAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }
}
