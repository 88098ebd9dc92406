/*
 * Fetches the FAQ list and single answers from the server with authorised posts and hands the
 * results to a Delegate. getQuestion and getAnswer tag their connections with types 1 and 2, and
 * didConnectionFinished switches on that tag to build either a flat list of FAQ objects or an
 * answer string. Unusable replies and transport failures both end in didFAQRequest_Error, which
 * also carries the server's redirect and popup codes when a reply had them.
 */
package com.lanmerel.app01.request;

import android.content.Context;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.connection.ConnectionBase;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;
import com.lanmerel.app01.framework.connection.ETUrlConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQRequest extends ConnectionBase implements ETConnection.ETConnectionListener {
    public static final int FAQRequestType_GeQuestion = 1;
    public static final int FAQRequestType_GetAns = 2;
    private Context mContext;

    public FAQRequest(Context xContext) {
        this.mContext = xContext;
    }

    public void getQuestion() {
        ETKeyValuePairList keyValuePairs = new ETKeyValuePairList();
        // No form fields are needed; the body is an empty pair list.
        postRequestWithAuth(AppGlobal.Server_Api + "/api/FAQ/GetQuestion", keyValuePairs, 1);
    }

    public void getAnswer(String questionId) {
        ETKeyValuePairList keyValuePairs = new ETKeyValuePairList();
        keyValuePairs.add("questionKey", questionId);
        postRequestWithAuth(AppGlobal.Server_Api + "/api/FAQ/GetAnswer", keyValuePairs, 2);
    }

    public void didConnectionFinished(ETConnection connection, JSONObject message) {
        // Starts empty, so a bad reply without a server message reaches the error callback with ""
        // rather than the connection-fail text.
        String errorMsg = "";
        int requestType = ((ETUrlConnection) connection).connectionType;
        int redirectActionType = 0;
        int showPopUpType = 0;
        try {
            if (message.has("resultDict")) {
                JSONObject resultDict = message.getJSONObject("resultDict");
                String result = resultDict.optString("result", "");
                errorMsg = resultDict.optString("message", "");
                // Read before the result check so that failure replies pass these codes on to the
                // error callback.
                redirectActionType = resultDict.optInt("redirectActionType", 0);
                showPopUpType = resultDict.optInt("showPopUpType", 0);
                if (result.equals("1")) {
                    switch (requestType) {
                        case 1:
                            // categories followed by their questions, flattened into one list
                            JSONArray jFaqDataArray = resultDict.getJSONArray("faqDatas");
                            ArrayList<FAQ> listing = new ArrayList();
                            for (int i = 0; i < jFaqDataArray.length(); i++) {
                                JSONObject jData = jFaqDataArray.getJSONObject(i);
                                FAQ faq = new FAQ(jData, true);
                                // A category missing its name or ID is skipped together with all
                                // its questions, and a question missing pkey or text is skipped
                                // alone. Example: category c1 with questions {pkey q1, text Q} and
                                // {pkey q2} yields [c1, q1].
                                if (faq.mCategory != null && faq.mCategoryID != null) {
                                    listing.add(faq);
                                    // A kept category without a "questions" array throws here,
                                    // which drops the whole list and reports an error instead.
                                    JSONArray jQuestionArray = jData.getJSONArray("questions");
                                    for (int j = 0; j < jQuestionArray.length(); j++) {
                                        JSONObject jsonQuestion = jQuestionArray.getJSONObject(j);
                                        FAQ faqQuestion = new FAQ(jsonQuestion, false);
                                        if (faqQuestion.mPkey != null && faqQuestion.mQuestion != null) {
                                            listing.add(faqQuestion);
                                        }
                                    }
                                }
                            }
                            if (this.mDelegate != null) {
                                this.mDelegate.didFAQRequest_GetQuestionFinished(this, listing);
                                return;
                            }
                            break;
                        case 2:
                            if (this.mDelegate != null) {
                                this.mDelegate.didFAQRequest_GetAnsFinished(errorMsg, resultDict.optString("answer", ""));
                                return;
                            }
                            break;
                    }
                    // With no delegate set, a success reply ends here and no callback is made.
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (this.mDelegate != null) {
            this.mDelegate.didFAQRequest_Error(this, requestType, errorMsg, redirectActionType, showPopUpType, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
        }
    }

    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        int requestType = ((ETUrlConnection) connection).connectionType;
        String errorMsg = this.mContext.getResources().getString(R.string.Connection_Fail_Message);
        if (this.mDelegate != null) {
            // A transport failure has no reply to read codes from, so both are passed as 0.
            this.mDelegate.didFAQRequest_Error(this, requestType, errorMsg, 0, 0, errorType, connection.connectionResponseCode);
        }
    }

    public interface Delegate {
        void didFAQRequest_GetQuestionFinished(FAQRequest request, ArrayList<FAQ> arrayList);

        void didFAQRequest_GetAnsFinished(String str, String str2);

        /**
         * type and cKey receive the reply's redirectActionType and showPopUpType.
         */
        void didFAQRequest_Error(FAQRequest request, int connectionType, String message, int type, int cKey, ETConnection.ConnectionErrorType connectionErrorType, int responseCode);
    }

    public Delegate mDelegate;
}
