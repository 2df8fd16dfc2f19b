/*
 * Wraps a Skipped outcome and delegates equality and hashing to it. A null result makes hashCode
 * throw NullPointerException, as does equals when it is given a different RejectedResult.
 */
package app.session;

public final class RejectedResult {
	public final Skipped result;

	public RejectedResult(Skipped result) {
		this.result = result;
	}

	@Override
	public final boolean equals(java.lang.Object obj) {
		return this == obj || obj instanceof RejectedResult && result.equals(((RejectedResult) obj).result);
	}

	@Override
	public final int hashCode() {
		return result.hashCode();
	}

	@Override
    public final java.lang.String toString() {
		return "Rejected(result=" + result + ")";
	}
}
