// Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem (ahbottomnavigation, served only for
// the old support library): a title and an icon resource.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {
    private final String mTitle;
    private final int mDrawableRes;

    public AHBottomNavigationItem(String title, int drawableRes) {
        mTitle = title;
        mDrawableRes = drawableRes;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getDrawableRes() {
        return mDrawableRes;
    }
}
