package app.session

/**
 * Handed out with a granted service start. It is valid only while the session is still
 * ServiceStarting under the same [epoch].
 */
data class SessionLeaseRef(val id: String, val epoch: Long)
