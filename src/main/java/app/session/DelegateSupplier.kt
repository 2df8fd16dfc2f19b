/*
 * Builds or fetches one of several unrelated values from target, chosen by caseId: an API client,
 * a service graph, an upload scheduler, certificate lists, a composed BigInteger or a checked
 * preferences file. Some cases run side effects instead, such as dropping a cached path or
 * completing a job, and return Unit. Each branch casts target to the type its case expects, so a
 * caseId paired with the wrong target throws ClassCastException on invoke.
 */
package app.session

import android.app.Application
import android.content.Context
import app.api.ApiClient
import com.uxcam.screenaction.log.Verbose
import connection.HandshakeHolder
import holders.ContextHolder
import http.ClientAdapter
import ids.IdParts
import jobs.PendingJob
import okhttp3.OkHttpClient
import netsetup.ClientSlot
import prefs.PreferenceCache
import producers.ValueSource
import java.io.File
import java.math.BigInteger
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Zero-argument factory whose result depends on [caseId]; [target] is the value
 * captured for that case.
 */
class DelegateSupplier(val caseId: Int, val target: Any?) : () -> Any? {

    /**
     * Wraps a certificate-producing function, which invoke handles as case 6.
     */
    constructor(certificatesFn: () -> Any?) : this(6, certificatesFn)

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                val slot = target as ClientSlot
                var apiClient = slot.client as ApiClient?
                if (apiClient == null) {
                    slot.provider as ConnectivityChecker
                    val value = ConnectivityChecker.connectionState.value as OkHttpClient
                    val adapter = ClientAdapter(value)
                    apiClient = ApiClient(adapter)
                }
                apiClient
            }
            1 -> {
                val module = target as ServiceModule
                val a = module.context
                val b = module.settings
                val c = module.primaryStore
                val d = module.secondaryStore
                val e = module.scheduler
                ServiceGraph(a, b, c, d, e)
            }
            2 -> {
                try {
                    // If any WorkManager class is absent from the classpath, no scheduler is
                    // possible and null is returned.
                    Class.forName("androidx.work.WorkManager")
                    Class.forName("androidx.work.CoroutineWorker")
                    Class.forName("androidx.work.ListenableWorker")
                } catch (e: ClassNotFoundException) {
                    return null
                } catch (e: NoClassDefFoundError) {
                    return null
                }
                // A scheduler is returned only when WorkManager is usable for the held context; a
                // creation failure is logged at debug level and ends in null.
                if (AppLifecycleEvent.isWorkManagerAvailable((target as ContextHolder).context as Context)) {
                    try {
                        val context = (target as ContextHolder).context as Context
                        return SessionUploadScheduler(context)
                    } catch (e: Exception) {
                        if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                            try {
                                Verbose.logInternal(
                                    "[DELEGATE] Failed to create WorkManagerWrapper: " + e.message,
                                    Verbose.LogLevel.WARNING,
                                    Verbose.LogTag.SESSION_UPLOAD,
                                )
                            } catch (e1: Exception) {
                                e1.printStackTrace()
                            }
                        }
                    }
                }
                null
            }
            3 -> target as Application
            4 -> androidx.lifecycle.N_2.e(target as androidx.lifecycle.Z_2)
            5 -> target as List<*>
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val certificatesFn = target as () -> Any?
                try {
                    certificatesFn() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any?>()
                }
            }
            7 -> (target as ValueSource).produce()
            8 -> {
                val file = target as File
                // The lock keeps this removal from racing other users of the shared set of active
                // files.
                synchronized(PreferenceCache.activeFilesLock) {
                    PreferenceCache.activeFiles.remove(file.absolutePath)
                }
                Unit
            }
            9 -> {
                (target as PendingJob).complete()
                Unit
            }
            10 -> {
                val parts = target as IdParts
                // Packs three parts into one number, e.g. high 1, middle 2, low 3 gives 1 shifted
                // left 64, OR 2 shifted left 32, OR 3.
                BigInteger.valueOf(parts.high).shiftLeft(32).or(BigInteger.valueOf(parts.middle)).shiftLeft(32)
                    .or(BigInteger.valueOf(parts.low))
            }
            11 -> {
                // Throws NullPointerException when no TLS session is held, and ClassCastException
                // for any non-X509 certificate.
                val session = (target as HandshakeHolder).tlsSession!!
                session.peerCertificates().map { it as X509Certificate }
            }
            else -> {
                val file = (target as FileProducer).invoke() as File
                // Reached for every caseId not listed above, including negative ones; a file
                // without the preferences_pb extension throws IllegalStateException.
                check(file.extension == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                }
                file.absoluteFile
            }
        }
    }
}
