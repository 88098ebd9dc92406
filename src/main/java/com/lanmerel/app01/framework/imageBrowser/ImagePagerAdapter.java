/*
 * Feeds the image browser pager. Each page is an ImagePageFragment built on demand from one URL
 * plus the placeholder and error drawables, and the page count is the size of the URL list.
 */
package com.lanmerel.app01.framework.imageBrowser;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanmerel.app01.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> urls;
    /**
     * These are the defaults kept by the two-argument constructor; the four-argument one
     * overwrites both.
     */
    private int placeholderImage = R.drawable.empty_profile_photo;
    private int errorImage = R.drawable.empty_profile_photo;

    public ImagePagerAdapter(FragmentManager fm, ArrayList urls) {
        super(fm);
        this.urls = urls;
    }

    public ImagePagerAdapter(FragmentManager fm, ArrayList urls, int placeholderImage, int errorImage) {
        this(fm, urls);
        this.placeholderImage = placeholderImage;
        this.errorImage = errorImage;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into urls, so it must lie between 0 and getCount()-1.
        return ImagePageFragment.newInstance(position, urls.get(position), placeholderImage, errorImage);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
