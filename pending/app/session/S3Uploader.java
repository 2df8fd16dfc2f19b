package app.session;

import assets.AssetLoader;
import bytes.ByteSequence;
import call.CallEnqueue;
import capture.CaptureTask;
import collections.MapUtils;
import app.core.SessionAnalyticsHelper;
import debug.DebugLogger;
import files.FileUtils;
import handlers.UploadResponseHandler;
import http.ContentType;
import http.HttpClient;
import http.HttpRequest;
import http.MediaTypes;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import net.NetworkUtils;
import org.json.JSONObject;
import app.sessionrecovery.SessionRecoveryManager;
import app.push.registration.FileRequestBody;
import sequences.KeyIterator;
import sequences.KeyIteratorWrapper;
import sequences.KeySequence;
import sequences.KeySequenceIterator;
import app.support.CompatUtils;

import text.StringUtils;
import util.Lists;

public final class S3Uploader {
    public final FileTypeDescriptor descriptor;
    public final Function1 configExtractor;
    public final SessionAnalyticsHelper httpUploader;


    public S3Uploader(
        FileTypeDescriptor descriptor,
        ConfigExtractorFactory configExtractorFactory,
        SessionAnalyticsHelper httpUploader
    ) {
        this.descriptor = descriptor;
        this.configExtractor = configExtractorFactory;
        this.httpUploader = httpUploader;
    }

    /**
     * Needs a config object with a non-blank "url" and a "body" object. Otherwise a non-retryable
     * CONFIG failure is reported and no request is made.
     */
    public void upload(File file, JSONObject response, UploadCallback key) {
        FileTypeDescriptor descriptor = this.descriptor;
        String jsonKey = descriptor.jsonKey;
        JsonKey extractor = (JsonKey) this.configExtractor.invoke(jsonKey);
        JSONObject config = response.optJSONObject(extractor.key);
        ContentType fileType = null;
        S3UploadConfig uploadConfig;
        if (config != null) {
            String url = config.optString("url");
            Intrinsics.checkNotNull(url);
            if (StringUtils.isBlank(url)) {
                url = null;
            }
            if (url != null) {
                JSONObject body = config.optJSONObject("body");
                if (body != null) {
                    String status = body.optString("success_action_status");
                    // A missing or non-numeric status gives a null expected code.
                    Integer successCode = StringUtils.toIntOrNull(status);
                    Iterator<String> keys = body.keys();
                    KeyIterator keyIterator = new KeyIterator(0, keys);
                    KeyIteratorWrapper keyWrapper = new KeyIteratorWrapper(keyIterator);
                    KeySequence keySequence = new KeySequence(keyWrapper, 0);
                    LinkedHashMap fields = new LinkedHashMap<>();
                    KeySequenceIterator fieldIterator = new KeySequenceIterator(keySequence);
                    // The LinkedHashMap keeps body keys in iteration order, so form fields are
                    // sent in that order.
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
            // Mask 240 is 0xF0, so exception, body and URL become null and the headers become an
            // empty map.
            key.onFailure(new UploadFailure(null, "Missing S3 config for " + descriptor.fileType, FailureKind.CONFIG, false, null, null, null, null, 240));
            return;
        }

        LinkedHashMap formFields = MapUtils.toMutableMap(uploadConfig.formFields);
        String objectKey = (String) formFields.get("key");
        // An extension is added only when the key has no dot at all. For example, "uploads/abc"
        // with "trace.log" becomes "uploads/abc.log".
        if (objectKey != null && !StringUtils.contains(objectKey, '.')) {
            String extension = FileUtils.extension(file);
            if (extension.length() > 0) {
                formFields.put("key", objectKey + "." + extension);
            }
        }

        UploadRequest request = new UploadRequest(uploadConfig.url, file, (String) ((Function1) descriptor.contentTypeProvider).invoke(file), formFields, uploadConfig.expectedSuccessCode);
        SessionAnalyticsHelper uploader = this.httpUploader;

        // A random UUID boundary is unlikely to appear inside any field value.
        String boundary = UUID.randomUUID().toString();
        ByteSequence defaultBytes = ByteSequence.DEFAULT;
        ByteSequence boundaryBytes = DebugLogger.fromString(boundary);
        ContentType defaultType = MediaTypes.MULTIPART_TYPE;
        ArrayList parts = new ArrayList<>();
        ContentType multipartType = MediaTypes.MULTIPART_TYPE;
        if (!multipartType.type.equals("multipart")) {
            String message = "multipart != " + multipartType;
            throw new IllegalArgumentException(message.toString());
        }

        for (Map.Entry entry : (Set<Map.Entry>) formFields.entrySet()) {
            String name = (String) entry.getKey();
            String value = (String) entry.getValue();
            parts.add(CompatUtils.createFormDataPart(name, null, AssetLoader.createBody(value, null)));
        }

        Pattern typePattern = ContentType.TYPE_PATTERN;
        String contentType = request.contentType;
        // An unparseable content type leaves fileType null instead of failing the upload.
        try {
            fileType = NetworkUtils.parseContentType(contentType);
        } catch (IllegalArgumentException e) {}

        FileRequestBody fileBody = new FileRequestBody(2, fileType, file);
        // The file part goes after all form fields, because S3 POST uploads ignore fields that
        // follow the file.
        parts.add(CompatUtils.createFormDataPart("file", file.getName(), fileBody));
        if (parts.isEmpty()) {
            throw new IllegalStateException("Multipart body must have at least one part.");
        }

        MediaTypes multipartBody = new MediaTypes(boundaryBytes, multipartType, Lists.immutableCopy(parts));
        CaptureTask requestBuilder = new CaptureTask();
        requestBuilder.url(request.url);
        requestBuilder.method("POST", multipartBody);
        SessionRecoveryManager httpRequest = requestBuilder.build();
        // The final request URL is handed to the response handler for reporting.
        String requestUrl = ((HttpRequest) httpRequest.url).urlString;
        HttpClient client = (HttpClient) uploader.client;
        new CallEnqueue(client, httpRequest).enqueue(new UploadResponseHandler(23, key, request, uploader, requestUrl));
    }
}
