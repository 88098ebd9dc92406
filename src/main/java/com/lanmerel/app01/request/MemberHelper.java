/*
 * Treats VIP expiry strings as GMT+8 times in yyyy-MM-dd HH:mm:ss form and offers a status check
 * plus a conversion for display at the device offset. Both static methods build a fresh formatter
 * on each call and return a fallback value on null, blank or unparseable input.
 */
package com.lanmerel.app01.request;

import com.lanmerel.app01.content.global.AppGlobal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MemberHelper {

    public ArrayList<Member> mMembers;

    /**
     * True only when the parsed expiry lies after the current instant. Setting the calendar zone
     * does not change getTime, so the device zone has no effect; null, blank or bad input gives
     * false.
     */
    public static boolean isVIP(String vipexpdate){
        if (vipexpdate != null && !vipexpdate.trim().isEmpty()) {
            try {
                TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter.setTimeZone(timeZone);
                Calendar expdate=new GregorianCalendar();
                expdate.setTimeZone(timeZone);
                Date cc = expdate.getTime();
                if(cc.before(formatter.parse(vipexpdate.trim())))
                    return true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String toCurrentTimeZoneDate(String vipexpdate){
        if (vipexpdate != null && !vipexpdate.trim().isEmpty()) {
            try {
                // The offset is the device minutes minus the value AppGlobal gives for 8, and when
                // it is zero the input comes back untrimmed. With -60, a time of 10:00:00 becomes
                // 09:00:00, and the date part rolls over when needed.
                long offset = AppGlobal.getGMTOffsetMinute() - AppGlobal.getGMTOffsetMinute(8);
                if(offset == 0)
                    return vipexpdate;

                TimeZone timeZone = TimeZone.getTimeZone("GMT+8");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter.setTimeZone(timeZone);
                Date cc = formatter.parse(vipexpdate.trim());


                Calendar expdate=new GregorianCalendar();
                expdate.setTimeZone(timeZone);
                expdate.setTime(cc);
                expdate.add(Calendar.MINUTE, (int) offset);

                // Formatting with the same GMT+8 formatter that parsed the value means only the
                // added minutes change the wall-clock text.
                return formatter.format(expdate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure and blank input both return "", so callers cannot tell the two
                // apart.
                return "";
            }
        }
        return "";
    }

}
