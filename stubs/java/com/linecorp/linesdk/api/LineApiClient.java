// Stand-in for com.linecorp.linesdk.api.LineApiClient (LINE SDK, not served by any registry here).
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;

public interface LineApiClient {
    LineApiResponse<LineAccessToken> getCurrentAccessToken();
}
