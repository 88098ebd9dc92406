package com.lanmerel.app01.content.helper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Starts an activity for a result and hands the result to a callback instead of the starting
 * activity's onActivityResult, so helpers (DialogHelper) can open popups on whatever screen is
 * current. A fragment without a view, added once to the activity, receives the result.
 */
public class ActivityResultHelper {

    private static final String TAG = "ActivityResultHelper";

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private final ResultFragment mResultFragment;

    public static ActivityResultHelper init(Activity activity) {
        return new ActivityResultHelper(activity);
    }

    private ActivityResultHelper(Activity activity) {
        mResultFragment = getResultFragment(activity);
    }

    private ResultFragment getResultFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Added at once, so startActivityForResult below can run on it.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    /**
     * A later request with the same requestCode on the same activity replaces the waiting
     * callback.
     */
    public void startForResult(Intent intent, int requestCode, Callback callback) {
        mResultFragment.startForResult(intent, requestCode, callback);
    }

    public static class ResultFragment extends Fragment {

        private final SparseArray<Callback> mCallbacks = new SparseArray<>();

        public ResultFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Kept over a configuration change, so the waiting callbacks are kept too.
            setRetainInstance(true);
        }

        void startForResult(Intent intent, int requestCode, Callback callback) {
            mCallbacks.put(requestCode, callback);
            startActivityForResult(intent, requestCode);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Callback callback = mCallbacks.get(requestCode);
            mCallbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
