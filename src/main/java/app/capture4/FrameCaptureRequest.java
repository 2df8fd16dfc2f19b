/*
 * Describes one capture of an activity's windows: its view roots, scaling factor, bitmap
 * requirements, occlusion settings and screen names, compared by value through equals and
 * hashCode. Each request also keeps viewRootStates, a list in the same order as viewRoots. The
 * main constructor fills it with placeholders, the second constructor replaces it with windows
 * already captured, and copy passes on the source's states only when the new roots are the very
 * same objects in the same order. resolveScreenName picks a display name from three candidates in
 * a fixed order.
 */
package app.capture4;

import android.app.Activity;
import android.os.Build;
import app.window.RootData;
import dispatch.HashBuilder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import support.LazyFactory;

public final class FrameCaptureRequest {
	/**
	 * Not final, unlike every other field, because copy and the second constructor overwrite it
	 * after the main constructor has filled it.
	 */
	public List viewRootStates;
	public final Activity activity;
	public final float scalingFactor;
	public final boolean hasComposePopups;
	public final int targetApi;
	public final List composeComponents;
	public final ResourceRequirements requirements;
	public final OcclusionPreferences occlusionPreferences;
	public final String screenTagName;
	public final String occlusionScreenName;
	public final String previousScreenName;
	public final List occlusionAliases;
	public final OcclusionSnapshot transitionOcclusionSnapshot;
	public final SnapshotProvider occlusionSnapshotProvider;
	public final Long screenContextId;
	public final boolean isScreenContextStable;
	/**
	 * Built with toList from the constructor's list, so later changes to the caller's list do not
	 * reach it; copy compares its elements by reference, not with equals.
	 */
	public final List<RootData> viewRoots;

