package app.session;

/**
 * Base type of the events a cancel reports; it declares no members.
 */
public abstract class SessionUploadState {
}
