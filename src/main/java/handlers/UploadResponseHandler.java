package handlers;

import app.core.SessionAnalyticsHelper;
import app.session.FailureKind;
import app.session.UploadCallback;
import app.session.UploadFailure;
import app.session.UploadRequest;
import app.session.UploadSuccess;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns the answer to an S3 upload (S3Uploader) into one call of its UploadCallback. The upload
 * succeeded when the status equals the request's expected success code, or is 2xx when it has
 * none; the ETag and the headers go with the success. A refusal is a SERVER failure from 500 on
 * and a CLIENT failure below, retryable for 5xx and 429. A request that got no answer is a
 * retryable NETWORK failure.
 */
public final class UploadResponseHandler implements Callback {
    public final int kind;
    public final UploadCallback callback;
    public final UploadRequest request;
    public final SessionAnalyticsHelper uploader;
    public final String requestUrl;

    public UploadResponseHandler(int kind, UploadCallback callback, UploadRequest request, SessionAnalyticsHelper uploader,
            String requestUrl) {
        this.kind = kind;
        this.callback = callback;
        this.request = request;
        this.uploader = uploader;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String message = e.getMessage() == null ? "Upload request failed" : e.getMessage();
        callback.onFailure(new UploadFailure(null, message, FailureKind.NETWORK, true, e, null, new LinkedHashMap(), requestUrl));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            int code = response.code();
            LinkedHashMap headers = new LinkedHashMap();
            for (String name : response.headers().names()) {
                headers.put(name, response.headers().get(name));
            }
            Integer expected = request.expectedSuccessCode;
            boolean successful = expected != null ? code == expected : response.isSuccessful();
            if (successful) {
                callback.onSuccess(new UploadSuccess(code, response.header("ETag"), headers));
                return;
            }
            String body = null;
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                try {
                    body = responseBody.string();
                } catch (IOException ignored) {
                }
            }
            String message = response.message().isEmpty() ? "HTTP " + code : response.message();
            FailureKind failureKind = code >= 500 ? FailureKind.SERVER : FailureKind.CLIENT;
            callback.onFailure(new UploadFailure(code, message, failureKind, code >= 500 || code == 429, null, body, headers,
                    requestUrl));
        } finally {
            response.close();
        }
    }
}
