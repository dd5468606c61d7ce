/*
 * Shows five photo slots for one borehole of a project and turns camera shots into watermarked,
 * geotagged JPEGs stored in app-internal storage. Tapping a slot hands a file Uri on external
 * storage to the system camera. When the camera returns, onActivityResult shrinks and rotates the
 * shot, stamps the borehole name and a suffix on it, writes it into the internal directory built
 * by buildPhotoDir, adds EXIF tags, wipes the external GeoAid tree and queues an upload entry on a
 * background thread. The directory layout depends on the project's database version, which
 * onCreate reads before anything touches a path. Capture coordinates come from the most accurate
 * last-known fix, and the LocationListener callbacks do nothing.
 */
package com.pr.itsolutions.geoaid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.CoordinateFormatter;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.PhotosUploader;
import com.pr.itsolutions.geoaid.types.PhotoUploadEntry;
import com.pr.itsolutions.geoaid.types.dao.PhotosDao;

import app.data.ThreadLocalDateFormats;
import app.data.GeotechConstants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * The activity registers itself for location updates but ignores every callback; coordinates are
 * read from last-known locations only at capture time.
 */
public class CameraActivity
        extends AppCompatActivity
        implements LocationListener {

    @BindView(R.id.edit_photo_options)
    ImageView editPhotoOptions;
    @BindView(R.id.photo0)
    ImageButton photoBtn0;
    @BindView(R.id.photo1)
    ImageButton photoBtn1;
    @BindView(R.id.photo2)
    ImageButton photoBtn2;
    @BindView(R.id.photo3)
    ImageButton photoBtn3;
    @BindView(R.id.photo4)
    ImageButton photoBtn4;
    @BindView(R.id.upload_photo)
    ImageView uploadPhotos;
    @BindView(R.id.project_element_photos_toolbar)
    Toolbar mTopToolbar;
    @BindView(R.id.profil_actv_header)
    TextView profileName;
    @BindView(R.id.jump_to_project_element)
    ImageView jumpToProjectElement;

    /**
     * Holds the file Uri the camera writes to. It is saved in onSaveInstanceState and restored in
     * onCreate, so a result that reaches a recreated activity can still find the file.
     */
    Uri photoUri;
    /**
     * This one value is used for the camera intent and the permission request, and
     * onActivityResult compares against it.
     */
    int requestCode = 0;
    /**
     * Borehole name from the launching intent; it is used as the toolbar header, the watermark
     * text, the EXIF user comment and a directory level in every photo path.
     */
    private String userComment;
    private String projectName;
    private Long projectId;
    /**
     * Chooses between the two directory layouts in buildBaseDir; it must be set before any call to
     * getPhotoPath.
     */
    private int projectDbVersion;
    /**
     * Core-level text. When it is non-null, compressPhoto keeps images up to 1200 px instead of
     * 600 px and buildPhotoNameSuffix appends it to the watermark subtitle.
     */
    private String extraLabel = null;
    /**
     * When non-null, it becomes an extra subfolder below the borehole directory, so each value
     * gets its own set of five photo files.
     */
    private String extraSubtitle = null;
    private PreferencesHelper settings;
    private LocationManager locationManager;

    private PhotosDao photosDao;

    /**
     * Runs the query on a new single-thread executor and blocks the caller until it finishes; any
     * failure or interruption becomes a null result, which onCreate treats as fatal.
     */
    public static Integer fetchDbVersion(Long projectId) {
        FutureTask<Integer> dbVersionTask = new FutureTask<>(() -> queryDbVersion(projectId));
        Executors.newSingleThreadExecutor().execute(dbVersionTask);

        try {
            return dbVersionTask.get();
        } catch (ExecutionException | InterruptedException e) {
            return null;
        }
    }

    /**
     * Creates <base>/GeoAid if it is missing and returns it even when mkdirs fails, because
     * ensureDirectory only logs the failure.
     */
    public static File getAppDir(File basePath) {
        String geoAidPath = ensureDirectory(basePath.getAbsolutePath() + File.separator + "GeoAid");
        return new File(geoAidPath);
    }

    private static Integer queryDbVersion(Long projectId) {
        return RoomDBInstance.getInstance().getProjectDao().getProjectDbVersion(projectId);
    }

    /**
     * The slot index passed here becomes the file name "N.jpg", which onActivityResult later
     * parses to find the output slot.
     */
    private void onPhoto0Click(View view) {
        launchCamera(0);
    }

    /**
     * Returning true consumes the long press, so the short-click handler does not also launch the
     * camera.
     */
    private boolean onPhoto0LongClick(View view) {
        showRemoveDialog(0);
        return true;
    }

    private void onPhoto1Click(View view) {
        launchCamera(1);
    }

    private boolean onPhoto1LongClick(View view) {
        showRemoveDialog(1);
        return true;
    }

    private void onPhoto2Click(View view) {
        launchCamera(2);
    }

    private boolean onPhoto2LongClick(View view) {
        showRemoveDialog(2);
        return true;
    }

    private void onPhoto3Click(View view) {
        launchCamera(3);
    }

    private boolean onPhoto3LongClick(View view) {
        showRemoveDialog(3);
        return true;
    }

    private void onPhoto4Click(View view) {
        launchCamera(4);
    }

    private boolean onPhoto4LongClick(View view) {
        showRemoveDialog(4);
        return true;
    }

    /**
     * Queues a fresh upload entry for the current project and borehole and starts the uploader,
     * then shows a warning text in the UI.
     */
    private void onUploadClick(View view) {
        saveEntryInBackground();
        UiMessages.showWarningMessage("Funkcja tymczasowa - ponowne przesłanie zapisanych zdjęć gdy zostały one dodane w poprzednich wersjach aplikacji i nie zostały jeszcze przesłane.");
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Each toggle writes straight to preferences; buildPhotoNameSuffix reads these values at
     * capture time, so a change applies to the next photo taken.
     */
    private void onLocalizationToggled(CompoundButton btn, boolean checked) {
        settings.setCameraGpsDefault(checked);
    }

    private void onDateToggled(CompoundButton btn, boolean checked) {
        settings.setCameraDateDefault(checked);
    }

    private void onTimeToggled(CompoundButton btn, boolean checked) {
        settings.setCameraTimeDefault(checked);
    }

    private void onProjectNameToggled(CompoundButton btn, boolean checked) {
        settings.setPhotoProjectNameDefault(checked);
    }

    private static void dismissOptionsDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void showOptionsDialog(View view) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        View viewInflated = getLayoutInflater().inflate(R.layout.camera_options_dialog, null);
        Button closeButton = viewInflated.findViewById(R.id.camera_options_close);

        SwitchCompat localizationSwitch = viewInflated.findViewById(R.id.camera_localization_option);
        SwitchCompat dateSwitch = viewInflated.findViewById(R.id.camera_date_option);
        SwitchCompat timeSwitch = viewInflated.findViewById(R.id.camera_time_option);
        SwitchCompat projectNameSwitch = viewInflated.findViewById(R.id.project_name_option);

        // The switches are set before their listeners are attached, so loading the saved values
        // fires no callback and writes nothing back.
        localizationSwitch.setChecked(settings.getCameraGpsDefault());
        dateSwitch.setChecked(settings.getCameraDateDefault());
        timeSwitch.setChecked(settings.getCameraTimeDefault());
        projectNameSwitch.setChecked(settings.getPhotoProjectNameDefault());

        b.setView(viewInflated);

        AlertDialog dialog = b.create();

        localizationSwitch.setOnCheckedChangeListener((btn, checked) -> onLocalizationToggled(btn, checked));
        dateSwitch.setOnCheckedChangeListener((btn, checked) -> onDateToggled(btn, checked));
        timeSwitch.setOnCheckedChangeListener((btn, checked) -> onTimeToggled(btn, checked));
        projectNameSwitch.setOnCheckedChangeListener((btn, checked) -> onProjectNameToggled(btn, checked));
        closeButton.setOnClickListener((view1) -> dismissOptionsDialog(dialog, view1));

        // The dialog takes 60% of the display width and 40% of its height, e.g. a 1080x2340
        // display gives 648x936 px.
        double factorWidth = 0.6;
        double factorHeight = 0.4;
        int dialogWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * factorWidth);
        int dialogHeight = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * factorHeight);

        dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        dialog.show();
    }

    /**
     * Removes only the internal copy of slot i and ignores the delete result; the refresh then
     * shows the camera icon if the file is gone.
     */
    private void deletePhoto(int i, AlertDialog dialog, View view) {
        File file = new File(getPhotoPath(i));
        file.delete();
        updatePhotoButtons();
        dialog.dismiss();
    }

    private static void dismissRemoveDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Joins latitude and name with "_", applies escapeText, strips characters that are invalid in
     * file names plus control characters, trims, and caps the result at 255 characters.
     */
    public static String makeSafeFileName(final Double latitude, final String birdName) {
        String escapedName = latitude + "_" + birdName;
        escapedName = UiMessages.escapeText(escapedName);
        // Removes backslash, slash, colon, asterisk, question mark, quote, angle brackets, pipe
        // and control characters, e.g. "52.1_a:b?" becomes "52.1_ab".
        escapedName = escapedName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "");
        escapedName = escapedName.trim();
        //limit name to 255 characters
        if (escapedName.length() > 255)
            return escapedName.substring(0, 255);
        else
            return escapedName;

    }

    /**
     * Builds the watermark subtitle from the enabled options in a fixed order: project name,
     * date/time, coordinates, core label, each preceded by "_". The leading "_" is then removed,
     * e.g. project "P" with only the date option gives "P_<date>". With nothing enabled the result
     * is "". If a NullPointerException occurs inside the try, the project-name and date parts
     * built before it are returned without the leading underscore being stripped.
     */
    private String buildPhotoNameSuffix(CaptureInfo info) {
        String photoName = "";

        if (settings.getPhotoProjectNameDefault())
            photoName += "_" + this.projectName;

        // With both options on, one combined date-time format is used instead of two separate
        // parts.
        if (settings.getCameraDateDefault() && settings.getCameraTimeDefault()) {
            photoName += "_" + ThreadLocalDateFormats.dateTimeFormat.get().format(info.timestamp);
        } else {
            if (settings.getCameraDateDefault()) {
                photoName += "_" + ThreadLocalDateFormats.isoDateFormat.get().format(info.timestamp);
            }
            if (settings.getCameraTimeDefault()) {
                photoName += "_" + ThreadLocalDateFormats.timeFormat.get().format(info.timestamp);
            }
        }
        try {
            StringBuilder sb = new StringBuilder(photoName);
            // Coordinates are added only when the option is on and the GPS provider is enabled;
            // with no known fix they print as the CaptureInfo defaults of 0.0.
            if (settings.getCameraGpsDefault()) {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    sb.append('_');
                    sb.append(formatCoordinates(info.latitude, info.longitude));
                }
            }
            if (extraLabel != null) {
                sb.append("_");
                sb.append(extraLabel);
            }
            // Every part starts with "_", so only the first separator needs removing; the length
            // check keeps charAt from failing on an empty builder.
            if (sb.length() != 0 && sb.charAt(0) == '_') {
                sb.deleteCharAt(0);
            }
            photoName = sb.toString();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return photoName;
    }

    /**
     * Per-shot data taken once in createCaptureInfo and shared by the watermark and the EXIF
     * writer, so both show the same time and place. Coordinates stay 0.0 when no location is
     * known.
     */
    private class CaptureInfo {
        public Double latitude = 0.0;

        public Double longitude = 0.0;
        public Date timestamp;
    }

    /**
     * Deletes the whole GeoAid tree under basePath, including every project's files stored there,
     * not only the current photo.
     */
    public static void clearGeoAidDir(File basePath) {
        File geoAidDirectory = new File(basePath.getAbsolutePath() + File.separator + "GeoAid");
        deleteRecursively(geoAidDirectory);
    }

    /**
     * Button height is the screen height divided by 2.5, e.g. 2340 px gives 936 px, applied to all
     * five slots.
     */
    private void updatePhotoButtons() {
        // Get phone display metrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Calculate new height for buttons
        Integer buttonHeight = (int) (displayMetrics.heightPixels / 2.5);

        // Set image and update new buttons height
        setupPhotoButton(0, photoBtn0, buttonHeight);
        setupPhotoButton(1, photoBtn1, buttonHeight);
        setupPhotoButton(2, photoBtn2, buttonHeight);
        setupPhotoButton(3, photoBtn3, buttonHeight);
        setupPhotoButton(4, photoBtn4, buttonHeight);

    }

    private void launchCamera(int i) {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // The camera writes to external storage; the final photo goes to internal storage in
        // onActivityResult, and photoUri must be set before the result arrives.
        photoUri = Uri.fromFile(new File(getExternalPhotoPath(i)));
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, requestCode);
    }

    /**
     * Copies the source into a mutable ARGB_8888 bitmap, covers the top band with translucent
     * black (alpha 160 of 255) and draws centred white bold text on it.
     */
    private BitmapDrawable drawWatermark(Bitmap src, String watermark, String subtitle) {
        Bitmap dest = src.copy(Bitmap.Config.ARGB_8888, true);

        Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(tf);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint watermarkBackgroundPaint = new Paint();
        watermarkBackgroundPaint.setColor(Color.BLACK);
        watermarkBackgroundPaint.setAlpha(160);

        Canvas canvas = new Canvas(dest);

        // With a subtitle, the band is 1/20 of the height and text is 45% of the band; without
        // one, it is 1/30 and 80%. For a 1200 px tall image with a subtitle: band 60, text size
        // 27, title baseline 27, subtitle baseline about 55.9. Integer division truncates the
        // band, e.g. 1000/30 gives 33.
        int numberOfBands = 20;
        float textScale = 0.45f;
        if (subtitle.isEmpty()) {
            numberOfBands = 30;
            textScale = 0.80f;
        }

        //watermark position
        float bandHeight = canvas.getHeight() / numberOfBands;
        canvas.drawRect(0, 0, canvas.getWidth(), bandHeight, watermarkBackgroundPaint);
        textPaint.setTextSize(bandHeight * textScale);
        if (subtitle.isEmpty()) {
            canvas.drawText(watermark, canvas.getWidth() / 2 - 2, bandHeight * textScale, textPaint);
        } else {
            canvas.drawText(watermark, canvas.getWidth() / 2 - 2, bandHeight * textScale, textPaint);
            // The subtitle baseline sits 2.07 text-heights down, just below the first line and
            // still inside the band.
            canvas.drawText(subtitle, canvas.getWidth() / 2 - 2, (bandHeight * 2.07f * textScale), textPaint);
        }

        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), dest);

        return bitmapDrawable;
    }

    /**
     * The JPEG written by Bitmap.compress carries no EXIF tags, so this runs after the file is
     * written and rewrites it with saveAttributes. If it fails, the photo stays without metadata
     * and an error message is shown.
     */
    private void writeExifMetadata(File outFile, CaptureInfo info) {
        try {
            ExifInterface pictureExif = new ExifInterface(outFile.getAbsolutePath());
            // GPS tags depend only on the provider being enabled, so with no fix they record the
            // 0.0 defaults.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                pictureExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, CoordinateFormatter.formatDms(info.latitude));
                pictureExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, CoordinateFormatter.latitudeRef(info.latitude));
                pictureExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, CoordinateFormatter.formatDms(info.longitude));
                pictureExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, CoordinateFormatter.longitudeRef(info.longitude));
            }
            // The same timestamp fills both EXIF date fields, in the colon-separated format EXIF
            // uses.
            String canonicalDatetime = ThreadLocalDateFormats.colonDateTimeFormat.get().format(info.timestamp);
            pictureExif.setAttribute(ExifInterface.TAG_DATETIME_DIGITIZED, canonicalDatetime);
            pictureExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, canonicalDatetime);
            pictureExif.setAttribute(ExifInterface.TAG_USER_COMMENT, userComment);

            pictureExif.saveAttributes();

        } catch (IOException e) {
            e.printStackTrace();
            UiMessages.showErrorMessage("Dodanie metadanych do zdjecia nie powiodło się");
        }
    }

    /**
     * Returns null only to fit the Callable shape FutureTask needs. The uploader receives the
     * project id narrowed to int.
     */
    private Object saveEntry() {
        PhotoUploadEntry photo = new PhotoUploadEntry(settings.getUidInt(), projectName, projectId, userComment, settings.getEmail(), extraLabel, extraSubtitle);
        photosDao.insertEntry(photo);
        PhotosUploader.startUploader(this, projectId.intValue());
        return null;
    }

    /**
     * The task runs off the main thread and is never awaited, so any exception stays inside the
     * FutureTask and is not reported.
     */
    private void saveEntryInBackground() {
        FutureTask<Object> entrySaveTask = new FutureTask<>(this::saveEntry);
        Executors.newSingleThreadExecutor().execute(entrySaveTask);
    }

    /**
     * Hemisphere letter plus the absolute value with five decimals, joined by '-', e.g. (52.23,
     * -21.01) gives "N52.23000-W21.01000". String.format uses the default locale, so the decimal
     * separator can be a comma.
     */
    private String formatCoordinates(Double latitude, Double longitude) {
        String latSuffix;
        String longSuffix;
        if (latitude >= 0)
            latSuffix = "N";
        else
            latSuffix = "S";
        if (longitude >= 0)
            longSuffix = "E";
        else
            longSuffix = "W";
        return latSuffix + String.format("%.5f", Math.abs(latitude)) + '-' + longSuffix + String.format("%.5f", Math.abs(longitude));
    }

    /**
     * Creates the directory and any missing parents. It returns the input path whether or not
     * creation succeeded, and only logs the result.
     */
    private static String ensureDirectory(String dirPath) {
        try {
            File f = new File(dirPath);
            if (!f.exists()) {
                //Directory does not exist - create it
                boolean success = f.mkdirs();
                if (success)
                    Log.d("Photo", "Directory " + dirPath + " is created");
                else
                    Log.e("Photo", "Directory " + dirPath + " is not created");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("FILE", "Error Package name not found ", e);
        }
        return dirPath;
    }

    /**
     * Decodes bounds only, then doubles the sample size while both halved dimensions stay at or
     * above the limit. For 4000x3000 with limit 600: 2000x1500 gives 2, 1000x750 gives 4, 500x375
     * stops, so the result is 1000x750. With limit 1200 it stops at 2, giving 2000x1500. Returns
     * null if the file cannot be opened.
     */
    private Bitmap compressPhoto(File imgFile, CaptureInfo info) {
        try {
            Matrix matrix = new Matrix();
            int rotation = readExifRotation(imgFile.getPath());

            matrix.postRotate(rotation);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight without allocating pixels; a second
            // stream is opened because the first one has already been read.
            options.inJustDecodeBounds = true;
            InputStream instr = new FileInputStream(imgFile);
            BitmapFactory.decodeStream(instr, null, options);

            // Determine how much to scale down the image
            int maxImgSize = 600;
            if (extraLabel != null)
                maxImgSize = 1200;

            int scaleFactor = 1;
            while ((options.outWidth / scaleFactor / 2 >= maxImgSize) &&
                    (options.outHeight / scaleFactor / 2 >= maxImgSize)) {
                scaleFactor *= 2;
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = scaleFactor;
            instr = new FileInputStream(imgFile);

            Bitmap shrinked = BitmapFactory.decodeStream(instr, null, options);

            //rotate photo to the correct orientation
            shrinked = Bitmap.createBitmap(shrinked, 0, 0, shrinked.getWidth(), shrinked.getHeight(), matrix, true);

            // The borehole name is the watermark title and the option-driven suffix is the
            // subtitle.
            BitmapDrawable bitmapDrawable = drawWatermark(shrinked, userComment, buildPhotoNameSuffix(info));

            return bitmapDrawable.getBitmap();
        } catch (FileNotFoundException e) {
            Log.e("Photo", "File not found");
            return null;
        }
    }

    /**
     * Deletes depth-first because File.delete removes only empty directories; the delete results
     * are ignored.
     */
    public static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            for (File file : files) {
                deleteRecursively(file);
            }
        }
        f.delete();
    }

    private void setupPhotoButton(Integer num, ImageButton photoBtn, Integer buttonHeight) {
        File photo = new File(getPhotoPath(num));
        // The layout params come from photoBtn0 and are set on every button, so all five share one
        // object and one height.
        ViewGroup.LayoutParams buttonLayoutParams = photoBtn0.getLayoutParams();
        buttonLayoutParams.height = buttonHeight;
        photoBtn.setLayoutParams(buttonLayoutParams);

        // Existing photos are decoded at full size from the internal path; empty slots get the
        // camera icon with wider padding.
        if (photo.exists()) {
            Bitmap photoBitmap = BitmapFactory.decodeFile(getPhotoPath(num));
            photoBtn.setPadding(10, 10, 10, 10);
            photoBtn.setImageBitmap(photoBitmap);
        } else {
            // Set default camera icon in case of no photo
            photoBtn.setPadding(20, 20, 20, 20);
            photoBtn.setBackgroundResource(R.color.primary_light);
            photoBtn.setImageResource(R.drawable.camera_icon_blue);
        }
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Normal, flipped or unknown values and
     * any read error all give 0.
     */
    private int readExifRotation(String path) {
        int rotation = 0;

        try {
            File f = new File(path);
            ExifInterface exifR = new ExifInterface(f.getAbsolutePath());

            // We can obtain the rotation
            int orientation = exifR.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rotation;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Order matters: photoUri is restored first for a pending camera result, views are bound
     * before use, and settings and projectDbVersion must exist before updatePhotoButtons builds
     * paths. If the version cannot be read, the activity finishes before any location setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.activity_camera);
        Intent I = getIntent();

        ButterKnife.bind(this);

        setSupportActionBar(mTopToolbar);

        // Both toolbar views are looked up again inside the toolbar, replacing the values
        // ButterKnife bound.
        jumpToProjectElement = mTopToolbar.findViewById(R.id.jump_to_project_element);
        jumpToProjectElement.setOnClickListener((View view) -> onBackClick(view));

        editPhotoOptions.setOnClickListener((View view) -> showOptionsDialog(view));

        projectName = I.getStringExtra(GeotechConstants.projectNameKey);
        projectId = I.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId);
        userComment = I.getStringExtra(GeotechConstants.boreholeNameKey);

        if (I.hasExtra(GeotechConstants.coreLevelKey))
            extraLabel = I.getStringExtra(GeotechConstants.coreLevelKey);

        // When present, this value selects the extra subfolder in buildPhotoDir and is stored with
        // each upload entry.
        if (I.hasExtra(GeotechConstants.levelPhotosHashKey)) {
            extraSubtitle = I.getStringExtra(GeotechConstants.levelPhotosHashKey);
        }

        profileName = mTopToolbar.findViewById(R.id.profil_actv_header);
        profileName.setText(userComment);

        settings = new PreferencesHelper(this.getApplicationContext());

        // Blocks the main thread until the database query returns.
        Integer dbVersion = fetchDbVersion(projectId);

        if (dbVersion == null) {
            UiMessages.showErrorMessage("Odczyt danych projektowych [DBV] nie powiódł się");
            finish();
            return;
        }

        projectDbVersion = dbVersion;

        updatePhotoButtons();

        locationManager = (LocationManager) this.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        // The GPS prompt is only a notice; capture still works and then records no GPS
        // coordinates.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            UiMessages.showConfirmDialog(this, getResources().getString(R.string.gps_not_enabled_photo));
        }

        // Android M Permission check
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, location updates are not registered in this method.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        } else {
            // A zero interval and zero distance request every update from both providers; the
            // callbacks are empty, but the active requests let the providers record fixes that
            // getLastKnownLocation can return.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        }

        photoBtn0.setOnClickListener((View view) -> onPhoto0Click(view));
        photoBtn0.setOnLongClickListener((View view) -> onPhoto0LongClick(view));
        photoBtn1.setOnClickListener((View view) -> onPhoto1Click(view));
        photoBtn1.setOnLongClickListener((View view) -> onPhoto1LongClick(view));
        photoBtn2.setOnClickListener((View view) -> onPhoto2Click(view));
        photoBtn2.setOnLongClickListener((View view) -> onPhoto2LongClick(view));
        photoBtn3.setOnClickListener((View view) -> onPhoto3Click(view));
        photoBtn3.setOnLongClickListener((View view) -> onPhoto3LongClick(view));
        photoBtn4.setOnClickListener((View view) -> onPhoto4Click(view));
        photoBtn4.setOnLongClickListener((View view) -> onPhoto4LongClick(view));

        photosDao = RoomDBInstance.getInstance().getPhotosDao();
        uploadPhotos.setOnClickListener((View view) -> onUploadClick(view));
    }

    @Override
    protected void onDestroy() {
        // The null check covers the path where onCreate finishes before locationManager is
        // assigned.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    /**
     * These callbacks are empty; no state changes on location or provider events.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * photoUri is stored before the superclass saves its state, so onCreate can restore it after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("photo_uri", photoUri);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Internal-storage path of slot photoNum. Building it also creates the directories as a side
     * effect of ensureDirectory.
     */
    private String getPhotoPath(int photoNum) {
        return buildPhotoDir(getFilesDir(), settings.getEmail(), this.projectName, this.userComment, String.valueOf(projectId), projectDbVersion, this.extraSubtitle)
                + File.separator + String.valueOf(photoNum) + ".jpg";
    }

    /**
     * Same layout as getPhotoPath but under the external storage root, where the camera app can
     * write.
     */
    private String getExternalPhotoPath(int photoNum) {
        return buildPhotoDir(Environment.getExternalStorageDirectory(), settings.getEmail(), this.projectName, this.userComment, String.valueOf(projectId), projectDbVersion, this.extraSubtitle)
                + File.separator + String.valueOf(photoNum) + ".jpg";
    }

    /**
     * Puts the sanitized borehole name under the base directory and creates the result.
     */
    public static String buildProjectDir(File basePath, String email, String projectName, String boreholeName, String projectId, Integer projectDbVersion) {
        String baseDir = buildBaseDir(basePath, email, projectName, projectId, projectDbVersion);
        String boreholeDir = UiMessages.sanitizeFileName(boreholeName);
        return ensureDirectory(baseDir + File.separator + boreholeDir);
    }

    /**
     * Without a core level this is the project directory. Otherwise the unsanitized coreLevel
     * becomes one more level, and each level is created in turn.
     */
    public static String buildPhotoDir(File basePath, String email, String projectName, String boreholeName, String projectId, Integer projectDbVersion, String coreLevel) {
        if (coreLevel == null)
            return buildProjectDir(basePath, email, projectName, boreholeName, projectId, projectDbVersion);
        String projectDir = buildBaseDir(basePath, email, projectName, projectId, projectDbVersion);
        String boreholeDir = UiMessages.sanitizeFileName(boreholeName);

        return ensureDirectory(ensureDirectory(projectDir + File.separator + boreholeDir) + File.separator + coreLevel);
    }

    /**
     * From version 15 the project id sits between GeoAid and the email, e.g. id "7" gives
     * .../GeoAid/7/<email>/<project>; older versions omit it. The version is unboxed, so it must
     * not be null.
     */
    public static String buildBaseDir(File basePath, String email, String projectName, String projectId, Integer projectDbVersion) {
        String projectDir;
        if (projectDbVersion >= 15) {
            projectDir = basePath.getAbsolutePath() + File.separator + "GeoAid" + File.separator + projectId + File.separator + UiMessages.sanitizeFileName(email) + File.separator + UiMessages.sanitizeFileName(projectName);
        } else projectDir = basePath.getAbsolutePath() + File.separator + "GeoAid" + File.separator + UiMessages.sanitizeFileName(email) + File.separator + UiMessages.sanitizeFileName(projectName);
        return ensureDirectory(projectDir);
    }

    /**
     * The minimum size is 90% of the width and 12% of the height of the app's display; the message
     * shows the 1-based slot number.
     */
    void showRemoveDialog(int i) {
        int dialogWidth = (int) (AppController.appContext.getResources().getDisplayMetrics().widthPixels * 0.9);
        int dialogHeight = (int) (AppController.appContext.getResources().getDisplayMetrics().heightPixels * 0.12);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        View viewInflated = getLayoutInflater().inflate(R.layout.remove_explicit_alert, null);

        Button removeButton = viewInflated.findViewById(R.id.remove_btn);
        Button abortButton = viewInflated.findViewById(R.id.abort_remove_btn);

        TextView nameLabel = viewInflated.findViewById(R.id.remove_name_label);
        String removeText = "Czy chcesz usunąć zdjecie nr." + (i + 1) + "?";
        nameLabel.setText(removeText);

        viewInflated.setMinimumHeight(dialogHeight);
        viewInflated.setMinimumWidth(dialogWidth);
        b.setView(viewInflated);

        AlertDialog dialog = b.create();
        dialog.show();

        // Listeners are attached after show; they capture i and the dialog, so the right slot is
        // deleted and the dialog closes itself.
        removeButton.setOnClickListener((View view) -> deletePhoto(i, dialog, view));

        abortButton.setOnClickListener((View view) -> dismissRemoveDialog(dialog, view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled captures and other request codes; photoUri must already hold the
        // camera's output file.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            File imgFile = new File(photoUri.getPath());
            int rotation = readExifRotation(photoUri.getPath());
            // The slot is recovered from the file name, e.g. "3.jpg" gives "3", which gives 3, so
            // the output lands in the matching internal file.
            String fileDescriptor = imgFile.getName().replace(".jpg", "");
            File outFile = new File(getPhotoPath(Integer.valueOf(fileDescriptor)));

            if (imgFile.exists()) {
                try {
                    Log.i("Before compression", String.format("%,d kbytes", imgFile.length() / 1024));

                    // Compress image before storage
                    CaptureInfo info = createCaptureInfo();
                    // Location and time are taken when the camera returns, not when it was
                    // launched.
                    Bitmap photo = compressPhoto(imgFile, info);
                    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
                    photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.close();

                    // The EXIF tags are written only after the stream is closed, so they land on
                    // the finished JPEG.
                    writeExifMetadata(outFile, info);

                    Log.i("After compression", String.format("%,d kbytes", outFile.length() / 1024));

                    // Wiping the external GeoAid tree removes the camera's full-size original;
                    // only the internal copy remains.
                    clearGeoAidDir(Environment.getExternalStorageDirectory());

                    // Every successful capture queues one upload entry.
                    saveEntryInBackground();
                } catch (IOException e) {
                    UiMessages.showErrorMessage("Nie udało się skompresować zdjęcia");
                }

                // Update photo buttons
                updatePhotoButtons();
            }
        }
    }

    /**
     * Among enabled providers, keeps the last-known fix with the smallest accuracy radius; returns
     * null when none has a fix.
     */
    private Location getBestLocation() {
        List<String> providers = locationManager.getProviders(true);
        Location bestLoc = null;

        for (String provider : providers) {
            Location loc = locationManager.getLastKnownLocation(provider);

            if (loc != null && (bestLoc == null || loc.getAccuracy() < bestLoc.getAccuracy())) {
                bestLoc = loc;
            }
        }

        return bestLoc;
    }

    /**
     * Without a location the coordinates stay 0.0; the timestamp is always the current time.
     */
    private CaptureInfo createCaptureInfo() {
        CaptureInfo info = new CaptureInfo();
        Location location = getBestLocation();
        if (location != null) {
            info.latitude = location.getLatitude();
            info.longitude = location.getLongitude();
        }
        info.timestamp = Calendar.getInstance().getTime();
        return info;
    }
}