	public FrameCaptureRequest(Activity activity, List list, float scalingFactor, boolean hasComposePopups, int targetApi, List composeComponents, ResourceRequirements resourceRequirements, OcclusionPreferences occlusionPreferences, String screenTagName, String occlusionScreenName, String previousScreenName, List occlusionAliases, OcclusionSnapshot transitionSnapshot, SnapshotProvider snapshotProvider, Long screenContextId, boolean isScreenContextStable) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		this.activity = activity;
		this.scalingFactor = scalingFactor;
		this.hasComposePopups = hasComposePopups;
		this.targetApi = targetApi;
		this.composeComponents = composeComponents;
		this.requirements = resourceRequirements;
		this.occlusionPreferences = occlusionPreferences;
		this.screenTagName = screenTagName;
		this.occlusionScreenName = occlusionScreenName;
		this.previousScreenName = previousScreenName;
		this.occlusionAliases = occlusionAliases;
		this.transitionOcclusionSnapshot = transitionSnapshot;
		this.occlusionSnapshotProvider = snapshotProvider;
		this.screenContextId = screenContextId;
		this.isScreenContextStable = isScreenContextStable;
		this.viewRoots = CollectionsKt.toList(list);
		// Starts with one placeholder CaptureWindow per root, with both extra slots null. It stays
		// in the same order as viewRoots.
		ArrayList states = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.viewRoots, 10));
		for (RootData root : this.viewRoots) {
			states.add(new CaptureWindow(root, null, null));
		}
		this.viewRootStates = states;
	}

	// Bits of the mask: 0x2 keeps the view roots, 0x40 the requirements, 0x2000 the snapshot provider.
	public static FrameCaptureRequest copy(FrameCaptureRequest request, List list, ResourceRequirements resourceRequirements, SnapshotProvider snapshotProvider, int mask) {
		// Every field outside the three masked ones always comes from the source. For the masked
		// ones a set bit keeps the source's value and a clear bit takes the argument. Example:
		// mask 0x2002 with new requirements keeps the roots and the provider and changes only the
		// requirements.
		Activity activity = request.activity;
		List viewRoots;
		if ((mask & 2) != 0) {
			viewRoots = request.viewRoots;
		} else {
			viewRoots = list;
		}
		float scalingFactor = request.scalingFactor;
		boolean hasComposePopups = request.hasComposePopups;
		int targetApi = request.targetApi;
		List composeComponents = request.composeComponents;
		ResourceRequirements requirements;
		if ((mask & 0x40) != 0) {
			requirements = request.requirements;
		} else {
			requirements = resourceRequirements;
		}
		OcclusionPreferences occlusionPreferences = request.occlusionPreferences;
		String screenTagName = request.screenTagName;
		String occlusionScreenName = request.occlusionScreenName;
		String previousScreenName = request.previousScreenName;
		List occlusionAliases = request.occlusionAliases;
		OcclusionSnapshot transitionSnapshot = request.transitionOcclusionSnapshot;
		SnapshotProvider provider = (mask & 0x2000) != 0 ? request.occlusionSnapshotProvider : snapshotProvider;
		Long screenContextId = request.screenContextId;
		boolean isScreenContextStable = request.isScreenContextStable;
		// These checks run on the chosen values, after the mask is applied. So a clear 0x2 bit
		// with a null list, or a clear 0x40 bit with null requirements, throws here rather than
		// falling back to the source's value.
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(viewRoots, "viewRoots");
		Intrinsics.checkNotNullParameter(composeComponents, "composeComponents");
		Intrinsics.checkNotNullParameter(requirements, "requirements");
		Intrinsics.checkNotNullParameter(occlusionPreferences, "occlusionPreferences");
		Intrinsics.checkNotNullParameter(occlusionAliases, "occlusionAliases");
		FrameCaptureRequest result = new FrameCaptureRequest(activity, viewRoots, scalingFactor, hasComposePopups, targetApi, composeComponents, requirements, occlusionPreferences, screenTagName, occlusionScreenName, previousScreenName, occlusionAliases, transitionSnapshot, provider, screenContextId, isScreenContextStable);
		// The new request starts with its own placeholders. It takes the source's states only if
		// both root lists have the same size and hold the identical object at every index.
		// Example: roots [a, b] against [a, b] share states, while [a, c] or [a] keep
		// placeholders.
		List currentRoots = request.viewRoots;
		if (viewRoots.size() == currentRoots.size()) {
			Iterable indices = CollectionsKt.getIndices(viewRoots);
			// With no indices the loop is skipped, so two empty root lists also end up sharing
			// states.
			if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
				IntIterator iterator = (IntIterator) indices.iterator();
				while (iterator.hasNext()) {
					int index = iterator.nextInt();
					// The first index whose root differs returns the request with its placeholder
					// states untouched.
					if (viewRoots.get(index) != currentRoots.get(index)) {
						return result;
					}
				}
			}
			// Identical roots: reuse the states already gathered for them.
			result.viewRootStates = request.viewRootStates;
		}
		return result;
	}

	public final Activity getActivity() {
		return this.activity;
	}

	public final String resolveScreenName() {
		// Candidates are tried in order: occlusion screen name, tag name, then the activity's
		// simple class name. The first that is neither null nor blank is returned trimmed.
		// Example: occlusionScreenName "  " and screenTagName " Home " give "Home".
		String[] candidates = new String[3];
		Activity activity = this.activity;
		String simpleName = activity.getClass().getSimpleName();
		candidates[0] = this.occlusionScreenName;
		candidates[1] = this.screenTagName;
		candidates[2] = simpleName;
		int index = 0;
		String str;
		String candidate;
		while (true) {
			str = null;
			if (index >= 3) {
				candidate = null;
				break;
			}
			candidate = candidates[index];
			if (candidate != null && !StringsKt.isBlank(candidate)) {
				break;
			}
			index++;
		}
		if (candidate != null) {
			str = StringsKt.trim(candidate).toString();
		}
		// Reached only when all three candidates are null or blank; the simple class name is then
		// returned as it is, untrimmed.
		if (str == null) {
			return activity.getClass().getSimpleName();
		}
		return str;
	}

	/**
	 * viewRootStates is left out here, as it is in equals and hashCode. Two requests with the same
	 * settings but different captured states therefore print, hash and compare the same.
	 */
	public String toString() {
		return HashBuilder.appendAndClose(new StringBuilder("FrameCaptureRequest(activity=").append(this.activity).append(", viewRoots=").append(this.viewRoots)
				.append(", scalingFactor=").append(this.scalingFactor).append(", hasComposePopups=").append(this.hasComposePopups).append(", targetApi=")
				.append(this.targetApi).append(", composeComponents=").append(this.composeComponents).append(", requirements=").append(this.requirements)
				.append(", occlusionPreferences=").append(this.occlusionPreferences).append(", screenTagName=").append(this.screenTagName)
				.append(", occlusionScreenName=").append(this.occlusionScreenName).append(", previousScreenName=").append(this.previousScreenName)
				.append(", occlusionAliases=").append(this.occlusionAliases).append(", transitionOcclusionSnapshot=").append(this.transitionOcclusionSnapshot)
				.append(", occlusionSnapshotProvider=").append(this.occlusionSnapshotProvider).append(", screenContextId=").append(this.screenContextId)
				.append(", isScreenContextStable="), this.isScreenContextStable, ')');
	}

	/**
	 * Folds the fields into one value by repeated multiplication by 31, in the same order equals
	 * checks them; a null screen name, snapshot, provider or context id adds 0. requirements and
	 * occlusionPreferences are called directly, so both must be non-null here.
	 */
	public int hashCode() {
		int result = HashBuilder.mixObject(this.activity.hashCode() * 31, 31, this.viewRoots);
		int result2 = HashBuilder.mixObject((LazyFactory.mixBoolean(HashBuilder.mixFloat(this.scalingFactor, result, 31), this.hasComposePopups) + this.targetApi) * 31, 31, this.composeComponents);
		int result3 = (this.requirements.hashCode() + result2) * 31;
		int result4 = (this.occlusionPreferences.hashCode() + result3) * 31;
		String tagName = this.screenTagName;
		int result5 = (result4 + (tagName != null ? tagName.hashCode() : 0)) * 31;
		String screenName = this.occlusionScreenName;
		int result6 = (result5 + (screenName != null ? screenName.hashCode() : 0)) * 31;
		String previousName = this.previousScreenName;
		int result7 = HashBuilder.mixObject((result6 + (previousName != null ? previousName.hashCode() : 0)) * 31, 31, this.occlusionAliases);
		OcclusionSnapshot transitionSnapshot = this.transitionOcclusionSnapshot;
		int result8 = (result7 + (transitionSnapshot != null ? transitionSnapshot.hashCode() : 0)) * 31;
		SnapshotProvider provider = this.occlusionSnapshotProvider;
		int result9 = (result8 + (provider != null ? provider.hashCode() : 0)) * 31;
		Long contextId = this.screenContextId;
		int result10 = (result9 + (contextId != null ? contextId.hashCode() : 0)) * 31;
		return Boolean.hashCode(this.isScreenContextStable) + result10;
	}

	public boolean equals(Object other) {
		if (this != other) {
			if (!(other instanceof FrameCaptureRequest)) {
				return false;
			}
			FrameCaptureRequest request = (FrameCaptureRequest) other;
			// scalingFactor is compared with ==, so a NaN factor never equals itself and 0.0f
			// equals -0.0f. viewRoots and the other lists are compared with list equality, not
			// element identity as in copy.
			return Intrinsics.areEqual(this.activity, request.activity) && Intrinsics.areEqual(this.viewRoots, request.viewRoots) && this.scalingFactor == request.scalingFactor && this.hasComposePopups == request.hasComposePopups && this.targetApi == request.targetApi && Intrinsics.areEqual(this.composeComponents, request.composeComponents) && Intrinsics.areEqual(this.requirements, request.requirements) && Intrinsics.areEqual(this.occlusionPreferences, request.occlusionPreferences) && Intrinsics.areEqual(this.screenTagName, request.screenTagName) && Intrinsics.areEqual(this.occlusionScreenName, request.occlusionScreenName) && Intrinsics.areEqual(this.previousScreenName, request.previousScreenName) && Intrinsics.areEqual(this.occlusionAliases, request.occlusionAliases) && Intrinsics.areEqual(this.transitionOcclusionSnapshot, request.transitionOcclusionSnapshot) && Intrinsics.areEqual(this.occlusionSnapshotProvider, request.occlusionSnapshotProvider) && Intrinsics.areEqual(this.screenContextId, request.screenContextId) && this.isScreenContextStable == request.isScreenContextStable;
		}
		return true;
	}

	/**
	 * Builds a request from windows already captured. The roots are read from those windows,
	 * scaling is fixed at 1.0, targetApi is the running device's SDK_INT and there are no compose
	 * components.
	 */
	public FrameCaptureRequest(Activity activity, CaptureWindowSet capture, boolean hasComposePopups, ResourceRequirements requirements, OcclusionPreferences preferences, String screenTagName, String occlusionScreenName, String previousScreenName, List occlusionAliases, OcclusionSnapshot transitionOcclusionSnapshot, SnapshotProvider occlusionSnapshotProvider, Long screenContextId, boolean isScreenContextStable) {
		this(activity, rootsOf(activity, capture, occlusionAliases), 1.0f, hasComposePopups, Build.VERSION.SDK_INT, CollectionsKt.emptyList(), requirements, preferences, screenTagName, occlusionScreenName, previousScreenName, occlusionAliases, transitionOcclusionSnapshot, occlusionSnapshotProvider, screenContextId, isScreenContextStable);
		// Replaces the placeholders the main constructor just built with a copy of the captured
		// windows. These are in the same order as the roots rootsOf read from the same list.
		this.viewRootStates = CollectionsKt.toList(capture.windows);
	}

	// Collects the root of every captured window before delegating to the main constructor.
	private static List rootsOf(Activity activity, CaptureWindowSet capture, List occlusionAliases) {
		// Runs as an argument to this(...), so these checks happen before any field is set. The
		// roots keep the windows' order, which keeps viewRoots and viewRootStates aligned.
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(occlusionAliases, "occlusionAliases");
		Iterable windows = capture.windows;
		ArrayList roots = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(windows, 10));
		for (CaptureWindow info : (Iterable<CaptureWindow>) windows) {
			roots.add(info.rootData);
		}
		return roots;
	}
}
