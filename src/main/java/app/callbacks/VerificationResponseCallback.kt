package app.callbacks

import app.api.ApiClient
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * Reads the answer to a verification request for [task]. A failed call or a 5xx answer is sent
 * once more to [alternateUrl]; [retryState] holds that URL once the retry is made. A 4xx answer is
 * the backend refusing the key.
 */
class VerificationResponseCallback(
    private val retryState: Ref.ObjectRef<Any?>,
    private val alternateUrl: String,
    private val apiClient: ApiClient,
    private val body: RequestBody,
    private val task: CaptureTask,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        retryOrFail(e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            val text = try {
                it.body?.string()
            } catch (e: IOException) {
                null
            }
            val json = text?.let { body -> runCatching { JSONObject(body) }.getOrNull() }
            when {
                it.isSuccessful && json != null -> task.onSuccess(json, it.sentRequestAtMillis, it.receivedResponseAtMillis)
                it.code in 400..499 -> task.onRejected(it.code, json)
                else -> retryOrFail(IOException("Verification answered HTTP ${it.code}"))
            }
        }
    }

    private fun retryOrFail(e: IOException) {
        if (retryState.element != null) {
            task.onFailure(e)
            return
        }
        retryState.element = alternateUrl
        val request = Request.Builder()
            .url(alternateUrl)
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .post(body)
            .build()
        apiClient.clientHolder.client.newCall(request).enqueue(this)
    }
}
