package app.session

/** The value and flag that a backend request carries (see requestBackend). */
data class ConstRecord(val value: String?, val enabled: Boolean)
