package com.uxcam.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Message
import app.session.MultiStepCoroutine
import bridge.ServiceBridge
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Uploads sessions in a service of its own: each start command carries a session id (extra
 * "session_id"), which is handed to the upload executor off the main thread. The service stops
 * itself once no upload is left (ServiceBridge.stopUploadServiceIfIdle).
 */
class UploadService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Uploads started and not yet finished. */
    val activeUploads = AtomicInteger(0)

    override fun onCreate() {
        super.onCreate()
        current = this
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val sessionId = intent?.getStringExtra(EXTRA_SESSION_ID)
        if (sessionId.isNullOrBlank()) {
            ServiceBridge.stopUploadServiceIfIdle()
            return START_NOT_STICKY
        }
        val message = Message.obtain().apply {
            what = MSG_UPLOAD
            obj = sessionId
        }
        handleMessage(message)
        return START_NOT_STICKY
    }

    /** MSG_UPLOAD uploads the session whose id is obj; other messages are ignored. */
    fun handleMessage(message: Message) {
        if (message.what != MSG_UPLOAD) return
        val sessionId = message.obj as String
        activeUploads.incrementAndGet()
        scope.launch {
            try {
                MultiStepCoroutine(0, this@UploadService, sessionId).run()
            } finally {
                activeUploads.decrementAndGet()
                ServiceBridge.stopUploadServiceIfIdle()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        if (current === this) current = null
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_SESSION_ID = "session_id"
        const val MSG_UPLOAD = 1

        /** The running service, null while it is not running. */
        @JvmField
        @Volatile
        var current: UploadService? = null
    }
}
