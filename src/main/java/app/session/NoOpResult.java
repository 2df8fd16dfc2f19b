/*
 * Result that carries only a local session id, which describe returns; equality and hashing use
 * that id alone.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpResult extends SessionMappers {
    public final String localSessionId;

    public NoOpResult(String localSessionId) {
        this.localSessionId = localSessionId;
    }

    @Override // app.session.SessionMappers
    public String describe() {
        return this.localSessionId;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoOpResult)) {
            return false;
        }
        NoOpResult noOpResult = (NoOpResult) obj;
        // Two results are equal exactly when their ids are equal, null included.
        return Intrinsics.areEqual(this.localSessionId, noOpResult.localSessionId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Adds Boolean.hashCode(false), 1237, as a constant term; localSessionId must be non-null
        // since its hashCode is called.
        return Boolean.hashCode(false) + (this.localSessionId.hashCode() * 31);
    }

    @Override // java.lang.Object
    public String toString() {
        return io.flutter.view.e_2.j(new StringBuilder("NoOp(localSessionId="), this.localSessionId, ", success=false)");
    }
}
