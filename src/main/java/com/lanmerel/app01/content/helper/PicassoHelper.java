/*
 * Loads images into ImageViews through Picasso in two steps: first with the offline network
 * policy, so only cached data is used, then on failure with a fresh high-priority request that
 * adds the error drawable. The caller's callback hears either the first success or the retry's
 * outcome. String overloads resolve a photo key through AppGlobal.getPhotoUrl, file overloads load
 * the file directly, and the blur overloads add a BlurTransformation before any caller
 * transformation. Preloading tracks in-flight keys in a static map, each with an offscreen
 * ImageView target, all under one tag so they can be cancelled together.
 */
package com.lanmerel.app01.content.helper;

import android.content.Context;
import android.widget.ImageView;

import com.lanmerel.app01.content.global.AppGlobal;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.picasso.transformations.BlurTransformation;

public class PicassoHelper {
    /**
     * Keys of preloads still in progress mapped to their ImageView targets. The preload methods
     * create it on first use, and the preload callbacks remove entries when a load ends.
     */
    public static Map<String, ImageView> sMapPreloadImage;
    /**
     * Tag shared by every preload request, so cancelPreloadImage can stop all of them with one
     * cancelTag call.
     */
    public static String objTag = new String("PreloadData");



    /**
     * Blur settings for the blur overloads. A negative value counts as unset, and sampling
     * defaults to -1, so the one-argument constructor gives a radius-only blur.
     */
    public static class BlurConfig {
        public int radius;
        public int sampling = -1;

        public BlurConfig(int radius) {
            this.radius = radius;
        }

        public BlurConfig(int radius, int sampling) {
            this.radius = radius;
            this.sampling = sampling;
        }
    }

    /**
     * Photo-key load with no transformation and no callback.
     */
    public static void load(final Context context, final Object tag, final String url, final ImageView imageView, final int placeHolder, final int errorPlaceHolder) {
        load(context, tag, url, imageView, placeHolder, errorPlaceHolder, null, null);
    }

    public static void load(final Context context, final Object tag, final String url, final ImageView imageView, final int placeHolder, final int errorPlaceHolder, Transformation transformation) {
        load(context, tag, url, imageView, placeHolder, errorPlaceHolder, transformation, null);
    }

