/*
 * Builds the list of search criteria from the keys AppGlobal supplies, fills in their saved values
 * from shared preferences, and hands the list to YesNoSearchListAdapter. Tapping a text row opens
 * TypeSelectionActivity, and the result is written back into the matching item. Each resume starts
 * a search-right check through YesNoRequest, and its delegate callbacks clear isChecking and
 * record the outcome. Completing waits until that check ends. It then either stores every
 * criterion, clears two cached listings and finishes with RESULT_OK, or shows a VIP offer or the
 * server message.
 */
package com.lanmerel.app01.content.activity.yesno.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.memberprofile.edit.TypeSelectionActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.DataLoader;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.YesNoRequest;
import com.lanmerel.app01.request.YesNoSearch;

import java.util.ArrayList;

// ========================================================
// class YesNoSearchActivityFragment
// ========================================================
public class YesNoSearchActivityFragment extends Fragment implements YesNoRequest.Delegate {
    /**
     * Request code for the selection screen. onActivityResult ignores any result that does not
     * carry it.
     */
    final private static int RequestCode_TypeSelect = 1;
    /**
     * Preference flag recording that the VIP alert has been shown once. After that, showVipView
     * goes straight to the payment screen.
     */
    final private static String YesNoSearch_VIP_Alert_Key = "YesNoSearch_isShowVIPAlertBefore";

