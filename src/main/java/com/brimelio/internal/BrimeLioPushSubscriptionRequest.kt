/*
 * Holds the fields of a push subscription request, which Gson serializes under the JSON keys named
 * in the annotations.
 */
package com.brimelio.internal

import com.google.gson.annotations.SerializedName as b_2

data class BrimeLioPushSubscriptionRequest(
    @field:b_2("api_key") val projectToken: String,
    @field:b_2("distinct_id") val distinctId: String,
    @field:b_2("device_token") val deviceToken: String,
    @field:b_2("app_id") val appId: String,
    @field:b_2("identity_token") val identityToken: String? = null
)
