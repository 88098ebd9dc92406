/*
 * Shows a list-style alert offering camera, album or both, plus cancel, and notifies an optional
 * listener of the choice. The camera choice launches a capture intent that writes to a timestamped
 * JPEG under the app's external pictures folder. That path is kept both in a field and in shared
 * preferences, so onActivityResult can still find the file if the field is null when the result
 * arrives. The album choice hands off to an EasyImage gallery picker. Static helpers decode a
 * picked file with its EXIF rotation applied, save bitmaps as PNG and downsample large files.
 */
package com.lanmerel.app01.framework.ImagePicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.MyApplication;
import com.lanmerel.app01.framework.alertview.SingolAlertView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaFile;

public class ImagePicker
{
    /**
     * Selects which buttons showAlertPicker keeps; any value other than 1 or 2 behaves like
     * Type_CameraAndAlbum and keeps both.
     */
    public static final int Type_CameraAndAlbum = 0;
    public static final int Type_CameraOnly = 1;
    public static final int Type_AlbumOnly = 2;

    /**
     * Passed to startActivityForResult for the capture intent; onActivityResult matches it to
     * return the captured file.
     */
    public static final int RequestCode_Camera = 4001;
    private static final int RequestCode_Album = 4002;

    /**
     * These resource ids label the buttons and are also the keys passed to addButton and
     * removeButton.
     */
    public static int String_FromCamera = R.string.camera;
    public static int String_FromAlbum = R.string.album;
    public static int String_FromCancel = R.string.Cancel;

    /**
     * Any value above 1 enables multiple selection in every EasyImage instance this class builds.
     */
    public int canSelectFileCount = 1;
    public interface ImagePickerListener
    {
        void didImagePickerChooseCamera(final ImagePicker picker);
        void didImagePickerChooseAlbum(final ImagePicker picker);
        void didImagePickerCancelled(final ImagePicker picker);
    }
    public ImagePickerListener mListener;

    public EasyImage easyImage;
    /**
     * Absolute path of the pending camera file; it stays null until the camera button is pressed
     * or the path is restored from preferences.
     */
    public String uploadImageUrl;
    public static final String SharedPreferences_ImagePicker_Url = "SharedPreferences_ImagePicker_Url";
    public void showAlertPicker(final Activity activity, int type, String description)
    {
        // Passes a null fragment, so the camera or gallery result is delivered to the activity.
        showAlertPicker(activity, null, type, description);
    }

    public void showAlertPicker(final Activity activity, final Fragment fragment, int type, String description)
    {
        ArrayList<CharSequence> items = new ArrayList<CharSequence>();
        if (type == Type_CameraOnly)
            items.add(activity.getResources().getString(String_FromCamera));
        else if (type == Type_AlbumOnly)
            items.add(activity.getResources().getString(String_FromAlbum));
        else
        {
            items.add(activity.getResources().getString(String_FromCamera));
            items.add(activity.getResources().getString(String_FromAlbum));
        }
        items.add(activity.getResources().getString(String_FromCancel));

        CharSequence[] cs = items.toArray(new CharSequence[items.size()]);

        SingolAlertView alertView = new SingolAlertView(activity);
        alertView.setTitle(description);
        alertView.addButton(String_FromCamera, new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The listener is told before the intent starts, so it runs while this activity is
                // still in front.
                if (mListener != null)
                    mListener.didImagePickerChooseCamera(ImagePicker.this);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File filesDir = activity.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                File imagesFolder = new File(filesDir.getAbsolutePath() + File.separator + "browser-photos");
                imagesFolder.mkdirs();
                uploadImageUrl = imagesFolder.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

                // commit writes synchronously, so the path is on disk before the camera app takes
                // over; onCaptureImageResult reads it back if the field was lost.
                SharedPreferences pref = activity.getSharedPreferences("MyImagePicker", 0); // 0 - for private mode
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(SharedPreferences_ImagePicker_Url, uploadImageUrl);
                editor.commit();

                if (Build.VERSION.SDK_INT >= 24)
                {
                    File photoFile = new File(uploadImageUrl);
                    Uri photoURI = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                }
                else
                {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(uploadImageUrl)));
                }

