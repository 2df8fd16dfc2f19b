/*
 * Uploads a recorded session file to a storage endpoint described by a JSON settings object, then
 * checks the result and cleans up local files and preferences. upload() tracks the file and skips
 * files of a session still being recorded or occluded. decideAndUpload() then hands special file
 * types to SpecialFileUploader, or decides from the connection type and mobile-data settings
 * whether to upload and whether only text files may go. performUpload() computes the MD5 and
 * either delegates to a custom uploader from UploadRouter or builds and runs a multipart POST from
 * prepareS3Request(). handleResponse() routes to handleSuccess() or reportFailure(), and each
 * outcome removes the matching callback from activeCallbacks by absolute path. The fields file,
 * context, md5 and pendingRequest hold per-upload state written early and read later, so an
 * instance serves one file at a time.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import bridge.ServiceBridge;
import app.core.SessionAnalyticsHelper;
import files.FileNames;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;
import app.probe.ProbeInstaller;
import special.SpecialFileUploader;
import text.StringUtils;
import collections.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModularFileUploader {
    /**
     * failureTracker holds the set of in-flight paths; each exit path untracks the file or removes
     * its path so it can be picked up again. decider.data supplies the canUploadSession check used
     * for mobile-data limits, and httpUploader is created lazily by getUploader().
     */
    public final SessionUtils connectivityHelper; public final SessionUtils storageHelper; public final FileTracker failureTracker; public final SessionCoordinator decider; public SessionAnalyticsHelper httpUploader;
    public UploadRouter uploader;
    public File file;
    public Context context;
    /**
     * Written by prepareS3Request(); buildRequest() reads its params, url and content type, and
     * handleResponse() reads successActionStatus as the expected status code.
     */
    public FileUploadPayload pendingRequest;
    /**
     * Stays null until performUpload() runs; handleSuccess() throws when either this or the
     * returned ETag is null.
     */
    public String md5;

    /**
     * Maps a file's absolute path to its UploadCallback; every notification removes the entry
     * first, so a registered callback is told at most once.
     */
    public final ConcurrentHashMap activeCallbacks = new ConcurrentHashMap();
    public final ConnectivityChecker serviceLocator; public final SessionUtils fileHelper; public final SessionAnalyticsHelper settings;
    public ModularFileUploader(
            ConnectivityChecker serviceLocator,
            SessionUtils fileHelper,
            SessionUtils connectivityHelper,
            SessionUtils storageHelper,
            SessionCoordinator decider,
            FileTracker failureTracker,
            SessionAnalyticsHelper settings
    ) {
        this.serviceLocator = serviceLocator;
        this.fileHelper = fileHelper;
        this.connectivityHelper = connectivityHelper;
        this.storageHelper = storageHelper;
        this.failureTracker = failureTracker;
        // A null settings or decider gets a default, so later code can dereference both without
        // checks; the default decider is built from serviceLocator and connectivityHelper.
        this.settings = settings != null ? settings : new SessionAnalyticsHelper();
        this.decider = decider != null ? decider
                : new SessionCoordinator(serviceLocator, connectivityHelper);
    }

    /**
     * Static entry point for failures reported through UploadCallback. CONFIG failures are logged
     * and handled here in full. Every other kind goes to reportFailure(), which notifies the
     * callback; the finally block releases the file even if that callback throws.
     */
    public static void handleFailure(ModularFileUploader fileUploader, UploadFailure failure) {
        ConcurrentHashMap activeCallbacks = fileUploader.activeCallbacks;
        if (failure.failureKind == FailureKind.CONFIG) {
            try {
                String error = "[#status#] #method#".replace("#method#", "File Upload: config failure")
                        .replace("#status#", "FAIL");
                String filePath = fileUploader.file != null ? fileUploader.file.getAbsolutePath() : "unknown";
                HashMap map = new HashMap<>();
                map.put("file_name", filePath);
                map.put("error", failure.errorMessage);
                Sdk.logError(error, map);
                // If file is null this throws, and the catch below absorbs it so the release and
                // the callback still run.
                String name = fileUploader.file.getName();
                // Icons without a valid upload configuration are discarded
                if (TrackingUtils.INSTANCE.classifyFile(name) == FileType.ICON) {
                    File iconFile = fileUploader.file;
                    try {
                        if (iconFile.exists()) {
                            iconFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                }
            } catch (Throwable ignored) {
                // Failure reporting must not prevent the callback from being notified
            }
            // The file is untracked before the callback runs, so a callback that retries the same
            // path is not seen as a duplicate.
            fileUploader.releaseFile();
            File current = fileUploader.file;
            UploadCallback callback = current != null ? (UploadCallback) activeCallbacks.remove(current.getAbsolutePath()) : null;
            if (callback != null) {
                callback.onFailure(failure);
            }
            return;
        }
        try {
            fileUploader.reportFailure(failure);
        } finally {
            fileUploader.releaseFile();
        }
    }

    /**
     * Builds the router once per instance over an HTTP helper that wraps the shared OkHttpClient
     * held in ConnectivityChecker.connectionState; later calls return the cached router.
     */
    public final UploadRouter getUploader() {
        if (uploader == null) {
            if (httpUploader == null) {
                OkHttpClient client = (OkHttpClient) ConnectivityChecker.connectionState.getValue();
                httpUploader = new SessionAnalyticsHelper(client);
            }
            uploader = new UploadRouter(httpUploader);
        }
        return uploader;
    }
    public final void performUpload() {
        try {
            // The MD5 is computed before the branch so both the custom-uploader path and the
            // direct POST reach handleSuccess() with a value to compare.
            md5 = AppLifecycleEvent.computeMd5(file);

            JSONObject s3JSON = (JSONObject) settings.target;
            if (s3JSON == null) {
                // Per-instance settings take priority; the core's S3 config is the fallback.
                s3JSON = Sdk.getCore().uploadSettings.s3Config;
            }

            // Check for custom upload handler
            S3Uploader customRequest = getUploader().findUploaderFor(file);
            // A custom uploader finishes asynchronously through the callback, so this method
            // returns without reporting start or touching pendingRequest.
            if (customRequest != null) {
                // Custom uploader will prepare its own request
                customRequest.upload(file, s3JSON, new UploadCallback() {
                    @Override
                    public void onSuccess(UploadSuccess result) {
                        handleSuccess(result);
                    }

                    @Override
                    public void onFailure(UploadFailure error) {
                        handleFailure(ModularFileUploader.this, error);
                    }
                });
                return;
            } else {
                // Normal path - prepare S3 request
                boolean hasValidUrl = prepareS3Request(s3JSON);
                if (!hasValidUrl) {
                    // Early return - icon with empty URL, file was deleted
                    return;
                }

                // Report start and execute upload
                reportStart();
                // Any exception from here, including IOExceptions rethrown unchecked by
                // handleResponse(), reaches the catch below, which untracks the file and wraps the
                // cause.
                executeUpload(buildRequest(pendingRequest));
            }

        } catch (Exception e) {
            // Release file on exception
            failureTracker.untrack(file);
            throw new RuntimeException("Upload failed", e);
        }
    }

    /**
     * Confirms integrity by checking that the ETag contains the local MD5 hex string; the contains
     * test tolerates the quotes S3 puts around ETags. For example, an ETag of "\"9e10...\"" with
     * md5 "9e10..." passes. Only then is the file deleted, the session folder possibly removed,
     * success logged and the callback told.
     */
    public final void handleSuccess(UploadSuccess result) {
        String eTag = result.etag;

        // MD5 verification - confirms data integrity
        boolean md5Validated = false;

        // The size is read before deletion because a deleted file reports a length of 0.
        long fileSize = file != null ? file.length(): 0;

        if (eTag != null && md5 != null) {
            if (!eTag.contains(md5)) {
                // ERROR CASE - MD5 mismatch: data corruption or tampering
                String error = "[#status#] #method#".replace("#method#", "File Upload: MD5 validation failed")
                        .replace("#status#", "FAIL");
                HashMap map = new HashMap<>();
                map.put("file_name", file != null ? file.getAbsolutePath() : "unknown");
                map.put("expected_md5", md5);
                map.put("s3_etag", eTag);

                Sdk.logError(error, map);

                // The mismatch is thrown as an undeclared IOException; the file is kept and no
                // callback is notified here.
                throw sneakyThrow(new IOException("Upload integrity check failed: ETag does not match MD5"));
            }
            md5Validated = true;
        }

        // Runs before the md5Validated branch, so mobile data is counted even when the missing-MD5
        // case below throws.
        recordMobileDataUsage(fileSize);

        // SUCCESS CASE - Final decision is whether to delete the file
        if (md5Validated) {
            // MD5 validated: delete the file since we have integrity confirmation
            try {
                ProbeInstaller.deleteRecursively(file);
            } catch (Exception ignored) {
            }

            // Attempt to delete parent directory if it's now empty
            // This handles the case where all files in the session/item have been uploaded
            File parentDir = file.getParentFile();
            if (parentDir != null) {
                // The lock is keyed by the session directory's name, so checking and deleting the
                // folder cannot overlap with other code that takes the same per-session lock.
                ReentrantLock lock = SessionStore.lockFor(parentDir.getName());
                lock.lock();
                try {
                    File[] remainingFiles = parentDir.listFiles();
                    if (remainingFiles == null || remainingFiles.length == 0) {
                        try {
                            ProbeInstaller.deleteRecursively(parentDir);
                        } catch (Exception ignored) {
                        }
                    } else {
                        // Any file matching these data, video, icon, bundle or log name patterns,
                        // or the manifest, means the session still has work pending and the folder
                        // is left alone.
                        boolean hasUploadableFiles = false;
                        for (File remainingFile : remainingFiles) {
                            String fileName = remainingFile.getName();
                            if (fileName.startsWith("data")
                                    || android.support.v4.media.session.a_2.isVideoFileName(fileName)
                                    || fileName.startsWith("icon")
                                    || "bundle.zip".equals(fileName)
                                    || "UXCamDebugLog.log".equals(fileName)) {
                                hasUploadableFiles = true;
                                break;
                            } else if ("upload_manifest.json".equals(fileName)) {
                                hasUploadableFiles = true;
                                break;
                            }
                        }
                        // With nothing uploadable left, the session's mobile-data override flag
                        // and any verification preference entries are removed before the leftover
                        // files and the folder are deleted.
                        if (!hasUploadableFiles) {
                            String directoryName = parentDir.getName();
                            // The text read from the directory serves as a preference key; when it
                            // is null or empty only the override flag is removed.
                            String verificationKey = ProbeInstaller.readText(parentDir);
                            SharedPreferences preferences = context != null ? context.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE) : null;
                            String mobileDataOverrideKey = "override_mobile_data_data_only_setting_" + directoryName;
                            if (preferences != null) {
                                preferences.edit().remove(mobileDataOverrideKey).apply();
                            }
                            if (verificationKey != null && !verificationKey.isEmpty()) {
                                if (preferences != null) {
                                    preferences.edit().remove(verificationKey).apply();
                                }
                                String verificationResponseKey = "verification_response_" + verificationKey;
                                if (preferences != null) {
                                    preferences.edit().remove(verificationResponseKey).apply();
                                }
                            }
                            for (File remainingFile : remainingFiles) {
                                try {
                                    ProbeInstaller.deleteRecursively(remainingFile);
                                } catch (Exception ignored) {
                                }
                            }
                            try {
                                ProbeInstaller.deleteRecursively(parentDir);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                } finally {
                    lock.unlock();
                }
            }

            // Success - no error logged
            EventReport logEvent = new EventReport(1);
            logEvent.name = "[#status#] #method#".replace("#method#", "File Upload: success")
                    .replace("#status#", "SUCCESS");
            // Use the absolute path of the uploaded file for tracking
            logEvent.put("file_name", file != null ? file.getAbsolutePath() : "unknown");
            logEvent.put("file_size", String.valueOf(fileSize));
            logEvent.put("is_offline", String.valueOf(false));
            logEvent.put("response_code", "" + result.responseCode);
            logEvent.put("md5_validated", "" + md5Validated);
            logEvent.put("s3_etag", eTag);
            logEvent.send(1);
            // Untracking happens after the success event and before the callback, matching
            // handleFailure().
            releaseFile();
            try {
                ServiceBridge.stopUploadServiceIfIdle();
            } catch (Exception ignored) {
                // Stopping the upload service is best effort
            }

            // Notify custom callback if present
            UploadCallback callback = file != null ? (UploadCallback) activeCallbacks.remove(file.getAbsolutePath()) : null;
            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            // MD5 missing: the file is kept
            throw sneakyThrow(new IOException("Refusing to delete file - upload integrity not confirmed"));
        }

    }

    /**
     * Logs a failure event and then notifies the callback; the reporting block swallows every
     * Throwable so a logging error cannot stop the notification.
     */
    public final void reportFailure(UploadFailure error) {
        Integer responseCode = error.responseCode;
        try {
            // File names replace '$' with '/' for the report.
            String fileName = file != null ? file.getName().replace("$", "/") : "unknown";

            // Track mobile data usage for failed upload
            if (responseCode != null && file != null) {
                recordMobileDataUsage(file.length());
            }

            EventReport payload = new EventReport(1);
            payload.name = "[#status#] #method#".replace("#method#", "File Upload: failed")
                    .replace("#status#", "FAIL");
            // A missing response code is reported as -1.
            payload.put("response_code", String.valueOf(responseCode != null ? responseCode : -1));
            payload.put("http_response", error.errorMessage);
            payload.put("file_name", fileName);
            payload.put("is_offline", String.valueOf(false));
            payload.put("url", error.requestUrl != null ? error.requestUrl : "");
            payload.put("response_body", error.responseBody != null ? error.responseBody : "");
            payload.send(2);

        } catch (Throwable ignored) {
            // Failure reporting must not prevent the callback from being notified
        }

        // Notify custom callback if present
        UploadCallback callback = file != null ? (UploadCallback) activeCallbacks.remove(file.getAbsolutePath()) : null;
        if (callback != null) {
            callback.onFailure(error);
        }
    }

    /**
     * Adds fileSize to the running total stored under mobile_data_used_size, only when the current
     * connection is mobile; for example a stored 1000 plus a 500-byte file becomes 1500.
     */
    public final void recordMobileDataUsage(long fileSize) {
        // Track file size when upload occurs in mobile data
        if (ConnectivityChecker.currentConnectionType(context) == ConnectionType.MOBILE) {
            Context ctx = context;
            if (ConnectivityChecker.currentConnectionType(ctx) == ConnectionType.MOBILE) {
                SharedPreferences prefs = ctx.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE);
                long size = prefs != null ? prefs.getLong("mobile_data_used_size", 0) : 0;
                size += fileSize;
                if (prefs != null) {
                    prefs.edit().putLong("mobile_data_used_size", size).apply();
                }
            }
        }
    }


    public final boolean prepareS3Request(JSONObject s3JSON) throws Exception {
        // Maps the file's type to a settings sub-key and content type, then builds pendingRequest
        // from that sub-object's url and form body.
        FileType fileType = TrackingUtils.INSTANCE.classifyFile(file.getName());
        String extension = FileNames.getExtension(file);
        FileUploadInfo uploadInfo;
        // Upload configuration depends on the file type's position in its enum
        switch (fileType.ordinal()) {
            case 0:
                uploadInfo = new FileUploadInfo(extension, "video",
                        !extension.equalsIgnoreCase("zip") ? "video/mp4" : "application/zip");
                break;
            case 1:
                uploadInfo = new FileUploadInfo(extension, "data",
                        !extension.equalsIgnoreCase("zip") ? "text/plain" : "application/zip");
                break;
            case 2:
                uploadInfo = new FileUploadInfo(extension, "icon", "image/png");
                break;
            case 3:
                uploadInfo = new FileUploadInfo(extension, "bundle", "application/zip");
                break;
            default:
                uploadInfo = new FileUploadInfo(extension, "sdklogs", "text/plain");
                break;
        }
        // Missing url or body objects become empty ones, so a missing key gives an empty url
        // rather than an exception.
        JSONObject s3UploadJSON = s3JSON.optJSONObject(uploadInfo.responseJsonKey);
        if (s3UploadJSON == null) {
            s3UploadJSON = new JSONObject();
        }
        String url = s3UploadJSON.optString("url");
        JSONObject s3UploadBody = s3UploadJSON.optJSONObject("body");
        if (s3UploadBody == null) {
            s3UploadBody = new JSONObject();
        }

        String successStatus = s3UploadBody.optString("success_action_status");
        // The form must not carry its own "file" field, because buildRequest() adds the real file
        // part.
        s3UploadBody.remove("file");
        String key = s3UploadBody.optString("key");

        // A key that does not end with '.' gets the local extension appended, e.g. key
        // "s/abc/video" with extension "mp4" becomes "s/abc/video.mp4".
        if (!StringUtils.endsWith(key, ".", false)) {
            key = key + "." + uploadInfo.extension;
        }

        s3UploadBody.put("key", key);

        // pendingRequest is set even when the method then returns false.
        pendingRequest = new FileUploadPayload(uploadInfo.contentType, s3UploadBody, url, successStatus);

        // Icons with no upload URL are deleted and the method returns false, so performUpload()
        // stops without reporting start.
        if (fileType == FileType.ICON && url.isEmpty()) {
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception ignored) {
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a multipart/form-data POST with a random UUID boundary: one text part per form field,
     * then the file part.
     */
    public final Request buildRequest(FileUploadPayload s3Request) {
        String boundary = UUID.randomUUID().toString();
        ByteString boundaryBytes = ByteString.encodeUtf8(boundary);
        ArrayList parts = new ArrayList<>();
        MediaType fileMime = MultipartBody.FORM;
        if (!fileMime.type().equals("multipart")) {
            String message = "multipart != " + fileMime;
            throw new IllegalArgumentException(message.toString());
        }

        // Each JSON field becomes a plain text form part in key iteration order; a field whose
        // value cannot be read as a string is printed and skipped.
        for (Iterator<String> iterator = s3Request.params.keys(); iterator.hasNext();) {
            try {
                String key = iterator.next();
                String value = s3Request.params.getString(key);
                parts.add(MultipartBody.Part.createFormData(key, null, RequestBody.create(value, null)));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        MediaType mimeType = null;
        try {
            // A malformed content type makes MediaType.get throw; the part is then sent with no
            // Content-Type.
            mimeType = MediaType.get(s3Request.contentType);
        } catch (IllegalArgumentException ignored) {
        }
        // The file part goes last because S3 POST uploads ignore form fields that come after the
        // file. The filename "X" is fixed; the stored object name comes from the key field.
        parts.add(MultipartBody.Part.createFormData("file", "X", RequestBody.create(file, mimeType)));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }
        MultipartBody requestBody = new MultipartBody(boundaryBytes, fileMime, CollectionUtils.toImmutableList(parts));

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(s3Request.url);
        requestBuilder.method("POST", requestBody);

        return requestBuilder.build();
    }

    /**
     * Runs the call synchronously on the calling thread; try-with-resources closes the response
     * after handleResponse(), also when it throws.
     */
    public final void executeUpload(Request request) throws IOException {
        OkHttpClient client = (OkHttpClient) ConnectivityChecker.connectionState.getValue();
        Call httpCall = client.newCall(request);
        try {
            try (Response response = httpCall.execute()) {
                handleResponse(response);
            }
        } catch (IOException e) {
            // Log error before rethrowing
            String error = "[#status#] #method#".replace("#method#", "File Upload: failure")
                    .replace("#status#", "FAIL");
            HashMap map = new HashMap<>();
            map.put("error", e.getMessage());
            Sdk.logError(error, map);
            throw e;
        }
    }

    /**
     * Decides success from the status code, then either hands an UploadSuccess to handleSuccess()
     * or reports an UploadFailure and throws.
     */
    public final void handleResponse(Response response) {
        Integer expectedCode = null;
        String rawCode = pendingRequest != null ? pendingRequest.successActionStatus : null;
        // success_action_status sets an exact expected code: with "201", a 200 reply counts as
        // failure. An empty or non-numeric value falls back to any 2xx code.
        if (!TextUtils.isEmpty(rawCode)) {
            try {
                expectedCode = Integer.parseInt(rawCode);
            } catch (NumberFormatException e) {
                // Invalid code string - keep null
            }
        }
        int code = response.code();
        Headers headers = response.headers();

        // Determine success based on expected code if provided, otherwise use standard 2xx validation
        boolean isSuccessful;
        if (expectedCode != null) {
            // Success ONLY if response code matches expected code exactly
            isSuccessful = (code == expectedCode);
        } else {
            // Success if response code is in standard 2xx range
            isSuccessful = response.isSuccessful();
        }

        if (isSuccessful) {
            // SUCCESS: Code matches expectation (or is 2xx if no expected code)
            String etag = response.header("ETag");
            Map<String, String> headerMap = new HashMap<>();
            for (String name : headers.names()) {
                headerMap.put(name, headers.get(name));
            }

            UploadSuccess success = new UploadSuccess(code, etag, headerMap);
            // handleSuccess() runs while the response is still open; exceptions it throws leave
            // through executeUpload() too.
            handleSuccess(success);

            // SUCCESS PATH - return normally to allow HTTP connection cleanup
            return;
        } else {
            // FAILURE: Code doesn't match expectation or is not 2xx
            String errorMessage = response.message();
            String requestUrl = response.request().url().toString();
            String responseBody = "";

            // Try to extract response body
            try {
                ResponseBody responseBodyObj = response.body();
                // Reading the body is best effort; any error leaves it empty.
                responseBody = responseBodyObj != null ? responseBodyObj.string() : "";
            } catch (Exception e) {
                // Ignore
            }

            // If no error message, generate a descriptive one based on status code
            if (errorMessage == null || errorMessage.isEmpty()) {
                errorMessage = io.flutter.view.e_2.f(code, "HTTP ");
            }


            // Codes of 500 and above are SERVER failures and everything else is CLIENT; retry is
            // allowed for 5xx and 429. For example 503 gives SERVER with retry, 404 gives CLIENT
            // without, and 429 gives CLIENT with retry.
            FailureKind errorCategory = (code >= 500)
                    ? FailureKind.SERVER
                    : FailureKind.CLIENT;

            Integer responseCode = code;
            boolean shouldRetry = code >= 500 || code == 429;

            Throwable fileIdentifier = null;

            // Convert headers to map for enhanced debugging
            Map<String, String> headerMap = new HashMap<>();
            for (String name : headers.names()) {
                headerMap.put(name, headers.get(name));
            }

            UploadFailure failure = new UploadFailure(
                    responseCode, errorMessage, errorCategory, shouldRetry,
                    fileIdentifier, responseBody, headerMap, requestUrl
            );

            // The callback is notified before the exception is thrown, so callers learn of the
            // failure even though this method does not return.
            reportFailure(failure);

            if (expectedCode != null && code != expectedCode) {
                // Code mismatch - which is a failure despite possibly being 2xx

                String errorText = String.format("Upload response code mismatch: expected %d but got %d",
                        expectedCode, code);

                // Throw IOException to indicate failure
                throw sneakyThrow(new IOException(errorText));
            } else {
                // Code is not in 2xx range
                String errorText = io.flutter.view.e_2.f(code, "Upload failed with response code: ");

                // Throw IOException to indicate failure
                throw sneakyThrow(new IOException(errorText));
            }
        }
    }

    /**
     * Under a text-only decision, only names starting with "data" may upload. The file is
     * untracked before throwing, so the catch in decideAndUpload() only needs to notify the
     * callback.
     */
    public final void checkTextOnlyRestriction(boolean textOnly) throws FileUploadSkippedException {
        // Only data files may be uploaded when restricted to text
        if (textOnly && !file.getName().startsWith("data")) {
            failureTracker.untrack(file);
            throw new FileUploadSkippedException();
        }
    }

    /**
     * Returns false when the path lists no children, which includes any regular file, since
     * listFiles returns null for non-directories.
     */
    public final boolean uploadDirectoryContents() {
        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            return false;
        }

        for (File subFile : files) {
            // Every child not ending in ".usid" gets a fresh instance, so the per-upload fields do
            // not clash. Each runs decideAndUpload() directly, skipping the tracking and recording
            // checks in upload(), and an exception from any child stops the loop.
            if (!subFile.getName().endsWith(".usid")) {  // Check for .usid extension
                new ModularFileUploader(
                        serviceLocator,
                        fileHelper,
                        connectivityHelper,
                        storageHelper,
                        decider,
                        failureTracker,
                        settings
                ).decideAndUpload(context, subFile);
            }
        }
        return true;
    }

    public final void decideAndUpload(Context context, File input) {
        this.context = context;
        this.file = input;
        if (settings.target == null) {
            JSONObject defaultS3Config = Sdk.getCore().uploadSettings.s3Config;
        }

        // Only an existing, readable regular file is uploaded; directories and missing or
        // unreadable paths fall through to the log below and are removed from tracking.
        if (input.exists() && input.isFile() && input.canRead()) {
            boolean isSpecialType = false;
            try {
                FileType fileType = TrackingUtils.INSTANCE.classifyFile(input.getName());
                // If classification throws, the file is treated as a normal type.
                isSpecialType = SpecialUploadTypes.types.contains(fileType);
            } catch (Exception ignored) {
            }
            // Special types skip the connection decision and the text-only rule and go straight to
            // SpecialFileUploader, with results routed through the same success and failure
            // handlers.
            if (isSpecialType) {
                JSONObject s3JSON = (JSONObject) settings.target;
                if (s3JSON == null) {
                    s3JSON = Sdk.getCore().uploadSettings.s3Config;
                }
                new SpecialFileUploader(serviceLocator, settings, getUploader()).upload(file, s3JSON, new UploadCallback() {
                    @Override
                    public void onSuccess(UploadSuccess result) {
                        handleSuccess(result);
                    }

                    @Override
                    public void onFailure(UploadFailure error) {
                        handleFailure(ModularFileUploader.this, error);
                    }
                });
            } else {
                // Decide whether the current connection allows the upload
                int connectionOrdinal = ConnectivityChecker.currentConnectionType(context).ordinal();
                UploadDecision decision;
                if (connectionOrdinal == 0) {
                    decision = new UploadDecision("WiFi connection available", true, false);
                } else if (connectionOrdinal == 1) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("UXCamPreferences", 0);
                    File parentFile = input.getParentFile();
                    String sessionName;
                    if (parentFile != null) {
                        sessionName = parentFile.getName();
                    } else {
                        sessionName = null;
                    }
                    // A per-session preference flag, keyed by the parent folder name, lets a whole
                    // session upload on mobile data without the text-only or limit rules.
                    String overrideKey = "override_mobile_data_data_only_setting_".concat(sessionName == null ? "" : sessionName);
                    if (sharedPreferences != null && sharedPreferences.getBoolean(overrideKey, false)) {
                        decision = new UploadDecision("Mobile data override enabled for session", true, false);
                    } else {
                        UploadSettings uploadSettings = Sdk.getCore().uploadSettings;
                        if (uploadSettings.textOnlyOnMobile) {
                            decision = new UploadDecision("Mobile data restricted to text files only", true, true);
                        } else if (uploadSettings.mobileDataLimitEnabled && uploadSettings.mobileDataLimit > 0) {
                            boolean belowLimit = ((SessionUtils) decider.data)
                                    .canUploadSession(context, input);
                            decision = new UploadDecision(belowLimit ? "Below mobile data limit" : "Above mobile data limit, text only",
                                    true, !belowLimit);
                        } else if (((SessionUtils) decider.data).canUploadSession(context, input)) {
                            decision = new UploadDecision("Mobile data usage within limits", true, false);
                        } else {
                            decision = new UploadDecision("Mobile data usage exceeds limits", false, false);
                        }
                    }
                } else {
                    decision = new UploadDecision("No network connection available", false, false);
                }

                String decisionMessage = "[#status#] #method#".replace("#method#", "Upload decision made")
                        .replace("#status#", "START");
                HashMap map = new HashMap<>();
                map.put("site_of_error", "ModularFileUploader::upload()");
                map.put("decision", "" + decision.shouldUpload);
                map.put("text_only", "" + decision.textFilesOnly);
                map.put("reason", decision.reason);
                Sdk.logInfo(decisionMessage, map);

                if (decision.shouldUpload) {
                    boolean textOnly = decision.textFilesOnly;
                    try {
                        // As a regular file reaches this point, uploadDirectoryContents() returns
                        // false and the single-file upload runs.
                        if (!uploadDirectoryContents()) {
                            checkTextOnlyRestriction(textOnly);
                            performUpload();
                        }
                    } catch (FileUploadSkippedException e) {
                        // A text-only skip is sent to the callback as a SKIPPED failure marked
                        // retryable, not thrown, so the caller can retry on a better connection.
                        UploadFailure skipped = new UploadFailure(null, e.message, FailureKind.SKIPPED, true, null, null,
                                Collections.EMPTY_MAP, null);
                        UploadCallback callback = file != null ? (UploadCallback) activeCallbacks.remove(file.getAbsolutePath()) : null;
                        if (callback != null) {
                            callback.onFailure(skipped);
                        }
                    } catch (Exception e) {
                        failureTracker.untrack(file);
                        throw new RuntimeException("Upload process failed", e);
                    }
                } else {
                    // When the decision refuses the upload, the path is removed from tracking so a
                    // later attempt is not blocked, and the callback gets the reason as a
                    // retryable SKIPPED failure.
                    failureTracker.trackedPaths.remove(input.getAbsolutePath());
                    UploadFailure skipped = new UploadFailure(null, decision.reason, FailureKind.SKIPPED, true, null, null,
                            Collections.EMPTY_MAP, null);
                    UploadCallback callback = file != null ? (UploadCallback) activeCallbacks.remove(file.getAbsolutePath()) : null;
                    if (callback != null) {
                        callback.onFailure(skipped);
                    }
                }
            }
            return;
        }
        String missingMessage = "[#status#] #method#".replace("#method#", "file doesn't exist")
                .replace("#status#", "START");
        HashMap map = new HashMap<>();
        map.put("site_of_error", "ModularFileUploader::upload()");
        map.put("file_path", input.getAbsolutePath());
        Sdk.logInfo(missingMessage, map);
        failureTracker.trackedPaths.remove(input.getAbsolutePath());
    }
    /**
     * Public entry point. Tracks the file first, then stops the upload of a session still being
     * recorded or occluded, and otherwise hands over to decideAndUpload().
     */
    public final void upload(Context context, File file) {
        // Track this file globally - prevents concurrent duplicate uploads
        failureTracker.track(file);

        this.context = context;
        this.file = file;

        boolean isSessionRecording = false;
        String sessionId = deriveSessionMember(file);
        if (sessionId != null && !sessionId.isEmpty()) {
            boolean isSessionOccluded = false;
            try {
                // An error in the occlusion lookup counts as not occluded.
                isSessionOccluded = OcclusionHandler.getInstance().sessions.containsSession(sessionId);
            } catch (Exception ignored) {}

            // Also check the session that the session manager is currently recording
            SessionLifecycle sessionManager = SessionLifecycle.instance;
            boolean isSessionActive = false;
            if (sessionManager != null) {
                SessionLifecycleState state = sessionManager.stateStore.getValue();
                // The session counts as active only when the lifecycle state is an ActivityScreen
                // whose local session id equals the derived one.
                isSessionActive = sessionId.length() != 0 && state instanceof ActivityScreen
                        && sessionId.equals(((ActivityScreen) state).session.localSessionId);
            }

            isSessionRecording = isSessionOccluded || isSessionActive;
        }
        // Files of a recording or occluded session are deleted and reported as a 204 success
        // without any network request, so callers treat them as done.
        if (isSessionRecording) {
            failureTracker.trackedPaths.remove(file.getAbsolutePath());
            if (file.isFile()) file.delete();
            UploadSuccess skipSuccess = new UploadSuccess(204, null, Collections.EMPTY_MAP);
            UploadCallback callback = this.file != null ? (UploadCallback) activeCallbacks.remove(this.file.getAbsolutePath()) : null;
            if (callback != null) {
                callback.onSuccess(skipSuccess);
            }
            return;
        }

        decideAndUpload(context, file);
    }
    /**
     * Walks up from the file's folder until its parent is the session root. For root /r, both
     * /r/s1/data1 and /r/s1/sub/f give "s1". Returns null when the root is unavailable or the file
     * lies outside it.
     */
    private static String deriveSessionMember(File file) {
        // Returns the name of the directory directly below the session root that contains the file
        String fileDirectoryPath = android.support.v4.media.session.SessionPaths.rootDirectory(true);
        if (fileDirectoryPath == null) return null;
        File base = new File(fileDirectoryPath);
        File curr = file.isDirectory() ? file : file.getParentFile();
        while (curr != null) {
            File parent = curr.getParentFile();
            if (parent == null) break;
            try {
                // Canonical paths make symlinked or relative forms of the root compare equal; if
                // resolving fails, plain File equality is the fallback.
                if (parent.getCanonicalFile().equals(base.getCanonicalFile())) {
                    return curr.getName();
                }
            } catch (IOException e) {
                if (parent.equals(base)) return curr.getName();
            }
            curr = parent;
        }
        return null;
    }

    /**
     * Logs the start of a direct POST upload with the full path, size (0 if the file is gone) and
     * the MD5 computed in performUpload().
     */
    public final void reportStart() {
        String logMessage = "[#status#] #method#".replace("#method#", "File Upload: start upload")
                .replace("#status#", "START");
        HashMap map = new HashMap<>();
        // Include full file path for unique identification in tracking
        map.put("file_name", file.getAbsolutePath());
        map.put("file_size", "" + (file.exists() ? file.length() : 0L));
        map.put("is_offline_session", "false");
        map.put("md5", md5);

        Sdk.logInfo(logMessage, map);
    }

    /**
     * Swallows every Throwable, so cleanup never replaces the exception or result already in
     * flight.
     */
    public final void releaseFile() {
        try {
            failureTracker.untrack(file);
        } catch (Throwable ignored) {
            // Ensure we don't throw exceptions during cleanup
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and does no runtime check, so any Throwable leaves unchanged;
        // call sites write "throw sneakyThrow(...)" only so the compiler sees the path end, and no
        // RuntimeException is ever returned.
        throw (T) thrown;
    }

}
