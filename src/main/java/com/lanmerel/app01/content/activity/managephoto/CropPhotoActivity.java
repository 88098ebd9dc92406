/*
 * Lets the user adjust a square crop and rotation of one photo, then sends the result to the
 * server through PhotoRequest. On create it asks for the photo's saved crop data. The image loads
 * from the intent's URI only after that reply, or its alert, is handled, and the saved rectangle
 * is applied once loading completes. Saving runs an asynchronous crop; its rectangle is mapped
 * back to the unrotated bitmap and posted with the rotation, and the finish callback then returns
 * RESULT_OK and closes. A dimming progress layer covers the screen from creation until the image
 * loads, and again while a save runs.
 */
package com.lanmerel.app01.content.activity.managephoto;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.framework.Pixel.AppPixel;
import com.lanmerel.app01.framework.alertview.SingolAlertView;
import com.lanmerel.app01.framework.connection.ETConnection;
import com.lanmerel.app01.request.GeneralHelper;
import com.lanmerel.app01.request.Photo;
import com.lanmerel.app01.request.PhotoRequest;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

public class CropPhotoActivity extends AppCompatActivity implements CropImageView.OnSetImageUriCompleteListener,
        CropImageView.OnCropImageCompleteListener,
        PhotoRequest.Delegate {

    /**
     * Both strings start empty and are only overwritten when the intent carries a non-null extra,
     * so later calls never receive null for them.
     */
    private String imageUri = "";
    private String photoKey = "";
    private CropImageView mCropImageView;
    private RelativeLayout mViewProgress;
    /**
     * Saved crop rectangle in bitmap pixels. It stays null when any value returned by the server
     * is missing, and the view then keeps its default crop.
     */
    private Rect oriCropRect = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_photo);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        //Intent
        Intent intent = getIntent();
        if (intent.hasExtra("imageUri") && intent.getStringExtra("imageUri") != null){
            imageUri = intent.getStringExtra("imageUri");
        }
        if (intent.hasExtra("photoKey") && intent.getStringExtra("photoKey") != null){
            photoKey = intent.getStringExtra("photoKey");
        }

        mViewProgress = (RelativeLayout) findViewById(R.id.layoutDimView);
        // The dim layer stays up until onSetImageUriComplete hides it, covering the whole wait for
        // crop data and the image load.
        mViewProgress.setVisibility(View.VISIBLE);

        mPhotoRequest = new PhotoRequest(this);
        mPhotoRequest.mDelegate = this;
        // Crop data is requested before any image is loaded. The load itself starts from
        // didPhotoRequest_GetCropDataFinished, so the saved rectangle is known by the time
        // onSetImageUriComplete runs.
        mPhotoRequest.getCropData(photoKey);

        mCropImageView = (CropImageView) findViewById(R.id.cropImageView);
        mCropImageView.setGuidelines(CropImageView.Guidelines.ON);
        mCropImageView.setAspectRatio(1,1);
        mCropImageView.setScaleType(CropImageView.ScaleType.CENTER_INSIDE);

        ImageView iv = (ImageView) findViewById(R.id.ivRotate);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap turns the image another 90 degrees; the rotation built up this way is
                // what onCropImageComplete later maps back.
                mCropImageView.rotateImage(90);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPixel.setScreenName(this, "CropPhotoActivity");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listeners stay attached until onDestroy, so async results that arrive while stopped
        // are still delivered here.
        this.mCropImageView.setOnSetImageUriCompleteListener(this);
        this.mCropImageView.setOnCropImageCompleteListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here drops the view's reference to this activity, so no crop callback reaches
        // a destroyed screen.
        this.mCropImageView.setOnSetImageUriCompleteListener(null);
        this.mCropImageView.setOnCropImageCompleteListener(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_save) {
            // Shown again because the crop and upload are asynchronous. It is hidden only on a
            // crop error or an upload error, while success closes the screen.
            mViewProgress.setVisibility(View.VISIBLE);
            /** Save the cropped image. */
            this.mCropImageView.getCroppedImageAsync();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

        // On success the rectangle is converted and handed to the server, and progress stays
        // visible until a PhotoRequest callback.
        if (result.getError() == null){
            int x = result.getCropRect().left;
            int y = result.getCropRect().top;
            //Map the crop origin back onto the unrotated original bitmap.
            if (result.getRotation() == 90 ){
                // For 90 degrees x is measured from the far edge of the height. With an original
                // bitmap 400 wide and 300 high and a crop at left 50, top 100, size 100 by 100: x
                // = 300 - 100 - 100 = 100 and y = 50.
                x = mCropImageView.getOriBitmap().getHeight() - result.getCropRect().height() - result.getCropRect().top;
                y = result.getCropRect().left;
            }else if(result.getRotation() == 180 ){
                // For 180 both axes flip. With the same bitmap and crop: x = 400 - 100 - 50 = 250
                // and y = 300 - 100 - 100 = 100.
                x = mCropImageView.getOriBitmap().getWidth() - result.getCropRect().width() - result.getCropRect().left;
                y = mCropImageView.getOriBitmap().getHeight() - result.getCropRect().height() - result.getCropRect().top;
            }else if(result.getRotation() == 270 ){
                // For 270 the same example gives x = 100 (the top) and y = 400 - 100 - 50 = 250.
                // Any other rotation, including 0, keeps left and top unchanged.
                x = result.getCropRect().top;
                y = mCropImageView.getOriBitmap().getWidth() - result.getCropRect().width() - result.getCropRect().left;
            }

            // All values go as decimal strings. Width and height are sent as the crop result
            // reports them, with the rotation in degrees alongside.
            mPhotoRequest.cropper(photoKey, String.valueOf(x), String.valueOf(y),
                    String.valueOf(result.getCropRect().width()),
                    String.valueOf(result.getCropRect().height()),
                    String.valueOf(result.getRotation()));
        }else{
            // On a crop error the dim layer is removed so the user can try saving again.
            mViewProgress.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.Error_Message_TryNow) + "\n" +
                            result.getError().getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // Reapplies the saved crop when one came back. The error argument is not examined, so the
        // dim layer is removed whatever the outcome.
        if (oriCropRect != null) {
            mCropImageView.setCropRect(oriCropRect);
        }
        mViewProgress.setVisibility(View.GONE);
    }

    /**
     * Created in onCreate with this activity as delegate, so every result arrives at the
     * didPhotoRequest_ methods below.
     */
    private PhotoRequest mPhotoRequest;

    @Override
    public void didPhotoRequest_GetListFinished(ArrayList<Photo> photos) {

    }

    @Override
    public void didPhotoRequest_SetHideOrShowPhotoFinished(String errorMessage) {

    }

    @Override
    public void didPhotoRequest_CropperFinished(String errorMessage) {
        // Both branches end the same way: the screen returns RESULT_OK and closes, after a confirm
        // tap when the server sent a message.
        View.OnClickListener alertConfirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        };

        if (errorMessage != null && errorMessage.isEmpty() == false) {
            SingolAlertView alert = new SingolAlertView(this);
            alert.setTitle(R.string.Activity_Msg_Alert_Title);
            alert.addMessage(errorMessage);
            alert.addButton(R.string.Confirm, alertConfirmListener);
            alert.show(this);
        } else {
            alertConfirmListener.onClick(null);
        }
    }

    //photo crop
    @Override
    public void didPhotoRequest_GetCropDataFinished(String x, String y, String width, String height, String errorMessage) {
        View.OnClickListener alertConfirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal text "null" counts as a missing value, and all four numbers must be
                // present before a rectangle is built.
                if (x != null && !x.isEmpty() && !x.equals("null") &&
                    y != null && !y.isEmpty() && !y.equals("null") &&
                    width != null && !width.isEmpty() && !width.equals("null") &&
                    height != null && !height.isEmpty() && !height.equals("null")) {
                    // Rect takes right and bottom edges, so x 10, y 20, width 300, height 300
                    // becomes Rect(10, 20, 310, 320).
                    oriCropRect = new Rect(Integer.valueOf(x), Integer.valueOf(y),
                            Integer.valueOf(x) + Integer.valueOf(width),
                            Integer.valueOf(y) + Integer.valueOf(height));
                }
                // The image load starts only here, so it follows the crop data whether that data
                // arrived cleanly or with a message.
                mCropImageView.setImageUriAsync(Uri.parse(imageUri));
            }
        };

        // A server message is shown first and the load waits for the confirm tap; with no message
        // the load runs at once.
        if (errorMessage != null && errorMessage.isEmpty() == false) {
            SingolAlertView alert = new SingolAlertView(this);
            alert.setTitle(R.string.Activity_Msg_Alert_Title);
            alert.addMessage(errorMessage);
            alert.addButton(R.string.Confirm, alertConfirmListener);
            alert.show(this);
        } else {
            alertConfirmListener.onClick(null);
        }
    }

    @Override
    public void didPhotoRequest_Error(PhotoRequest request, int requestDataTag, String responseMessage, int redirectActionType, int showPopUpType, ETConnection.ConnectionErrorType errorType, int responseCode) {
        View.OnClickListener alertConfirmListener;
        // When a forced re-login applies, nothing more happens here and the dim layer is left as
        // it is.
        if (GeneralHelper.isForceReLogin(this, errorType, responseCode) == false) {
            // Tag 5 is the crop data request; without it there is nothing to crop.
            if (requestDataTag == 5) {
                alertConfirmListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                };

                // With a message the screen closes after the user confirms; with none it closes at
                // once.
                if (responseMessage != null && responseMessage.isEmpty() == false) {
                    AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(this, responseMessage, errorType, this, request, requestDataTag, responseCode), alertConfirmListener);
                } else {
                    alertConfirmListener.onClick(null);
                }
            } else {
                // The only other request made here is the crop upload. For it the user stays on
                // the screen and the dim layer is hidden so saving can be retried.
                mViewProgress.setVisibility(View.GONE);
                AppGlobal.showAlertConfirmOnly(this, AppGlobal.showErrorMeesageWithType(this, responseMessage, errorType, this, request, requestDataTag, responseCode), null);
            }
        }
    }

    // Keep the layout independent of the system font scale.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Checked on every call; when the scale is already 1.0 the resources are returned
        // untouched.
        if (configuration.fontScale != 1.0F) {
            configuration.fontScale = 1.0F;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
