// Stand-in for com.kochava.base.AttributionUpdateListener (Kochava tracker 3.x, not served by any registry here).
// The stand-in Tracker never calls it: no attribution is invented.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String attribution);
}
