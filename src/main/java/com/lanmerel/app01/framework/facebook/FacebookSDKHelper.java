/*
 * Static helpers for Facebook SDK setup, login, logout and app-event activation that keep no state
 * of their own. Initialization sets the app ID and client token, taken from string resources or
 * from the caller, and then starts the SDK. App events are turned on only when an alternate app ID
 * is stored in the "singol" preferences, and that ID also decides whether a logout happens.
 */
package com.lanmerel.app01.framework.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.lanmerel.app01.R;

import java.util.Collection;
import java.util.List;

public class FacebookSDKHelper {

    /**
     * Resolves both strings by resource name at runtime. If either name is absent, getIdentifier
     * yields 0 and getString throws Resources.NotFoundException.
     */
    public static void sdkInitialize(Context context) {
        int raw_facebook_app_id = context.getResources()
                .getIdentifier("facebook_app_id", "string",
                        context.getPackageName());
        int raw_facebook_client_token = context.getResources()
                .getIdentifier("facebook_client_token", "string",
                        context.getPackageName());

        sdkInitialize(context,context.getResources().getString(raw_facebook_app_id), context.getResources().getString(raw_facebook_client_token));
    }

    /**
     * The ID and token are set before sdkInitialize so the SDK starts with them.
     */
    public static void sdkInitialize(Context context, String fbAppID, String fbClientToken) {
        FacebookSdk.setApplicationId(fbAppID);
        FacebookSdk.setClientToken(fbClientToken);
        FacebookSdk.sdkInitialize(context);
    }

    /**
     * With no stored alternate ID, setFacebookAdvAppId returns false and app events stay off.
     */
    public static void activateApp(Context context, Application application) {
        if (setFacebookAdvAppId(context)) {
            AppEventsLogger.activateApp(application);
        }
    }

    /**
     * The returned CallbackManager gets no login result until the caller passes its activity's
     * onActivityResult data to it.
     */
    public static CallbackManager loginApp(Activity activity,
                                           Collection<String> permissions,
                                           final FacebookCallback<LoginResult> callback) {
        CallbackManager callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        LoginManager.getInstance().logInWithReadPermissions(activity,
                permissions);
        return callbackManager;
    }

    public static CallbackManager loginAppByBtn(LoginButton loginButton, List<String> permissions,
                                                final FacebookCallback<LoginResult> callback) {
        CallbackManager callbackManager = CallbackManager.Factory.create();
        loginButton.setReadPermissions(permissions);
        loginButton.registerCallback(callbackManager, callback);
        return callbackManager;
    }

    /**
     * LoginManager needs an initialized SDK, so an uninitialized one is first started with only
     * the context, and then the user is logged out.
     */
    public static void logoutApp(Context context) {
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        } else {
            FacebookSdk.sdkInitialize(context);
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * Returns false and changes nothing when the stored ID is missing or empty. Otherwise it
     * replaces the SDK app ID and returns true. If the stored ID differs from the facebook_app_id
     * resource, compared ignoring case, it first logs out any current session.
     */
    public static boolean setFacebookAdvAppId(Context context) {
        String facebookAdvAppId = context.getSharedPreferences("singol", 0).getString("facebookAdvAppId", "");

        if (!TextUtils.isEmpty(facebookAdvAppId)) {
            FacebookSdk.setApplicationId(facebookAdvAppId);
            if (!facebookAdvAppId.equalsIgnoreCase(context.getResources().getString(R.string.facebook_app_id))) {
                logoutApp(context);
            }
            return true;
        }
        return false;
    }

}
