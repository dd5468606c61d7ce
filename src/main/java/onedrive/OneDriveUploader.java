/*
 * Uploads photos and makes a view link on a drive reached through Microsoft Graph, with OkHttp
 * calls that block until answered. authenticate copies the static accessToken into the instance,
 * and execute sends it as a bearer header when set. authenticate must therefore come before any
 * request that needs a token. The upload methods find the local photo folder and create the remote
 * folders one level at a time. uploadPhotos then PUTs each .jpg file, and every remote path is
 * built by itemUrl.
 */
package onedrive;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pr.itsolutions.geoaid.activity.CameraActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.OneDriveAPI.APIStructures.CreateFolderReq;
import com.pr.itsolutions.geoaid.helper.OneDriveAPI.APIStructures.ShareLinkReq;
import com.pr.itsolutions.geoaid.helper.OneDriveAPI.APIStructures.ShareLinkWrapperResp;
import com.pr.itsolutions.geoaid.helper.UiMessages;

import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads project photos to the OneDrive drive through Microsoft Graph. Remote layout:
 * GeoAid/ProjectPhotos/&lt;owner email&gt;/&lt;project folder&gt;/&lt;test&gt;[/&lt;subdir&gt;]/&lt;photo&gt;.jpg.
 * Every call blocks; run it off the UI thread.
 */
public class OneDriveUploader {
    /**
     * The Graph address of the drive; the system property "geoaid.onedrive" overrides it.
     */
    public static String driveUrl = System.getProperty("geoaid.onedrive", "https://graph.microsoft.com/v1.0/me/drive");
    /**
     * The access token of the drive's account; the system property "geoaid.onedrive.token" sets it.
     */
    public static String accessToken = System.getProperty("geoaid.onedrive.token");

    private static final String TAG = "OneDriveUploader";
    private static final String PHOTOS_ROOT = "GeoAid/ProjectPhotos";
    private static final MediaType JSON = MediaType.parse("application/json");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    /**
     * One client and one mapper per uploader, reused for every request.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final ObjectMapper mapper = new ObjectMapper();
    private String token;

    /**
     * Takes the token as it stands now; a later change to accessToken reaches only uploaders that
     * authenticate again.
     */
    public void authenticate() {
        token = accessToken;
    }

    /**
     * Creates the folder name under parentPath. A folder that already exists counts as created.
     */
    public boolean createFolder(String parentPath, String name) {
        CreateFolderReq req = new CreateFolderReq();
        req.name = name;
        try (Response response = execute(itemUrl(parentPath, "children"), "POST",
                RequestBody.create(JSON, mapper.writeValueAsBytes(req)))) {
            // 409 Conflict means the folder is already there, so repeated uploads of the same
            // project still succeed.
            return response.isSuccessful() || response.code() == 409;
        } catch (IOException e) {
            Log.e(TAG, "Could not create folder " + parentPath + "/" + name, e);
            return false;
        }
    }

    /**
     * Returns the view link of the owner's project folder, or null when it cannot be made.
     */
    public String createShareLink(String ownerEmail, String projectFolderName) {
        try (Response response = execute(itemUrl(PHOTOS_ROOT + "/" + ownerEmail + "/" + projectFolderName, "createLink"), "POST",
                RequestBody.create(JSON, mapper.writeValueAsBytes(new ShareLinkReq())))) {
            // A failed status, a missing body, a reply without a link, or a read or parse error
            // all give null; Jackson's parse errors are IOExceptions.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            ShareLinkWrapperResp resp = mapper.readValue(response.body().string(), ShareLinkWrapperResp.class);
            return resp.link == null ? null : resp.link.webUrl;
        } catch (IOException e) {
            Log.e(TAG, "Could not create share link", e);
            return null;
        }
    }

    /**
     * Uploads the photos of one subfolder of a test (for example a core level).
     */
    public boolean uploadProjectPhotos(String userEmail, String ownerEmail, String projectName, String testName, String subdir,
                                       String localSubdir, String projectId, String remoteProjectFolder, Integer dbVersion) {
        // The local folder is CameraActivity.buildProjectDir's result, with localSubdir appended
        // when given.
        String localDir = CameraActivity.buildProjectDir(AppController.appContext.getFilesDir(), userEmail, projectName, testName, projectId, dbVersion);
        if (localSubdir != null) {
            localDir = localDir + File.separator + localSubdir;
        }
        String testPath = PHOTOS_ROOT + "/" + ownerEmail + "/" + remoteProjectFolder + "/" + UiMessages.sanitizeFileName(testName);
        // Only the test folder and then its subfolder are created, parent before child; folders
        // above the test folder are not, and the first failure stops the upload.
        if (!createFolder(PHOTOS_ROOT + "/" + ownerEmail + "/" + remoteProjectFolder, UiMessages.sanitizeFileName(testName))
                || !createFolder(testPath, subdir)) {
            return false;
        }
        return uploadPhotos(new File(localDir), testPath + "/" + subdir);
    }

    /**
     * Uploads the photos of a test.
     */
    public boolean uploadProjectFolder(String userEmail, String ownerEmail, String projectName, String testName,
                                       String projectId, String remoteProjectFolder, Integer dbVersion) {
        String localDir = CameraActivity.buildProjectDir(AppController.appContext.getFilesDir(), userEmail, projectName, testName, projectId, dbVersion);
        String projectPath = PHOTOS_ROOT + "/" + ownerEmail + "/" + remoteProjectFolder;
        // The test name is sanitized the same way for the folder created and for the upload path,
        // so both name one folder.
        if (!createFolder(projectPath, UiMessages.sanitizeFileName(testName))) {
            return false;
        }
        return uploadPhotos(new File(localDir), projectPath + "/" + UiMessages.sanitizeFileName(testName));
    }

    // Uploads every .jpg file directly in localDir into remotePath; true when all of them went up.
    private boolean uploadPhotos(File localDir, String remotePath) {
        // listFiles gives null when localDir is missing or not a directory, which counts as
        // failure; an empty directory gives true.
        File[] files = localDir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            // Only files directly in this folder whose names end in lowercase .jpg are sent;
            // subfolders are not entered.
            if (file.isDirectory() || !file.getName().endsWith(".jpg")) {
                continue;
            }
            try (Response response = execute(itemUrl(remotePath + "/" + file.getName(), "content"), "PUT",
                    RequestBody.create(JPEG, file))) {
                // The first failed file ends the loop with false; files sent before it stay on the
                // drive.
                if (!response.isSuccessful()) {
                    Log.i(TAG, "Upload of " + file.getName() + " failed: " + response.code());
                    return false;
                }
            } catch (IOException e) {
                Log.e(TAG, "Could not upload " + file.getName(), e);
                return false;
            }
        }
        return true;
    }

    // <drive>/root:/<path>:/<action>, every path segment encoded on its own.
    private static HttpUrl itemUrl(String path, String action) {
        // For path GeoAid/ProjectPhotos and action children the added segments are root:, GeoAid,
        // ProjectPhotos: and children; each slash in the path starts a new segment.
        HttpUrl.Builder builder = HttpUrl.get(driveUrl).newBuilder().addPathSegment("root:");
        String[] segments = path.split("/");
        for (int i = 0; i < segments.length; i++) {
            builder.addPathSegment(i == segments.length - 1 ? segments[i] + ":" : segments[i]);
        }
        return builder.addPathSegment(action).build();
    }

    /**
     * The caller owns the returned Response and must close it; every caller here does so with
     * try-with-resources.
     */
    private Response execute(HttpUrl url, String method, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(url).method(method, body);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        return client.newCall(request.build()).execute();
    }
}
