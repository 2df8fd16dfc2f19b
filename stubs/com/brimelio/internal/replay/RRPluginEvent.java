// Stand-in for the BrimeLio SDK's RRPluginEvent (an outside SDK the product bridges to, which no
// registry here serves): an rrweb plugin event of a session replay, e.g. "rrweb/console@1" with a
// console line as its payload, at a time in epoch milliseconds.
package com.brimelio.internal.replay;

import java.util.Map;

public final class RRPluginEvent {

    public final String plugin;
    public final Map<String, Object> payload;
    public final long timestamp;

    public RRPluginEvent(String plugin, Map<String, Object> payload, long timestamp) {
        this.plugin = plugin;
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
