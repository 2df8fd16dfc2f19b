package app.session

/**
 * Who asks for a cancel. Each kind gives the cancel reason used when the caller passes none.
 */
sealed interface CancelRequest

object ApiCallRequest : CancelRequest

object DataFilterRequest : CancelRequest

object BackgroundRequest : CancelRequest

object TechFaultRequest : CancelRequest
