package records;

/**
 * The record a WorkHandler builds from the coded fields written to it (SessionCodes.buildWithStrings).
 * Its readers are not part of this tree; it is handed on as it is.
 */
public final class ActivityRecord {
}
