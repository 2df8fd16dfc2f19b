/*
 * Gathers on-screen interactive elements from a Compose semantics tree inside a window's view
 * hierarchy and turns each one into a ScreenAction. collectActions finds a Compose host view with
 * a depth-first search. It then reads that view's SemanticsOwner through the reflective Field held
 * by semanticsOwnerField$delegate. traverseNode walks the root SemanticsNode recursively and keeps
 * nodes whose role is in interactiveTypes and that overlap the window vertically. buildAction
 * shifts each kept node's window bounds to screen coordinates and derives a path and label from
 * its content description, text and test tag. Lookup and traversal errors are logged, leaving an
 * empty or partial list instead of an exception.
 */
package app.capture3;

import kotlin.ResultKt;

import compose.semantics.ComposeProbe;
import compose.semantics.SemanticsRole;
import compose.semantics.SemanticsRoleClassifier;

import app.window.RootData;
import kotlin.LazyKt;
import screen.ScreenAction;

import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwner;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class SemanticsScanner {
    public static final Lazy composeRootField$delegate = LazyKt.lazy(ComposeProbe.ANDROID_COMPOSE_VIEW);
    /**
     * A lazily resolved Field read by getSemanticsOwner. It may resolve to null, and then no owner
     * is ever found.
     */
    public static final Lazy semanticsOwnerField$delegate = LazyKt.lazy(ComposeProbe.SEMANTICS_OWNER);
    /**
     * Roles that produce an action. Nodes with any other role are not recorded, but their children
     * are still visited.
     */
    public static final Set interactiveTypes = ArraysKt.toSet(new SemanticsRole[]{SemanticsRole.RADIO_BUTTON, SemanticsRole.BUTTON, SemanticsRole.EDIT_TEXT, SemanticsRole.IMAGE, SemanticsRole.SWITCH, SemanticsRole.SEEK_BAR, SemanticsRole.TEXT});

    /**
     * Returns an empty list when the root view is not a ViewGroup or no semantics root can be
     * obtained. With searchAndroidComposeView set, the owner is read from the view whose class
     * name matches AndroidComposeView. Otherwise it is read from the first child of the first
     * ComposeView found.
     */
    public static final List collectActions(RootData viewRoot, String screenTag, boolean searchAndroidComposeView) {
        Intrinsics.checkNotNullParameter(viewRoot, "viewRoot");
        Intrinsics.checkNotNullParameter(screenTag, "screenTag");
        View root = viewRoot.view;
        ViewGroup viewGroup = root instanceof ViewGroup ? (ViewGroup) root : null;
        if (viewGroup == null) {
            return EmptyList.INSTANCE;
        }
        // The window frame's height is the lower cut-off used by traverseNode to drop nodes below
        // the visible area.
        int height = viewRoot.winFrame.height();
        SemanticsNode rootNodeFromComposeView = null;
        if (searchAndroidComposeView) {
            View androidComposeView = findAndroidComposeView(viewGroup);
            if (androidComposeView != null) {
                rootNodeFromComposeView = getRootNodeFromView(androidComposeView);
            }
        } else {
            ComposeView composeView = findComposeView(viewGroup);
            if (composeView != null) {
                rootNodeFromComposeView = getRootNodeFromComposeView(composeView);
            }
        }
        SemanticsNode semanticsNode = rootNodeFromComposeView;
        if (semanticsNode == null) {
            return EmptyList.INSTANCE;
        }
        // This is the on-screen position of the root group; buildAction adds it to every node's
        // window-relative bounds.
        int[] location = new int[2];
        viewGroup.getLocationOnScreen(location);
        Point point = new Point(location[0], location[1]);
        ArrayList arrayList = new ArrayList();
        // An exception escaping traversal is logged, and the actions collected up to that point
        // are still returned.
        try {
            traverseNode(height, arrayList, point, screenTag, semanticsNode);
        } catch (Exception e) {
            Log.e("UXCam: Event", "Error collecting screen actions: " + e.getMessage(), e);
        }
        return arrayList;
    }

    /**
     * This is a pre-order depth-first walk: a node is added before its children, so ancestors
     * always precede their descendants in actions. A node is dropped together with its whole
     * subtree when its top lies below screenHeight or its bottom is at or above zero. For example,
     * with screenHeight 2000, nodes spanning 2100 to 2200 or -50 to 0 are both skipped. An
     * exception is caught per call, so a failing child subtree stops only itself and its siblings
     * still run.
     */
    public static final void traverseNode(int screenHeight, ArrayList actions, Point viewLoc, String screenTag, SemanticsNode node) {

        try {
            if (!(node.getBoundsInWindow().getTop() > screenHeight) && !(node.getBoundsInWindow().getBottom() <= 0.0f)) {
                SemanticsConfiguration config = node.getConfig();
                SemanticsRole role = SemanticsRoleClassifier.classify(config);
                if (interactiveTypes.contains(role)) {
                    // A radio button with no text is still recorded; its label then falls back to
                    // content description, test tag or the empty string.
                    if (role == SemanticsRole.RADIO_BUTTON) {
                        Collection collection = (Collection) SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getText());
                        if (collection == null || collection.isEmpty()) {
                            Log.w("UXCam: Event", "RadioButton has no label. Add click listener to wrapping Row/Column.");
                        }
                    }
                    actions.add(buildAction(node, config, role, viewLoc, screenTag));
                }
                Iterator it = node.getChildren().iterator();
                while (it.hasNext()) {
                    traverseNode(screenHeight, actions, viewLoc, screenTag, (SemanticsNode) it.next());
                }

            }
        } catch (Exception e) {
            Log.e("UXCam: Event", "Error traversing semantics node: " + e.getMessage(), e);
        }
    }

    /**
     * The node id becomes the action's id. The path and label both come from the first content
     * description, the first text entry and the test tag.
     */
    public static ScreenAction buildAction(SemanticsNode node, SemanticsConfiguration config, SemanticsRole role, Point viewLoc, String screenTag) {
        Rect boundsInWindow = node.getBoundsInWindow();
        // Window bounds shifted to screen coordinates and padded by 4px on each side
        int left = (((int) boundsInWindow.getLeft()) + viewLoc.x) - 4;
        int top = (((int) boundsInWindow.getTop()) + viewLoc.y) - 4;
        int right = ((int) boundsInWindow.getRight()) + viewLoc.x + 4;
        int bottom = ((int) boundsInWindow.getBottom()) + viewLoc.y + 4;
        SemanticsProperties semanticsProperties = SemanticsProperties.INSTANCE;
        List textList = (List) SemanticsConfigurationKt.getOrNull(config, semanticsProperties.getText());
        AnnotatedString annotatedString = textList != null ? (AnnotatedString) CollectionsKt.firstOrNull(textList) : null;
        String strText = annotatedString != null ? annotatedString.getText() : null;
        List descriptionList = (List) SemanticsConfigurationKt.getOrNull(config, semanticsProperties.getContentDescription());
        String strContentDescription = descriptionList != null ? (String) CollectionsKt.firstOrNull(descriptionList) : null;
        String testTag = SemanticsConfigurationKt.getOrNull(config, semanticsProperties.getTestTag());
        // The name source is, in priority order, content description, then text, then test tag,
        // then the empty string. Spaces are removed and the result is lowercased with the root
        // locale, so "Log In" becomes "login".
        String strToLowerCase = StringsKt.replace(strContentDescription != null ? strContentDescription : strText != null ? strText : testTag != null ? testTag : "", " ", "", false).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(strToLowerCase, "toLowerCase(...)");
        // Keeps at most the first 22 characters; shorter names are left whole.
        String truncate = StringsKt.take(strToLowerCase, 22);
        String typeName = role.typeName;
        // A present test tag is used raw as the last segment; otherwise the shortened name is
        // used. With screenTag "Home", no test tag and text "Log In", the path is
        // Home/<typeName>/login. With an empty screenTag, the leading segment and slash are
        // omitted.
        String path = screenTag.length() > 0 ? screenTag + '/' + typeName + '/' + (testTag == null ? truncate : testTag) : typeName + '/' + (testTag == null ? truncate : testTag);
        ScreenAction screenAction = new ScreenAction(node.getId(), path, new android.graphics.Rect(left, top, right, bottom), 0, role.typeName, null, (String) null);
        // The label keeps the original casing and spaces and is not truncated, unlike the path
        // segment.
        screenAction.setLabel(strContentDescription != null ? strContentDescription : strText != null ? strText : testTag != null ? testTag : "");
        screenAction.actionType = role.actionType;
        return screenAction;
    }

    /**
     * Returns null when the ComposeView has no first child or no owner. It also returns null on
     * any Throwable, which is logged.
     */
    public static SemanticsNode getRootNodeFromComposeView(ComposeView composeView) {
        Object semanticsNode = null;
        Object objFailure;
        try {
            View child = ((ViewGroup) composeView).getChildAt(0);
            if (child != null) {
                SemanticsOwner semanticsOwner = getSemanticsOwner(child);
                objFailure = semanticsOwner != null ? semanticsOwner.getRootSemanticsNode() : null;
            } else {
                objFailure = null;
            }
        } catch (Throwable throwable) {
            // A caught Throwable is wrapped by ResultKt.createFailure so that the following check
            // can tell it apart from a node or null.
            objFailure = ResultKt.createFailure(throwable);
        }
        // If k7.f.a yields a Throwable, it is logged and null is returned; otherwise the stored
        // object is returned as the node.
        Throwable stack = k7.f.a(objFailure);
        if (stack == null) {
            semanticsNode = objFailure;
        } else {
            Log.e("UXCam: Event", "Failed to extract SemanticsNode from ComposeView: " + stack.getMessage(), stack);
        }
        return (SemanticsNode) semanticsNode;
    }

    /**
     * Does the same as getRootNodeFromComposeView, but reads the owner straight from the given
     * view instead of its first child.
     */
    public static SemanticsNode getRootNodeFromView(View view) {
        Object objFailure;
        Object semanticsNode = null;
        try {
            SemanticsOwner semanticsOwner = getSemanticsOwner(view);
            objFailure = semanticsOwner != null ? semanticsOwner.getRootSemanticsNode() : null;
        } catch (Throwable throwable) {
            objFailure = ResultKt.createFailure(throwable);
        }
        Throwable stack = k7.f.a(objFailure);
        if (stack == null) {
            semanticsNode = objFailure;
        } else {
            Log.e("UXCam: Event", "Failed to extract SemanticsNode from AndroidComposeView: " + stack.getMessage(), stack);
        }
        return (SemanticsNode) semanticsNode;
    }

    /**
     * Checks each child before descending into it, in child order, and returns the first
     * ComposeView reached, or null when the subtree has none.
     */
    public static ComposeView findComposeView(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ComposeView) {
                return (ComposeView) child;
            }
            if (child instanceof ViewGroup) {
                ComposeView composeView = findComposeView((ViewGroup) child);
                if (composeView != null) {
                    return composeView;
                }
            }
        }
        return null;
    }

    /**
     * Matches on the exact class name, so a subclass of that view is not matched. The search order
     * is the same as in findComposeView.
     */
    public static View findAndroidComposeView(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child.getClass().getName().equals("androidx.compose.ui.platform.AndroidComposeView")) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View androidComposeView = findAndroidComposeView((ViewGroup) child);
                if (androidComposeView != null) {
                    return androidComposeView;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the field did not resolve or holds something other than a SemanticsOwner.
     * Exceptions from Field.get propagate to the callers, which catch and log them.
     */
    public static SemanticsOwner getSemanticsOwner(View view) throws IllegalAccessException {
        Field value = (Field) semanticsOwnerField$delegate.getValue();
        Object obj = value != null ? value.get(view) : null;
        if (obj instanceof SemanticsOwner) {
            return (SemanticsOwner) obj;
        }
        return null;
    }
}
