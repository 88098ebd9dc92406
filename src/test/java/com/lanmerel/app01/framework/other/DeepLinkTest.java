/*
 * Checks DeepLink's intent test and URL splitting. Only a VIEW intent that carries data yields a
 * string, and each query pair splits at its first '='.
 */
package com.lanmerel.app01.framework.other;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Test
    public void onlyViewIntentsWithDataAreDeepLinks() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/reset?code=1"));
        assertEquals("https://app.example/reset?code=1", DeepLink.GetDeepLinkString(view));
        assertFalse(DeepLink.HasDeepLinkAction(new Intent(Intent.ACTION_VIEW)));
        // A URL on a non-VIEW action still yields "".
        assertEquals("", DeepLink.GetDeepLinkString(new Intent(Intent.ACTION_MAIN, Uri.parse("https://app.example/x"))));
    }

    @Test
    public void pathAndQueryPairsAreSplitKeepingExtraSeparatorsInValues() {
        // The path entry is everything before the first '?'. The token keeps its later '=' and
        // '?', and "flag" has no '=', so it yields no value.
        Map<String, String> data = DeepLink.GetDeepLinkData("https://app.example/confirm?email=a@b.example&token=x=y?z&flag");
        assertEquals("https://app.example/confirm", data.get(DeepLink.DeepLink_Path));
        assertEquals("a@b.example", data.get("email"));
        assertEquals("x=y?z", data.get("token"));
        assertNull(data.get("flag"));
    }
}
