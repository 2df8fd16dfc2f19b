/*
 * Forwards the request, reason and message unchanged to cancelSession.
 */
package app.session

suspend fun CancelGateway.runAction( s: CancelRequest, reason: CancelReason, message : String) {
    cancelSession(s, reason, message)
}
