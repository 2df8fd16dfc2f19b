/*
 * Object exposed to a WebView's JavaScript through JavascriptInterface methods, which the WebView
 * invokes off the UI thread. Page scripts call it to report document starts, DOM and geometry
 * changes, first paint and stamped frames, and to queue rectangles for occlusion. Each call is
 * tagged with the ownerId given at construction. Most failures are logged with Log.d under the
 * UXCam tag instead of being thrown back to the page.
 */
package app.logging;

import app.capture4.FrameLockManager;
import app.occlusion.OcclusionEngine;
import app.support.AbstractQueryOp;
import support.LazyFactory;
import app.webview2.OcclusionPipeline;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;

public final class WebViewBridge {
    /**
     * Identifies the WebView owner in every forwarded call, including the frame release on first
     * paint.
     */
    public final int ownerId;

    public WebViewBridge(int ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Ignores null input, strings over 32,000 characters and arrays with more than 256 entries;
     * the length check runs first, so oversized payloads are never parsed. Only JSONException is
     * caught here.
     */
    @JavascriptInterface
    public void occludeRectsOnNextFrame(String jsonRectArray) {
        try {
            if (jsonRectArray == null) return;
            // Limit the payload length
            if (jsonRectArray.length() > 32_000) return;

            JSONArray arr = new JSONArray(jsonRectArray);
            // Cap the number of rects
            if (arr.length() > 256) return;

            // The engine is created on first use and then shared through its static instance.
            if (OcclusionEngine.instance == null) {
                OcclusionEngine.instance = new OcclusionEngine();
            }
            OcclusionEngine engine = OcclusionEngine.instance;
            // Hands the parsed array to LazyFactory.store together with the engine's pendingRects.
            LazyFactory.store(engine.pendingRects, arr);
        } catch (JSONException e) {
            String errorMessage = e.getMessage();
            Log.d("UXCam", errorMessage != null ? errorMessage : Log.getStackTraceString(e));
        }
    }

    @JavascriptInterface
    public void onWebViewDocumentStart() {
        try {
            AbstractQueryOp.onDocumentStart(this.ownerId);
        } catch (Throwable t) {
            String message = t.getMessage();
            Log.d("UXCam", message != null ? message : Log.getStackTraceString(t));
        }
    }

    /**
     * Ordinary DOM changes pass the fixed label DOCUMENT_CHANGE where geometry invalidations pass
     * the page's root document hash.
     */
    @JavascriptInterface
    public void onWebViewDomChanged(int documentVersion) {
        try {
            AbstractQueryOp.onDomChanged(this.ownerId, documentVersion, "DOCUMENT_CHANGE");
        } catch (Throwable t) {
            String message = t.getMessage();
            Log.d("UXCam", message != null ? message : Log.getStackTraceString(t));
        }
    }

    /**
     * Calls releaseFrame for this owner only when the pipeline has a processor; any failure is
     * dropped without logging.
     */
    @JavascriptInterface
    public void onWebViewFirstContentfulPaint() {
        try {
            FrameLockManager frameLockManager = OcclusionPipeline.getInstance().occlusionProcessor;
            if (frameLockManager != null) {
                frameLockManager.releaseFrame(this.ownerId);
            }
        } catch (Throwable t) {
            // Failures while releasing the frame are ignored
        }
    }

    /**
     * Has no catch, unlike the other entry points, so an exception from onDomChanged propagates
     * out of this bridge call.
     */
    @JavascriptInterface
    public void onWebViewGeometryInvalidated(int documentVersion, String rootDocumentHash) {
        AbstractQueryOp.onDomChanged(this.ownerId, documentVersion, rootDocumentHash);
    }

    /**
     * Forwards the frame JSON as received, with null for the third argument; no size check is made
     * here.
     */
    @JavascriptInterface
    public void onWebViewStampFrame(String frameJSON) {
        try {
            AbstractQueryOp.submitDocument(this.ownerId, frameJSON, null);
        } catch (Throwable t) {
            String message = t.getMessage();
            Log.d("UXCam", message != null ? message : Log.getStackTraceString(t));
        }
    }
}
