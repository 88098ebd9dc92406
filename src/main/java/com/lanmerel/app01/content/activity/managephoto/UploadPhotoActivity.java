/*
 * Manages the member's profile photos. In the full mode it loads the photo list into a
 * three-column grid whose first cell is an add-photo tile, and tapping a photo offers set-main,
 * crop and delete actions through PhotoRequest. In popup mode it shows only an upload panel.
 * Picked files go into a queue that is uploaded one file at a time through WebViewRequest:
 * doUploadNextImage takes the next file, doUploadImage checks and resizes it, and didUploadPhoto
 * counts the outcome and loops back until the queue is empty, then shows all failures in one
 * alert. Each result also updates the global member's main photo and saves the profile.
 */
package com.lanmerel.app01.content.activity.managephoto;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.bottomview.MainContentActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.AccountHelper;
import com.lanmerel.app01.framework.ImagePicker.ImagePicker;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.framework.connection.authorization.TokenHelper;
import com.lanmerel.app01.framework.connection.authorization.TokenInfo;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Member;
import com.lanmerel.app01.request.Photo;
import com.lanmerel.app01.request.PhotoRequest;
import com.lanmerel.app01.request.YesNoHelper;
import com.lanmerel.app01.request.webView.request.WebViewRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * PhotoRequest, WebViewRequest and ImagePicker all report back through the callback methods below,
 * so this activity is the delegate for every asynchronous step.
 */
public class UploadPhotoActivity extends AppCompatActivity implements PhotoRequest.Delegate, WebViewRequest.WebViewRequestDelegate, ImagePicker.ImagePickerListener {

    /**
     * _canExitApp is armed by the first back press in signup mode. isPopup is fixed in onCreate
     * from the "isPopup" extra.
     */
    private boolean _canExitApp = false, isSignup = false, isPopup = false;
    private ImagePicker mPicker;
    private ArrayList<Photo> mDataset = new ArrayList<>();
    private MemberPhotoAdapter mMemberPhotoAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private PhotoRequest mPhotoRequest;
    /**
     * Position in mDataset of a photo with a pending set-main or delete request, or -1 when none.
     * While it is not -1, grid taps are ignored.
     */
    private int updateingPos = -1;
    private static final String flagOfUploadImageUrl = "flagOfUploadImageUrl";
    /**
     * Caps both how many files the picker may return and how large a batch uploadPhotos accepts.
     * mUploadSuccessCount counts successes in the current batch only.
     */
    private int SELECT_FILE_LIMIT = 10, mUploadSuccessCount;
    private int mUploadFailureCount;
    WebViewRequest _webViewRequest;
    /**
     * Files still waiting in the current batch. The queue is consumed from the front, and the
     * batch ends when it is empty.
     */
    private ArrayList<File> mPickerFiles;
    private View mProgressView;
    private boolean mUploadMultiplePhoto;
    private File mUploadingFile;

    /**
     * Request code that onActivityResult uses to tell a crop result apart from picker results.
     */
    private int requestCode_CropActivity = 1001;
    /**
     * mCropPhotoIsSelected and mCropPhotoSelectedPkey together gate startCropImageActivity.
     * mCanAction blocks uploads and background-close until it is set in onStart.
     */
    private String mCropPhotoSelectedPkey;
    private boolean mCropPhotoIsSelected, mCanBackgroundBack = false, mCanAction = false;
    /**
     * Failure messages and unsupported extensions, each stored without duplicates, so the final
     * alert names each cause once, however many files hit it.
     */
    private ArrayList<String> mUploadFailureReason;
    private ArrayList<String> mUploadFailureExtension;
    /**
     * Delay in milliseconds before a popup accepts taps.
     */
    private int mDelayActionTime = 2500;

    /**
     * Static, so one instance is reused by every instance of this activity and stays referenced
     * after the popup calls finish(), while its list request is still running.
     */
    private static PhotoRequest sPhotoRequest;

