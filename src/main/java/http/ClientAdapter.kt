package http

import okhttp3.OkHttpClient

/** Holds the okhttp client that the backend calls go through. */
class ClientAdapter(@JvmField val client: OkHttpClient)
