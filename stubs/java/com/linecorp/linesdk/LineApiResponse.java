// Stand-in for com.linecorp.linesdk.LineApiResponse (LINE SDK, not served by any registry here).
package com.linecorp.linesdk;

public class LineApiResponse<R> {
    private final R mResponseData;

    public LineApiResponse(R responseData) {
        mResponseData = responseData;
    }

    public R getResponseData() {
        return mResponseData;
    }
}
