/*
 * Captures the content of each SurfaceView or TextureView named in plans concurrently, one async
 * child per plan, inside a coroutineScope so an exception in one child cancels the others and
 * propagates. Results keep the order of plans. A plan is dropped when the deadline has already
 * passed, when its view is neither kind or when its capture returns null. Each result is paired
 * with its plan so callers can match content to placement.
 */
package app.capture5

import android.os.SystemClock
import android.view.SurfaceView
import android.view.TextureView
import app.capture4.Epoch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal suspend fun collectTargets(
    deadline: Epoch?,
    surface: OverlayCapture,
    plans: List<SurfaceViewRenderPlan>,
): List<Pair<CapturedSurface, SurfaceViewRenderPlan>> =
    coroutineScope {
        plans
            .map { plan ->
                async {
                    // deadline.value is compared with SystemClock.uptimeMillis, so a deadline of
                    // 1000 reached at uptime 1000 leaves 0 ms and the plan is skipped.
                    if (deadline != null && deadline.value - SystemClock.uptimeMillis() <= 0) return@async null
                    val capturedSurface: CapturedSurface? =
                        when (val view = plan.view) {
                            is SurfaceView -> {
                                surface.captureSurfaceView(view, deadline)
                            }

                            is TextureView -> {
                                if (deadline != null &&
                                    deadline.value - SystemClock.uptimeMillis() <= 0
                                ) {
                                    null
                                } else {
                                    // TextureView capture is switched to the main thread, unlike
                                    // the SurfaceView path, which passes the deadline on instead.
                                    withContext(Dispatchers.Main) {
                                        captureTextureViewTarget(surface, view)
                                    }
                                }
                            }

                            else -> {
                                null
                            }
                        }
                    capturedSurface?.let { Pair(it, plan) }
                }
            }.awaitAll()
            .filterNotNull()
    }
