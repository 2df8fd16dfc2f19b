/*
 * Static helpers that turn small integer codes into names and back. These cover job statuses 1 to
 * 6, media backends 1 to 3, rotations, tag value types, preference keys and upload-eligibility
 * reasons, plus some string-building and size-summing shortcuts. Several lookups come in two
 * forms: one returns the text "null" for an unknown code (statusName, sourceName), the other
 * throws NullPointerException (statusToString, backendName). The methods share no state and can be
 * called in any order.
 */
package app.session;

import records.ActivityRecord;
import params.ParameterSet;

import java.util.Iterator;

public abstract class SessionCodes {
    /**
     * Codes 1 to 6 give the status names. Any other code gives the four-letter string "null", not
     * a null reference; statusToString throws instead.
     */
    public static String statusName(int i) {
        switch (i) {
            case 1:
                return "WAITING_FOR_DATA";
            case 2:
                return "READY";
            case 3:
                return "SCHEDULED";
            case 4:
                return "IN_PROGRESS";
            case 5:
                return "COMPLETED";
            case 6:
                return "FAILED";

            default:
                return "null";
        }
    }

    public static String sourceName(int i) {
        // Nested ternary: 1 gives MEDIACODEC_SURFACE, 2 gives MEDIACODEC_GL, 3 gives JCODEC, and
        // every other code gives the string "null". backendName maps to the same names but throws
        // for unknown codes.
        return i != 1 ? i != 2 ? i != 3 ? "null" : "JCODEC" : "MEDIACODEC_GL" : "MEDIACODEC_SURFACE";
    }
/**
 * Reverses statusName by exact, case-sensitive matching, so "READY" gives 2 but "ready" throws. A
 * null name throws NullPointerException, and an unknown name throws IllegalArgumentException with
 * the name appended to the message.
 */
public static int statusFromName(String str) {
    if (str == null) throw new NullPointerException("Name is null");
    if (str.equals("WAITING_FOR_DATA")) return 1;
    else if (str.equals("READY")) return 2;
    else if (str.equals("SCHEDULED")) return 3;
    else if (str.equals("IN_PROGRESS")) return 4;
    else if (str.equals("COMPLETED")) return 5;
    else if (str.equals("FAILED")) return 6;
    else throw new IllegalArgumentException("No enum constant com.uxcam.internals.d3.".concat(str));
}
    /**
     * Returns the first candidate rotation code whose degreesFromRotation value equals i. For
     * example, 180 matches code 3. Only 0, 90, 180 and 270 can match, so 360 or -90 throws
     * IllegalArgumentException.
     */
    public static int rotationFromDegrees(int i) {
        for (int rotation : u.h_2.d(4)) {
            if (degreesFromRotation(rotation) == i) {
                return rotation;
            }
        }

        throw new IllegalArgumentException(io.flutter.view.e_2.f(i, "Invalid rotation degrees specified: "));
    }
    /**
     * Classifies by runtime class: Boolean is 1, String is 2, Long is 3, Double is 4. Integer or
     * Float values fall through to AssertionError, and a null obj throws NullPointerException
     * while the error message calls getClass.
     */
    public static int tagType(Object obj) {
        if (obj instanceof String) {
            return 2;
        }
        if (obj instanceof Boolean) {
            return 1;
        }
        if (obj instanceof Long) {
            return 3;
        }
        if (obj instanceof Double) {
            return 4;
        }
        throw new AssertionError(
                "invalid tag type: " + obj.getClass());
    }
    /**
     * Ids 0 to 8 shift up by one to codes 1 to 9, and 20, 21 and 22 become 10, 11 and 12. Any
     * other id, such as 9 or 19, gives 0. codeFromKey undoes this.
     */
    public static int mapToCode(int id) {
        switch (id) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                switch (id) {
                    case 20:
                        return 10;
                    case 21:
                        return 11;
                    case 22:
                        return 12;
                    default:
                        return 0;
                }
        }
    }
        /**
         * Codes 1 to 4 map to 0, 90, 180 and 270 degrees. Any other code reaches throw null, which
         * throws NullPointerException.
         */
        public static int degreesFromRotation(int i) {
        if (i == 1) {
            return 0;
        }
        if (i == 2) {
            return 90;
        }
        if (i != 3) {
            if (i != 4) {
                throw null;
            }
            return 270;
        }

        return 180;
    }

    /**
     * Codes 1 to 11 give fixed preference key strings. Any other code throws NullPointerException
     * through throw null.
     */
    public static String preferenceKey(int i) {
        switch (i) {
            case 1:
                return "account_selection_token";
            case 2:
                return "account_selection_state";
            case 3:
                return "allow_multiple";
            case 4:
                return "mimetypes";
            case 5:
                return "file_ids";
            case 6:
                return "trigger_onepick";
            case 7:
                return "allow_folder_selection";
            case 8:
                return "stid";
            case 9:
                return "stids";
            case 10:
                return "stc";
            case 11:
                return "itk";
            default:
                throw null;
        }
    }
/**
 * Inverse of mapToCode: maps a code back to its raw value.
 */
