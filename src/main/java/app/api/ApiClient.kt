package app.api

import http.ClientAdapter

/**
 * The backend's HTTP client: [clientHolder] holds the okhttp client that verification calls go
 * through, and [endpointsFor] gives the verification endpoints.
 */
class ApiClient(val clientHolder: ClientAdapter) {

    companion object {
        /** The setting that gives the backend's base URL, e.g. http://127.0.0.1:8080. */
        const val BACKEND_URL_PROPERTY = "backend.url"

        const val VERIFY_PATH = "/v4/verify"
        const val VERIFY_ALTERNATE_PATH = "/v4/verify-alternate"

        /**
         * The verification URL for [appKey] and the alternate one that a failed call is retried on.
         * Throws IllegalStateException when no backend is set; the verifier reports that as a
         * failed verification.
         */
        @JvmStatic
        fun endpointsFor(appKey: String): Pair<String, String> {
            val base = System.getProperty(BACKEND_URL_PROPERTY)?.trimEnd('/')
            check(!base.isNullOrEmpty()) { "No backend set: system property $BACKEND_URL_PROPERTY" }
            return Pair(base + VERIFY_PATH, base + VERIFY_ALTERNATE_PATH)
        }
    }
}
