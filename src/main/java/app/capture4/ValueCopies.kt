package app.capture4

/*
 * copy(...) with named arguments for the Java value classes of this package, as the Kotlin callers
 * write it. An argument left out keeps the receiver's value.
 */

/** Goes through FrameCaptureRequest.copy, so the per-root states follow its rule. */
fun FrameCaptureRequest.copy(
    viewRoots: List<*> = this.viewRoots,
    requirements: ResourceRequirements = this.requirements,
    occlusionSnapshotProvider: SnapshotProvider? = this.occlusionSnapshotProvider,
    composeComponents: List<*> = this.composeComponents,
): FrameCaptureRequest {
    val copied = FrameCaptureRequest.copy(this, viewRoots, requirements, occlusionSnapshotProvider, 0)
    if (composeComponents === this.composeComponents) return copied
    // Only the main constructor takes new compose components; the roots and their states stay.
    return FrameCaptureRequest(
        copied.activity, copied.viewRoots, copied.scalingFactor, copied.hasComposePopups, copied.targetApi,
        composeComponents, copied.requirements, copied.occlusionPreferences, copied.screenTagName,
        copied.occlusionScreenName, copied.previousScreenName, copied.occlusionAliases,
        copied.transitionOcclusionSnapshot, copied.occlusionSnapshotProvider, copied.screenContextId,
        copied.isScreenContextStable,
    ).also { it.viewRootStates = copied.viewRootStates }
}

fun ResourceRequirements.copy(width: Int = this.width, height: Int = this.height): ResourceRequirements =
    ResourceRequirements.copy(this, width, height)

/** Mask 1 keeps the roots; webViewRects is taken as given. */
fun OcclusionSnapshot.copy(webViewRects: List<*>? = this.webViewRects): OcclusionSnapshot =
    OcclusionSnapshot.`copyWith$default`(this, null, webViewRects, 1)

fun CapturedFrame.copy(
    metadata: FrameMetadata = this.metadata,
    crossPlatformOcclusionRects: List<*> = this.crossPlatformOcclusionRects,
    occlusionSnapshot: OcclusionSnapshot? = this.occlusionSnapshot,
    returnToPool: Function1<*, *>? = this.returnToPool,
): CapturedFrame = CapturedFrame(bitmap, timestampNanos, metadata, crossPlatformOcclusionRects, occlusionSnapshot, returnToPool)

fun FrameMetadata.copy(
    captureTimeMs: Long = this.captureTimeMs,
    occlusionApplied: Boolean = this.occlusionApplied,
    webViewFrameLockDropped: Boolean = this.webViewFrameLockDropped,
    markerWaitOutcome: CaptureStatus? = this.markerWaitOutcome,
): FrameMetadata = FrameMetadata(
    captureMethod, captureTimeMs, screenDensity, orientation, occlusionApplied, webViewFrameLockDropped, markerWaitOutcome,
)
