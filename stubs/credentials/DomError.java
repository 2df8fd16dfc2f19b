// Stand-in: DomError of androidx.credentials (an AAR no registry here puts on a class path) under
// the invented package credentials: one of the WebAuthn DOM errors, picked by kind (0 abort to 28
// wrong document, in the order of TYPES), and named by its type string.
package credentials;

public final class DomError {

    private static final String[] TYPES = {
        "ABORT_ERROR", "CONSTRAINT_ERROR", "DATA_CLONE_ERROR", "DATA_ERROR", "ENCODING_ERROR",
        "HIERARCHY_REQUEST_ERROR", "IN_USE_ATTRIBUTE_ERROR", "INVALID_CHARACTER_ERROR",
        "INVALID_MODIFICATION_ERROR", "INVALID_NODE_TYPE_ERROR", "INVALID_STATE_ERROR", "NAMESPACE_ERROR",
        "NETWORK_ERROR", "NO_MODIFICATION_ALLOWED_ERROR", "NOT_ALLOWED_ERROR", "NOT_FOUND_ERROR",
        "NOT_READABLE_ERROR", "NOT_SUPPORTED_ERROR", "OPERATION_ERROR", "OPT_OUT_ERROR",
        "QUOTA_EXCEEDED_ERROR", "READ_ONLY_ERROR", "SECURITY_ERROR", "SYNTAX_ERROR", "TIMEOUT_ERROR",
        "TRANSACTION_INACTIVE_ERROR", "UNKNOWN_ERROR", "VERSION_ERROR", "WRONG_DOCUMENT_ERROR"
    };

    public final int kind;
    /** e.g. "androidx.credentials.TYPE_ABORT_ERROR" */
    public final String type;

    public DomError(int kind) {
        this.kind = kind;
        this.type = "androidx.credentials.TYPE_" + TYPES[kind];
    }
}
