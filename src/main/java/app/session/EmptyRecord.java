/*
 * RecordingMarker with no fields, shared through the static INSTANCE.
 */
package app.session;

public final class EmptyRecord extends RecordingMarker {
    public static final EmptyRecord INSTANCE = new EmptyRecord();
}
