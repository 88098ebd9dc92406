/*
 * Holds three token values in static fields, so they are shared across the whole process. Each
 * value is set on its own through a static setter, and getInfo formats all three into one
 * multi-line text block. Nothing here clears them, so getInfo reports whatever was last set.
 */
package com.lanmerel.app01.framework.Global;

import com.lanmerel.app01.framework.connection.authorization.TokenInfo;

public class LogInfo
{
    private static TokenInfo ServerToken;
    private static String FCMToken;
    private static String ExternalAccessToken;


    public static void SetServerToken(TokenInfo serverToken)
    {
        ServerToken = serverToken;
    }
    public static void SetFCMToken(String fcmToken)
    {
        FCMToken = fcmToken;
    }
    public static void SetExternalAccessToken(String token)
    {
        ExternalAccessToken = token;
    }

    public static String getInfo()
    {
        String info = "";

        info += "****** Singol Log Info ******\n";

        info += "---Token Info---\n";
        // A missing server token is written as the literal text null, so the block keeps the same
        // shape.
        if(ServerToken != null)
        {
            info += ServerToken.toJSONString() + "\n";
        }
        else
        {
            info += "null\n";
        }

        info += "---FCM Info---\n";
        // Concatenating an unset String field also yields the text null, so both remaining
        // sections behave like the server-token branch.
        info += FCMToken + "\n";

        info += "---ExternalAccessToken Info---\n";
        info += ExternalAccessToken + "\n";

        return info;
    }
}
