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

/**
 * The member photo calls other than the upload (which goes through WebViewRequest): list,
 * set-main, remove, and the saved crop rectangle and cropping. Each reply goes to mDelegate by its
 * PhotoRequestType_* code.
 */
public class PhotoRequest extends ConnectionBase implements ETConnection.ETConnectionListener {

    public static final int PhotoRequestType_GetList = 1;
    public static final int PhotoRequestType_SetMainPhoto = 2;
    public static final int PhotoRequestType_Remove = 3;
    public static final int PhotoRequestType_GetCropData = 5;
    public static final int PhotoRequestType_Cropper = 6;

    private Context mContext;
    public Delegate mDelegate;

    public PhotoRequest(Context context) {
        mContext = context;
    }

    /**
     * The set-main, remove and crop callbacks are defaults because not every screen asks for
     * them: the upload popup's delegate only lists photos, and only the crop screen crops.
     */
    public interface Delegate {
        public void didPhotoRequest_GetListFinished(ArrayList<Photo> photoList);
        public default void didPhotoRequest_SetMainPhotoFinished(String message) {
        }
        public default void didPhotoRequest_RemoveFinished(String message) {
        }
        public void didPhotoRequest_SetHideOrShowPhotoFinished(String message);
        public default void didPhotoRequest_GetCropDataFinished(String x, String y, String width, String height, String message) {
        }
        public default void didPhotoRequest_CropperFinished(String message) {
        }
        public void didPhotoRequest_Error(PhotoRequest request, int requestType, String message, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errorType, int responseCode);
    }

    public void getPhotoList(String memberPkey) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("memberPkey", memberPkey);

        String apiName = "/api/photo/Listing";
        postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, PhotoRequestType_GetList);
    }

    public void setMainPhoto(String photoPkey) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("photoPkey", photoPkey);

        String apiName = "/api/photo/SetMainPhoto";
        postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, PhotoRequestType_SetMainPhoto);
    }

    public void removePhoto(String photoPkey) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("photoPkey", photoPkey);

        String apiName = "/api/photo/Remove";
        postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, PhotoRequestType_Remove);
    }

    public void getCropData(String photoPkey) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("photoPkey", photoPkey);

        String apiName = "/api/photo/GetCropData";
        postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, PhotoRequestType_GetCropData);
    }

    /**
     * The rectangle is in pixels of the unrotated original; rotateDegree is the rotation the user
     * applied in the cropper (0, 90, 180 or 270).
     */
    public void cropper(String photoPkey, String x, String y, String width, String height, String rotateDegree) {
        ETKeyValuePairList pairList = new ETKeyValuePairList();
        pairList.add("photoPkey", photoPkey);
        pairList.add("x", x);
        pairList.add("y", y);
        pairList.add("width", width);
        pairList.add("height", height);
        pairList.add("rotateDegree", rotateDegree);

        String apiName = "/api/photo/Cropper";
        postRequestWithAuth(AppGlobal.Server_Api + apiName, pairList, PhotoRequestType_Cropper);
    }

    @Override
    public void didConnectionFinished(ETConnection connection, JSONObject jsonData) {
        int connectionType = ((ETUrlConnection) connection).connectionType;

        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);
        int redirectActionType = 0;
        int showPopUpType = 0;

        try {
            if (jsonData.has("resultDict")) {
                JSONObject resultData = jsonData.getJSONObject("resultDict");

                String result = resultData.optString("result", "");
                message = resultData.optString("message", result.equals("1") ? "" : message);
                redirectActionType = resultData.optInt("redirectActionType", 0);
                showPopUpType = resultData.optInt("showPopUpType", 0);

                if (result.equals("1")) {
                    switch (connectionType) {
                        case PhotoRequestType_GetList: {
                            JSONArray photoDatas = resultData.getJSONArray("photoDatas");

                            ArrayList<Photo> photoList = new ArrayList<>();
                            for (int i = 0; i < photoDatas.length(); i++) {
                                Photo photo = new Photo(photoDatas.getJSONObject(i));
                                // Photos without a URL are dropped, as in the profile listing.
                                if (photo.mPhotoURL != null && !photo.mPhotoURL.trim().isEmpty())
                                    photoList.add(photo);
                            }

                            if (mDelegate != null)
                                mDelegate.didPhotoRequest_GetListFinished(photoList);
                            break;
                        }
                        case PhotoRequestType_SetMainPhoto: {
                            if (mDelegate != null)
                                mDelegate.didPhotoRequest_SetMainPhotoFinished(message);
                            break;
                        }
                        case PhotoRequestType_Remove: {
                            if (mDelegate != null)
                                mDelegate.didPhotoRequest_RemoveFinished(message);
                            break;
                        }
                        case PhotoRequestType_GetCropData: {
                            // Missing values arrive as "" and leave the default crop box in use.
                            String x = resultData.optString("x", "");
                            String y = resultData.optString("y", "");
                            String width = resultData.optString("width", "");
                            String height = resultData.optString("height", "");

                            if (mDelegate != null)
                                mDelegate.didPhotoRequest_GetCropDataFinished(x, y, width, height, message);
                            break;
                        }
                        case PhotoRequestType_Cropper: {
                            if (mDelegate != null)
                                mDelegate.didPhotoRequest_CropperFinished(message);
                            break;
                        }
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mDelegate != null)
            mDelegate.didPhotoRequest_Error(this, connectionType, message, redirectActionType, showPopUpType, ETConnection.ConnectionErrorType.DataReturnZero, connection.connectionResponseCode);
    }

    @Override
    public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType errorType) {
        int connectionType = ((ETUrlConnection) connection).connectionType;
        String message = mContext.getResources().getString(R.string.Connection_Fail_Message);

        if (mDelegate != null)
            mDelegate.didPhotoRequest_Error(this, connectionType, message, 0, 0, errorType, connection.connectionResponseCode);
    }
}
