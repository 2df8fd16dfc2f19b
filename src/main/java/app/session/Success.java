/*
 * Upload outcome that records whether the data and the video were uploaded, with value equality on
 * both flags.
 */
package app.session;

public final class Success extends UploadInputError {
	public final boolean dataUploaded;
	public final boolean videoUploaded;

	public Success(boolean dataUploaded, boolean videoUploaded) {
		this.dataUploaded = dataUploaded;
		this.videoUploaded = videoUploaded;
	}

	@Override
	public final boolean equals(java.lang.Object obj) {
		return this == obj || obj instanceof Success && this.dataUploaded == ((Success) obj).dataUploaded && this.videoUploaded == ((Success) obj).videoUploaded;
	}

	@Override
	public final int hashCode() {
		// Computes hash(dataUploaded) * 31 + hash(videoUploaded), so (true, false) and (false,
		// true) get different hashes.
		return Boolean.hashCode(this.videoUploaded) + (Boolean.hashCode(this.dataUploaded) * 31);
	}

	@Override
    public final java.lang.String toString() {
		var sb = new StringBuilder("Success(dataUploaded=");
		sb.append(this.dataUploaded);
		sb.append(", videoUploaded=");
		sb.append(this.videoUploaded);
		sb.append(')');
		return sb.toString();
	}
}
