/*
 * Drives the member's own photo screen: uploading picked files, making a photo the main one,
 * cropping it, deleting one, a refused upload, and a crop screen stopped while it loads. Each test
 * logs in, reaches the upload screen from the drawer header and the profile, and answers the app's
 * content-picker intent with a clip of files. Results are read from the photo grid's item count
 * and from the member's photo records on the stub server.
 */
package com.lanmerel.app01.content.activity.managephoto;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;
import com.lanmerel.app01.AppTestBase;
import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.stubserver.Member;
import com.lanmerel.stubserver.StubServer;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadPhotoTest extends AppTestBase {

    @Test
    public void memberUploadsTwoPhotosMakesOneMainCropsItAndRemovesTheOther() throws IOException {
        Member m = member("fay@members.example", "Fay", "female");
        openUploadFromOwnProfile("fay@members.example");

        pickPhotos(png("a.png"), png("b.png"));
        // The grid holds one item more than the member's photos, so two uploads give three items.
        assertTrue(app.runUntil(() -> gridSize() == 3, 10000));
        assertEquals(2, m.photos.size());
        Member.Photo first = m.photos.get(0), second = m.photos.get(1);
        // The first uploaded photo becomes the main photo on the server.
        assertEquals(first.pkey, m.mainPhotoKey);

        // Position 0 holds the extra item, so position 2 is the second photo.
        tapPhoto(2);
        tap(R.string.set_main_photo);
        tap(R.string.Confirm);
        assertTrue(app.runUntil(() -> second.pkey.equals(m.mainPhotoKey), 5000));
        // The grid takes taps again once the app has handled the answer and saved the new main photo.
        assertTrue(app.runUntil(() -> AppGlobal.mMember().mPhoto.contains(second.pkey), 5000));

        tapPhoto(2);
        tap(R.string.crop_photo);
        app.waitFor(CropPhotoActivity.class, 5000);
        app.runUntil(() -> view(R.id.layoutDimView).getVisibility() != View.VISIBLE, 5000);
        menu(R.id.action_save);
        app.waitFor(UploadPhotoActivity.class, 5000);
        // Saving the crop records crop values on the server for that photo.
        assertFalse(second.cropWidth.isEmpty());

        // Position 1 is now the first photo, which is no longer main, so deleting it leaves the
        // second photo as main.
        tapPhoto(1);
        tap(R.string.delete_photo);
        tap(R.string.Confirm);
        assertTrue(app.runUntil(() -> gridSize() == 2, 5000));
        assertEquals(1, m.photos.size());
        assertEquals(second.pkey, m.mainPhotoKey);
    }

    @Test
    public void aPhotoTheServerRefusesShowsItsMessage() throws IOException {
        Member m = member("gus@members.example", "Gus", "male");
        openUploadFromOwnProfile("gus@members.example");
        // An empty file in the cache is picked as the upload; the server refuses it with its
        // message and stores no photo.
        File empty = new File(context().getCacheDir(), "empty.png");
        assertTrue(empty.createNewFile());

        pickPhotos(empty);
        assertTrue(app.runUntil(() -> overlayText().contains("Please choose a photo."), 5000));
        assertEquals(0, m.photos.size());
    }

    /** The member leaves the crop screen while it still loads and comes back: the photo is ready to crop. */
    @Test
    public void cropScreenLeftWhileLoadingIsReadyOnReturn() throws IOException {
        member("ida@members.example", "Ida", "female");
        openUploadFromOwnProfile("ida@members.example");
        pickPhotos(png("a.png"));
        assertTrue(app.runUntil(() -> gridSize() == 2, 10000));
        // The latch holds the replaced crop-data route until the screen has been stopped, so the
        // answer arrives while the screen is in the background.
        CountDownLatch slow = new CountDownLatch(1);
        server.route("/api/photo/GetCropData", StubServer.Auth.REQUIRED, r -> {
            slow.await(10, TimeUnit.SECONDS);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", "1");
            answer.put("message", "");
            return answer;
        });

        tapPhoto(1);
        tap(R.string.crop_photo);
        CropPhotoActivity crop = app.waitFor(CropPhotoActivity.class, 5000);
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Runs pause, save-state and stop in the order the system uses when a screen goes to the
        // background, then lets the answer through.
        device.callActivityOnPause(crop);
        device.callActivityOnSaveInstanceState(crop, new Bundle());
        device.callActivityOnStop(crop);
        slow.countDown();
        CropImageView cropView = crop.findViewById(R.id.cropImageView);
        // The bitmap must load while the screen is stopped; restart, start and resume then bring
        // it back, and the dim view must be gone.
        assertTrue(app.runUntil(() -> cropView.getOriBitmap() != null, 5000));
        device.callActivityOnRestart(crop);
        device.callActivityOnStart(crop);
        device.callActivityOnResume(crop);
        app.settle(500);
        assertEquals(View.GONE, view(R.id.layoutDimView).getVisibility());
    }

    private void openUploadFromOwnProfile(String email) {
        logIn(email);
        ((NavigationView) view(R.id.nav_view)).getHeaderView(0).performClick();
        app.waitFor(SelfProfileActivity.class, 3000);
        click(R.id.ivAddPhotoOnClick);
        app.waitFor(UploadPhotoActivity.class, 3000);
        app.runUntil(() -> view(R.id.empty_upload_form).getVisibility() == View.VISIBLE, 5000);
    }

    /** The member taps upload, confirms the reminder, chooses the album and picks the files there. */
    private void pickPhotos(File... files) {
        click(R.id.ivUploadPhoto_v2);
        tap(R.string.Confirm);
        tap(R.string.album);
        // The system picker is no activity of the app: the test answers the intent started for it.
        Intent pick = shadowOf(app.top().getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The first file starts the clip and each further file is added as an item, so several
        // files come back in one result, as in a multiple pick.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        Intent result = new Intent();
        result.setClipData(clip);
        // The result goes to the top activity, matched to the picker intent it started.
        shadowOf(app.top()).receiveResult(pick, Activity.RESULT_OK, result);
        app.settle(300);
    }

    private File png(String name) throws IOException {
        // Writes a 64 by 48 RGB image with one red pixel to the cache as PNG, so the upload gets a
        // real, decodable file.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF0000);
        File file = new File(context().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    private int gridSize() {
        RecyclerView grid = view(R.id.member_photo_recycler_view);
        // Returns zero while the grid has no adapter yet, so polling can start before the screen
        // has loaded.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    private void tapPhoto(int position) {
        RecyclerView grid = view(R.id.member_photo_recycler_view);
        // Clicks the photoLayout inside the item at that adapter position; the holder must already
        // be laid out, or this throws.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.photoLayout).performClick();
        app.settle(300);
    }
}
