package records;

/**
 * The record a params.ParameterSet builds from the coded fields written to it (SessionCodes.buildWithStrings).
 * Its readers are not part of this tree; it is handed on as it is.
 */
public final class ActivityRecord {
}