                // With a fragment, its startActivityForResult is used so the result comes back to
                // that fragment's onActivityResult.
                if (fragment != null)
                    fragment.startActivityForResult(intent, RequestCode_Camera);
                else
                    activity.startActivityForResult(intent, RequestCode_Camera);
            }
        });
        alertView.addButton(String_FromAlbum, new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (mListener != null)
                    mListener.didImagePickerChooseAlbum(ImagePicker.this);

                // A fresh EasyImage replaces any earlier one on each album tap, and picked images
                // are not copied into the public gallery.
                easyImage = new EasyImage.Builder(activity)
                        .setCopyImagesToPublicGalleryFolder(false)
                        .setFolderName("ImagePicker")
                        .allowMultiple(canSelectFileCount > 1)
                        .build();

                if (fragment != null)
                    easyImage.openGallery(fragment);
                else
                    easyImage.openGallery(activity);
            }
        });
        // Both choice buttons are always added first; the one the type excludes is then removed by
        // its resource id.
        if (type == Type_CameraOnly)
            alertView.removeButton(String_FromAlbum);
        else if (type == Type_AlbumOnly)
            alertView.removeButton(String_FromCamera);

        alertView.addButton(String_FromCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null)
                    mListener.didImagePickerCancelled(ImagePicker.this);
            }
        });

        MyApplication.getApplication().setIgnoreReopen(true);
        alertView.setIsList(true);
        alertView.show(activity);
    }

    /**
     * Returns true only when requestCode equals one of the five values in this fixed table.
     */
    public static boolean isPickerResult(int requestCode)
    {
        int[] result = {34961,
                        34962,
                        34963,
                        34964,
                        34965};
        for(int i = 0; i < 5; i ++)
        {
            if (requestCode == result[i])
                return true;
        }
        return false;
    }

    /**
     * Reuses the existing EasyImage, or builds one with the same settings as the album button when
     * none exists yet.
     */
    public EasyImage getPicker(int requestCode, Activity activity)
    {
        if (easyImage == null)
            easyImage = new EasyImage.Builder(activity)
                    .setCopyImagesToPublicGalleryFolder(false)
                    .setFolderName("ImagePicker")
                    .allowMultiple(canSelectFileCount > 1)
                    .build();
        return easyImage;
    }

    /**
     * Maps each MediaFile to its File in input order; an empty array gives an empty list.
     */
    public ArrayList<File> getPhotoFiles(MediaFile[] mediaFiles)
    {
        ArrayList<File> photoList = new ArrayList<>();
        for(int i = 0; i < mediaFiles.length; i ++)
        {
            photoList.add(mediaFiles[i].getFile());
        }
        return photoList;
    }

    /**
     * A cancelled or failed result gives an empty list, while an unrecognised request code gives
     * null, so callers can tell "not ours" from "nothing picked".
     */
    public ArrayList<File> onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        if (requestCode == RequestCode_Album)
        {
            if (resultCode == Activity.RESULT_OK)
                return this.onSelectImagesFromGalleryResult(data);
            else
                return new ArrayList<File>();
        }
        else if (requestCode == RequestCode_Camera)
        {
            if (resultCode == Activity.RESULT_OK)
                return this.onCaptureImageResult(activity);
            else
                return new ArrayList<File>();
        }
        return null;
    }

    private ArrayList<File> onSelectImagesFromGalleryResult(Intent data)
    {
        ArrayList<File> fileList = new ArrayList<>();
        return fileList;
    }

    private ArrayList<File> onCaptureImageResult(Activity activity)
    {
        ArrayList<File> fileList = new ArrayList<>();
        // The preference is read and removed only when the field is null; when the field is
        // already set, the stored key is left in place.
        if (uploadImageUrl == null)
        {
            SharedPreferences pref = activity.getSharedPreferences("MyImagePicker", 0); // 0 - for private mode
            uploadImageUrl = pref.getString(SharedPreferences_ImagePicker_Url, "");
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(SharedPreferences_ImagePicker_Url);
            editor.apply();
        }
        fileList.add(new File(uploadImageUrl));
        return fileList;
    }

    /**
     * Opens the URI read-only through the content resolver and decodes it with the given
     * inSampleSize; BitmapFactory treats any value of 1 or less, including 0, as full size.
     */
    private static Bitmap decodeBitmap(Context context, Uri theUri, int sampleSize){
        Bitmap actuallyUsableBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        AssetFileDescriptor fileDescriptor =null;
        try{
            fileDescriptor =
                    context.getContentResolver().openAssetFileDescriptor( theUri , "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // If opening the descriptor failed it stays null and null is returned.
        if (fileDescriptor == null)
            return null;
        // The descriptor is closed after decoding whatever the result; decodeFileDescriptor
        // returns null if the data is not a decodable image.
        actuallyUsableBitmap  = BitmapFactory.decodeFileDescriptor(
                fileDescriptor.getFileDescriptor(), null, options);
        try {
            fileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return actuallyUsableBitmap;
    }

    /**
     * Reads the EXIF orientation from the URI's path, so it works for file URIs. Only the three
     * rotate tags map to degrees; flips, normal and unknown tags give 0, as does any exception.
     */
    public static int getRotationFromFile(Context context, Uri imagePath) {
        int rotation = 0;
        try {
            ExifInterface ei = new ExifInterface(imagePath.getPath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation =180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation =270;
                    break;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return rotation;
    }

    /**
     * With rotation 0, the same bitmap object is returned. Otherwise a filtered copy is made, and
     * at 90 or 270 its width and height are swapped, e.g. 4000 x 3000 becomes 3000 x 4000.
     */
    private static Bitmap rotate(Bitmap bm, int rotation){
        if(rotation != 0){
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap bmOut = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            return bmOut;
        }
        return bm;
    }

    /**
     * Decodes at full size, then turns the pixels by the EXIF angle so the returned bitmap is
     * upright.
     */
    public static Bitmap getImageFromResult(Context context, File imageFile)
    {
        Uri uri = Uri.fromFile(imageFile);
        Bitmap bm = decodeBitmap(context, uri, 0);
        int rotation = getRotationFromFile(context, uri);
        bm = rotate(bm, rotation);
        return bm;
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Errors are only printed, and the
     * stream is closed in the finally block whenever it was opened.
     */
    public void saveBitmap(Bitmap bmp, File imageFile)
    {
        FileOutputStream out = null;
        try
        {
            out = new FileOutputStream(imageFile.getAbsoluteFile());
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            try {
                if (out != null)
                {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns an Object. That is the same File when it is at most 1000 * 1024 = 1,024,000 bytes, a
     * downsampled Bitmap when it is larger, or null when the file is missing or anything throws.
     */
    public static Object resizeImageWithSize(File file, int size)
    {
        try
        {
            if(file.exists())
            {
                if (file.length() <= 1000 * 1024)
                    return file;

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // This first pass fills only outWidth and outHeight without allocating pixels, so
                // bp is null here.
                options.inJustDecodeBounds = true;
                Bitmap bp = BitmapFactory.decodeFile(file.getPath(), options);

                int scale = 1;
                // The scale doubles until both sides divided by it are at most 2000; a 4500 x
                // 3000 image stops at scale 4, giving 1125 x 750.
                while ((options.outWidth / scale > 2000) ||
                        (options.outHeight / scale > 2000))
                    scale *= 2;

                // BitmapFactory rounds inSampleSize down to a power of two, so the scale is kept
                // a power of two.
                options.inSampleSize = scale;
                // The second pass decodes the actual pixels at the chosen sample size.
                options.inJustDecodeBounds = false;
                bp = BitmapFactory.decodeFile(file.getPath(), options);
                return bp;

            }
        }
        catch (Exception ex) {
        }
        return null;
    }
}
