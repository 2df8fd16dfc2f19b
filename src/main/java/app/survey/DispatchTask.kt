/*
 * Runs one of several small jobs chosen by the integer kind and returns its result, or Unit for
 * jobs run only for their effect. Each branch casts payload to the type that kind expects, so a
 * caller must pair each kind with a matching payload or the cast throws ClassCastException. Any
 * kind other than 0 to 12 treats payload as a BackgroundTask and runs it.
 */
package app.survey

import share.Share as CaptureTask
import app.config.ConfigHolder
import okhttp3.OkHttpClient as HttpClient
import app.capture.BandIndex
import app.core.SdkConfig
import app.push.registration.SurveysDelegateProvider
import app.startup.IdGenerator
import app.uxcam.handlers.UxcamWorkHandler
import app.messaging.MessageStore
import app.messaging.MessageWrapper
import app.reply.ResultCallback
import app.sync.CountdownLatch
import app.playback.SessionState
import rollouts.BackgroundTask
import com.brimelio.surveys.BrimeLioSurveysDelegate
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.view.ViewParent
import java.util.UUID

class DispatchTask(
    val kind: Int,
    val payload: Any,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // Loads the Compose delegate class by name and builds it with the frame's context; any
            // Throwable, such as a missing class, is logged and gives null.
            0 -> {
                val frame = payload as CaptureFrame
                val client = frame.config
                return try {
                    val clz =
                        Class.forName("com.brimelio.android.surveys.compose.BrimeLioSurveysComposeDelegate")
                    (clz.getConstructor(Context::class.java).newInstance(frame.context) as BrimeLioSurveysDelegate)
                        .also { client.logger.log("Surveys: auto-discovered Compose UI delegate.") }
                } catch (e: Throwable) {
                    client.logger.log("Surveys: Compose UI module not found, using default delegate: $e")
                    null
                }
            }
            1 -> {
                (payload as CaptureTask).run {
                    // Prefer the activity; fall back to the stored context when there is none
                    val context =
                        (activity as Activity?) ?: (this.context as Context)

                    // The share provider authority: the chosen context's package name with a fixed
                    // suffix.
                    return "${context.packageName}.flutter.share_provider"
                }
            }
            2 -> {
                // Negated, so this returns false when settings are disabled and true when there is
                // no integration. With settings enabled, the paused check inside reduces to
                // !paused, so it returns false only if the integration is running or active and
                // not paused.
                return !(payload as ConfigHolder).run {
                    if (config.settings.enabled) {
                        integration?.run { (running.get() || active) && !(paused && config.settings.enabled) } ?: false
                    } else {
                        true
                    }
                }
            }
            3 -> {
                (payload as BandIndex).run {
                    channel.invokeMethod("onFeatureFlagsCallback", emptyMap<Any, Any>(), null)
                }
                return Unit
            }
            4 -> {
                val callback = payload as ResultCallback
                val method = BandIndex.instances
                callback.reply(null)
                return Unit
            }
            5 -> {
                (payload as UxcamWorkHandler).run {
                    val oldClient = client as HttpClient
                    val newBuilder = oldClient.newBuilder()
                    // Builds a new client from the old one's settings with retry on connection
                    // failure off; the old client stays unchanged.
                    newBuilder.retryOnConnectionFailure(false)
                    return newBuilder.build()
                }
            }
            6 -> {
                return payload as ViewParent
            }
            7 -> {
                return MessageWrapper(payload as MessageStore)
            }
            8 -> {
                return (payload as IdGenerator).run {
                    // This return leaves invoke directly, so the result is a fresh random UUID
                    // string.
                    return UUID.randomUUID().toString()
                }
            }
            9 -> {
                (payload as CountdownLatch).run {
                    // Blocks the calling thread until the latch is released.
                    latch.await()
                }
                return Unit
            }
            10 -> {
                return SurveysDelegateProvider(payload as SdkConfig)
            }
            11 -> {
                // Reading value computes the lazy on first access; later calls reuse it.
                return (payload as Lazy<*>).run { return value as PackageInfo }
            }
            12 -> {
                val session = payload as SessionState
                if (session.enabled) {
                    // The timer starts only for an enabled session, and a null timer is skipped.
                    session.timer?.start()
                }
                return Unit
            }
            else -> {
                (payload as BackgroundTask).run()
                return Unit
            }
        }
    }
}
