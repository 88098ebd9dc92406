/*
 * Sample client built on ConnectionBase. Each request method packs its parameters and sends them
 * with one of the kRequest type numbers. When the JSON reply arrives, the type read back from the
 * finished connection picks the delegate method to call. Image downloads arrive through the Bitmap
 * callback instead, and failures are not passed to the delegate.
 */
package com.lanmerel.app01.framework.connection;

import android.graphics.Bitmap;

import org.json.JSONObject;

public class DemoRequest extends ConnectionBase implements
		ETConnection.ETConnectionListener {

    public final int kRequestLogin = 1;
    public final int kRequestEmoji = 2;
    public final int kRequestLogout = 3;
    public final int kRequestImage =4;
    public final int kRequestUploadPhoto = 5;

    /**
     * Holds only the latest upload's bitmap; the upload callback hands this back to the delegate
     * rather than the server's JSON.
     */
    private Bitmap uploadedPhoto;

	public interface DemoRequestDelegate extends ConnectionBaseDelegate {

        void requestImage(Bitmap bitmap);
        void requestLoginResult(JSONObject jsonResult);
        void requestLogoutResult(JSONObject jsonResult);
        void requestSendEmojiResult(JSONObject jsonResult);
        void requestUploadPhoto(Bitmap bitmap);

	}

	public DemoRequest(DemoRequestDelegate delegate) {
		super(delegate);


	}

    public void requestImage(String url){
        // A null list means no parameters, so file posting stays off.
        getImageWithNamedValuePair(url,null, kRequestImage);

    }

	public void requestLogin(String loginID,String password) {

		ETKeyValuePairList postData = new ETKeyValuePairList();
		postData.add("username", loginID);
		postData.add("password",password);

        // The path is relative and gets BaseUrlString in front of it.
        postRequest("login.asp", postData,kRequestLogin);

	}

    public void requestLogout(){
        postRequest("logout.asp",null,kRequestLogout);
    }

	public void requetSendEmoji(String emojiStr) {

		ETKeyValuePairList postData = new ETKeyValuePairList();
		postData.add("fStr", emojiStr);

        postRequest("FaiFile.asp", postData,kRequestEmoji);
	}

    public void requestUploadPhoto(Bitmap bitmap){
        ETKeyValuePairList postData = new ETKeyValuePairList();
        postData.add("username","demo.user@mail.example");
        postData.add("password","PASSWORD_PLACEHOLDER");

        // A Bitmap value switches this request to posting files.
        postData.add("MyProfile",bitmap);

        // Uses its own type so receiveResponse can route the JSON reply to the upload callback.
        uploadedPhoto = bitmap;
        postRequest("uploadphoto.aspx",postData,kRequestUploadPhoto);
    }

	/**
	 * Types without a case, including kRequestImage, fall through and are ignored. The casts rely
	 * on the delegate given to the constructor being a DemoRequestDelegate.
	 */
	public void receiveResponse(JSONObject jObject, int connectionType) {

		switch (connectionType) {

            case kRequestLogin:
                ((DemoRequestDelegate) delegate).requestLoginResult(jObject);
                break;

            case kRequestEmoji:
                ((DemoRequestDelegate) delegate).requestSendEmojiResult(jObject);
                break;

            case kRequestLogout:
                ((DemoRequestDelegate) delegate).requestLogoutResult(jObject);
                break;

            case kRequestUploadPhoto:
                ((DemoRequestDelegate) delegate).requestUploadPhoto(uploadedPhoto);
                break;

        }
            return;
    }

	@Override
	public void didConnectionFinished(ETConnection connection, JSONObject result) {
        // Connections built by ConnectionBase are ETUrlConnection instances, so this cast holds
        // for requests sent through this class.
        int type = ((ETUrlConnection) connection).connectionType;

        receiveResponse(result,type);
	}

	@Override
	public void didConnectionFinished(ETConnection connection, Bitmap result) {

		((DemoRequestDelegate) delegate).requestImage(result);
	}

	@Override
	public void didConnectionFailed(ETConnection connection, ETConnection.ConnectionErrorType error) {

	}
}
