// Stand-in for pl.aprilapps.easyphotopicker.MediaSource (EasyImage 3.x, not served by any registry here).
// Only the source the stand-in EasyImage opens.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    GALLERY
}
