/*
 * Immutable snapshot of one view's document: its epoch, URL, whether a layout has answered, a
 * pending-since time, an expired flag and an unmeasurable flag. The fields are final, so every
 * change builds a new instance through copy, and the bitmask constructor supplies defaults.
 * Equality covers all six fields, while LayoutCache.updateState only compares instances by
 * identity to decide whether to store.
 */
package app.pagelayout;

import support.LazyFactory;
import app.session.SessionCodes;

import kotlin.jvm.internal.Intrinsics;

/**
 * Per-WebView document state kept by {@link LayoutCache}. It is only replaced while
 * holding {@link LayoutCache#lock}.
 */
public final class DocumentState {
    /**
     * Epoch 0 means the view has not been invalidated yet. LayoutCache.invalidate raises it by
     * one, and storeLayout refuses layouts that carry any other epoch.
     */
    public final long epoch;
    public final String url;
    public final boolean answered;
    /**
     * Boxed so that null can mean unset; the defaults constructor leaves it null.
     */
    public final Long firstUnansweredAtMs;
    public final boolean expiredReported;
    public final boolean unmeasurable;

    public DocumentState(long epoch, String url, boolean answered, Long firstUnansweredAtMs, boolean expiredReported, boolean unmeasurable) {
        this.epoch = epoch;
        this.url = url;
        this.answered = answered;
        this.firstUnansweredAtMs = firstUnansweredAtMs;
        this.expiredReported = expiredReported;
        this.unmeasurable = unmeasurable;
    }

    /**
     * Defaults constructor: bit 1 of i forces epoch 0 and bit 32 forces unmeasurable to false,
     * while every other field starts as null or false. With i = 30 the given j and z are kept;
     * with i = 63 the result is the all-default state at epoch 0.
     */
    public DocumentState(int i, long j, boolean z) {
        this((i & 1) != 0 ? 0L : j, null, false, null, false, (i & 32) != 0 ? false : z);
    }

    /**
     * Bits 2, 4, 8, 16 and 32 of i pick the source's url, answered, firstUnansweredAtMs,
     * expiredReported and unmeasurable instead of the argument, and epoch is always carried over.
     * For example, i = 35 keeps url and unmeasurable and takes the arguments for the other three,
     * which is how clear resets them to false, null and false.
     */
    public static DocumentState copy(DocumentState documentState, String str, boolean z, Long l, boolean z2, boolean z3, int i) {
        long j = documentState.epoch;
        if ((i & 2) != 0) {
            str = documentState.url;
        }
        String url = str;
        if ((i & 4) != 0) {
            z = documentState.answered;
        }
        boolean answered = z;
        if ((i & 8) != 0) {
            l = documentState.firstUnansweredAtMs;
        }
        Long firstUnansweredAtMs = l;
        if ((i & 16) != 0) {
            z2 = documentState.expiredReported;
        }
        boolean expiredReported = z2;
        if ((i & 32) != 0) {
            z3 = documentState.unmeasurable;
        }
        return new DocumentState(j, url, answered, firstUnansweredAtMs, expiredReported, z3);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocumentState)) {
            return false;
        }
        DocumentState documentState = (DocumentState) other;
        if (this.epoch != documentState.epoch) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, documentState.url)) {
            return false;
        }
        if (this.answered != documentState.answered) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstUnansweredAtMs, documentState.firstUnansweredAtMs)) {
            return false;
        }
        if (this.expiredReported != documentState.expiredReported) {
            return false;
        }
        return this.unmeasurable == documentState.unmeasurable;
    }

    /**
     * Mixes all six fields, the same ones equals compares, so equal states give equal hashes.
     */
    public final int hashCode() {
        int hashCode = Long.hashCode(this.epoch) * 31;
        String str = this.url;
        int b = LazyFactory.mixBoolean((hashCode + (str == null ? 0 : str.hashCode())) * 31, this.answered);
        Long l = this.firstUnansweredAtMs;
        return Boolean.hashCode(this.unmeasurable) + LazyFactory.mixBoolean((b + (l != null ? l.hashCode() : 0)) * 31, this.expiredReported);
    }

    public final String toString() {
        long j = this.epoch;
        String str = this.url;
        boolean z = this.answered;
        Long l = this.firstUnansweredAtMs;
        boolean z2 = this.expiredReported;
        boolean z3 = this.unmeasurable;
        StringBuilder sb = new StringBuilder("DocumentState(epoch=");
        sb.append(j);
        sb.append(", url=");
        sb.append(str);
        sb.append(", answered=");
        sb.append(z);
        sb.append(", firstUnansweredAtMs=");
        sb.append(l);
        sb.append(", expiredReported=");
        sb.append(z2);
        sb.append(", unmeasurable=");
        return SessionCodes.appendBooleanChar(sb, z3, ')');
    }
}
