/*
 * Lets the signed-in member write a blog post with text and at most one photo, then sends it to
 * the server through a BlogRequest whose delegate is this activity. Submitting hides the keyboard,
 * sets isLoading and shows the progress view, and checks that the trimmed text is not empty. It
 * then either uploads the photo first and posts the text in didBlogRequest_AddPhotoFinished with
 * the returned photo URL, or posts the text straight away with an empty file name. The isLoading
 * flag is shared by the submit path, the back handling and the delegate callbacks: it blocks a
 * second submit and makes leaving during a request ask for confirmation. Photos come from an
 * ImagePicker created lazily on first use, and their results return through onActivityResult into
 * uploadPhotos.
 */
package com.lanmerel.app01.content.activity.blog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.Dialog.DialogData;
import com.lanmerel.app01.content.activity.Dialog.DialogHelper;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.ActivityResultHelper;
import com.lanmerel.app01.framework.ImagePicker.ImagePicker;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.Blog;
import com.lanmerel.app01.request.BlogReply;
import com.lanmerel.app01.request.BlogRequest;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.PhoneCountryCode;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.MediaFile;
import pl.aprilapps.easyphotopicker.MediaSource;

/**
 * Blog Create
 */

public class BlogCreateActivity extends AppCompatActivity implements BlogRequest.Delegate, ImagePicker.ImagePickerListener {


    // Views
    private ImageView ivProfilePic;
    private TextView tvNameAndAge;
    private EditText etContent;
    private LinearLayout addPhotoContainer;
    /**
     * photoContainer and addPhotoContainer are shown one at a time: showImageView and
     * showUploadImageButton swap them and change the text box's minimum line count.
     */
    private RelativeLayout photoContainer;
    private ImageView ivPhoto;
    private ImageView ivClose;
    /**
     * Shown for the whole submit and hidden again on failed validation, rejected file data or a
     * delegate error; on success the activity finishes with it still visible.
     */
    private LinearLayout progressContainer;

    // User Selected Photo
    private File imageFile;
    /**
     * Built lazily by selectImage or onActivityResult, whichever runs first, with a one-file limit
     * and this activity as listener.
     */
    private ImagePicker mPicker;

    // Data Var
    private BlogRequest blogRequest;
    /**
     * True from submit until an error, a rejected file or a successful post; while true, a second
     * submit does nothing and leaving asks for confirmation.
     */
    private boolean isLoading = false;
    /**
     * Trimmed text captured at submit time and read later by submitContentToServer, after any
     * photo upload has finished, so edits made during the upload are not sent.
     */
    private String content;

    // VIP

    private DialogData mDialogData;

