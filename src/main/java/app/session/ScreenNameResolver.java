/*
 * Builds screen-name candidates as fragments resume and stop, and records them in a shared
 * ScreenStateStore. onViewResumed and onViewStopped keep the registry's active flag and
 * pendingCount in step, then pick one of two naming paths. resolveFragmentName joins the current
 * screen and a fragment name with "/". resolveActivityName appends "_" and a short hash. Both
 * paths build a SessionPayload tree of child fragments and queue it with the name in
 * pendingEvents. getCurrentScreenName supplies the base name, and resetNameState moves the working
 * name lists into the primary and secondary lists.
 */
package app.session;

import android.app.Activity;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.uxcam.SdkBridge;
import collections.CollectionUtils;
import fragments.ContainerFragment;
import fragments.FragmentNode;
import fragments.FragmentRecord;
import kotlin.jvm.internal.Intrinsics;
import q0.J_2;
import q0.v_2;
import text.StringUtils;

/**
 * This class handles session-screen name tracking during the lifecycle.
 * It resolves and stores the current and previous screen names into
 * the {@link ScreenStateStore} object to be used by other components.
 */
public final class ScreenNameResolver {

    /**
     * The store whose eventRegistry the naming methods read and update, so resolvers that share
     * one store affect each other.
     */
    public final ScreenStateStore sessionState;
    /**
     * The fallback base name for getCurrentScreenName; it is volatile so a write on one thread is
     * seen by readers on other threads.
     */
    public volatile String screenName = "unknown";
    /**
     * Maps a combined name such as "Main/Detail" to "Main_" plus a hash. resolveFragmentName fills
     * it and resetNameState empties it.
     */
    public final ConcurrentHashMap sessionNames = new ConcurrentHashMap<String, String>();

    public FragmentRecord fragmentRecord;
    public String defaultName = "";

    public ScreenNameResolver(
            SessionUtils fragmentManager,
            ScreenStateStore sessionState,
            SessionUtils screenTrackerProvider
    ) {

        this.sessionState = sessionState;
    }

    /**
     * Reads the readable-fragment-names setting from the SDK config, and falls back to true on any
     * exception thrown while reaching it.
     */
    public static boolean isFragmentNamesEnabled() {
        boolean enabled;
        try {
            SessionComponents environment = SessionComponents.instance;
            enabled = Sdk.getCore().getTimelineStore().getConfig().isReadableFragmentNamesEnabled();
        } catch (Exception e) {
            enabled = true;
        }

        return enabled;
    }

    public FragmentTagCandidate resolveFragmentName(FragmentRecord fragmentRecord) {
        var sessionState = this.sessionState.eventRegistry;

        try {
            var currentScreen = this.getCurrentScreenName();
            var fragmentName = SessionUtils.findVisibleScreenName(fragmentRecord);
            // With current screen "Main" and fragment "Detail", the name is "Main/Detail".
            var concatenatedScreen = fragmentName != null ? currentScreen + "/" + fragmentName : currentScreen;
            Sdk.checkLogTag(null);
            if (fragmentName == null) {
                return null;
            }

            // When every fragment is hidden or more than one is resumed, the combined name is also
            // added to eventListeners.
            if (fragmentRecord != null && (SessionUtils.areAllFragmentsHidden(fragmentRecord) || SessionUtils.countResumedFragments(fragmentRecord) > 1)) {
                sessionState.eventListeners.add(concatenatedScreen);
            }

            HashMap fragmentMap = SessionUtils.collectFragmentNames(fragmentRecord);
            SessionPayload fragmentData = new SessionPayload();
            fragmentData.name = currentScreen;
            List childTrees = new ArrayList();
            // A null record throws here, and the catch turns that into a null result.
            Intrinsics.checkNotNull(fragmentRecord);
            Iterator fragmentIterator = fragmentRecord.children.getFragments().iterator();

            // Only top-level fragments with a child fragment manager add a subtree; the others add
            // nothing.
            while (fragmentIterator.hasNext()) {
                FragmentNode fragment = (FragmentNode) fragmentIterator.next();
                SessionComponents environment = SessionComponents.instance;
                Sdk.getCore().getMetadataProvider();
                Intrinsics.checkNotNull(fragment);
                J_2 childFragmentManager = SdkBridge.getChildFragmentManagerSafely(fragment);
                if (childFragmentManager != null) {
                    List fragments = childFragmentManager.children.getFragments();
                    childTrees.add(Sdk.buildFragmentTree(fragments, fragment, fragmentMap));
                }
            }

            fragmentData.children = childTrees;
            // The whole tree text is hashed only when all fragments are hidden; otherwise just the
            // fragment name is hashed, so the hash then does not depend on the layout.
            String hashSource = SessionUtils.areAllFragmentsHidden(fragmentRecord) ? fragmentData.toString() : fragmentName;
            String fragmentHash = SessionUtils.hashShort(hashSource);
            if (!StringUtils.isBlank(fragmentHash)) {
                // A blank hash leaves sessionNames unchanged; otherwise "Main/Detail" maps to
                // "Main_" plus the hash.
                sessionNames.put(concatenatedScreen, currentScreen + "_" + fragmentHash);
            }

            FragmentDataAssociate activityEntry = new FragmentDataAssociate();
            activityEntry.tagScreenName = concatenatedScreen;
            activityEntry.fragmentData = fragmentData;
            sessionState.pendingEvents.add(activityEntry);

            // The candidate carries the slash form, not the hashed form kept in sessionNames.
            return new FragmentTagCandidate(concatenatedScreen);
        } catch (Exception e) {
            Sdk.checkLogTag(null);
            e.getMessage();
            return null;
        }
    }