public static int codeFromKey(int i) {
    // Codes outside 1 to 12 throw NullPointerException, so the 0 that mapToCode returns for
    // unknown ids has no reverse mapping. For example, 10 gives back 20.
    if (i == 1) return 0;
    else if (i == 2) return 1;
    else if (i == 3) return 2;
    else if (i == 4) return 3;
    else if (i == 5) return 4;
    else if (i == 6) return 5;
    else if (i == 7) return 6;
    else if (i == 8) return 7;
    else if (i == 9) return 8;
    else if (i == 10) return 20;
    else if (i == 11) return 21;
    else if (i == 12) return 22;
    else throw null;
}
    public static int computeSize3(int i, int i2, int i3) {
        // Adds i2 and i3 to a value derived from i; the sum uses int arithmetic and wraps silently
        // on overflow.
        return com.google.android.gms.internal.measurement.Z_2.p(i) + i2 + i3;
    }

    public static int computeSize4(int i, int i2, int i3, int i4) {
        // Same as computeSize3 with one more addend.
        return com.google.android.gms.internal.measurement.Z_2.p(i) + i2 + i3 + i4;
    }

    public static ActivityRecord buildWithStrings(int i, int i2, ParameterSet workHandler, String str, String str2) {
        // Writes the two pairs in order, i with str and then i2 with str2, into the caller's
        // ParameterSet before building the result. The set is changed in place.
        workHandler.writeBits(i, str);
        workHandler.writeBits(i2, str2);
        return workHandler.createPersistence();
    }

    public static com.google.android.gms.internal.measurement.s0_2 doubleCapacity(com.google.android.gms.internal.measurement.s0_2 list) {
        // Passes twice the current size, written as size + size, so an empty list passes 0.
        int size = list.size();
        return list.j(size + size);
    }

    public static ClassCastException classCastFor(Iterator iterator) {
        // Takes one element and calls getClass on it before creating the exception. An empty
        // iterator therefore throws NoSuchElementException, and a null element throws
        // NullPointerException. The ClassCastException is returned, not thrown.
        iterator.next().getClass();
        return new ClassCastException();
    }

    public static String concatIntStrings(int i, int i2, String str, String str2) {
        // The output order is str, i, str2, i2; for example i=1, i2=2, str="x", str2="y" gives
        // "x1y2".
        return new StringBuilder(str).append(i).append(str2).append(i2).toString();
    }

    public static String appendExceptionMessage(Exception exc, StringBuilder sb) {
        // A null message is appended as the text "null". The builder keeps the appended text after
        // the call.
        sb.append(exc.getMessage());
        return sb.toString();
    }

    public static String concatWithInt(String str, int i, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatStrings(String i, String s) {
        return new StringBuilder(i).append(s).toString();
    }

    public static String concatWithThrowable(String str, Throwable th, String str2, String str3) {
        // th is appended through its toString, so the exception's class name and message appear
        // between str and str2.
        return new StringBuilder(str).append(th).append(str2).append(str3).toString();
    }

    public static String appendLongChar(StringBuilder sb, long j, char c) {
        // This and the three helpers below append to the caller's builder, which stays modified,
        // and return everything it now holds.
        sb.append(j);
        sb.append(c);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long j, String str) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String appendStringChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendBooleanChar(StringBuilder sb, boolean z, char c) {
        sb.append(z);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder newBuilderThree(String s1, String s2, String s3) {
        // create StringBuilder with s1, then append s2 and s3
        return new StringBuilder(s1).append(s2).append(s3);
    }

    public static void checkNull(Object o) {
        // Returns normally only for null; any non-null argument throws ClassCastException.
        if (o != null) {
            throw new ClassCastException();
        }
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        // Appends the four strings with no separators.
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static String statusToString(int i) {
        // Same mapping as statusName, but unknown codes throw NullPointerException instead of
        // returning "null".
        switch (i) {
            case 1:
                return "WAITING_FOR_DATA";
            case 2:
                return "READY";
            case 3:
                return "SCHEDULED";
            case 4:
                return "IN_PROGRESS";
            case 5:
                return "COMPLETED";
            case 6:
                return "FAILED";
            default:
                throw null;
        }
    }

    public static String backendName(int i) {
        // Same names as sourceName, but codes other than 1 to 3 throw NullPointerException.
        if (i == 1) {
            return "MEDIACODEC_SURFACE";
        }
        if (i == 2) {
            return "MEDIACODEC_GL";
        }
        if (i == 3) {
            return "JCODEC";
        }
        throw null;
    }

    public static String uploadEligibilityReason(int i) {
        // Codes 1 to 12 give the upload-eligibility reason names; any other code throws
        // NullPointerException.
        switch (i) {
            case 1:
                return "CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN";
            case 2:
                return "CLIENT_UPLOAD_ELIGIBLE";
            case 3:
                return "MEASUREMENT_SERVICE_NOT_ENABLED";
            case 4:
                return "ANDROID_TOO_OLD";
            case 5:
                return "NON_PLAY_MODE";
            case 6:
                return "SDK_TOO_OLD";
            case 7:
                return "MISSING_JOB_SCHEDULER";
            case 8:
                return "NOT_ENABLED_IN_MANIFEST";
            case 9:
                return "CLIENT_FLAG_OFF";
            case 10:
                return "SERVICE_FLAG_OFF";
            case 11:
                return "PINNED_TO_SERVICE_UPLOAD";
            case 12:
                return "MISSING_SGTM_SERVER_URL";
            default:
                throw null;
        }
    }

}
