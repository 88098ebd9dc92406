/*
 * Keeps unsent chats per conversation so they can be shown again and dropped once handled.
 * addChatDetail appends a chat, removeChatDetail deletes the first entry with a matching
 * mLocalKey, getChatsDetail parses all entries and removeAllChatDetailWithKey clears the
 * conversation. Each write reads the whole stored string, changes the list and saves it back with
 * apply. The key depends on AppGlobal.mMember(), so the same member must be logged in across calls
 * for them to reach the same entries.
 */
package com.lanmerel.app01.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanmerel.app01.content.global.AppGlobal;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

/**
 * Stores each conversation's unsent chats in the "chatMessageData" preferences. The key is per
 * logged-in member and per recipient, and the value is the chats' JSON joined with "##". Each '#'
 * inside a chat's JSON is written as a JSON unicode escape, so an entry never contains "##".
 */
public class ChatDetailStorageHelper {

    public static void addChatDetail(Context context, String strToUserName, Chat chat) {
        String key = "AppChatDetail_" + AppGlobal.mMember().mPkey + "_" + strToUserName;
        ArrayList<String> chatDetailDatas = getSharedPreferencesChatDetail(context, key);
        // Escaping '#' keeps the "##" separator unambiguous; the escape is valid JSON, so Chat
        // parses it back to '#'.
        chatDetailDatas.add(chat.toJSONString().replace("#", "\\u0023"));

        SharedPreferences settings = context.getSharedPreferences("chatMessageData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, TextUtils.join("##", chatDetailDatas));
        editor.apply();
    }



    public static void removeChatDetail(Context context, String strToUserName, Chat chat) {
        if (chat == null) {return;}
        String key = "AppChatDetail_" + AppGlobal.mMember().mPkey + "_" + strToUserName;
        ArrayList<String> chatDetailDatas = getSharedPreferencesChatDetail(context, key);
        // Matches the raw text written by toJSONString, which puts no space after the colon; only
        // the first matching entry is removed and the rest are written back unchanged.
        String sPattern = "mLocalKey\":\"" + chat.mLocalKey;
        for (int i = 0; i < chatDetailDatas.size(); i++) {
            String string = chatDetailDatas.get(i);
            if (string.contains(sPattern)) {
                chatDetailDatas.remove(i);
                break;
            }
        }

        SharedPreferences settings = context.getSharedPreferences("chatMessageData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, TextUtils.join("##", chatDetailDatas));
        editor.apply();
    }




    public static ArrayList<Chat> getChatsDetail(Context context, String strToUserName) {
        String key = "AppChatDetail_" + AppGlobal.mMember().mPkey + "_" + strToUserName;
        ArrayList<String> chatDetailDatas = getSharedPreferencesChatDetail(context, key);
        ArrayList<Chat> _chatDetails = new ArrayList<>();
        // Entries that fail to parse, such as the empty entry produced when nothing is stored, are
        // skipped silently.
        for(String s : chatDetailDatas) {
            try {
                _chatDetails.add(new Chat(s));
            } catch (JSONException e) {}
        }
        return _chatDetails;

    }

    public static ArrayList<String> getSharedPreferencesChatDetail(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences("chatMessageData", Context.MODE_PRIVATE);
        // A missing key splits into a list holding one empty string rather than an empty list.
        String chatDetailData_string = settings.getString(key, "");
        ArrayList<String> chatDetailData =
                new ArrayList<String>(Arrays.asList(chatDetailData_string.split("##")));
        return chatDetailData;
    }


    public static void removeAllChatDetailWithKey(Context context, String strToUserName) {
        String key = "AppChatDetail_" + AppGlobal.mMember().mPkey + "_" + strToUserName;
        SharedPreferences settings = context.getSharedPreferences("chatMessageData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();
    }
}