    /**
     * Loads a local file, cache-only first, then retried on failure. The placeholder id is passed
     * as given, while the error drawable is set only on the retry.
     */
    public static void load(final Context context, final Object tag, File file, final ImageView imageView, final int placeHolder, final int errorPlaceHolder, final Transformation transformation, final Callback callback) {
        final Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(file);
        // The offline policy restricts the first attempt to cached data. A miss lands in onError,
        // and the retry there carries no such restriction.
        requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
        requestCreator.placeholder(placeHolder);
        requestCreator.tag(tag);

        if (transformation != null)
            requestCreator.transform(transformation);

        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                // The retry is a new request rather than the first one reused. It adds the error
                // drawable and high priority, and it hands the caller's callback straight to
                // Picasso.
                RequestCreator r = Picasso.get().load(file);
                r.placeholder(placeHolder);
                r.error(errorPlaceHolder);
                r.tag(tag);
                r.priority(Picasso.Priority.HIGH);

                if (transformation != null)
                    r.transform(transformation);

                r.into(imageView, callback);
            }
        });
    }

    /**
     * Same two-step load for a photo key resolved by AppGlobal.getPhotoUrl. Here an id of 0 means
     * "none", so neither the placeholder nor the error drawable is set for it.
     */
    public static void load(final Context context, final Object tag, final String url, final ImageView imageView, final int placeHolder, final int errorPlaceHolder, final Transformation transformation, final Callback callback) {
        final Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(AppGlobal.getPhotoUrl(url));
        requestCreator.networkPolicy(NetworkPolicy.OFFLINE);

        if (placeHolder != 0)
            requestCreator.placeholder(placeHolder);

        requestCreator.tag(tag);

        if (transformation != null)
            requestCreator.transform(transformation);

        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                // The retry resolves the URL again from the same key, giving the same address as
                // the first attempt.
                RequestCreator r = Picasso.get().load(AppGlobal.getPhotoUrl(url));

                if (placeHolder != 0)
                    r.placeholder(placeHolder);

                if (errorPlaceHolder != 0)
                    r.error(errorPlaceHolder);

                r.tag(tag);
                r.priority(Picasso.Priority.HIGH);

                if (transformation != null)
                    r.transform(transformation);

                r.into(imageView, callback);
            }
        });
    }

    /**
     * File load with optional blur. The blur is added before the caller's transformation, so the
     * caller's transformation receives the blurred bitmap.
     */
    public static void load(final Context context, final Object tag, final File file, final ImageView imageView, final int placeHolder, final int errorPlaceHolder, final Transformation transformation, final Callback callback, final BlurConfig blurConfig) {
        final Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(file);
        requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
        requestCreator.placeholder(placeHolder);
        requestCreator.tag(tag);

        if (blurConfig != null && (blurConfig.radius >= 0 || blurConfig.sampling >= 0)) {
            // The three-argument form is used whenever sampling is set. Radius 10 with sampling 3
            // gives BlurTransformation(context, 10, 3), while BlurConfig(10) keeps sampling at -1
            // and falls to the radius-only form.
            if ((blurConfig.radius >= 0 && blurConfig.sampling >= 0) || blurConfig.sampling >= 0)
                requestCreator.transform(new BlurTransformation(context, blurConfig.radius, blurConfig.sampling));
            else
                requestCreator.transform(new BlurTransformation(context, blurConfig.radius));
        }

        if (transformation != null)
            requestCreator.transform(transformation);

        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                RequestCreator r = Picasso.get().load(file);

                // The retry applies ids only when they are above zero, while the first request
                // above sets the placeholder without a check.
                if (placeHolder > 0)
                    r.placeholder(placeHolder);

                if (errorPlaceHolder > 0)
                    r.error(errorPlaceHolder);

                r.tag(tag);
                r.priority(Picasso.Priority.HIGH);


                // The blur is rebuilt with the same rule as the first request, so the retried
                // image looks the same as a cached hit would.
                if (blurConfig != null && (blurConfig.radius >= 0 || blurConfig.sampling >= 0)) {
                    if ((blurConfig.radius >= 0 && blurConfig.sampling >= 0) || blurConfig.sampling >= 0)
                        r.transform(new BlurTransformation(context, blurConfig.radius, blurConfig.sampling));
                    else
                        r.transform(new BlurTransformation(context, blurConfig.radius));
                }

                if (transformation != null)
                    r.transform(transformation);

                r.into(imageView, callback);
            }
        });
    }

    /**
     * Photo-key load with optional blur. Placeholder and error ids apply only when positive, and
     * the blur comes before the caller's transformation, as in the file variant.
     */
    public static void load(final Context context, final Object tag, final String url, final ImageView imageView, final int placeHolder, final int errorPlaceHolder, final Transformation transformation, final Callback callback, final BlurConfig blurConfig) {
        final Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(AppGlobal.getPhotoUrl(url));
        requestCreator.networkPolicy(NetworkPolicy.OFFLINE);

        if (placeHolder > 0)
            requestCreator.placeholder(placeHolder);

        requestCreator.tag(tag);

        if (blurConfig != null && (blurConfig.radius >= 0 || blurConfig.sampling >= 0)) {
            if ((blurConfig.radius >= 0 && blurConfig.sampling >= 0) || blurConfig.sampling >= 0)
                requestCreator.transform(new BlurTransformation(context, blurConfig.radius, blurConfig.sampling));
            else
                requestCreator.transform(new BlurTransformation(context, blurConfig.radius));
        }

        if (transformation != null)
            requestCreator.transform(transformation);

        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                RequestCreator r = Picasso.get().load(AppGlobal.getPhotoUrl(url));

                if (placeHolder > 0)
                    r.placeholder(placeHolder);

                if (errorPlaceHolder > 0)
                    r.error(errorPlaceHolder);

                r.tag(tag);
                r.priority(Picasso.Priority.HIGH);


                if (blurConfig != null && (blurConfig.radius >= 0 || blurConfig.sampling >= 0)) {
                    if ((blurConfig.radius >= 0 && blurConfig.sampling >= 0) || blurConfig.sampling >= 0)
                        r.transform(new BlurTransformation(context, blurConfig.radius, blurConfig.sampling));
                    else
                        r.transform(new BlurTransformation(context, blurConfig.radius));
                }

                if (transformation != null)
                    r.transform(transformation);

                r.into(imageView, callback);
            }
        });
    }

    /**
     * Cancels every request tagged objTag and forgets all pending keys, so any key can be
     * preloaded again. It creates the map first if no preload has run yet.
     */
    public static void cancelPreloadImage(Context context) {
        if (sMapPreloadImage == null)
            sMapPreloadImage = new HashMap<>();

        Picasso.get().cancelTag(objTag);
        sMapPreloadImage.clear();
    }

    /**
     * Warms Picasso's cache for a photo key by loading it into an offscreen ImageView that is
     * never shown.
     */
    public static void preloadImage(Context context, final String key) {
        if (sMapPreloadImage == null)
            sMapPreloadImage = new HashMap<>();

        // A key whose load is still running returns here, so repeated calls make no second
        // request.
        if (sMapPreloadImage.containsKey(key))
            return;

        //미리 다운받을 이미지의 키값을 저장한다.
        ImageView iv = new ImageView(context);
        // Storing the ImageView, not just the key, keeps the target referenced by the map until
        // the load ends or the map is cleared.
        sMapPreloadImage.put(key, iv);

        final Picasso picasso = Picasso.get();
        RequestCreator requestCreator = picasso.load(AppGlobal.getPhotoUrl(key));
        // Cache-only first, as in the load methods. Only a miss goes to the network, through the
        // retry below.
        requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
        requestCreator.tag(objTag);

        requestCreator.into(iv, new Callback() {
            @Override
            public void onSuccess() {
                // The entry is removed once the load ends, on success or when the network retry
                // also fails, so the key can be preloaded again.
                if (sMapPreloadImage.containsKey(key))
                    sMapPreloadImage.remove(key);
            }

            @Override
            public void onError(Exception e) {
                RequestCreator r = Picasso.get().load(AppGlobal.getPhotoUrl(key));
                r.tag(objTag);
                // Low priority lets this network fetch queue behind the normal and high-priority
                // requests made by the load methods.
                r.priority(Picasso.Priority.LOW);
                r.into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (sMapPreloadImage.containsKey(key))
                            sMapPreloadImage.remove(key);
                    }

                    @Override
                    public void onError(Exception e) {
                        // Unlike the success paths, this removes without checking containsKey
                        // first; removing a key that is absent leaves the map unchanged.
                        sMapPreloadImage.remove(key);
                    }
                });
            }
        });
    }
}
