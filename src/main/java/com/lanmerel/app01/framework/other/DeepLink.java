/*
 * Recognises a VIEW intent that carries a data URI and parses the URI string into a map. The part
 * before the first "?" goes under DeepLink_Path, and the rest is split into name=value pairs.
 */
package com.lanmerel.app01.framework.other;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deep link handler
 */
public class DeepLink {

    /**
     * This is the map key for the path; a query parameter with the same name would overwrite it.
     */
    public final static String DeepLink_Path = "DeepLink_Path";

    public static Boolean HasDeepLinkAction(Intent intent){
        if (intent != null){
            Boolean isViewAction = Intent.ACTION_VIEW.equalsIgnoreCase(intent.getAction());
            if (isViewAction && intent.getData() != null) {
                return true;
            }
        }
        return false;
    }

    public static String GetDeepLinkString(Intent intent){
        if (HasDeepLinkAction(intent)){
            Uri data = intent.getData();
            if (data != null){
                return data.toString();
            }
        }
        return "";
    }

    public static Map<String, String> GetDeepLinkData(String mDeepLink){
        Map<String, String> deepLinkData = new HashMap<>();
        // mDeepLink must not be null. split drops trailing empty strings, so "path?" yields a
        // single element and no parameters.
        String[] data = mDeepLink.split("\\?");

        // Get the deep linking path
        if (data != null && data.length != 0){
            deepLinkData.put(DeepLink_Path, data[0]);

            // store parameter
            if (data.length >= 2){
                // Any later "?" belongs to the query, so "path?a=1?b" is rejoined into ["path",
                // "a=1?b"].
                if (data.length > 2){
                    List<String> tempArr = new ArrayList<>();
                    tempArr.add(data[0]);
                    String[] tempList = data.clone();
                    // Join all elements after [0]
                    List<String> anotherList = new ArrayList<>(Arrays.asList(tempList));
                    anotherList.remove(0);
                    tempArr.add(TextUtils.join("?", anotherList.toArray()));

                    data = tempArr.toArray(new String[tempArr.size()]);
                }

                // extend the data to access parameters
                data = data[1].split("&");

                // If a name repeats, the last value wins.
                for (String d : data) {
                    // Pairs without "=" or with an empty value ("k", "k=") split to one element
                    // and are skipped. Extra "=" signs are rejoined, so "k=a=b" stores k -> "a=b".
                    String[] d2 = d.split("=");
                    if (d2.length == 2){
                        deepLinkData.put(d2[0], d2[1]);
                    } else if (d2.length > 2){
                        List<String> joinList = new ArrayList(Arrays.asList(d2));
                        joinList.remove(0);
                        deepLinkData.put(d2[0], TextUtils.join("=", joinList.toArray()));
                    }
                }
            }
        }
        return deepLinkData;
    }
}
