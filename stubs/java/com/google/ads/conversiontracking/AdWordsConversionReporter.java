// Stand-in for com.google.ads.conversiontracking.AdWordsConversionReporter (AdWords conversion-tracking jar,
// not served by any registry here). Accepts the report and sends nothing.
package com.google.ads.conversiontracking;

import android.content.Context;

public class AdWordsConversionReporter {
    public static void reportWithConversionId(Context context, String conversionId, String label, String value,
                                              boolean isRepeatable) {
    }
}
