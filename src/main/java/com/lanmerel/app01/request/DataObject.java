/*
 * Holds the paging and display state of one listing as public fields that callers read and write
 * directly: loaded items, page counters, request flags and empty-list tips. isExpireWithInterval
 * compares the stored reload time with the system clock to tell whether the listing has gone
 * stale.
 */
package com.lanmerel.app01.request;

import java.util.ArrayList;

public class DataObject implements Cloneable {

    public ArrayList mListingData = new ArrayList();

    public String mFirstShowTime = "";

    public boolean mIsRequesting = false;

    public boolean mIsLastPage = false;

    public String mTotal = "0";

    public int mCurrentPage = 0;

    /**
     * Reload time in epoch milliseconds, compared with System.currentTimeMillis; any value not
     * above zero turns off expiry checks.
     */
    public long mReloadTime = -1;

    public boolean mIsUsing = false;

    public int mAction = 0;

    public boolean mIsLoaded = false;

    public int mTotalNoticeNum = 0;

    public long mFirstLoadDate = -1;
    public String mMessage;

    public String mBrowseRecordResultCode = "0";

    public int mRetryCount = 0;

    public String mListingType = "";
    public boolean mIsEmptyList = false;
    public String mTipsIcon;
    public String mTipsContent;
    public boolean mShowSearchButton;
    public String mKeyList;

    public boolean mDisableReload = false;
    public boolean mCanReply = false;

    public int mHiddenMember = 0;
    public String mHiddenPhoto = "";

    /**
     * Turns mMessage, mTipsIcon, mTipsContent and mKeyList from null into empty strings, and gives
     * the other fields it names their initializer values again.
     */
    public DataObject() {
        mListingData = new ArrayList();
        mFirstShowTime = "";
        mIsRequesting = false;
        mIsLastPage = false;
        mTotal = "0";
        mCurrentPage = 0;
        mReloadTime = -1;
        mIsUsing = false;
        mAction = 0;
        mIsLoaded = false;
        mTotalNoticeNum = 0;
        mFirstLoadDate = -1;
        mBrowseRecordResultCode = "0";
        mMessage = "";
        mListingType = "";
        mIsEmptyList = false;
        mTipsIcon = "";
        mTipsContent = "";
        mShowSearchButton = false;
        mKeyList = "";

    }

    /**
     * Example: reload time 100000 and now 160000 give (-60000)/1000 = -60 seconds, so credit 30
     * returns true and credit 60 returns false. Division truncates toward zero, so less than one
     * whole second past counts as 0.
     */
    public boolean isExpireWithInterval(long credit) {
        if (mReloadTime > 0 && !mDisableReload) {
            long currentTime = System.currentTimeMillis();
            // seconds until reload time; negative once it has passed
            long expireTime = (mReloadTime - currentTime) / 1000;
            return expireTime < -credit;
        }
        return false;
    }


    @Override
    public Object clone() {
        Object o = null;
        try {
            // Object.clone copies field references, so the copy shares the same mListingData list
            // with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

}
