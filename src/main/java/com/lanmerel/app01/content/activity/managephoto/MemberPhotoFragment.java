/*
 * One page that shows a single photo loaded by Picasso. It is built through newInstance, so its
 * page number, photo URL and the full URL list live in the fragment arguments. Tapping the photo
 * opens ImageBrowserActivity with every URL and this page as the position. A callback records
 * whether the last load succeeded, which lets reloadImage retry only failed or unfinished loads.
 * onDestroy cancels the pending request for this page's image view.
 */
package com.lanmerel.app01.content.activity.managephoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.imageBrowser.ImageBrowserActivity;
import com.lanmerel.app01.request.Photo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MemberPhotoFragment extends Fragment {
    public static final String ARG_PAGE = "page";
    private Context mContext;
    private int mPageNumber;
    public ImageView mImageView;
    private String mPhotoURL;
    private int resId;
    /**
     * Set by mPhotoCallback: true after a successful load, false after an error or before any load
     * finishes.
     */
    private boolean mPhotoLoaded;

    private final Callback mPhotoCallback = new Callback() {
        @Override
        public void onSuccess() {
            mPhotoLoaded = true;
        }

        @Override
        public void onError(Exception e) {
            mPhotoLoaded = false;
        }
    };

    private ArrayList<String> urls;

    public MemberPhotoFragment() {}

    /**
     * Values go into the arguments Bundle rather than fields so they are restored when the system
     * recreates the fragment; onCreate reads them back.
     */
    public static MemberPhotoFragment newInstance( int page, Photo photo, ArrayList<String> urls) {
        MemberPhotoFragment fragment = new MemberPhotoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString("url", photo.mPhotoURL);
        args.putStringArrayList("urls", urls);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the click handler, which starts the browser activity from this context.
        mContext = getActivity();
        mPageNumber = getArguments().getInt(ARG_PAGE);
        mPhotoURL = getArguments().getString("url");
        urls = getArguments().getStringArrayList("urls");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photo_fragment, container, false);

        mImageView = (ImageView) rootView.findViewById(R.id.IVMemberPhoto);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null URL list the tap does nothing; otherwise the whole list is passed
                // with this page number as the position extra.
                if (urls != null) {
                    Intent i = new Intent(mContext,ImageBrowserActivity.class);
                    i.putStringArrayListExtra("photoUrlArrayList", urls);
                    i.putExtra("position",mPageNumber);
                    mContext.startActivity(i);
                }
            }
        });
        // The profile placeholder is used both while loading and on error. The request's tag is
        // the host activity, so it shares that tag with every other request from the same
        // activity's pages.
        Picasso.get().load(AppGlobal.getPhotoUrl(mPhotoURL))
                .placeholder(R.drawable.empty_profile_photo)
                .error(R.drawable.empty_profile_photo)
                .tag(getActivity())
                .into(mImageView, mPhotoCallback);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Loads again only when the photo has not loaded, such as after a failed load, and never
     * replaces an image already shown.
     */
    public void reloadImage() {
        if (!mPhotoLoaded) {
            Picasso.get().load(AppGlobal.getPhotoUrl(mPhotoURL))
                .placeholder(R.drawable.empty_profile_photo)
                .error(R.drawable.empty_profile_photo)
                .tag(getActivity())
                .into(mImageView, mPhotoCallback);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only this fragment's own image request, leaving sibling fragments' loads running.
        if (mImageView != null) {
            Picasso.get().cancelRequest(mImageView);
        }
    }
}