    /**
     * Passed to DialogHelper when an error carries dialog data; its handler takes no action for
     * any request code.
     */
    private ActivityResultHelper.Callback dialogCallBack = new ActivityResultHelper.Callback() {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == DialogHelper.RequestCode_TrialBecomeVIP) {
                // no action needed after the dialog closes
            }
        }
    };

    // Const
    private final static int MAX_PHOTO_SIZE = 1920;
    /**
     * Minimum line counts for the text box: 5 while no photo is shown, 1 once the photo preview
     * takes up space.
     */
    private final static int INPUT_MIN_LINE_NORMAL = 5;
    private final static int INPUT_MIN_LINE_SMALL = 1;
    /**
     * Passed to the ImagePicker as canSelectFileCount; uploadPhotos also keeps only the first
     * file.
     */
    private static final int SELECT_FILE_LIMIT = 1;
    private static final String FLAG_TEMPLATE_CONTENT = "savedTemplateContent";
    private static final String FLAG_TEMPLATE_IMAGE = "savedTemplateImage";

    /**
     * Pins fontScale to 1 on every call so the system font-size setting does not change this
     * screen's text; for example a user scale of 1.3 is reset to 1 and pushed back with the
     * current display metrics, and when the scale is already 1 the configuration is left alone.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration configuration = res.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = res.getDisplayMetrics();
            res.updateConfiguration(configuration, metrics);
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_create);

        // init tool bar
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // init view and var
        initVar();
        // Views must be looked up before setListener and initView, which both dereference the view
        // fields.
        findViewById();
        setListener();
        initView();
    }

    // Action bar Click
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // Confirm
        if (id == R.id.action_submit) {
            submitToServer();
            return true;
        }

        // Back
        if (id == android.R.id.home) {
            // The toolbar up arrow and the device back button both go through existChecking, so
            // both ask for confirmation while a request is running.
            existChecking();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Inflate Menu
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blog_create, menu);
        return true;
    }

    // Click Devices Back button
    @Override
    public void onBackPressed() {
        existChecking();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppPixel.setScreenName(this, "BlogCreateActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The picker can be null here on first picker use or after the activity has been
        // recreated, so it is rebuilt with the same settings before any result is handed to it.
        if (mPicker == null) {
            mPicker = new ImagePicker();
            mPicker.canSelectFileCount = SELECT_FILE_LIMIT;
            mPicker.mListener = this;
        }

        // Request code 4001 is read through the picker's own onActivityResult; other codes that
        // ImagePicker.isPickerResult recognises go to the easyphotopicker instance from getPicker,
        // whose callback converts MediaFile results to files. Either way the files end up in
        // uploadPhotos.
        if (requestCode == 4001) {
            ArrayList<File> photoFiles = mPicker.onActivityResult(this, requestCode, resultCode, data);

            uploadPhotos(photoFiles);

        } else if (ImagePicker.isPickerResult(requestCode)) {
            mPicker.getPicker(requestCode, this).handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                @Override
                public void onMediaFilesPicked(MediaFile[] mediaFiles, MediaSource source) {
                    ArrayList<File> photoFiles = mPicker.getPhotoFiles(mediaFiles);
                    uploadPhotos(photoFiles);
                }

                @Override
                public void onImagePickerError(Throwable error, MediaSource source) {
                    // Picker errors are only shown as a short toast; the current photo selection
                    // is unchanged.
                    Toast.makeText(BlogCreateActivity.this, error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCanceled(MediaSource source) {
                }
            });
        }

        // super is called for every request code, including the picker ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the first picked photo as the blog image.
     *
     * @param photoFiles picked photo files
     */
    public void uploadPhotos(ArrayList<File> photoFiles) {
        // A null or empty list leaves the current photo untouched; with several files only index 0
        // is kept, though the picker is already limited to one.
        if (photoFiles != null && photoFiles.size() > 0) {
            imageFile = photoFiles.get(0);
            showImageView();
            loadBlogPhoto();
        }
    }

    /*************** private section ***************/

    private void initVar(){
        // The delegate must be set before any request is sent, since all results come back through
        // the didBlogRequest_ callbacks below.
        blogRequest = new BlogRequest(this);
        blogRequest.mDelegate = this;
    }

    private void findViewById() {
        ivProfilePic = findViewById(R.id.ivProfilePic);
        tvNameAndAge = findViewById(R.id.tvNameAndAge);
        etContent = findViewById(R.id.etContent);
        addPhotoContainer = findViewById(R.id.addPhotoContainer);
        photoContainer = findViewById(R.id.photoContainer);
        ivPhoto = findViewById(R.id.ivPhoto);
        ivClose = findViewById(R.id.ivClose);
        progressContainer = findViewById(R.id.upload_progress);
    }

    private void setListener() {
        addPhotoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the photo only swaps the views and clears imageFile; a later submit
                // then posts the text with an empty file name.
                showUploadImageButton();
                imageFile = null;
            }
        });
    }

    private void initView(){
        tvNameAndAge.setText(AppGlobal.mMember().getNameAndAge());

        // An empty mPhoto loads the local placeholder drawable instead of a URL.
        if(TextUtils.isEmpty(AppGlobal.mMember().mPhoto)){
            Picasso.get().load(R.drawable.empty_circle_photo).transform(new CropCircleTransformation()).fit().tag(this).into(ivProfilePic);
        }else{
            String url = AppGlobal.getPhotoUrl(AppGlobal.mMember().mPhoto);
            // When the photo URL contains _s1, every occurrence is replaced by _s2 before loading;
            // NO_CACHE makes Picasso skip its memory cache for this request.
            if(url.contains("_s1")){
                url = url.replace("_s1", "_s2");
            }
            Picasso.get().load(url).transform(new CropCircleTransformation()).placeholder(R.drawable.empty_circle_photo).memoryPolicy(MemoryPolicy.NO_CACHE).error(R.drawable.empty_circle_photo).fit().tag(this).into(ivProfilePic);
        }


    }

    private void existChecking(){
        // While a request is running the user must confirm before leaving: Cancel keeps the
        // screen, and Confirm finishes without setting a result. Otherwise the activity finishes
        // with RESULT_OK, whether or not a post was made.
        if(isLoading){
            SingolAlertView alertView = new SingolAlertView(this);
            alertView.setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title));
            alertView.addMessage(getResources().getString(R.string.blog_create_uploading_msg));
            alertView.addButton(R.string.Cancel, null);
            alertView.addButton(R.string.Confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            alertView.setCancelable(false);
            alertView.show(this);
        }else{
            setResult(RESULT_OK);
            finish();
        }
    }

    private void saveTemplate() {
        SharedPreferences settings = getSharedPreferences("singol", 0);
        SharedPreferences.Editor editor = settings.edit();
        if (content.length() > 0) {
            editor.putString(FLAG_TEMPLATE_CONTENT, content);
        }
        if (imageFile != null) {
            editor.putString(FLAG_TEMPLATE_IMAGE, imageFile.getAbsolutePath());
        }
        editor.apply();
    }

    private void restoreFromTemplate() {
        SharedPreferences settings = getSharedPreferences("singol", 0);
        String template = settings.getString(FLAG_TEMPLATE_CONTENT, "");
        if (template.length() > 0) {
            etContent.setText(template);
            etContent.setSelection(etContent.getText().length());
        }
        String path = settings.getString(FLAG_TEMPLATE_IMAGE, "");
        if (path.length() > 0) {
            File file = new File(path);
            if (file.exists()) {
                showImageView();
                imageFile = file;
                loadBlogPhoto();
            }
        }
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FLAG_TEMPLATE_CONTENT, "");
        editor.putString(FLAG_TEMPLATE_IMAGE, "");
        editor.apply();
    }

    private void submitToServer(){
        // hidden keyboard
        View view = getCurrentFocus();
        // The keyboard is hidden even when a submit is already running and this call is otherwise
        // ignored.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // The flag is set before validation so repeated taps cannot start a second request; failed
        // validation resets both the flag and the progress view.
        if(!isLoading) {
            isLoading = true;
            progressContainer.setVisibility(View.VISIBLE);

            content = etContent.getText().toString().trim();
            if (validation()) {
                submitImageToServer();
            }else{
                isLoading = false;
                progressContainer.setVisibility(View.GONE);
            }
        }
    }

    private void submitImageToServer(){
        if(imageFile != null) {
            // A null result means validateFileData has already shown its alert, so only the
            // loading state is reset here and nothing is sent.
            Object data = validateFileData(this, imageFile);
            int r = ImagePicker.getRotationFromFile(this, Uri.fromFile(imageFile));
            if(data != null) {
                // Only the photo upload starts here; the blog itself is posted when
                // didBlogRequest_AddPhotoFinished returns the photo URL.
                blogRequest.addPhoto(data, r);
            }else{
                isLoading = false;
                progressContainer.setVisibility(View.GONE);
            }
        }else{
            // With no photo, the text is posted at once with an empty file name.
            submitContentToServer("");
        }
    }

    private void submitContentToServer(String fileName) {
        blogRequest.addBlog(content, fileName);
    }

    private void loadBlogPhoto() {
        // Preview only: Picasso scales the image to fit inside MAX_PHOTO_SIZE by MAX_PHOTO_SIZE
        // pixels, so a 4000x3000 photo is shown at 1920x1440. The file is not changed and
        // imageFile still points at the original.
        Picasso.get()
                .load(imageFile)
                .error(R.drawable.empty_photo_placeholder_s2)
                .placeholder(R.drawable.empty_photo_placeholder_s2)
                .resize(MAX_PHOTO_SIZE, MAX_PHOTO_SIZE)
                .centerInside()
                .into(ivPhoto);
    }

    // Validation Checking
    private boolean validation() {
        // Only the trimmed text is checked, so whitespace-only input is rejected even when a photo
        // is attached.
        if (content.length() <= 0) {
            SingolAlertView alertView = new SingolAlertView(this);
            alertView.setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title));
            alertView.addMessage(getResources().getString(R.string.blog_create_error_content_empty));
            alertView.addButton(R.string.Confirm, null);
            alertView.setCancelable(false);
            alertView.show(this);
            return false;
        }
        return true;
    }

    // check file data is valid or not
    public Object validateFileData(Context context, File mFile) {
        String errorMsg = "";
        // Returns upload-ready data or null; each failing path sets an error message, which is
        // then shown in a single non-cancelable alert.
        if(mFile.exists()) { // check file is exist or not

            // check file format

            if (!((mFile.getPath().trim().toLowerCase().endsWith(".jpg")
                    || mFile.getPath().trim().toLowerCase().endsWith(".jpeg")
                    || mFile.getPath().trim().toLowerCase().endsWith(".png")
                    || mFile.getPath().trim().toLowerCase().endsWith(".gif") ))) {

                // Paths not ending in .jpg, .jpeg, .png or .gif (checked case-insensitively after
                // trimming) fail: above 10240000 bytes they get the size message, otherwise the
                // unsupported-extension message.
                File f = mFile;
                if (f.length() > 10240000L) {
                    errorMsg = context.getResources().getString(R.string.upload_failure_reason_file_more_than_10mb_faild);
                } else {

                    // The extension is the text after the last dot, e.g. /sdcard/a.b/photo.heic
                    // splits into /sdcard/a, b/photo and heic, giving heic; a path with no dot
                    // yields the whole path.
                    final String[] arr = mFile.getPath().trim().split("\\.");
                    final String extension = arr[arr.length - 1];

                    errorMsg = getResources().getString(R.string.upload_failure_reason_file_not_support_extension) + extension;

                    errorMsg += "\n" + getResources().getString(R.string.upload_failure_reason_file_wrong_format);
                }
            } else {

                // Files with a supported extension go to ImagePicker.resizeImageWithSize with
                // 1024000, and a null result is reported as a wrong format.
                Object imageReadyForUpload = ImagePicker.resizeImageWithSize(mFile, 1024000);
                if (imageReadyForUpload != null) {
                    return imageReadyForUpload;
                } else {
                    errorMsg = context.getResources().getString(R.string.upload_failure_reason_file_wrong_format);

                }
            }
        }else{
            errorMsg = context.getResources().getString(R.string.upload_failure_reason_file_not_found);
        }

        if (errorMsg.length() > 0) {
            SingolAlertView alertView = new SingolAlertView(this);
            alertView.setTitle(getResources().getString(R.string.Activity_Msg_Alert_Title));
            alertView.addMessage(errorMsg);
            alertView.addButton(R.string.Confirm, null);
            alertView.setCancelable(false);
            alertView.show(this);
        }
        return null;
    }

    private void selectImage() {
        if (mPicker == null) {
            mPicker = new ImagePicker();
            mPicker.canSelectFileCount = SELECT_FILE_LIMIT;
            mPicker.mListener = this;
        }

        mPicker.showAlertPicker(this, 0, getResources().getString(R.string.upload_photo));
    }

    private void showImageView() {
        addPhotoContainer.setVisibility(View.GONE);
        photoContainer.setVisibility(View.VISIBLE);

        // Shrinking the text box to one minimum line leaves room for the photo preview;
        // showUploadImageButton restores five lines.
        etContent.setMinLines(INPUT_MIN_LINE_SMALL);
    }

    private void showUploadImageButton() {
        photoContainer.setVisibility(View.GONE);
        addPhotoContainer.setVisibility(View.VISIBLE);
        etContent.setMinLines(INPUT_MIN_LINE_NORMAL);
    }

    private void showVipView() {
        // Opens the payment plan screen tagged comeFrom=addBlog; the vertical transition is used
        // only when AppGlobal.payemntABTesting equals B, ignoring case.
        Intent intent = new Intent(this, PaymentPlanActivity.class);
        intent.putExtra("comeFrom", "addBlog");
        startActivity(intent);

        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
            overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
        }
    }
    /*************** private section end ***************/



    /*************** Callback section ***************/


    @Override
    public void didBlogRequest_GetListFinished(BlogRequest blogRequest, ArrayList<Blog> blogArrayList, String firstShowTime, boolean isLastPage, String lastKeyForNextPage) {

    }

    @Override
    public void didBlogRequest_AddPhotoFinished(String photoUrl) {
        // photoUrl becomes the file name sent along with the text captured at submit time.
        submitContentToServer(photoUrl);
    }

    @Override
    public void didBlogRequest_AddBlogFinished(String blog_pkey) {
        // isLoading is cleared first so that existChecking finishes with RESULT_OK instead of
        // showing the leave dialog; AppGlobal.isForceReloadOwnBlog is set before the screen closes
        // with the progress view still shown.
        isLoading = false;
        AppGlobal.isForceReloadOwnBlog = true;
        Toast.makeText(this, R.string.blog_create_success_msg, Toast.LENGTH_SHORT).show();
        existChecking();
    }

    @Override
    public void didBlogRequest_GetLatestBlogFinished(Blog blog) {

    }

    @Override
    public void didBlogRequest_RemoveBlogFinished(String response, String blogPkey) {

    }

    @Override
    public void didBlogRequest_Error(BlogRequest blogRequest, int requestType, String reason, int redirectAction, int failureCode, ETConnection.ConnectionErrorType errorType, int responseCode, ArrayList<PhoneCountryCode> countryCodeData, String userCountry, String desc, String whatIsThisFor, String blogPkey, DialogData dialogData, boolean isBlur) {
        // Any failure, from the photo upload or from the post, ends loading so the user can submit
        // again.
        isLoading = false;
        progressContainer.setVisibility(View.GONE);

        // When isForceReLogin returns true, nothing else is shown here. Otherwise redirectAction 1
        // opens the payment plan screen, and any other value tries the server-supplied dialog
        // first, falling back to a confirm-only alert whose click listener is empty.
        if (!GeneralHelper.isForceReLogin(this, errorType, responseCode)) {
            // if redirect_action show vip page
            if (redirectAction == 1) {
                showVipView();
            } else {
                // fall back to a plain alert when no dialog is shown
                if (DialogHelper.SharedHelper().showDialog(dialogData, dialogCallBack) == false) {
                    AppGlobal.showAlertConfirmOnly(this,
                            AppGlobal.showErrorMeesageWithType(this,
                                    reason,
                                    errorType,
                                    this,
                                    blogRequest,
                                    requestType,
                                    responseCode),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                }
            }
        }
    }

    /**
     * The remaining BlogRequest callbacks have empty bodies; this screen reacts only to photo
     * upload, blog add and error results.
     */
    @Override
    public void didBlogRequest_AddBlogReply(String replyPkey) {

    }

    @Override
    public void didBlogRequest_AddBlogInnerReply(String replyPkey) {

    }


    @Override
    public void didBlogRequest_LikeBlogFinished(String blogPkey) {

    }

    @Override
    public void didBlogRequest_GetBlogReplyList(BlogRequest blogRequest, String blogPkey, int cutOff, ArrayList<BlogReply> replyArrayList, String firstShowTime, boolean isLastPage, boolean canReply) {

    }

    @Override
    public void didBlogRequest_getBlogReplyInnerList(BlogRequest blogRequest, String blogReplyPkey, int cutOff, ArrayList<BlogReply> parentBlogReplyList, ArrayList<BlogReply> childBlogReplyList, String firstShowTime, boolean isLastPage, boolean canReply) {

    }

    @Override
    public void didBlogRequest_checkBlogReplyRight(BlogRequest blogRequest, int paymentRight, int redirectAction, String productid, int currentPlanFilter, ArrayList<PhoneCountryCode> countryCodeData, String userCountry, String desc, DialogData popUpData) {

    }

    @Override
    public void didBlogRequest_getSingleBlog(String blogPkey, Blog blog) {

    }

    /**
     * The picker listener methods have empty bodies; picked files are handled in onActivityResult.
     */
    @Override
    public void didImagePickerCancelled(ImagePicker imagePicker) {

    }

    @Override
    public void didImagePickerChooseCamera(ImagePicker imagePicker) {

    }

    @Override
    public void didImagePickerChooseAlbum(ImagePicker imagePicker) {

    }

    /*************** Callback section end ***************/
    
}
