package listeners

/**
 * A verification listener that the app registered, as the session state keeps it in its
 * listeners: [callback] is told true once a session's app key was verified and the session runs,
 * false when a start failed.
 */
class VerificationListenerWrapper(@JvmField val callback: Callback) {

    fun interface Callback {
        fun onResult(verified: Boolean)
    }
}