    @Override
    protected void onStart() {
        super.onStart();
        // In popup mode, mCanAction becomes true only 2500 ms after the activity starts, so taps
        // in that window do nothing. In any other mode it becomes true at once.
        if (getIntent().hasExtra("isPopup") && getIntent().getStringExtra("isPopup").equals("1")) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCanAction = true;
                }
            }, mDelayActionTime);
        } else mCanAction = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The popup path skips setTheme, so it keeps the theme declared for the activity. The
        // other path must call setTheme before super.onCreate for the theme to apply.
        if (getIntent().hasExtra("isPopup") && getIntent().getStringExtra("isPopup").equals("1")) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_signup_upload);
            isPopup = true;
        } else {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_signup_upload);

            Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
            setSupportActionBar(myToolbar);
            ActionBar ab = getSupportActionBar();
            // Signup mode shows the logo in place of the up arrow.
            if (isSignup) {
                myToolbar.setLogo(R.drawable.toolbar_logo_w_padding);
                myToolbar.setLogoDescription(getResources().getString(R.string.logo_desc));
            } else ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }

        // Created in both modes, because every upload goes through this request.
        _webViewRequest = new WebViewRequest(this);
        _webViewRequest.mDelegate = this;

        mProgressView = findViewById(R.id.upload_progress);
        // An empty listener still makes the overlay clickable, so while the progress view is
        // visible, taps are consumed and never reach the views beneath it.
        mProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The image name is built from the language resource. For example, "en" gives
        // "upload_btn_en". upload_btn_tc is passed as the fallback argument.
        String btnLangName = "upload_btn_" + getResources().getString(R.string.language_name);
        int resourseID = AppGlobal.getImageResourseID(UploadPhotoActivity.this, btnLangName, R.drawable.upload_btn_tc);
        ((ImageView) findViewById(R.id.ivUploadPhoto_v1)).setImageResource(resourseID);
        ((ImageView) findViewById(R.id.ivUploadPhoto_v2)).setImageResource(resourseID);

        // In popup mode no grid is set up, and recyclerView, mPhotoRequest and mMemberPhotoAdapter
        // stay null. Only the list-loading and photo-action paths use them.
        if (isPopup) {
            ((LinearLayout) findViewById(R.id.upload_photo_layout)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.popup_bg)).setVisibility(View.VISIBLE);
            ((ImageButton) findViewById(R.id.btnClose)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ((LinearLayout) findViewById(R.id.popup_bg)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The background closes the popup only when both flags are true.
                    if (mCanAction && mCanBackgroundBack) finish();
                }
            });
            ((LinearLayout) findViewById(R.id.popup_parent)).setOnClickListener(null);
        } else {
            ((LinearLayout) findViewById(R.id.popup_bg)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.upload_photo_layout)).setVisibility(View.VISIBLE);
            recyclerView = (RecyclerView) findViewById(R.id.member_photo_recycler_view);
            recyclerView.setHasFixedSize(false);
            // Three photo tiles per row.
            layoutManager = new GridLayoutManager(UploadPhotoActivity.this, 3);
            recyclerView.setLayoutManager(layoutManager);

            mPhotoRequest = new PhotoRequest(this);
            mPhotoRequest.mDelegate = this;
            // The result arrives in didPhotoRequest_GetListFinished, which fills the grid.
            mPhotoRequest.getPhotoList(AppGlobal.mMember().mPkey);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(UploadPhotoActivity.this, "UploadPhotoActivity");
        // Redraws the grid when the screen comes back into view, for example after the crop screen
        // closes.
        if (mMemberPhotoAdapter != null) {
            mMemberPhotoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The stored flag is written as true once the upload reminder has been shown. A true result
     * therefore means this is not the first click. It defaults to false on a fresh install.
     */
    private boolean checkIsNotFirstClickAddPhoto() {
        SharedPreferences prefs = getSharedPreferences("singol", MODE_PRIVATE);

        boolean isNotFirst = prefs.getBoolean("IsFirstClickAddPhoto", false);
        return isNotFirst;
    }

    public void uploadPhoto(View v) {

        // The flag is committed before the alert is shown, so the reminder appears only once even
        // if it is dismissed. In that case the picker opens only when Confirm is tapped.
        if (!checkIsNotFirstClickAddPhoto()) {
            SharedPreferences.Editor editor = getSharedPreferences("singol", MODE_PRIVATE).edit();
            editor.putBoolean("IsFirstClickAddPhoto", true);
            editor.commit();
            new SingolAlertView(this)
                    .setTitle(R.string.remind_you)
                    .addMessage(R.string.upload_photo_requirement)
                    .addButton(R.string.Confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startUploadPhoto();
                        }
                    })
                    .show(this);
        } else startUploadPhoto();
    }

    /**
     * Nothing happens until mCanAction is true. The spinner is shown before the picker opens, and
     * the picker callbacks hide it. With no selected token, the member is logged out instead.
     */
    private void startUploadPhoto() {
        if (mCanAction) {
            showProgress(true);
            if (TokenHelper.Selected_TokenInfo != null) {
                selectImage();
            } else {
                Toast.makeText(this, R.string.syncToServerError, Toast.LENGTH_LONG).show();
                (AccountHelper.SharedHelper(this)).doLogout(this);
            }
        }
    }

    /**
     * Launches only if a crop was requested for this exact photo key. The flag is cleared first,
     * so the same request cannot open the crop screen twice. A null Uri is passed on as an empty
     * string.
     */
    private void startCropImageActivity(Uri imageUri, String photoKey) {
        if (mCropPhotoIsSelected && mCropPhotoSelectedPkey.equalsIgnoreCase(photoKey)) {
            mCropPhotoIsSelected = false;
            Intent intent = new Intent(getApplicationContext(), CropPhotoActivity.class);
            intent.putExtra("imageUri", imageUri == null ? "" : imageUri.toString());
            intent.putExtra("photoKey", photoKey);
            startActivityForResult(intent, requestCode_CropActivity);
        }
    }

    private void selectImage() {
        // The picker is created lazily with the file limit and this activity as listener.
        // onActivityResult repeats this because the field can be null when a result arrives.
        if (null == mPicker) {
            mPicker = new ImagePicker();
            mPicker.canSelectFileCount = SELECT_FILE_LIMIT;
            mPicker.mListener = this;
        }
        mPicker.showAlertPicker(this, 0, getResources().getString(R.string.upload_photo));
    }

    @Override
    public void didImagePickerChooseCamera(ImagePicker picker) {
        showProgress(true);
    }

    @Override
    public void didImagePickerChooseAlbum(ImagePicker picker) {
        showProgress(true);
    }

    @Override
    public void didImagePickerCancelled(ImagePicker picker) {
        showProgress(false);
    }

    /**
     * Builds the action sheet for one photo. The title comes from mApprovalStatus: an empty string
     * gives "waiting for approval", "0" gives "unapproved", and any other value, including null or
     * "1", gives "approved". Only "1" with a photo that is not already main adds the set-main
     * action. Crop appears when mCanCrop is true, and delete is always offered.
     */
    private void imageAction(final int position, final Photo mPhoto) {

        String status = getResources().getString(R.string.photo_approved);
        String preStatus = status;
        if (mPhoto.mApprovalStatus != null && mPhoto.mApprovalStatus.isEmpty()) {
            status = getResources().getString(R.string.photo_waiting_for_approve);
        } else {
            status = preStatus;
        }
        if (mPhoto.mApprovalStatus != null && mPhoto.mApprovalStatus.equals("0")) {
            status = getResources().getString(R.string.photo_unapprove);
        }
        SingolAlertView sav = new SingolAlertView(this)
                .setTitle(status);
        if (mPhoto.mApprovalStatus != null && mPhoto.mApprovalStatus.equals("1")) {
            if (!mPhoto.mMainPhoto) {
                sav.addButton(R.string.set_main_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new SingolAlertView(UploadPhotoActivity.this)
                                .setTitle(R.string.set_main_photo_title)
                                .addMessage(R.string.set_main_photo_content)
                                .addButton(R.string.Cancel, null)
                                .addButton(R.string.Confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The position is stored before the request so the
                                        // callback knows which row to update, and so further grid
                                        // taps are ignored until it resets.
                                        updateingPos = position;
                                        mPhotoRequest.setMainPhoto(mPhoto.mPkey);
                                    }
                                })
                                .show(UploadPhotoActivity.this);
                    }
                });
            }
        }

        if (mPhoto.mCanCrop) {
            sav.addButton(R.string.crop_photo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download does network I/O, which Android does not allow on the main
                    // thread, so it runs on a new thread. The flag and key are set first so that
                    // startCropImageActivity's guard passes once the file is saved.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            mCropPhotoIsSelected = true;
                            mCropPhotoSelectedPkey = mPhoto.mPkey;
                            // Every "_s2." in the stored URL is replaced with "_s1." before
                            // AppGlobal.getPhotoUrl builds the address to download.
                            String photoURL = AppGlobal.getPhotoUrl(mPhoto.mPhotoURL.replace("_s2.", "_s1."));
                            Uri selectedFileUri = downloadFileFromURL(photoURL);
                            startCropImageActivity(selectedFileUri, mPhoto.mPkey);
                        }
                    });
                    thread.start();
                }
            });
        }

        sav.addButton(R.string.delete_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SingolAlertView(UploadPhotoActivity.this)
                        .setTitle(R.string.delete_photo)
                        .addMessage(R.string.delete_photo_alert_msg)
                        .addButton(R.string.Cancel, null)
                        .addButton(R.string.Confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                updateingPos = position;
                                mPhotoRequest.removePhoto(mPhoto.mPkey);
                            }
                        })
                        .show(UploadPhotoActivity.this);
            }
        });
        sav.addButton(R.string.Cancel, null);
        // Shows the buttons as a list rather than side by side.
        sav.setIsList(true);
        sav.show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A crop result refreshes the grid only on RESULT_OK. It returns early either way, so the
        // picker handling and super.onActivityResult are skipped.
        if (requestCode == requestCode_CropActivity) {
            if (resultCode == RESULT_OK) {
                mMemberPhotoAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (null == mPicker) {
            mPicker = new ImagePicker();
            mPicker.canSelectFileCount = SELECT_FILE_LIMIT;
            mPicker.mListener = this;
        }
        // Request code 4001 is handed straight to mPicker.onActivityResult. Other picker codes go
        // through the easyphotopicker callback. Both paths end in uploadPhotos.
        if (requestCode == 4001) {
            ArrayList<File> selectedFiles = mPicker.onActivityResult(this, requestCode, resultCode, data);
            uploadPhotos(selectedFiles);
        } else if (ImagePicker.isPickerResult(requestCode)) {
            mPicker.getPicker(requestCode, this)
                    .handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                        @Override
                        public void onMediaFilesPicked(MediaFile[] multipleFiles, MediaSource source) {
                            ArrayList<File> selectedFiles = mPicker.getPhotoFiles(multipleFiles);
                            uploadPhotos(selectedFiles);
                        }

                        @Override
                        public void onImagePickerError(Throwable error, MediaSource source) {
                            // A picker error hides the spinner and shows the error text in a
                            // toast.
                            showProgress(false);
                            //Handle error
                            Toast.makeText(UploadPhotoActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCanceled(MediaSource source) {
                            //Handle canceling
                            showProgress(false);
                        }
                    });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts a batch. It assumes mPicker exists, which every caller ensures. With the limit at 10,
     * picking 12 files shows the rule alert and uploads nothing. Picking 3 resets the counters and
     * failure lists, then starts the first upload. An empty list only hides the spinner.
     */
    public void uploadPhotos(ArrayList<File> setFiles) {
        if (setFiles != null) {
            int count = setFiles.size();
            if (count > mPicker.canSelectFileCount) {
                showProgress(false);
                new SingolAlertView(UploadPhotoActivity.this)
                        .setTitle(R.string.Activity_Msg_Alert_Title).addMessage(R.string.upload_rule_1)
                        .addButton(R.string.Confirm, null)
                        .show(UploadPhotoActivity.this);
            } else if (count > 0) {
                mPickerFiles = setFiles;
                mUploadSuccessCount = 0;
                mUploadFailureCount = 0;
                mUploadFailureReason = new ArrayList<>();
                mUploadFailureExtension = new ArrayList<>();
                doUploadNextImage();
            } else {
                showProgress(false);
            }
        }
    }

    /**
     * Each branch does exactly one of two things: it starts an asynchronous upload, whose result
     * comes to didUploadPhoto, or it records a failure and moves to the next file. This keeps the
     * queue advancing. The extension test is case-insensitive on the trimmed path.
     */
    private void doUploadImage(File uploadFile) {

        if (uploadFile.exists()) {
            if (!uploadFile.getPath().trim().toLowerCase().endsWith(".jpg") && !uploadFile.getPath().trim().toLowerCase().endsWith(".jpeg") && !uploadFile.getPath().trim().toLowerCase().endsWith(".png") && !uploadFile.getPath().trim().toLowerCase().endsWith(".gif")) {

                // A non-image file over 1000*1024*10 = 10,240,000 bytes records the size reason. A
                // smaller one records its extension instead.
                if (uploadFile.length() > (1000 * 1024 * 10)) {
                    String message = getResources().getString(R.string.upload_failure_reason_file_more_than_10mb_faild);
                    if (!mUploadFailureReason.contains(message)) mUploadFailureReason.add(message);
                } else {
                    // The extension is whatever follows the last dot in the path, with the path's
                    // own letter case. For example, "/x/photo.HEIC" gives "HEIC".
                    String[] nameArray = uploadFile.getPath().trim().split("\\.");
                    String extension = nameArray[nameArray.length - 1];
                    if (!mUploadFailureExtension.contains(extension))
                        mUploadFailureExtension.add(extension);
                }
                mUploadFailureCount++;
                doUploadNextImage();
            } else {
                // Images are resized against a limit of 1,024,000. A null result means the image
                // could not be processed and counts as a wrong-format failure. Orientation is read
                // from the original file, not the resized one.
                int MAX_SIZE = 1000 * 1024;
                Object path = ImagePicker.resizeImageWithSize(uploadFile, MAX_SIZE);
                int orientation = ImagePicker.getRotationFromFile(this, Uri.fromFile(uploadFile));
                if (path == null) {
                    String message = getResources().getString(R.string.upload_failure_reason_file_wrong_format);
                    if (!mUploadFailureReason.contains(message)) mUploadFailureReason.add(message);
                    mUploadFailureCount++;
                    doUploadNextImage();
                } else {
                    _webViewRequest.doUploadPhoto(path, "register_photo", orientation);
                }
            }
        } else {
            String message = getResources().getString(R.string.upload_failure_reason_file_not_found);
            if (!mUploadFailureReason.contains(message)) mUploadFailureReason.add(message);
            mUploadFailureCount++;
            doUploadNextImage();
        }
    }

    /**
     * Drives the batch. It recurses through doUploadImage for files that fail locally, so the
     * depth is bounded by the batch size. When the queue is empty, it hides the spinner, reloads
     * the list if anything succeeded, and then shows one alert for all failures.
     */
    private void doUploadNextImage() {
        if (mPickerFiles.size() != 0) {
            mUploadMultiplePhoto = true;
            mUploadingFile = mPickerFiles.remove(0);
            doUploadImage(mUploadingFile);
        } else {
            showProgress(false);
            if (mUploadSuccessCount > 0) {
                doFinishedUploadPhoto();
            }
            if (mUploadFailureReason.size() > 0 || mUploadFailureExtension.size() > 0) {
                // For example, one success plus a failed "heic" file gives the "not all uploaded"
                // text, then the unsupported-extension text followed by "heic", then the
                // wrong-format line. Any other reasons follow, one per line.
                String errMsg = "";
                if (mUploadSuccessCount > 0) {
                    errMsg = getResources().getString(R.string.upload_failure_reason_file_upload_fail_not_all);
                }
                if (mUploadFailureExtension.size() > 0) {
                    String failureExtensionMsg = getResources().getString(R.string.upload_failure_reason_file_not_support_extension);
                    failureExtensionMsg += TextUtils.join(",", mUploadFailureExtension);
                    errMsg += failureExtensionMsg + "\n" + getResources().getString(R.string.upload_failure_reason_file_wrong_format);
                }
                if (mUploadFailureReason.size() > 0) {
                    errMsg += "\n" + TextUtils.join("\n", mUploadFailureReason);
                }
                new SingolAlertView(UploadPhotoActivity.this)
                        .setTitle(R.string.Activity_Msg_Alert_Title).addMessage(errMsg)
                        .addButton(R.string.Confirm, null)
                        .show(UploadPhotoActivity.this);
            }
            mUploadMultiplePhoto = false;
        }
    }

    /**
     * Sets visibility at once, then fades alpha over the system's short animation time. It sets
     * visibility again when the animation ends, so the view's final state matches the requested
     * one.
     */
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A statusType of 0 counts as a failure and clears the rest of the queue, so the next step
     * goes straight to the summary. Any other value counts as a success. When the server sends a
     * message, the batch continues only after Confirm is tapped. Otherwise it continues at once.
     */
    @Override
    public void didUploadPhoto(WebViewRequest request, int statusType, String errMessage) {
        View.OnClickListener onClick = v -> {
            if (statusType == 0) {
                mPickerFiles.clear();
                mUploadFailureCount++;
                doUploadNextImage();
            } else {
                mUploadSuccessCount++;
                doUploadNextImage();
            }
        };

        if (errMessage != null && !errMessage.isEmpty()) {
            new SingolAlertView(UploadPhotoActivity.this)
                    .setTitle(R.string.Activity_Msg_Alert_Title).addMessage(errMessage)
                    .addButton(R.string.Confirm, onClick)
                    .show(UploadPhotoActivity.this);
        } else {
            onClick.onClick(null);
        }
    }

    /**
     * Runs once per batch that had at least one success. The popup branch shows a toast, starts a
     * list request and calls finish() straight away. That request's callback later copies the main
     * photo URL into the global member and refreshes the main screen's navigation header. The
     * full-mode branch reloads this grid. All branches then run the YesNoHelper check.
     */
    public void doFinishedUploadPhoto() {
        if (isSignup) {
            SelfProfileActivity.setTempMemberData(AppGlobal.mMember());
            final Intent intent = new Intent(getApplicationContext(), SelfProfileActivity.class);
            intent.putExtra("userKey", AppGlobal.mMember().mPkey);
            intent.putExtra("signup", true);
            startActivity(intent);
            showProgress(false);
        } else if (isPopup) {
            Toast.makeText(this, getResources().getString(R.string.upload_success), Toast.LENGTH_LONG).show();
            if (sPhotoRequest == null) {
                sPhotoRequest = new PhotoRequest(getApplicationContext());
            }
            // The delegate is replaced on every call, so only the most recent popup's callback
            // handles the result. The list and error callbacks release the delegate (it holds this
            // finished activity); hide/show does nothing.
            sPhotoRequest.mDelegate = new PhotoRequest.Delegate() {

                @Override
                public void didPhotoRequest_GetListFinished(ArrayList<Photo> photoList) {
                    sPhotoRequest.mDelegate = null;

                    for (int i = 0; i < photoList.size(); i++) {
                        if (photoList.get(i) != null && photoList.get(i).mMainPhoto) {
                            AppGlobal.mMember().mPhoto = photoList.get(i).mPhotoURL.replace("_s2.", "_s1.");
                            MainContentActivity.sMainContentActivity.setNavHeaderInformation();
                            break;
                        }
                    }
                }

                @Override
                public void didPhotoRequest_SetHideOrShowPhotoFinished(String errMessage) {

                }

                @Override
                public void didPhotoRequest_Error(PhotoRequest photoRequest, int requestType, String errMessage, int action, int doWhat, ETConnection.ConnectionErrorType errorType, int statusCode) {
                    sPhotoRequest.mDelegate = null;
                }
            };
            sPhotoRequest.getPhotoList(AppGlobal.mMember().mPkey);
            finish();
        } else {
            mPhotoRequest.getPhotoList(AppGlobal.mMember().mPkey);
        }
        YesNoHelper.getSharedHelper(UploadPhotoActivity.this).checkYesNoRight();
    }

    /**
     * In signup mode, the first back press shows a toast and arms _canExitApp. The second starts
     * the home screen, and if that throws, the process exits. Returning false keeps back from
     * closing this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isSignup) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (_canExitApp) {
                    try {
                        Intent startMain = new Intent();
                        startMain.setAction(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startActivity(startMain);
                    } catch (Exception e) {
                        System.exit(0);
                    }
                } else {
                    _canExitApp = true;
                    final String strDesc = getResources().getString(R.string.Alert_Message_Close_App);
                    Toast.makeText(this, strDesc, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the grid from a fresh list. The toolbar title and colour are hidden first and
     * restored only for a non-empty list outside popup mode. An empty list shows the empty-upload
     * form and a different background.
     */
    @Override
    public void didPhotoRequest_GetListFinished(final ArrayList<Photo> photoList) {
        findViewById(R.id.my_toolbar_title).setVisibility(View.GONE);
        findViewById(R.id.my_toolbar).setBackgroundColor(Color.TRANSPARENT);

        if (photoList != null && photoList.size() != 0) {

            if (!isPopup) {
                findViewById(R.id.my_toolbar_title).setVisibility(View.VISIBLE);
                findViewById(R.id.my_toolbar).setBackgroundColor(ContextCompat.getColor(UploadPhotoActivity.this, R.color.colorPrimary));
            }
            ((LinearLayout) findViewById(R.id.empty_upload_form)).setVisibility(View.GONE);
            ((ScrollView) findViewById(R.id.sv_signup_form)).setVisibility(View.VISIBLE);
            findViewById(R.id.upload_photo_layout).setBackgroundColor(ContextCompat.getColor(UploadPhotoActivity.this, R.color.global_backgroundcolor));
        } else {
            ((ScrollView) findViewById(R.id.sv_signup_form)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.empty_upload_form)).setVisibility(View.VISIBLE);
            findViewById(R.id.upload_photo_layout).setBackgroundColor(ContextCompat.getColor(UploadPhotoActivity.this, R.color.uploadphoto_popup_backgroundcolor));
        }

        // A null is inserted at index 0 as the add-photo tile. This changes the caller's list, so
        // every real photo sits one position higher in mDataset, and row 0 is always null.
        photoList.add(0, null);
        mDataset.clear();
        for (int i = 0; i < photoList.size(); i++) {
            mDataset.add(photoList.get(i));
        }
        // The adapter is built once around mDataset. Later loads clear and refill that same list,
        // so notifyDataSetChanged is enough. Taps are ignored while a request is pending, position
        // 0 opens the upload flow, and other positions open the action sheet.
        if (mMemberPhotoAdapter == null) {
            mMemberPhotoAdapter = new MemberPhotoAdapter(this, mDataset);
            mMemberPhotoAdapter.setDelegateListener(new MemberPhotoAdapter.Delegate() {
                @Override
                public void onItemClick(View view, final int position) {

                    if (updateingPos == -1) {
                        if (position == 0) {
                            uploadPhoto(null);
                        } else imageAction(position, mDataset.get(position));
                    }
                }
            });
            recyclerView.setAdapter(mMemberPhotoAdapter);
        } else {
            mMemberPhotoAdapter.notifyDataSetChanged();
        }
        showProgress(false);
        // A new list ends any pending set-main or delete, so grid taps work again.
        updateingPos = -1;
        boolean isNeedSave = false;
        // Copies the first main photo's URL into the global member and saves the profile. If no
        // photo is main, an empty string is saved instead.
        for (int i = 0; i < mDataset.size(); i++) {
            if (mDataset.get(i) != null && mDataset.get(i).mMainPhoto) {
                AppGlobal.mMember().mPhoto = mDataset.get(i).mPhotoURL.replace("_s2.", "_s1.");
                Member.SaveProfile(this, AppGlobal.mMember());
                isNeedSave = true;
                break;
            }
        }
        if (!isNeedSave) {
            AppGlobal.mMember().mPhoto = "";
            Member.SaveProfile(this, AppGlobal.mMember());
        }
    }

    @Override
    public void didPhotoRequest_SetHideOrShowPhotoFinished(String errMessage) {

    }

    /**
     * The list is reloaded after a removal whether or not an error came back. With an error
     * message, the reload waits until the alert is dismissed. The reload also resets updateingPos.
     */
    @Override
    public void didPhotoRequest_RemoveFinished(String errMessage) {
        PopupWindow.OnDismissListener onDismiss = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPhotoRequest.getPhotoList(AppGlobal.mMember().mPkey);
            }
        };
        if (errMessage != null && !errMessage.isEmpty()) {
            SingolAlertView sav = new SingolAlertView(UploadPhotoActivity.this)
                    .setTitle(R.string.Activity_Msg_Alert_Title).addMessage(errMessage)
                    .addButton(R.string.Confirm, null);
            sav.setOnDismissListener(onDismiss);
            sav.show(UploadPhotoActivity.this);
        } else {
            onDismiss.onDismiss();
        }
    }

    /**
     * Updates the grid locally without reloading: every non-null row is cleared, then only the
     * stored row is marked main, redrawn and saved as the member's photo. With an error message,
     * the same update runs once Confirm is tapped. It does nothing if updateingPos was already
     * reset.
     */
    @Override
    public void didPhotoRequest_SetMainPhotoFinished(String errMessage) {
        View.OnClickListener onClick = v -> {
            if (updateingPos > -1) {
                for (int i = 0; i < mDataset.size(); i++) {
                    if (mDataset.get(i) != null) {
                        mDataset.get(i).mMainPhoto = false;
                    }
                }
                mDataset.get(updateingPos).mMainPhoto = true;

                mMemberPhotoAdapter.notifyDataSetChanged();

                AppGlobal.mMember().mPhoto = mDataset.get(updateingPos).mPhotoURL.replace("_s2.", "_s1.");
                Member.SaveProfile(UploadPhotoActivity.this, AppGlobal.mMember());
                updateingPos = -1;
            }
        };

        if (errMessage != null && !errMessage.isEmpty()) {
            new SingolAlertView(UploadPhotoActivity.this)
                    .setTitle(R.string.Activity_Msg_Alert_Title).addMessage(errMessage)
                    .addButton(R.string.Confirm, onClick)
                    .show(UploadPhotoActivity.this);
        } else {
            onClick.onClick(null);
        }
    }

    /**
     * Returns the text after the last dot, or the default when the string is null, blank or has no
     * dot. For example, "a/b.png" gives "png" and "abc" gives the default.
     */
    private String getFileExt(String strFile) {
        return getFileExt(strFile, "");
    }

    private String getFileExt(String strFile, String defValue) {
        if (strFile != null && !strFile.trim().isEmpty() && strFile.indexOf(".") > -1) {
            // Pattern.quote is needed because split takes a regex, and a bare "." would match
            // every character.
            String[] strArrFile = strFile.trim().split(Pattern.quote("."));
            return strArrFile[strArrFile.length - 1].trim();
        }
        return defValue;
    }

    /**
     * Checks the response code on one connection, then reads the body through url.openStream().
     * The file is written to the app's external Pictures folder, named by the current time in
     * milliseconds plus the URL's extension, or "jpg" if there is none. It returns null on a
     * non-200 response or any exception. An exception also clears mCropPhotoIsSelected.
     */
    private Uri downloadFileFromURL(String photoURL) {
        Uri selectedFileUri = null;
        HttpURLConnection conn = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(photoURL);

            conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.connect();
            int responseCode = conn.getResponseCode();
            int fileLength;

            if (responseCode == HttpURLConnection.HTTP_OK) {
                fileLength = conn.getContentLength();

                // download the file
                input = new BufferedInputStream(url.openStream(),
                        8192);
                // Output stream
                String folderPath = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                String toFilePath = folderPath + File.separator + System.currentTimeMillis() + "." + getFileExt(new File(url.getPath()).getName(), "jpg");
                output = new FileOutputStream(toFilePath);

                byte data[] = new byte[1024];

                int count = 0;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();
                File file = new File(toFilePath);
                selectedFileUri = Uri.fromFile(file);
            }
        } catch (Exception e) {
            mCropPhotoIsSelected = false;
        } finally {
            try { if (output != null) output.close(); } catch (Exception ignored) { }
            try { if (input != null) input.close(); } catch (Exception ignored) { }
            if (conn != null) conn.disconnect();
        }
        return selectedFileUri;
    }

    /**
     * Does nothing further when GeneralHelper decides a forced re-login applies. Otherwise it
     * clears any pending position. With a message, requestType 1 shows an alert that closes the
     * screen, 2 and 3 show a plain alert, and any other type shows nothing.
     */
    @Override
    public void didPhotoRequest_Error(PhotoRequest photoRequest, int requestType, String errMessage, int action, int doWhat, ETConnection.ConnectionErrorType errorType, int statusCode) {
        if (!GeneralHelper.isForceReLogin(this, errorType, statusCode)) {
            if (updateingPos > -1) updateingPos = -1;

            if (errMessage != null && !errMessage.isEmpty()) {
                switch (requestType) {
                    case 1:
                        new SingolAlertView(UploadPhotoActivity.this)
                                .setTitle(R.string.Activity_Msg_Alert_Title).addMessage(errMessage)
                                .addButton(R.string.Confirm, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                })
                                .show(UploadPhotoActivity.this);
                        break;
                    case 2:
                    case 3:
                        new SingolAlertView(UploadPhotoActivity.this)
                                .setTitle(R.string.Activity_Msg_Alert_Title).addMessage(errMessage)
                                .addButton(R.string.Confirm, null)
                                .show(UploadPhotoActivity.this);
                        break;
                }
            }
        }
    }

    /**
     * Required by WebViewRequestDelegate. This screen uses only the upload callback, so this and
     * the next three do nothing.
     */
    @Override
    public void didRequestUpdateDeviceToken(WebViewRequest request, int statusType) {
    }

    @Override
    public void didRequestSocialMediaLogin(WebViewRequest request, int statusType, boolean doStore, TokenInfo newToken, String errMessage) {
    }

    @Override
    public void didRequestAppStatus(WebViewRequest request, int statusType, String errMessage) {
    }

    @Override
    public void didTokenError(boolean force) {
    }

    /**
     * Forces the font scale back to 1 on every call, so text here ignores the system font-size
     * setting. The shared Resources configuration is updated only when the scale differs, which
     * avoids repeated updates.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != 1) {//non-default size
            configuration.fontScale = 1; //Set the default size
            DisplayMetrics metrics = res.getDisplayMetrics();
            res.updateConfiguration(configuration, metrics);
        }
        return res;
    }
}
