/*
 * Three reusable state transitions for LayoutCache.updateState, chosen by kind: 0 sets answered, 1
 * clears unmeasurable, and any other value sets it. Each returns its input unchanged when the flag
 * already has the target value, so updateState sees the same instance and skips the store.
 */
package app.pagelayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DocumentStateUpdate extends Lambda implements Function1 {
    public static final DocumentStateUpdate MARK_ANSWERED = new DocumentStateUpdate(1, 0);
    public static final DocumentStateUpdate CLEAR_UNMEASURABLE = new DocumentStateUpdate(1, 1);
    public static final DocumentStateUpdate MARK_UNMEASURABLE = new DocumentStateUpdate(1, 2);
    public final int kind;

    public DocumentStateUpdate(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                DocumentState documentState = (DocumentState) obj;
                Intrinsics.checkNotNullParameter(documentState, "it");
                // Mask 59 leaves only bit 4 clear, so answered comes from the argument and every
                // other field is copied.
                return !documentState.answered ? DocumentState.copy(documentState, null, true, null, false, false, 59) : documentState;
            case 1:
                DocumentState documentState2 = (DocumentState) obj;
                Intrinsics.checkNotNullParameter(documentState2, "it");
                // Mask 31 leaves only bit 32 clear, so unmeasurable comes from the argument: false
                // here, true in the default branch.
                return documentState2.unmeasurable ? DocumentState.copy(documentState2, null, false, null, false, false, 31) : documentState2;
            default:
                DocumentState documentState3 = (DocumentState) obj;
                Intrinsics.checkNotNullParameter(documentState3, "it");
                return !documentState3.unmeasurable ? DocumentState.copy(documentState3, null, false, null, false, true, 31) : documentState3;
        }
    }
}
