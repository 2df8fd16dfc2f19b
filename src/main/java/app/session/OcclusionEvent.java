/*
 * Immutable record of one occlusion change: when it happened in microseconds, whether it was
 * applied or removed, its source, type and target labels, the screen it belongs to and a list of
 * exclusions. copyWithExclusions derives a changed copy from an existing event. equals, hashCode
 * and toString each cover all seven fields, so two events with equal fields behave as the same key
 * in maps and sets.
 */
package app.session;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OcclusionEvent extends AppLifecycleEvent {
    public final long timestampUs;
    public final OcclusionAction action;
    public final String source;
    public final String type;
    public final String target;
    public final String screenName;
    public final List exclusions;

public OcclusionEvent(long timestampUs, OcclusionAction action, String source, String type, String target, String screenName, List exclusions) {
        this.timestampUs = timestampUs;
        this.action = action;
        this.source = source;
        this.type = type;
        this.target = target;
        this.screenName = screenName;
        this.exclusions = exclusions;
    }
/**
 * Carries over timestamp, action, source, type and target unchanged, and always takes the screen
 * name from newScreenName. Exclusions come from the old event when bit 0x40 of modifyFlags is set,
 * otherwise from newExclusions: flags 0x40 keeps event.exclusions, while flags 0 uses
 * newExclusions.
 */
public static OcclusionEvent copyWithExclusions(OcclusionEvent event, String newScreenName, List newExclusions, int modifyFlags) {
    long timestampUs = event.timestampUs;
    OcclusionAction action = event.action;
    String source = event.source;
    String type = event.type;
    String target = event.target;
    String screenName = newScreenName;
    List exclusions = (modifyFlags & 0x40) != 0 ? event.exclusions : newExclusions;
    return new OcclusionEvent(timestampUs, action, source, type, target, screenName, exclusions);
}
public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof OcclusionEvent)) return false;
    OcclusionEvent event = (OcclusionEvent) other;
    // Primitive and action fields are compared with ==, and the strings and list with
    // Intrinsics.areEqual, which treats two nulls as equal.
    if (this.timestampUs != event.timestampUs) return false;
    if (this.action != event.action) return false;
    if (!Intrinsics.areEqual(this.source, event.source)) return false;
    if (!Intrinsics.areEqual(this.type, event.type)) return false;
    if (!Intrinsics.areEqual(this.target, event.target)) return false;
    if (!Intrinsics.areEqual(this.screenName, event.screenName)) return false;
    return Intrinsics.areEqual(this.exclusions, event.exclusions);
}

@Override
    public final int hashCode() {
        // Folds the fields in declaration order, multiplying the running total by 31 before each
        // addition. A null screenName contributes 0, but action and exclusions are dereferenced
        // directly, so a null in either throws NullPointerException here.
        int hashCode = Long.hashCode(this.timestampUs) * 31;
        int d = io.flutter.view.e_2.d(io.flutter.view.e_2.d(io.flutter.view.e_2.d((this.action.hashCode() + hashCode) * 31, 31, this.source), 31, this.type), 31, this.target);
        String str = this.screenName;
        return this.exclusions.hashCode() + ((d + (str == null ? 0 : str.hashCode())) * 31);
    }

@Override
public final String toString() {
    // The printed label and the timestamp's name differ from the class and field names, so log
    // readers see "OcclusionStateChanged" and "rawSessionTimeUs".
    StringBuilder sb = new StringBuilder("OcclusionStateChanged(rawSessionTimeUs=");
    sb.append(this.timestampUs);
    sb.append(", action=");
    sb.append(this.action);
    sb.append(", source=");
    sb.append(this.source);
    sb.append(", type=");
    sb.append(this.type);
    sb.append(", target=");
    sb.append(this.target);
    sb.append(", screenName=");
    sb.append(this.screenName);
    sb.append(", exclusions=");
    return HashBuilder.appendAndClose(sb, this.exclusions, ')');
}
}
