/*
 * Shows a full-screen pager of images. The image URLs, the start index and the placeholder and
 * error drawables arrive as Intent extras. onCreate binds the views, reads the extras into fields,
 * builds the adapter from them, then attaches it and jumps to the start page. A cancel button
 * finishes the activity.
 */
package com.lanmerel.app01.framework.imageBrowser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmerel.app01.R;
import com.lanmerel.app01.framework.Pixel.AppPixel;

import java.util.ArrayList;

public class ImageBrowserActivity extends AppCompatActivity {

    private ImageView btnCancel;
    private ImageBrowserViewPager vpImage;
    private ArrayList<String> photoArrayList;
    private int position;
    private int placeholderImage;
    private int errorImage;

    private ImagePagerAdapter adapter;

    /**
     * These are the extra keys callers put on the launching Intent; each trailing comment gives
     * the value type expected.
     */
    public static final String INTENT_KEY_PHOTO = "photoUrlArrayList";//ArrayList<String>
    public static final String INTENT_KEY_POS = "position"; //int
    public static final String INTENT_KEY_PlaceholderImage = "placeholderImage"; //int
    public static final String INTENT_KEY_ErrorImage = "errorImage"; //int


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_browser_activity);
        // The order matters: views are looked up first, and initVar must build the adapter before
        // initView hands it to the pager.
        findViewById();
        initVar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this screen passes its name to
        // AppPixel.setScreenName again.
        AppPixel.setScreenName(this, "ImageBrowserActivity");
    }

    private void findViewById() {
        btnCancel = findViewById(R.id.btn_cancel);
        vpImage = findViewById(R.id.vp_image);
    }

    private void initVar() {
        Intent intent = getIntent();
        if (intent != null) {
            photoArrayList = intent.getStringArrayListExtra(INTENT_KEY_PHOTO);
            // A missing position starts at page 0, and missing image extras fall back to the empty
            // profile photo drawable.
            position = intent.getIntExtra(INTENT_KEY_POS, 0);
            placeholderImage = intent.getIntExtra(INTENT_KEY_PlaceholderImage, R.drawable.empty_profile_photo);
            errorImage = intent.getIntExtra(INTENT_KEY_ErrorImage, R.drawable.empty_profile_photo);
        }
        adapter = new ImagePagerAdapter(this.getSupportFragmentManager(), this.photoArrayList, placeholderImage, errorImage);
    }

    private void initView() {
        vpImage.setAdapter(adapter);
        vpImage.setCurrentItem(this.position);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrowserActivity.this.finish();
            }
        });
    }
}
