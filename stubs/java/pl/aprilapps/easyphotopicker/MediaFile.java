// Stand-in for pl.aprilapps.easyphotopicker.MediaFile (EasyImage 3.x, not served by any registry here).
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class MediaFile {
    private final File mFile;

    public MediaFile(File file) {
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }
}
