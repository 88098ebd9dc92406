// Stand-in for com.linecorp.linesdk.api.LineApiClientBuilder (LINE SDK, not served by any registry here).
// The client it builds has no login, so it holds no access token.
package com.linecorp.linesdk.api;

import android.content.Context;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;

public class LineApiClientBuilder {
    public LineApiClientBuilder(Context context, String channelId) {
    }

    public LineApiClient build() {
        return new LineApiClient() {
            @Override
            public LineApiResponse<LineAccessToken> getCurrentAccessToken() {
                return new LineApiResponse<LineAccessToken>(null);
            }
        };
    }
}
