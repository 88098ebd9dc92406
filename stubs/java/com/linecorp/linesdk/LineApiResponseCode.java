// Stand-in for com.linecorp.linesdk.LineApiResponseCode (LINE SDK, not served by any registry here).
// Only the constants the app names.
package com.linecorp.linesdk;

public enum LineApiResponseCode {
    SUCCESS,
    CANCEL
}
