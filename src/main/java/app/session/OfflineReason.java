package app.session;

/**
 * Why a session records without a backend session id: its verification could not reach the
 * backend, so it runs on cached settings and is verified again before upload.
 */
public enum OfflineReason {
    NETWORK_ERROR
}
