package app.session

/**
 * Answer to a service start request: granted with the lease that the ack must present, or
 * denied with the reason.
 */
sealed class ServiceStartResult

data class ServiceStartGranted(val lease: SessionLeaseRef) : ServiceStartResult()

data class ServiceStartDenied(val reason: String) : ServiceStartResult()