    public FragmentTagCandidate resolveActivityName(FragmentRecord fragmentRecord, String activityName) {
        try {
            SessionLifecycle lifecycle = SessionLifecycle.instance;
            // Only an activity screen gets a name: with no lifecycle instance, or a state that is
            // not ActivityScreen, the result is null.
            if (lifecycle != null ? !(lifecycle.stateStore.getValue() instanceof ActivityScreen) : true) {
                return null;
            }

            var currentScreen = this.getCurrentScreenName();
            // This is the same all-hidden or several-resumed test as in resolveFragmentName, but
            // here the name is recorded only after any hash is appended.
            var hasResumedChildren = fragmentRecord != null && (SessionUtils.areAllFragmentsHidden(fragmentRecord) || SessionUtils.countResumedFragments(fragmentRecord) > 1);
            StringBuilder nameBuilder = new StringBuilder(currentScreen);
            var altFragmentMap = SessionUtils.collectFragmentNames(fragmentRecord);
            SessionPayload fragmentData = new SessionPayload();
            fragmentData.name = currentScreen;
            List fragmentsList = new ArrayList();
            Intrinsics.checkNotNull(fragmentRecord);
            var candidates = fragmentRecord.children.getFragments().iterator();

            while (candidates.hasNext()) {
                FragmentNode fragment = (FragmentNode) candidates.next();
                SessionComponents environment = SessionComponents.instance;
                Sdk.getCore().getMetadataProvider();
                Intrinsics.checkNotNull(fragment);
                J_2 childFragmentManager = SdkBridge.getChildFragmentManagerSafely(fragment);
                if (childFragmentManager != null) {
                    List fragments = childFragmentManager.children.getFragments();
                    fragmentsList.add(Sdk.buildFragmentTree(fragments, fragment, altFragmentMap));
                }
            }

            fragmentData.children = fragmentsList;
            // activityName is the hash source unless all fragments are hidden.
            String hashSource = SessionUtils.areAllFragmentsHidden(fragmentRecord) ? fragmentData.toString() : activityName;
            String fragmentHash = SessionUtils.hashShort(hashSource);
            Sdk.checkLogTag(null);
            fragmentData.children.size();
            // The hash is appended only when at least one child tree was built. "Main" stays
            // "Main" when there are no child managers; otherwise it becomes "Main_" plus the hash.
            if (!((Collection) fragmentData.children).isEmpty()) {
                nameBuilder.append("_");
                nameBuilder.append(fragmentHash);
            }

            Sdk.checkLogTag(null);
            fragmentData.children.size();

            String concatenatedScreen = nameBuilder.toString();
            if (hasResumedChildren) {
                this.sessionState.eventRegistry.eventListeners.add(concatenatedScreen);
            }

            ScreenStateStore store = this.sessionState;
            FragmentDataAssociate activityEntry = new FragmentDataAssociate();
            activityEntry.tagScreenName = concatenatedScreen;
            activityEntry.fragmentData = fragmentData;
            store.eventRegistry.pendingEvents.add(activityEntry);
            return new FragmentTagCandidate(concatenatedScreen);
        } catch (Exception e) {
            Sdk.checkLogTag(null);
            e.getMessage();
            return null;
        }
    }

    /**
     * Only ContainerFragment stops produce a name; any other fragment yields null but still
     * updates the counters below.
     */
    public FragmentTagCandidate onViewStopped(FragmentRecord fragmentManager, FragmentNode popup) {
        FragmentTagCandidate event = null;
        boolean namesEnabled = isFragmentNamesEnabled();
        if (namesEnabled) {
            if (popup instanceof ContainerFragment) {
                v_2 visibleFragment = SessionUtils.findVisibleFragment(fragmentManager);
                if (visibleFragment != null) {
                    sessionState.refresh();

                    event = resolveFragmentName(fragmentManager);
                    // A failed fragment resolve falls back to the bare current name, so on this
                    // path a container stop never returns null.
                    if (event == null) {
                        String currentScreen = this.getCurrentScreenName();
                        event = new FragmentTagCandidate(currentScreen);
                    }
                } else {
                    String currentScreen = this.getCurrentScreenName();
                    event = new FragmentTagCandidate(currentScreen);
                }
            }
        } else if (popup instanceof ContainerFragment) {
            v_2 visibleFragment = SessionUtils.findVisibleFragment(fragmentManager);
            if (visibleFragment != null) {
                var className = visibleFragment.getClass().getSimpleName();
                sessionState.refresh();
                // Unlike the names-enabled path, a null from resolveActivityName, such as for a
                // screen that is not an activity screen, is returned as is.
                event = resolveActivityName(fragmentManager, className);
            } else {
                String name = this.getCurrentScreenName();
                event = new FragmentTagCandidate(name);
            }
        }

        var state = sessionState.eventRegistry;
        // Every stop clears active and lowers pendingCount. refresh runs only when the count
        // reaches exactly 0, so a stop that drives it below 0 skips the refresh.
        state.active = false;
        state.pendingCount--;
        if (state.pendingCount == 0) {
            sessionState.refresh();
        }

        return event;
    }

