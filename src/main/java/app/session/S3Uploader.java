/*
 * Uploads a file through an S3 form POST. upload reads the endpoint URL and the form fields from a
 * server JSON response, under a key chosen for the file type. If any piece is missing, it reports
 * a config failure to the callback. Otherwise it builds a multipart POST with the form fields
 * first and the file part last. The POST is enqueued on the OkHttp client held by httpUploader,
 * and UploadResponseHandler gets the callback, request and URL so it can report the outcome.
 */
package app.session;

import collections.MapUtils;
import app.core.SessionAnalyticsHelper;
import files.FileUtils;
import handlers.UploadResponseHandler;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.ByteString;
import org.json.JSONObject;

import text.StringUtils;
import collections.CollectionUtils;

public final class S3Uploader {
    public final FileTypeDescriptor descriptor;
    public final Function1 configExtractor;
    public final SessionAnalyticsHelper httpUploader;


    public S3Uploader(
        FileTypeDescriptor descriptor,
        CapturePolicy configExtractorFactory,
        SessionAnalyticsHelper httpUploader
    ) {
        this.descriptor = descriptor;
        this.configExtractor = configExtractorFactory;
        this.httpUploader = httpUploader;
    }

    public void upload(File file, JSONObject response, UploadCallback key) {
        FileTypeDescriptor descriptor = this.descriptor;
        String jsonKey = descriptor.jsonKey;
        // configExtractor maps the descriptor's jsonKey to a JsonKey whose key names the response
        // object that holds this file type's upload config.
        JsonKey extractor = (JsonKey) this.configExtractor.invoke(jsonKey);
        JSONObject config = response.optJSONObject(extractor.key);
        MediaType fileType = null;
        S3UploadConfig uploadConfig;
        if (config != null) {
            String url = config.optString("url");
            Intrinsics.checkNotNull(url);
            // A blank URL counts as absent, so it falls through to the config failure below.
            if (StringUtils.isBlank(url)) {
                url = null;
            }
            if (url != null) {
                JSONObject body = config.optJSONObject("body");
                if (body != null) {
                    String status = body.optString("success_action_status");
                    // success_action_status is parsed into an Integer that is only carried into
                    // the UploadRequest.
                    Integer successCode = StringUtils.toIntOrNull(status);
                    Iterator<String> keys = body.keys();
                    Sequence keySequence = SequencesKt.asSequence(keys);
                    // The LinkedHashMap keeps the body keys in the order the JSON iterator yields
                    // them, which becomes the order of the form parts. Values are read with
                    // optString, so non-string values become their text.
                    LinkedHashMap fields = new LinkedHashMap<>();
                    Iterator fieldIterator = keySequence.iterator();
                    while (fieldIterator.hasNext()) {
                        Object fieldName;
                        fields.put(fieldName = fieldIterator.next(), body.optString((String) fieldName));
                    }
                    uploadConfig = new S3UploadConfig(url, fields, successCode);
                } else {
                    uploadConfig = null;
                }
            } else {
                uploadConfig = null;
            }
        } else {
            uploadConfig = null;
        }

        if (uploadConfig == null) {
            // Each missing piece (no config object, a blank URL or no body) ends here with a
            // non-retryable CONFIG failure. Mask 240 is 0xF0, so the exception, body, headers and
            // URL all take their defaults.
            key.onFailure(new UploadFailure(null, "Missing S3 config for " + descriptor.fileType, FailureKind.CONFIG, false, null, null, null, null, 240));
            return;
        }

        LinkedHashMap formFields = MapUtils.toMutableMap(uploadConfig.formFields);
        String objectKey = (String) formFields.get("key");
        // When the key has no '.' and the file has a non-empty extension, the key gets '.' plus
        // that extension. For example, key "uploads/abc" and extension "mp4" give
        // "uploads/abc.mp4".
        if (objectKey != null && !StringUtils.contains(objectKey, '.')) {
            String extension = FileUtils.extension(file);
            if (extension.length() > 0) {
                formFields.put("key", objectKey + "." + extension);
            }
        }

        // contentTypeProvider gives the file's content type as a string, which is parsed into a
        // MediaType only further down.
        UploadRequest request = new UploadRequest(uploadConfig.url, file, (String) ((Function1) descriptor.contentTypeProvider).invoke(file), formFields, uploadConfig.successActionStatus);
        SessionAnalyticsHelper uploader = this.httpUploader;

        // A random UUID serves as the multipart boundary, which makes a clash with bytes in the
        // file unlikely.
        String boundary = UUID.randomUUID().toString();
        ByteString defaultBytes = ByteString.EMPTY;
        ByteString boundaryBytes = ByteString.encodeUtf8(boundary);
        MediaType defaultType = MultipartBody.FORM;
        ArrayList parts = new ArrayList<>();
        MediaType multipartType = MultipartBody.FORM;
        // MultipartBody needs a multipart media type, and FORM is multipart/form-data.
        if (!multipartType.type().equals("multipart")) {
            String message = "multipart != " + multipartType;
            throw new IllegalArgumentException(message.toString());
        }

        // The form fields are added before the file part, because S3 form POSTs expect the file as
        // the last field.
        for (Map.Entry entry : (Set<Map.Entry>) formFields.entrySet()) {
            String name = (String) entry.getKey();
            String value = (String) entry.getValue();
            parts.add(MultipartBody.Part.createFormData(name, null, RequestBody.create(value, null)));
        }

        String contentType = request.contentType;
        // A content type that cannot be parsed leaves fileType null, so the file part is sent
        // without a Content-Type instead of failing the upload.
        try {
            fileType = MediaType.get(contentType);
        } catch (IllegalArgumentException e) {}

        RequestBody fileBody = RequestBody.create(file, fileType);
        parts.add(MultipartBody.Part.createFormData("file", file.getName(), fileBody));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }

        MultipartBody multipartBody = new MultipartBody(boundaryBytes, multipartType, CollectionUtils.toImmutableList(parts));
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(request.url);
        requestBuilder.method("POST", multipartBody);
        Request httpRequest = requestBuilder.build();
        String requestUrl = httpRequest.url().toString();
        // httpUploader's target is used as the OkHttpClient. enqueue sends the request
        // asynchronously, and the handler receives the callback, request, uploader and final URL
        // to report the result.
        OkHttpClient client = (OkHttpClient) uploader.target;
        client.newCall(httpRequest).enqueue(new UploadResponseHandler(23, key, request, uploader, requestUrl));
    }
}
