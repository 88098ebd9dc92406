// Stand-in for pl.aprilapps.easyphotopicker.EasyImage (EasyImage 3.x, not served by any registry here).
// openGallery starts the system picker (ACTION_GET_CONTENT, image/*); handleActivityResult copies each picked
// content Uri to a file in the app's cache and hands the files to the callback, or reports cancel or error.
// The public-gallery copy and folder name options are accepted and not used.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyImage {
    private static final int RequestCode_Gallery = 34962;

    private final boolean mAllowMultiple;

    private EasyImage(boolean allowMultiple) {
        mAllowMultiple = allowMultiple;
    }

    public static class Builder {
        private boolean mAllowMultiple = false;

        public Builder(Context context) {
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            return this;
        }

        public Builder setFolderName(String folderName) {
            return this;
        }

        public Builder allowMultiple(boolean allowMultiple) {
            mAllowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(mAllowMultiple);
        }
    }

    private Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mAllowMultiple);
        return intent;
    }

    public void openGallery(Activity activity) {
        activity.startActivityForResult(galleryIntent(), RequestCode_Gallery);
    }

    public void openGallery(Fragment fragment) {
        fragment.startActivityForResult(galleryIntent(), RequestCode_Gallery);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        // Only the gallery request code is handled here, while EasyImage also handles the results
        // of its camera, documents and chooser requests, which this stub cannot start.
        if (requestCode != RequestCode_Gallery) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(MediaSource.GALLERY);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            callback.onImagePickerError(new IOException("No picked image in the result"), MediaSource.GALLERY);
            return;
        }
        try {
            MediaFile[] files = new MediaFile[uris.size()];
            for (int i = 0; i < uris.size(); i++) {
                files[i] = new MediaFile(copyToCache(activity, uris.get(i), i));
            }
            callback.onMediaFilesPicked(files, MediaSource.GALLERY);
        } catch (IOException | SecurityException e) {
            callback.onImagePickerError(e, MediaSource.GALLERY);
        }
    }

    private static File copyToCache(Context context, Uri uri, int index) throws IOException {
        String type = context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null) {
            extension = "jpg";
        }
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        File file = new File(dir, "ei_" + System.currentTimeMillis() + "_" + index + "." + extension);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }
}
