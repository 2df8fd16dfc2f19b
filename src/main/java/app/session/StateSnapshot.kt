package app.session

/**
 * State, usage window, pending verification and epoch of the lifecycle, published together.
 */
data class StateSnapshot(
    val state: SessionLifecycleState,
    val usageWindow: ShortBreakState,
    val verification: PendingRequest,
    val epoch: Long,
)