    private View view;
    private Context context;
    /**
     * Outcome of the latest search-right check. It starts true, the success callback overwrites
     * it, and the error callback sets it false.
     */
    private boolean isHasRight = true;
    /**
     * True from the moment checkSearchRight sends its request until one of the two callbacks
     * arrives. While it is true, saveCriteria keeps deferring itself.
     */
    private boolean isChecking = false;
    /**
     * Server message from a failed check, shown by saveCriteria when the redirect type is not 1.
     */
    private String apiMessage;
    /**
     * Redirect type from a failed check. A value of 1 makes saveCriteria offer VIP, and initVar
     * starts it at 0.
     */
    private int redirectActioType;
    /**
     * This is the same list instance the adapter displays, so edits to its items appear after
     * notifyDataSetChanged.
     */
    private ArrayList<YesNoSearch> yesNoSearchArrayList;
    private YesNoRequest yesNoRequest;
    private RecyclerView recyclerView;
    private YesNoSearchListAdapter adapter;
    private LinearLayout progressContainer;
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_yesno_search, container, false);

        // Without this call, onCreateOptionsMenu is never called, and the reset and complete items
        // would not appear.
        setHasOptionsMenu(true);
        // The order matters: initVar must build the list before restoreCriteria fills it, and the
        // views must be found before initView binds the adapter.
        initVar();
        restoreCriteria();
        findViewById();
        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rights are checked again on every resume, including returns from the selection and
        // payment screens, so a save uses a fresh answer.
        checkSearchRight();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_yes_no_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Going up leaves without storing anything, so any edits made since opening are lost.
            case android.R.id.home:
                ((Activity)context).finish();
                return true;
            // Reset only changes the items in memory. Storage is untouched until complete is
            // chosen.
            case R.id.action_reset:
                clearCriteria(); // 重設選項
                return true;
            case R.id.action_complete:
                saveCriteria(); // 完成選項
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled selections and results from other requests leave every item unchanged.
        if (requestCode == RequestCode_TypeSelect && resultCode == Activity.RESULT_OK) {
            // typeName carries back the criterion key sent in onItemClick, which is what locates
            // the originating row. Missing extras become empty strings.
            String key = data.hasExtra("typeName") ? data.getStringExtra("typeName") : "";
            String value = data.hasExtra("typeVal") ? data.getStringExtra("typeVal") : "";
            String code = data.hasExtra("typeKey") ? data.getStringExtra("typeKey") : "";

            // When no item matches the key, no item changes, but the list is still refreshed.
            YesNoSearch yesNoSearch = getItemByKey(key);
            if (yesNoSearch != null) {
                yesNoSearch.setTxtValue(value);
                yesNoSearch.setTxtValueKey(code);
            }

            adapter.notifyDataSetChanged();
        }
    }

    private void initVar() {
        // The host activity. Later code casts it to Activity to finish, set the result and show
        // alerts.
        context = getActivity();
        apiMessage = "";
        redirectActioType = 0;

        yesNoRequest = new YesNoRequest(context);
        // Registers this fragment so the check responses arrive in its didYesNoRequest_ callbacks.
        yesNoRequest.mDelegate = this;

        yesNoSearchArrayList = new ArrayList<>();

        // This array decides both which rows appear and their order.
        String[] settingList = AppGlobal.getYesNoSearchKey(context);

        for (int i=0; i<settingList.length; i++) {
            String key = settingList[i];
            // The key doubles as a string resource name. If no such resource exists, the
            // identifier is 0 and the title stays empty.
            int titleId = getResources().getIdentifier(key, "string", context.getPackageName());
            String title = "";
            if (titleId > 0) {
                title = getResources().getString(titleId);
            }

            // Age and height are built with numeric arguments (18 and 70, 150 and 190) for the
            // adapter's slider rows. Every other key becomes a text row with an empty value and
            // value key.
            if (key.equals("age")) {
                yesNoSearchArrayList.add(new YesNoSearch("age", title, 70, 18, 18, 70));
            } else if (key.equals("height")) {
                yesNoSearchArrayList.add(new YesNoSearch("height", title, 190, 150, 150, 190));
            } else {
                yesNoSearchArrayList.add(new YesNoSearch(key, title, "", ""));
            }
        }
    }

    /**
     * Both lookups search the view inflated in onCreateView, so they must run after inflation.
     */
    private void findViewById() {
        recyclerView = view.findViewById(R.id.recyclerView);
        progressContainer = view.findViewById(R.id.upload_progress);
    }

    private void initView() {
        // The adapter receives this fragment's list itself rather than a copy made here.
        adapter = new YesNoSearchListAdapter(context, yesNoSearchArrayList);
        adapter.setOnItemClickListener(new YesNoSearchListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the adapter's getAdapterPosition at the moment of the
                // tap.
                final YesNoSearch search = yesNoSearchArrayList.get(position);
                Intent intent = new Intent(context, TypeSelectionActivity.class);
                // The picker is allowed an empty choice, labelled with the same yesno_search_blank
                // string the adapter shows for an unset row. The current value key travels along
                // with the key and title.
                intent.putExtra("isSelectEmptyOpt", true);
                intent.putExtra("emptySelectionVal", getResources().getString(R.string.yesno_search_blank));
                intent.putExtra("typeName", search.getKey());
                intent.putExtra("typeKey", search.getTxtValueKey());
                intent.putExtra("typeTitle", search.getTitle());

                // Every text criterion except smoke forces multi-select. Smoke keeps the picker's
                // default.
                if (!search.getKey().equals("smoke")) {
                    intent.putExtra("isForceMulti", true);
                }

                // Starting from the fragment routes the result to this fragment's
                // onActivityResult.
                startActivityForResult(intent, RequestCode_TypeSelect);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Linear scan that returns the first item whose key equals the argument, or null when none
     * does.
     */
    private YesNoSearch getItemByKey(String key) {
        YesNoSearch foundSearch = null;
        for (int i=0; i<yesNoSearchArrayList.size(); i++) {
            YesNoSearch search = yesNoSearchArrayList.get(i);
            if (key.equals(search.getKey())) {
                foundSearch = search;
                break;
            }
        }
        return foundSearch;
    }

    private void checkSearchRight() {
        // The flag is set before sending, so a save tapped while the request is in flight waits
        // for it.
        isChecking = true;
        yesNoRequest.requestCheckYesNoSearchRight();
    }

    private void showVipView() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("singol", Context.MODE_PRIVATE);
        boolean isShowVIPAlertBefore = sharedPreferences.getBoolean(YesNoSearch_VIP_Alert_Key, false);

        // The first call shows an alert whose confirm button opens payment. Every later call opens
        // payment directly.
        if (isShowVIPAlertBefore) {
            intentToVIP();
        } else {
            SingolAlertView alertView = new SingolAlertView(context);
            alertView.setTitle(R.string.Activity_Msg_Alert_Title);
            alertView.addMessage(context.getResources().getString(R.string.Alert_Message_Become_VIP));
            alertView.addButton(context.getResources().getString(R.string.Confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intentToVIP();
                }
            });
            alertView.show((Activity) context);

            // The flag is written when the alert is shown, not when it is confirmed. A dismissed
            // alert still counts as seen.
            sharedPreferences.edit().putBoolean(YesNoSearch_VIP_Alert_Key, true).apply();
        }
    }

    private void intentToVIP() {
        // A confirm tap or a deferred save can arrive after the fragment has detached, and
        // Fragment.startActivity throws in that state.
        if (!isAdded())
            return;

        Intent intent = new Intent(context, PaymentPlanActivity.class);
        intent.putExtra("comeFrom", "search");

        startActivity(intent);

        // Payment variant B swaps in a vertical slide transition. The null check covers a context
        // that has gone away.
        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B") && (Activity) getContext() != null ) {
            ((Activity) getContext()).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }

    private void clearCriteria() {
        // Each item resets itself. The adapter is refreshed afterwards so the rows show the reset
        // values.
        for (int i=0; i<yesNoSearchArrayList.size(); i++) {
            YesNoSearch search = yesNoSearchArrayList.get(i);
            search.reset();
        }

        adapter.notifyDataSetChanged();
    }

    private void saveCriteria() {
        // 如果還沒檢查過 yesno right 的話, 拖延一下再跑
        if (isChecking) {
            // Polling step: show progress, then retry on the main thread 200 ms later. For
            // example, if the check answers at 500 ms, tries run at 0, 200, 400 and 600 ms, and
            // the one at 600 ms goes on to save.
            progressContainer.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveCriteria();
                }
            }, 200);

            return;
        }

        // The check has ended, so the progress shown by any earlier deferred try is hidden.
        progressContainer.setVisibility(View.GONE);

        if (isHasRight) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("singol", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            for (int i=0; i<yesNoSearchArrayList.size(); i++) {
                YesNoSearch search = yesNoSearchArrayList.get(i);
                // Each item is stored under YesNoSearch_ plus its key, for example
                // YesNoSearch_age, which are the entries restoreCriteria and saveWhenNil use.
                editor.putString("YesNoSearch_" + search.getKey(), search.getValueForSaveToSP());
            }

            // 移除預設搜尋條件旗標
            if (sharedPreferences.contains("YesNoSearchDefault")) {
                // Removing this flag marks the stored criteria as chosen by the user rather than
                // seeded by saveWhenNil.
                editor.remove("YesNoSearchDefault");
            }

            // commit writes synchronously, so the new values are stored before the caches are
            // cleared and the caller receives RESULT_OK.
            editor.commit();

            //清除YES列表快取
            DataLoader.SharedLoader(context).clearDataWithKey("kType_YesNoListing_Default");
            //清除在線列表快取
            DataLoader.SharedLoader(context).clearDataWithKey("kType_MemberListing_ActiveMember");
            ((Activity)context).setResult(Activity.RESULT_OK);
            ((Activity)context).finish();
        } else {
            // Redirect type 1 from the failed check leads to the VIP offer. Any other value shows
            // the stored server message with a plain confirm button.
            if (redirectActioType == 1) {
                showVipView();
            } else {
                new SingolAlertView(context)
                        .setTitle(getString(R.string.Activity_Msg_Alert_Title))
                        .addMessage(apiMessage)
                        .addButton(R.string.Confirm, null)
                        .show((Activity)context);
            }
        }
    }

    /**
     * Seeds an age criterion only when no YesNoSearch_age entry exists, using fixed arguments 70
     * and 18 with the given ages, and sets the YesNoSearchDefault flag. For example,
     * saveWhenNil(ctx, 25, 40) writes the entry and the flag once, and later calls change nothing.
     */
    public static void saveWhenNil(Context context, int minAge, int maxAge) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("singol", Context.MODE_PRIVATE);

        if (!sharedPreferences.contains("YesNoSearch_age")) {
            YesNoSearch defaultSearch = new YesNoSearch("age", "", 70, 18, minAge, maxAge);

            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("YesNoSearch_age", defaultSearch.getValueForSaveToSP());
            editor.putString("YesNoSearchDefault", "YES");
            editor.commit();
        }
    }

    private void restoreCriteria() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("singol", Context.MODE_PRIVATE);

        for (int i=0; i<yesNoSearchArrayList.size(); i++) {
            YesNoSearch search = yesNoSearchArrayList.get(i);
            // Reads the entries written by saveCriteria and saveWhenNil. A criterion never stored
            // receives an empty string.
            search.setValueFromSP(sharedPreferences.getString("YesNoSearch_" + search.getKey(), ""));
        }
    }

    @Override
    public void didYesNoRequest_CheckYesNoRight(int numAlreadyClickToday, int maxDailyLimitClickForNonVIP, String becomeVIPToUseUnlimitedYesNo, int showPopUpType, DialogData dialogData) {}

    @Override
    public void didYesNoRequest_ClickYesNoFinished(boolean alreadyReceiveChatBefore, int showPopUpType, int totalUnreadMatchedRecord, ArrayList<Member> arrayList, boolean canSentMsg, boolean hideMember) {}

    @Override
    public void didYesNoRequest_ClickYesNoListFinished(boolean success, int showPopUpType, int totalUnreadMatchedRecord, ArrayList<Member> arrayList, boolean isPassiveMatch, boolean hasMatched) {}

    @Override
    public void didYesNoRequest_CheckYesNoSearchRight(boolean success) {
        // Clearing the flag lets the next polling try of saveCriteria proceed with this result.
        isChecking = false;
        isHasRight = success;
    }

    @Override
    public void didYesNoRequest_Error(YesNoRequest yesNoRequest, int type, String message, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType error, int responseCode, DialogData dialogData) {
        // 10: search-right check request
        if (type == 10) {
            // Ending the check here also releases a waiting save. The stored message and redirect
            // type then decide what saveCriteria shows.
            isChecking = false;
            apiMessage = message;
            redirectActioType = redirectActionType;
            isHasRight = false;
        }
    }

    @Override
    public void didYesNoRequest_GetListFinished(YesNoRequest yesNoRequest, ArrayList<Member> members, String message, boolean hasNextPage) {}

    @Override
    public void didYesNoRequest_UnreadCountFinished(int totalMatchedCount, int unreadLikeMeCount, int unreadMatchedCount, int totalUnreadCount) {}

    @Override
    public void didYesNoRequest_GetUnreadMatchedUserListFinished(int totalUnreadMatchedRecord, ArrayList<Member> arrayList, boolean canSentMsg, boolean hideMember) {}
}
