/*
 * Drives the camera screen of a new probe point from the main menu and checks what the app keeps.
 * Each capture intent is answered with a white 1600 x 1200 JPEG marked in EXIF as turned a
 * quarter. The tests cover the stored photo's size, stamp and EXIF, deletion by long press, and
 * how the options dialog changes the stamp. They also cover the upload of queued photos to the
 * server's drive and the share link the project keeps. photosOf sets projectId, and takePhoto and
 * queue use it for paths and filtering.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.widget.SwitchCompat;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.helper.PhotosUploader;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.PhotoUploadEntry;

import companyserver.GraphDrive;
import onedrive.OneDriveUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The photos of a point (a probe's camera menu): Robolectric stands in for the camera app, so each test writes
 * the photo to the file the app asked for and returns the result, as the camera app would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    private long projectId;

    /**
     * The 1600 x 1200 photo turned a quarter is 1200 x 1600, and the stored copy is half of that,
     * 600 x 800. A dark pixel near the top right corner shows the stamp. Latitude 52.2297 gives 52
     * degrees; 0.2297 x 60 = 13.782 gives 13 minutes, and 0.782 x 60 = 46.92 seconds, hence
     * 52/1,13/1,46920/1000.
     */
    @Test
    public void aPhotoIsScaledRotatedStampedStoredAndQueuedAndALongPressDeletesIt() throws Exception {
        CameraActivity camera = photosOf("Foto", "S1");
        File stored = takePhoto(camera, R.id.photo1, "Foto/S1/1.jpg");
        Bitmap photo = BitmapFactory.decodeFile(stored.getPath());
        assertEquals(600, photo.getWidth());
        assertEquals(800, photo.getHeight());
        assertTrue(Color.red(photo.getPixel(599, 2)) < 128);
        ExifInterface exif = new ExifInterface(stored.getPath());
        assertEquals("S1", exif.getAttribute(ExifInterface.TAG_USER_COMMENT));
        assertEquals("52/1,13/1,46920/1000", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        // The queue entry is written off the main thread, so the test waits for it.
        AppRoute.waitFor(() -> queue().size() == 1);
        assertEquals("S1", queue().get(0).test_name);

        AppRoute.longPress(camera.findViewById(R.id.photo1));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_btn).performClick();
        assertFalse(stored.exists());
    }

    /**
     * With location, date and time off, only the point's name is stamped, one line; turning the
     * project name on adds a second. On the 800 pixel high photo one line's band ends near 800 /
     * 30 = 26.7 and two lines' near 800 / 20 = 40, so row 33 is white in the first photo and dark
     * in the second.
     */
    @Test
    public void theOptionsDialogDecidesWhatIsStamped() throws Exception {
        CameraActivity camera = photosOf("Opcje", "S2");
        camera.findViewById(R.id.edit_photo_options).performClick();
        for (int option : new int[]{R.id.camera_localization_option, R.id.camera_date_option, R.id.camera_time_option}) {
            ((SwitchCompat) ShadowDialog.getLatestDialog().findViewById(option)).setChecked(false);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_options_close).performClick();
        Bitmap plain = BitmapFactory.decodeFile(takePhoto(camera, R.id.photo0, "Opcje/S2/0.jpg").getPath());

        camera.findViewById(R.id.edit_photo_options).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // Switches turned off in the first dialog are still off when it opens again.
        assertFalse(((SwitchCompat) options.findViewById(R.id.camera_date_option)).isChecked());
        ((SwitchCompat) options.findViewById(R.id.project_name_option)).setChecked(true);
        Bitmap named = BitmapFactory.decodeFile(takePhoto(camera, R.id.photo2, "Opcje/S2/2.jpg").getPath());
        // The stamp's band: one line (1/30 of the height) for the point's name alone, two (1/20) with a second line.
        assertTrue(Color.red(plain.getPixel(599, 33)) > 200);
        assertTrue(Color.red(named.getPixel(599, 33)) < 128);
    }

    @Test
    public void queuedPhotosGoUpToOneDriveAndTheProjectKeepsItsShareLink() throws Exception {
        CameraActivity camera = photosOf("Upload", "S1");
        GraphDrive drive = AppRoute.server.drive;
        // The uploader's statics point at the drive before the photo is taken, so the service's
        // uploads reach it.
        OneDriveUploader.driveUrl = drive.url();
        OneDriveUploader.accessToken = drive.accessToken;
        File first = takePhoto(camera, R.id.photo0, "Upload/S1/0.jpg");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Taking the photo starts PhotosUploader; Robolectric only records the start, so the test
        // builds the service from that intent and runs its start command.
        AppRoute.waitFor(() -> app.peekNextStartedService() != null);
        ServiceController<PhotosUploader> uploader = Robolectric.buildService(PhotosUploader.class,
                app.getNextStartedService()).create().startCommand(0, 1);
        // The remote project folder is the project's name with its id in parentheses, under the
        // owner's folder.
        String folder = "GeoAid/ProjectPhotos/jan@example.com/Upload(" + projectId + ")";
        AppRoute.waitFor(() -> queue().isEmpty());
        assertArrayEquals(Files.readAllBytes(first.toPath()), drive.files.get(folder + "/S1/0.jpg"));
        assertEquals(drive.shareLink(folder), AppRoute.onWorker(() ->
                RoomDBInstance.getInstance().getProjectDao().getProject(projectId)).get(0).shareLink);

        // The second photo reaches the drive while no further start of the service is recorded.
        takePhoto(camera, R.id.photo3, "Upload/S1/3.jpg");
        AppRoute.waitFor(() -> drive.files.containsKey(folder + "/S1/3.jpg"));
        assertNull(app.getNextStartedService());
        uploader.destroy();
    }

    /** Main menu → project list → a probe project → a new probe → its camera menu, with a GPS fix at hand. */
    private CameraActivity photosOf(String projectName, String pointName) {
        // A probe project (type dpl, not ISO) of the signed-in user; its id is kept for paths and
        // queue filtering.
        projectId = AppRoute.storeProject(projectName, "dpl", false);
        ProjectActivity project = AppRoute.openProject(projectName);
        project.findViewById(R.id.add_new_borehole).performClick();
        AppRoute.idle();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.nazwa_sondowania)).setText(pointName);
        add.findViewById(R.id.add_sondowanie).performClick();
        ProbeActivity probe = AppRoute.follow(project, ProbeActivity.class);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.2297);
        fix.setLongitude(21.0122);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) probe.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        probe.findViewById(R.id.probe_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item is chosen by calling the popup's click listener, as a tap on that entry
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.camera_menu));
        return AppRoute.follow(probe, CameraActivity.class);
    }

    /**
     * Taps a slot; the camera app writes a white 1600 x 1200 photo, turned a quarter (EXIF), to the file the
     * intent names and returns. Gives the app's stored copy, under its files.
     */
    private File takePhoto(CameraActivity camera, int slot, String storedAs) throws Exception {
        camera.findViewById(slot).performClick();
        ShadowActivity.IntentForResult started = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        String out = ((Uri) started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        Bitmap white = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream os = new FileOutputStream(out)) {
            white.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Only the orientation tag marks the quarter turn, so the upright 600 x 800 result depends
        // on the app reading EXIF.
        ExifInterface exif = new ExifInterface(out);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // Delivers RESULT_OK with an empty intent; idling then runs the app's handling before the
        // stored file is checked.
        shadowOf(camera).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        AppRoute.idle();
        // The stored copy's path: the files folder, GeoAid, the project id, the user's email, then
        // storedAs.
        return new File(camera.getFilesDir(), "GeoAid/" + projectId + "/jan@example.com/" + storedAs);
    }

    /** The upload queue's entries for this test's project. */
    private List<PhotoUploadEntry> queue() {
        // The DAO returns all queue entries of user UID; the filter keeps only those of this
        // test's project.
        return AppRoute.onWorker(() -> RoomDBInstance.getInstance().getPhotosDao().getAllEntries(AppRoute.UID)).stream()
                .filter(entry -> entry.project_id == projectId).collect(Collectors.toList());
    }
}
