/*
 * Abstract base type that declares no fields or methods.
 */
package app.session;

public abstract class UploadResult {
}
