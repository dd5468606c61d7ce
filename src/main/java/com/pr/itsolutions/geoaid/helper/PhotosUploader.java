/*
 * A started service that keeps uploading queued project photos in the background through
 * OneDriveUploader. onCreate runs uploadLoop on a worker thread. Every two seconds, when uploads
 * are not paused and the network is up, the loop authenticates, reads the current user's queue
 * from photosDao and passes each entry to uploadEntry. An entry is deleted from the queue when it
 * uploads or when its photos are missing. uploadEntry finds the project, picks the account folder
 * and project folder to use, creates the folders and a share link, then uploads either one
 * subfolder or the whole test folder. Static flags let other code pause or resume the loop or
 * restart the service for another project.
 */
package com.pr.itsolutions.geoaid.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.CameraActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.PhotoUploadEntry;
import com.pr.itsolutions.geoaid.types.Project;
import com.pr.itsolutions.geoaid.types.dao.PhotosDao;
import com.pr.itsolutions.geoaid.types.dao.ProjectDao;

import onedrive.OneDriveUploader;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class PhotosUploader extends Service {

    /**
     * Holds the lambda created by the latest onCreate.
     */
    public static Runnable uploadRunnable = null;
    /**
     * Set in onStartCommand and cleared in onDestroy. startUploader reads it together with
     * activeProjectId to skip restarting for the same project.
     */
    private static boolean serviceRunning = false;
    /**
     * Static, so a pause reaches whichever instance's loop is running. onDestroy clears it so a
     * stopping loop is not left waiting.
     */
    private static final AtomicBoolean uploadPaused = new AtomicBoolean(false);
    /**
     * Read once when the class loads. It serves as the notification channel id and the start of
     * the channel name.
     */
    private static final String appName = AppController.appContext.getResources().getString(R.string.app_name);
    /**
     * Only startUploader reads or writes this. The loop uploads every queued entry of the user,
     * whatever project this holds.
     */
    private static int activeProjectId;
    private final PhotosDao photosDao;
    private final ProjectDao projectDao;
    public Context serviceContext = this;
    ExecutorService uploadExecutor;
    /**
     * onCreate replaces this with a fresh flag, and onDestroy sets it so the loop ends at its next
     * check.
     */
    private AtomicBoolean stopRequested = new AtomicBoolean(false);
    private final PreferencesHelper prefs;

    public PhotosUploader() {
        this.prefs = new PreferencesHelper(AppController.appContext);
        this.photosDao = RoomDBInstance.getInstance().getPhotosDao();
        this.projectDao = RoomDBInstance.getInstance().getProjectDao();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * For a different project the running service is stopped first, and startService then creates
     * a new instance with its own loop. The old loop ends only at its next stopRequested check, so
     * it may still be finishing a pass while the new one starts.
     */
    public static void startUploader(Context context, int projectID) {
        if (serviceRunning && activeProjectId == projectID)
            return;
        Intent intent = new Intent(AppController.appContext, PhotosUploader.class);
        if (serviceRunning)
            context.stopService(intent);
        activeProjectId = projectID;
        context.startService(intent);
    }

    private void uploadLoop() {
        while (!stopRequested.get()) {
            // Waits in 100 ms steps while paused, so a stop request is not seen until uploads
            // resume. onDestroy clears the pause for that reason.
            while (uploadPaused.get()) {
                sleepQuietly(100);
            }
            if (UiMessages.isNetworkConnected()) {
                // Each pass makes a new uploader and authenticates again before reading the queue.
                OneDriveUploader uploader = new OneDriveUploader();
                uploader.authenticate();
                List<PhotoUploadEntry> entries = photosDao.getAllEntries(prefs.getUidInt());
                if (entries != null && !entries.isEmpty()) {
                    showUploadNotification(entries.size());
                    for (int i = 0; i < entries.size(); ++i) {
                        // An entry that fails stays in the queue and is tried again on the next
                        // pass, about 2 s later.
                        if (uploadEntry(entries.get(i), uploader)) {
                            photosDao.deleteEntry(entries.get(i));
                        }
                    }
                }
            }
            sleepQuietly(2000);
        }
    }

    public static void showUploadNotification(int size) {
        Notification.Builder builder = new Notification.Builder(AppController.appContext, PhotosUploader.appName)
                .setSmallIcon(R.drawable.camera_icon)
                .setContentTitle("Zdjęcia")
                .setContentText("Przesyłanie...")
                .setStyle(new Notification.BigTextStyle().bigText("Przesyłanie..."))
                .setAutoCancel(true)
                .setTimeoutAfter(60000);
        // The bar's maximum is the entry count and its current value starts at 0.
        builder.setProgress(size, 0, false);
        // Creating a channel whose id already exists does not make a second channel, so calling
        // this on every pass is allowed.
        NotificationChannel channel = new NotificationChannel(PhotosUploader.appName, PhotosUploader.appName + "Channel", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) AppController.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        builder.setChannelId(PhotosUploader.appName);
        // All three notifications use id 123, so each new one replaces the last.
        NotificationManagerCompat.from(AppController.appContext).notify(123, builder.build());
    }

    private void sleepQuietly(int durationMs)
    {
        try {
            Thread.sleep(durationMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void resumeUploads() {
        uploadPaused.set(false);
    }

    public static void pauseUploads() {
        uploadPaused.set(true);
    }

    public static void showProgressNotification(int now, int total, String pName) {
        // Uses the same channel id as showUploadNotification, and that method is the one that
        // creates the channel.
        String appName = AppController.appContext.getResources().getString(R.string.app_name);
        Notification.Builder builder = new Notification.Builder(AppController.appContext, appName)
                .setSmallIcon(R.drawable.camera_icon)
                .setContentTitle("Zdjęcia " + pName)
                .setContentText("Przesyłanie: " + now + "/" + total)
                .setStyle(new Notification.BigTextStyle().bigText("Przesyłanie: " + now + "/" + total))
                .setProgress(total, now, false)
                .setChannelId(appName)
                .setAutoCancel(true)
                .setTimeoutAfter(60000);

        NotificationManager notificationManager = (NotificationManager) AppController.appContext.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(123, builder.build());
    }

    public static void showErrorNotification(String msg) {
        String appName = AppController.appContext.getResources().getString(R.string.app_name);
        Notification.Builder builder = new Notification.Builder(AppController.appContext, appName)
                .setSmallIcon(R.drawable.camera_icon)
                .setContentTitle(msg)
                .setProgress(1, 1, false)
                .setChannelId(appName)
                .setAutoCancel(true)
                .setTimeoutAfter(60000);
        NotificationManager notificationManager = (NotificationManager) AppController.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(123, builder.build());
    }

    boolean hasLocalPhotos(PhotoUploadEntry entry, String effectiveProjectId, Integer dbVersion) {
        boolean found = false;
        String path = CameraActivity.buildProjectDir(AppController.appContext.getFilesDir(),
                entry.user_email, entry.project_name, entry.test_name, effectiveProjectId, dbVersion);
        // When local_subdir is set, only that subfolder of the test directory is checked.
        if (entry.local_subdir != null) {
            String final_dir = path + File.separator + entry.local_subdir;
            path = final_dir;
        }
        File dir = new File(path);
        if (!dir.exists()) {
            return false;
        }
        // Stops at the first regular file whose text after the last dot is exactly ".jpg". The
        // match is case-sensitive, so "photo.JPG" does not count.
        for (File file : dir.listFiles()) {
            if (!file.isDirectory()) {
                String name = file.getAbsolutePath();
                int idx = name.lastIndexOf(".");
                String ext = name.substring(idx);
                int cmp_result = ext.compareTo(".jpg");
                if (cmp_result == 0) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    boolean uploadEntry(PhotoUploadEntry entry, OneDriveUploader uploader) {
        String emailForShare = entry.user_email;
        // The project row must be found exactly once. Zero or several rows count as a failure, and
        // the entry stays queued.
        List<Project> projects = projectDao.getProject(entry.project_id);
        if (projects.size() != 1) {
            UiMessages.showWarningMessage("Nie udało się pozyskać projektu z bazy");
            return false;
        }
        Project project = projects.get(0);
        String sharedProjectId = String.valueOf(project.id);
        if (!hasLocalPhotos(entry, String.valueOf(project.id), project.db_version)) {
            UiMessages.showWarningMessage("Nie odnaleziono zdjęć dla " + entry.project_name + ", badanie " + entry.test_name);
            PhotosUploader.showErrorNotification("Nie odnaleziono zdjęć dla " + entry.project_name + ", badanie " + entry.test_name);
            // Returning true makes uploadLoop delete the entry, so missing photos are reported
            // once and not retried.
            return true;
        }

        // When the project type contains "g" and a master email is set, photos go under the
        // master's account and the project's globalId. Otherwise they go under the entry's email
        // and the local id.
        if (project.projectType.contains("g") && !project.masterEmail.isEmpty()) {
            emailForShare = project.masterEmail;
            sharedProjectId = String.valueOf(project.globalId);
        }
        String projectName = entry.project_name;
        // From db_version 15 the folder name carries the id: project "Site" with id 42 becomes
        // "Site(42)". Earlier versions use the plain name.
        if (project.db_version >= 15) {
            projectName += "(" + sharedProjectId + ")";
        }
        // Builds GeoAid/ProjectPhotos/<email>/<projectName> one level at a time. A failure at
        // either level falls through to the "Could not create folder" return.
        if (uploader.createFolder("GeoAid/ProjectPhotos", emailForShare)) {
            if (uploader.createFolder("GeoAid/ProjectPhotos/" + emailForShare, projectName)) {
                String sharelink = uploader.createShareLink(emailForShare, projectName);
                if (sharelink == null) {
                    Log.i("PhotosUploade", "Could not create link");
                    return false;
                }
                // The share link is saved on the project before the upload, so the project keeps
                // it even if the upload then fails.
                projectDao.updateSharelink(sharelink, entry.project_id);
                // With subdir set, only that subfolder is uploaded; otherwise the whole test
                // folder is.
                if (entry.subdir != null) {
                    if (!uploader.uploadProjectPhotos(prefs.getEmail(), emailForShare, entry.project_name, entry.test_name, entry.subdir, entry.local_subdir, String.valueOf(project.id), projectName, project.db_version)) {
                        Log.i("PhotosUploader", "Could not upload core photos");
                        UiMessages.showWarningMessage("Nie udało się przesłać zdjęc [U]");
                        return false;
                    }
                } else {
                    if (!uploader.uploadProjectFolder(prefs.getEmail(), emailForShare, entry.project_name, entry.test_name, String.valueOf(project.id), projectName, project.db_version)) {
                        Log.i("PhotosUploader", "Could not upload photos");
                        UiMessages.showWarningMessage("Nie udało się przesłać zdjęc [U]");
                        return false;
                    }
                }
                return true;
            }
        }
        Log.i("PhotosUploade", "Could not create folder");
        return false;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // A fresh flag for each created instance means a stop left over from an earlier instance
        // does not end the new loop.
        stopRequested = new AtomicBoolean(false);
        uploadExecutor = Executors.newSingleThreadExecutor();
        uploadRunnable = () -> {
            uploadLoop();
        };
        uploadExecutor.execute(uploadRunnable);
    }

    @Override
    public void onDestroy()
    {
        // The worker thread is not interrupted here; setting the flag lets it leave the loop at
        // its next check.
        serviceRunning = false;
        stopRequested.set(true);
        uploadPaused.set(false);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is set on every start command, including repeat starts of a service that is
        // already running.
        serviceRunning = true;
        return super.onStartCommand(intent, flags, startId);
    }
}
