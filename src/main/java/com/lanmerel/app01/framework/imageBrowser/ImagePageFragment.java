/*
 * Makes one full-screen photo page. newInstance packs the position, the URL and two drawable ids
 * into the fragment's arguments, and onCreateView reads them back to build a match-parent
 * ImageView that Picasso fills from the URL.
 */
package com.lanmerel.app01.framework.imageBrowser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

/**
 * One page of ImageBrowserActivity: a single photo shown whole on the full screen.
 */
public class ImagePageFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private static final String ARG_URL = "url";
    private static final String ARG_PLACEHOLDER_IMAGE = "placeholderImage";
    private static final String ARG_ERROR_IMAGE = "errorImage";

    /**
     * Values go through a Bundle because the framework recreates fragments with the no-argument
     * constructor and restores only what was passed to setArguments.
     */
    public static ImagePageFragment newInstance(int position, String url, int placeholderImage, int errorImage) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_URL, url);
        args.putInt(ARG_PLACEHOLDER_IMAGE, placeholderImage);
        args.putInt(ARG_ERROR_IMAGE, errorImage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the whole photo visible at its own aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Bundle args = getArguments();
        String url = args.getString(ARG_URL);
        int placeholderImage = args.getInt(ARG_PLACEHOLDER_IMAGE);
        int errorImage = args.getInt(ARG_ERROR_IMAGE);

        // A null or empty URL shows the error drawable at once and skips Picasso.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(errorImage);
        } else {
            // The placeholder shows while the photo loads, and the error drawable replaces it if
            // loading fails.
            Picasso.get().load(url).placeholder(placeholderImage).error(errorImage).into(imageView);
        }
        return imageView;
    }
}
