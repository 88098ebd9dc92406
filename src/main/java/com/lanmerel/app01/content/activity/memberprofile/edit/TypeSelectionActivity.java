/*
 * Lets the user pick one or several values for a profile field named by the typeName extra and
 * returns the choice through setResult. onCreate reads the extras and builds valPairList from
 * fixed pairs, from a JSON object of choices, or from a map supplied by AppBuildInType, and it may
 * add an empty option. The four multi-value type names, or the isForceMulti extra, use
 * MultiSelectRecyclerViewAdapter with a confirm menu that returns joined texts and keys. Every
 * other type uses TypeAdapter, which returns a single choice and finishes the activity itself.
 * Multi-select clicks come back through the ClickListener methods to toggleSelection, which keeps
 * the empty option exclusive.
 */
package com.lanmerel.app01.content.activity.memberprofile.edit;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.content.global.AppBuildInType;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.connection.ETKeyValuePair;
import com.lanmerel.app01.framework.connection.ETKeyValuePairList;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeSelectionActivity extends AppCompatActivity
        implements MultiSelectRecyclerViewAdapter.ViewHolder.ClickListener {

    /**
     * All start empty, and onCreate copies an extra only when it is non-null, so these strings are
     * never null.
     */
    private String typeName = "", typeKey = "", emptySelectionVal = "", typeTitle = "", message = "", approvalStatus = "";
    private String selectionVals = "";
    private boolean mUsedByYesNo = false, mUsedByUserBCChat = false, mNotShowSelectMessage = false;
    private String comeFrom = "";
    private boolean isForceMulti = false, isSelectEmptyOpt = false;

    /**
     * Null until onCreate builds it; it stays null when AppBuildInType.SharedBuildType() is null,
     * and then no adapter is attached.
     */
    private ETKeyValuePairList valPairList = null;
    /**
     * Set only in multi-select mode; single-select uses a local TypeAdapter, so the confirm
     * handler checks for null here.
     */
    private MultiSelectRecyclerViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_selection);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        Intent mIntent = getIntent();
        if(mIntent.hasExtra("typeName") && mIntent.getStringExtra("typeName")!=null)
            this.typeName = mIntent.getStringExtra("typeName");
        if(mIntent.hasExtra("typeKey") && mIntent.getStringExtra("typeKey")!=null)
            this.typeKey = mIntent.getStringExtra("typeKey");
        if(mIntent.hasExtra("emptySelectionVal") && mIntent.getStringExtra("emptySelectionVal")!=null)
            this.emptySelectionVal = mIntent.getStringExtra("emptySelectionVal");
        this.isForceMulti = mIntent.getBooleanExtra("isForceMulti", false);
        this.isSelectEmptyOpt = mIntent.getBooleanExtra("isSelectEmptyOpt", false);
        // These extras are read only for userbcchat and keep their empty defaults for other types,
        // although typeTitle is still read directly for the toolbar below.
        if(this.typeName.equals("userbcchat")){
            if(mIntent.hasExtra("typeTitle") && mIntent.getStringExtra("typeTitle")!=null)
                this.typeTitle = mIntent.getStringExtra("typeTitle");
            if(mIntent.hasExtra("Message") && mIntent.getStringExtra("Message")!=null)
                this.message = mIntent.getStringExtra("Message");
            if(mIntent.hasExtra("approvalStatus") && mIntent.getStringExtra("approvalStatus")!=null)
                this.approvalStatus = mIntent.getStringExtra("approvalStatus");
            if(mIntent.hasExtra("selectionVals") && mIntent.getStringExtra("selectionVals")!=null)
                this.selectionVals = mIntent.getStringExtra("selectionVals");
            if(mIntent.hasExtra("comeFrom"))
                this.comeFrom = mIntent.getStringExtra("comeFrom");
            this.mUsedByYesNo = mIntent.getBooleanExtra("mUsedByYesNo", false);
            this.mUsedByUserBCChat = mIntent.getBooleanExtra("mUsedByUserBCChat", false);
            this.mNotShowSelectMessage = mIntent.getBooleanExtra("mNotShowSelectMessage", false);
            // The literal text "null", in any case, counts as no current key, which lets the
            // empty-option preselection below apply.
            if(typeKey.toLowerCase().equals("null")) typeKey = "";
        }
        final TextView actionbarTitle = (TextView) findViewById(R.id.my_toolbar_title);
        // A non-blank typeTitle extra is used if given; otherwise the raw typeName, such as
        // "gender", is shown.
        actionbarTitle.setText(mIntent.hasExtra("typeTitle") && mIntent.getStringExtra("typeTitle")!=null && !mIntent.getStringExtra("typeTitle").trim().isEmpty() ? mIntent.getStringExtra("typeTitle") : this.typeName);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.type_recycler_view);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        try{
            if(AppBuildInType.SharedBuildType()!=null){
                valPairList = new ETKeyValuePairList();
                if(this.typeName.equals("userbcchat")){
                    // selectionVals must be a JSON object of key to display text:
                    // {"a":"Yes","b":"No"} gives the pairs a/Yes and b/No with trimmed values.
                    // Anything else throws JSONException and skips the adapter setup.
                    JSONObject json = new JSONObject(this.selectionVals);
                    for(int i = 0; i < json.length(); i++) {
                        valPairList.add(json.names().get(i).toString(), json.getString(json.names().get(i).toString()).trim());
                    }
                }else if(this.typeName.equals("gender")){
                    // gender, receiveemail and accStatus use fixed keys with localised labels;
                    // TypeAdapter treats accStatus key "false" specially.
                    valPairList.add("male",getResources().getString(R.string.male));
                    valPairList.add("female", getResources().getString(R.string.female));
                }else if(this.typeName.equals("receiveemail")){
                    valPairList.add("true",getResources().getString(R.string.receive));
                    valPairList.add("false", getResources().getString(R.string.not_receive));
                }else if(this.typeName.equals("accStatus")){
                    valPairList.add("true",getResources().getString(R.string.Open));
                    valPairList.add("false", getResources().getString(R.string.Suspend));
                }else{
                    // Any other type name looks up a map of key to label, and the map's iteration
                    // order becomes the row order.
                    Map mapValue = AppBuildInType.SharedBuildType().getMapValue(this.typeName, null) ;
                    if(mapValue!=null){
                        for(String key : (Set<String>) mapValue.keySet()) {
                            valPairList.add(key, mapValue.get(key));
                        }
                    }else{
                        // Values are missing; trigger a single reload of the account data
                        boolean mIsReloadData = AccountHelper.SharedHelper(MyApplication.getApplication()).mIsReloadData;
                        if(!mIsReloadData) {
                            AccountHelper.SharedHelper(MyApplication.getApplication()).mIsReloadData = true;
                            AccountHelper.SharedHelper(MyApplication.getApplication()).doReopen();
                        }
                    }
                }

                // A non-blank emptySelectionVal adds an option with an empty key; toggleSelection
                // and the preselection below treat an empty key at index 0 as that option.
                if(!this.emptySelectionVal.trim().isEmpty()){
                    valPairList.add("", this.emptySelectionVal, 0);
                }

                // Single-select is the default; interest, relationship, personality, lovercriteria
                // or isForceMulti switch to multi-select, and the same test gates the confirm menu
                // and its handler.
                if(!this.typeName.equals("interest") &&
                        !this.typeName.equals("relationship") &&
                        !this.typeName.equals("personality") &&
                        !this.typeName.equals("lovercriteria") && !isForceMulti){
                    // single selection adapter
                    TypeAdapter mAdapter = new TypeAdapter(this, valPairList, typeName, typeKey);
                    // The empty callbacks still make TypeAdapter attach row click handlers, so
                    // tapping anywhere on a row selects it.
                    mAdapter.setOnItemClickListener(new TypeAdapter.OnItemClickListener(){

                        @Override
                        public void onItemClick(View view, int position) {
                        }

                        @Override
                        public void onItemLongClick(View view, int position) {
                        }
                    });
                    recyclerView.setAdapter(mAdapter);
                }else{
                    mAdapter = new MultiSelectRecyclerViewAdapter(this, valPairList, typeName, typeKey, this);
                    recyclerView.setAdapter(mAdapter);

                    // With no current key, index 0 starts selected, for example the empty option
                    // added when emptySelectionVal was given.
                    if(this.isSelectEmptyOpt && typeKey.length()==0){
                        mAdapter.toggleSelection(0);
                    }
                }
            }
        }catch (JSONException e1) {
            // Reached only when selectionVals fails to parse; the screen then shows no list.
            e1.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "TypeSelectionActivity" );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm menu appears only in multi-select mode; in single-select mode TypeAdapter
        // finishes the activity instead.
        if(this.typeName.equals("interest") || this.typeName.equals("relationship") ||
                this.typeName.equals("personality") || this.typeName.equals("lovercriteria") || isForceMulti)
            getMenuInflater().inflate(R.menu.menu_type_select, menu);

        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing without setResult returns RESULT_CANCELED to the caller.
                finish();
                return true;
            case R.id.action_confirm:
                // mAdapter is null in single-select mode, so confirm then finishes without a
                // result.
                if(mAdapter != null && (this.typeName.equals("interest") || this.typeName.equals("relationship") ||
                        this.typeName.equals("personality") || this.typeName.equals("lovercriteria") || isForceMulti)){
                    String selectItemText = "";
                    String selectItemVal = "";
                    // Selected rows are joined in the order getSelectedItems returns them: indexes
                    // 1 and 3 holding a/Apple and c/Cherry give typeVal "Apple, Cherry" and
                    // typeKey "a|c". With nothing selected, both are empty but RESULT_OK is still
                    // sent.
                    for (Integer index : mAdapter.getSelectedItems()) {
                        selectItemText += (selectItemText.isEmpty() ? "" : ", ")+((ETKeyValuePair) mAdapter.mDataset.get(index)).value.toString();
                        selectItemVal += (selectItemVal.isEmpty() ? "" : "|")+((ETKeyValuePair) mAdapter.mDataset.get(index)).key.toString();
                    }

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("typeName", this.typeName);
                    returnIntent.putExtra("typeVal", selectItemText);
                    returnIntent.putExtra("typeKey", selectItemVal);
                    setResult(RESULT_OK, returnIntent);
                }
                finish();
                return true;
            case R.id.action_edit:
                if(this.typeName.equals("userbcchat")){

                }
                // Edit closes the screen without setting a result.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(int position) {
        // Short and long clicks from the multi-select adapter both toggle the row.
        toggleSelection(position);
    }

    @Override
    public boolean onItemLongClicked(int position) {
        toggleSelection(position);
        // Returning true consumes the long click.
        return true;
    }

    // The empty option excludes every other selection
    private void toggleSelection(int position) {
        // Without isSelectEmptyOpt, each tap just flips its own row.
        if(this.isSelectEmptyOpt){
            // Tapping the empty option clears the selection first: with rows 1 and 2 selected,
            // tapping row 0 clears them and the toggle below leaves only row 0.
            if(position==0 && ((ETKeyValuePair) valPairList.get(0)).key.length()==0){
                mAdapter.clearSelection();
            }else {
                // Index 0 is deselected only when it is the empty option.
                if(mAdapter.isSelected(0) && ((ETKeyValuePair) valPairList.get(0)).key.length()==0){
                    // With row 0 selected as the empty option, tapping row 2 first deselects 0,
                    // and the toggle below then selects 2.
                    mAdapter.toggleSelection(0);
                }
            }
        }
        mAdapter.toggleSelection(position);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup here passes through this override, including the labels for
        // gender, receiveemail and accStatus.
        Resources res = super.getResources();
        // Keep the font scale fixed at normal size
        Configuration conf = res.getConfiguration();
        // A font scale other than 1, such as 1.15, is reset to 1 and written back with
        // updateConfiguration.
        if (conf.fontScale != 1) {
            conf.fontScale = 1;
            DisplayMetrics metrics = res.getDisplayMetrics();
            res.updateConfiguration(conf, metrics);
        }
        return res;

    }
}