    public FragmentTagCandidate onViewResumed(FragmentRecord fragmentManager, FragmentNode childFragment) {
        var sessionState = this.sessionState.eventRegistry;
        // Null children and nav host fragments return null without touching the counters.
        if (childFragment != null && !NavHostFragmentChecker.isNavHostFragment(childFragment)) {
            // A resuming container first takes one off pendingCount, running refresh if that
            // reaches 0, and the increment below adds it back, so its net change is zero.
            if (childFragment instanceof ContainerFragment) {
                sessionState.active = false;
                sessionState.pendingCount--;
                if (sessionState.pendingCount == 0) {
                    this.sessionState.refresh();
                }
            }

            sessionState.active = true;
            sessionState.pendingCount++;
            // The child's simple class name is the hash source when readable fragment names are
            // off.
            return isFragmentNamesEnabled() ? resolveFragmentName(fragmentManager) : resolveActivityName(fragmentManager, childFragment.getClass().getSimpleName());
        } else {
            return null;
        }
    }

    /**
     * The first entry of stopListeners wins, then the resumed activity's screenName, then "". The
     * result is never null.
     */
    public String getCurrentScreenName() {
        String currentName = this.screenName;
        var sessionState = this.sessionState.eventRegistry;
        CopyOnWriteArrayList stopListeners = sessionState.stopListeners;
        // For stopListeners ["Cart"] and screenName "Home" the result is "Cart"; for an empty list
        // and a null screenName it is "".
        String firstName = stopListeners != null ? (String) CollectionUtils.getOrNull(0, (List) stopListeners) : null;
        if (firstName != null) {
            currentName = firstName;
        } else if (currentName == null) {
            currentName = "";
        }

        return currentName;
    }

    /**
     * Publishes the pause and stop names when there are two or more. It then copies pauseListeners
     * into primaryListeners and stopListeners into secondaryListeners, and clears the working
     * lists and sessionNames.
     */
    public void resetNameState(Activity currentActivity) {
        var sessionState = this.sessionState.eventRegistry;
        CopyOnWriteArrayList previousNames = this.sessionState.secondaryListeners;
        CopyOnWriteArrayList currentNames = this.sessionState.primaryListeners;
        CopyOnWriteArrayList stopListeners = sessionState.stopListeners;
        CopyOnWriteArrayList startListeners = sessionState.pauseListeners;
        CopyOnWriteArrayList resumeListeners = sessionState.resumeListeners;
        String stagedPause = (String) CollectionUtils.lastOrNull(sessionState.pauseListeners);
        if (stagedPause != null) {
            String incomingLabel = sessionState.label;
            Pair labelPair = new Pair(stagedPause, incomingLabel);
        }

        List mergeBuffer = (List) (new ArrayList());
        // The merged flag stops the lists being merged twice. When it is already set, the buffer
        // stays empty and nothing is published, and either way the flag is cleared below.
        if (!this.sessionState.merged) {
            Intrinsics.checkNotNull(startListeners);
            mergeBuffer.addAll((Collection) startListeners);
            Intrinsics.checkNotNull(stopListeners);
            mergeBuffer.addAll((Collection) stopListeners);
            this.sessionState.merged = true;
        }

        List sourceSnapshot = new ArrayList((Collection) mergeBuffer);
        // Publishing needs at least two names: one pause name and one stop name give two and are
        // published, while a single name is not.
        if (!sourceSnapshot.isEmpty() && sourceSnapshot.size() > 1) {
            this.sessionState.publish(sourceSnapshot);
        }

        this.sessionState.merged = false;
        // The copies must happen before the source lists are cleared, or primaryListeners and
        // secondaryListeners would end up empty.
        currentNames.clear();
        previousNames.clear();
        Intrinsics.checkNotNull(startListeners);
        currentNames.addAll((Collection) startListeners);
        Intrinsics.checkNotNull(stopListeners);
        previousNames.addAll((Collection) stopListeners);
        stopListeners.clear();
        startListeners.clear();
        sessionState.startListeners.clear();
        // resumeListeners is kept while active is set, which is the case after a resume with no
        // matching stop yet.
        if (!resumeListeners.isEmpty() && !sessionState.active) {
            resumeListeners.clear();
        }

        // sessionNames is emptied on every reset, so hashed names do not carry over to the next
        // screen.
        sessionNames.clear();
    }
}
