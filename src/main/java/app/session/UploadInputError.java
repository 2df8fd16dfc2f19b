/*
 * Base for upload-input errors such as BlankSessionIdError; it adds no members.
 */
package app.session;

public abstract class UploadInputError extends SessionOutcome {
}
