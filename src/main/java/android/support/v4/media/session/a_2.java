package android.support.v4.media.session;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import java.io.File;

import kotlin.jvm.functions.Function1;

/**
 * Several unrelated small functions that the first commit reaches under one obfuscated name:
 * the video-name test of the session folder, releasing a captured bitmap and a few one-line
 * steps. The session folder's paths are in SessionPaths, beside it.
 */
public final class a_2 {

    private a_2() {
    }

    // ---- text ----

    /**
     * Appends the text in double quotes for a multipart Content-Disposition header. Line breaks
     * and quotes inside are percent-encoded: a"b gives "a%22b".
     */
    public static void appendQuotedString(String text, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\n') {
                sb.append("%0A");
            } else if (ch == '\r') {
                sb.append("%0D");
            } else if (ch == '"') {
                sb.append("%22");
            } else {
                sb.append(ch);
            }
        }
        sb.append('"');
    }

    // ---- activities ----

    /**
     * The class name of the activity behind the context, unwrapping ContextWrappers, or null when
     * there is none (an application context, for one).
     */
    public static String activityClassName(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return current.getClass().getName();
            }
            if (!(current instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                return null;
            }
            current = base;
        }
        return null;
    }

    // ---- session files ----

    /**
     * Whether a file of the session folder is its video, by name: names starting with "video"
     * ("video.mp4", "video.zip", "video_1.mp4"). Case-sensitive, like the "data" test beside it.
     */
    public static boolean isVideoFileName(String fileName) {
        return fileName != null && fileName.startsWith("video");
    }

    /** {@link #isVideoFileName} on the file's name. */
    public static boolean isVideoFile(File file) {
        return isVideoFileName(file.getName());
    }

    // ---- bitmaps ----

    /**
     * Releases a captured bitmap: hands it back to its pool when the frame has a release
     * callback, else recycles it (once).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void releaseCapturedBitmap(Bitmap bitmap, Function1 returnToPool) {
        if (returnToPool != null) {
            returnToPool.invoke(bitmap);
        } else if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    // ---- WebView rects ----

    /**
     * Clips rect to the area the clip rects cover (Rect or RectF entries): the bounds of its
     * overlaps with them. With no clip rects, or when the rect already lies within that area, the
     * same instance comes back; a rect that overlaps none of them gives an empty rect at its
     * top-left corner.
     */
    public static android.graphics.RectF clipToRects(android.graphics.RectF rect, java.util.List<?> clipRects) {
        if (clipRects == null || clipRects.isEmpty()) {
            return rect;
        }
        android.graphics.RectF covered = null;
        for (Object entry : clipRects) {
            android.graphics.RectF clip = entry instanceof android.graphics.Rect
                    ? new android.graphics.RectF((android.graphics.Rect) entry) : (android.graphics.RectF) entry;
            if (clip == null) {
                continue;
            }
            android.graphics.RectF overlap = new android.graphics.RectF(rect);
            if (overlap.intersect(clip)) {
                if (covered == null) {
                    covered = overlap;
                } else {
                    covered.union(overlap);
                }
            }
        }
        if (covered == null) {
            return new android.graphics.RectF(rect.left, rect.top, rect.left, rect.top);
        }
        return covered.equals(rect) ? rect : covered;
    }

    // ---- credential errors ----

    /**
     * A new DOM exception of the same kind as prototype, carrying domError and message: the
     * factory step of androidx.credentials' DomExceptionUtils. An unknown kind throws
     * IllegalArgumentException.
     */
    public static Object newDomException(credentials.DomError domError, String message, Object prototype) {
        if (prototype instanceof credentials.DomErrorException) {
            return new credentials.DomErrorException(domError, message);
        }
        throw new IllegalArgumentException("Unknown DOM exception kind: " + prototype);
    }

    // ---- occlusion rules ----

    /**
     * The engine rules for an app's occlusion: its effect (blur, overlay, all text fields or AI
     * text; another kind gives no rules), with touches kept visible unless withoutGesture. Screens
     * to leave out, or no screens at all, give one rule for every other screen; named screens give
     * one rule per screen.
     */
    public static java.util.List<occlusion.OcclusionRule> toOcclusionRules(com.uxcam.screenshot.model.UXCamOcclusion appOcclusion, occlusion.OcclusionSource source) {
        boolean gestures = !appOcclusion.getWithoutGesture();
        occlusion.OcclusionEffect effect;
        if (appOcclusion instanceof com.uxcam.screenshot.model.UXCamBlur) {
            effect = new occlusion.BlurEffect(((com.uxcam.screenshot.model.UXCamBlur) appOcclusion).getBlurRadius(), gestures);
        } else if (appOcclusion instanceof com.uxcam.screenshot.model.UXCamOverlay) {
            effect = new occlusion.OverlayEffect(((com.uxcam.screenshot.model.UXCamOverlay) appOcclusion).getColor(), gestures);
        } else if (appOcclusion instanceof com.uxcam.screenshot.model.UXCamOccludeAllTextFields) {
            effect = new occlusion.TextFieldsEffect(occlusion.OcclusionType.OCCLUDE_ALL_TEXT_FIELDS, null);
        } else if (appOcclusion instanceof com.uxcam.screenshot.model.UXCamAITextOcclusion) {
            effect = new occlusion.TextFieldsEffect(occlusion.OcclusionType.AI_TEXT,
                    ((com.uxcam.screenshot.model.UXCamAITextOcclusion) appOcclusion).getLanguage());
        } else {
            return java.util.Collections.emptyList();
        }
        java.util.LinkedHashSet<occlusion.ProbeRequest> screens = new java.util.LinkedHashSet<>();
        for (String screen : appOcclusion.getScreens()) {
            screens.add(new occlusion.ProbeRequest(screen));
        }
        java.util.ArrayList<occlusion.OcclusionRule> rules = new java.util.ArrayList<>();
        if (appOcclusion.getExcludeMentionedScreens() || screens.isEmpty()) {
            rules.add(new occlusion.ProbeOcclusion(source, effect, screens, appOcclusion));
        } else {
            for (occlusion.ProbeRequest screen : screens) {
                rules.add(new occlusion.ScreenOcclusion(source, effect, screen, appOcclusion));
            }
        }
        return rules;
    }
}
