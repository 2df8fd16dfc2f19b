// Stand-in for the BrimeLio SDK's BrimeLioEvent (an outside SDK the product bridges to, which no
// registry here serves): one analytics event as the SDK queues and sends it, read back from the
// SDK's queue files with Gson. It carries the event's name, the distinct id of who did it, its
// properties, its time and its id.
package com.brimelio;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class BrimeLioEvent {

    @SerializedName("event")
    public String event;

    @SerializedName("distinct_id")
    public String distinctId;

    @SerializedName("properties")
    public Map<String, Object> properties;

    /** The time of the event as written in the queue, kept as written. */
    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("uuid")
    public String uuid;
}
