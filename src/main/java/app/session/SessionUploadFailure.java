/*
 * Upload error value recording a message, whether data and video had been uploaded, and whether
 * authorization was refused; equality and hashing cover all four fields.
 */
package app.session;

import java.util.Objects;

/**
 * Failed upload step, with the upload state of data and video.
 */
public final class SessionUploadFailure extends UploadInputError {
    public final String errorMessage;
    public final boolean dataUploaded;
    public final boolean videoUploaded;
    public final boolean authorizationRefused;

    public SessionUploadFailure(String errorMessage, boolean dataUploaded, boolean videoUploaded, boolean authorizationRefused) {
        this.errorMessage = errorMessage;
        this.dataUploaded = dataUploaded;
        this.videoUploaded = videoUploaded;
        this.authorizationRefused = authorizationRefused;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionUploadFailure)) {
            return false;
        } else {
            SessionUploadFailure failure = (SessionUploadFailure) other;
            // The message comparison accepts null on either side.
            if (!Objects.equals(this.errorMessage, failure.errorMessage)) {
                return false;
            } else if (this.dataUploaded != failure.dataUploaded) {
                return false;
            } else if (this.videoUploaded != failure.videoUploaded) {
                return false;
            } else if (this.authorizationRefused != failure.authorizationRefused) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // errorMessage is dereferenced directly, so hashCode expects a non-null message. The two
        // upload flags are folded in through LazyFactory.combineHash, and the authorization flag's
        // hash is added last without another multiplication.
        int result = support.LazyFactory.combineHash(
                support.LazyFactory.combineHash(this.errorMessage.hashCode() * 31, this.dataUploaded),
                this.videoUploaded);
        return Boolean.hashCode(this.authorizationRefused) + result;
    }

    @Override
    public final String toString() {
        // The authorization flag and the closing parenthesis are handed to
        // SessionCodes.appendBooleanChar to finish the text.
        return SessionCodes.appendBooleanChar(
                new StringBuilder("Failure(errorMessage=")
                        .append(this.errorMessage)
                        .append(", dataUploaded=")
                        .append(this.dataUploaded)
                        .append(", videoUploaded=")
                        .append(this.videoUploaded)
                        .append(", authorizationRefused="),
                this.authorizationRefused,
                ')');
    }
}
